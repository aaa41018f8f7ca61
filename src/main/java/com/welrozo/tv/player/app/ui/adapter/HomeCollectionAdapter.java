/*
 * Lists collected movies with title, coin price and cover, plus a selection box used in edit mode.
 * Taps on iv_select reach the adapter's child-click listener. When edit mode or selection changes,
 * the list can notify with a payload so that only the box is repainted, without reloading the
 * cover.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

import java.util.List;

public class HomeCollectionAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {

    private BaseActivity activity;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MovieBean.RecordsBean item) {
        View coin = helper.getView(R.id.coin);
        // With a price of 0 the coin icon turns INVISIBLE rather than GONE, so it keeps its layout
        // space; the number 0 is still written to tv_num.
        if (item.getBuyGoldCoin() == 0) {
            coin.setVisibility(View.INVISIBLE);
        } else {
            coin.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_title, item.getMovieTitle())
                .setText(R.id.tv_num, String.valueOf(item.getBuyGoldCoin()));
        ImageView ivSelect = helper.getView(R.id.iv_select);
        // The box is shown only while the item is in edit mode, and GONE removes its space
        // entirely.
        if (item.isEdit()) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
        ivSelect.setSelected(item.isSelected());
        // Registers iv_select as a child view, so taps on it are delivered to the item-child click
        // listener instead of the row click.
        helper.addOnClickListener(R.id.iv_select);
        ImageLoader.loadCornerImage(activity, item.getMovieEnCover(), helper.getView(R.id.iv_movie_cover), 4, R.mipmap.ic_default2);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload takes the light path, which repeats convert's edit and selection
        // code. The two copies must stay in step.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            MovieBean.RecordsBean item = getData().get(position);
            ImageView ivSelect = holder.getView(R.id.iv_select);
            if (item.isEdit()) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);
            }
            ivSelect.setSelected(item.isSelected());
        }
    }

    public HomeCollectionAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
