/*
 * Shows each gift with its gold price, name and image, and supports a partial refresh that
 * repaints only the selection background. A full bind runs through convert. A notify call carrying
 * any payload skips convert and just copies the bean's select flag onto the bg view.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.GiftBean;
import com.welrozo.tv.player.app.utils.ImageLoader;

import java.util.List;

/**
 * @describe 礼物
 */

public class GiftAdapter extends BaseQuickAdapter<GiftBean,BaseViewHolder> {
    /**
     * Activity used as the context for the gift image loads.
     */
    private AppCompatActivity activity;

    public GiftAdapter(int layoutResId, @Nullable List<GiftBean> data,AppCompatActivity activity ) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GiftBean item) {
        // The gold value is written with a fixed text suffix appended to the number.
        helper.setText(R.id.gold,  item.getGold()+"金币")
                .setText(R.id.gift_name,item.getGiftName());
        ImageLoader.loadGiftImage(activity,item.getGiftImg(), helper.getView(R.id.gift_bg));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        int size = payloads.size();
        // An empty payload list means a full rebind, which the superclass routes to convert.
        if (size == 0){
            super.onBindViewHolder(holder, position, payloads);
        }else {
            // The bean is read fresh from the adapter's data, so its select flag has to be changed
            // in the list before the payload notify.
            GiftBean bean = getData().get(position);
            View itemView = holder.getView(R.id.bg);
            itemView.setSelected(bean.isSelect());
        }
    }
}
