/*
 * Shows each VIP purchase option as a rounded image loaded from its full image path, using the
 * list data and activity supplied at construction. Binds that carry a payload skip the image load
 * and only sync the rlBuy container's selected state with the item's flag.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.PayVipTypeBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

import java.util.List;

public class MineVipBuyImageAdapter extends BaseQuickAdapter<PayVipTypeBean, BaseViewHolder> {

    BaseActivity activity;

    public MineVipBuyImageAdapter(int layoutResId, List<PayVipTypeBean> data, BaseActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayVipTypeBean item) {
        ImageView ivImg = helper.getView(R.id.ivImg);
        ImageLoader.loadRoundImage(activity, item.getImageFullPath(), ivImg, 6);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, final int position, List<Object> payloads) {
        // Without payloads, the base bind runs convert and reloads the image. With any payload,
        // only the selected flag is reapplied, so toggling selection does not trigger another
        // image load.
        if (payloads.size() == 0) {
            super.onBindViewHolder(helper, position, payloads);
        } else {
            helper.getView(R.id.rlBuy).setSelected(getData().get(position).isSelected());
        }
    }
}
