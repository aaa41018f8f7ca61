/*
 * Lists purchased movies with their title, coin price and a cover loaded through the activity
 * given at construction.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.BuyCoinBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

/**
 * @describe 我的购买
 */

public class MineBuyAdapter extends BaseQuickAdapter< BuyCoinBean.DataListBean, BaseViewHolder> {
    private BaseActivity activity;

    @Override
    protected void convert(@NonNull BaseViewHolder helper,  BuyCoinBean.DataListBean item) {
        View coin = helper.getView(R.id.coin);
        // A price of 0 hides the coin icon but keeps its space, since an INVISIBLE view still
        // takes part in layout; the 0 is still written to tv_num.
        if (item.getBuyGoldCoin() == 0) {
            coin.setVisibility(View.INVISIBLE);
        } else {
            coin.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_title, item.getMovieTitle())
                .setText(R.id.tv_num, String.valueOf(item.getBuyGoldCoin()));
        // The cover loads with 4 and the ic_default2 drawable passed to ImageLoader.
        ImageLoader.loadCornerImage(activity,item.getMovieEnCover(), helper.getView(R.id.iv_movie_cover),4,R.mipmap.ic_default2);
    }

    public MineBuyAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
