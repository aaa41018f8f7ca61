/*
 * Binds video records to list cards showing title, duration, like count, play count, and a
 * gold-coin price, loading the cover through the hosting activity. setViewsVisibility toggles five
 * badge views together. convert first shows them all, then hides them for records with tag 4.
 * Tag-4 records take their cover from videoEnCover and may load it as a GIF, while other records
 * use transVideoCover with a 16x9 placeholder.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.welrozo.tv.player.app.utils.TimeUtils;
import com.dorrivex.baselibrary.base.BaseActivity;

public class NormalLayoutAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {

    private BaseActivity activity;

    /**
     * Applies one visibility value to all five badge views, so the show path and the hide path
     * always cover the same set of views.
     */
    private void setViewsVisibility(BaseViewHolder helper, int visibility) {
        helper.getView(R.id.tvDuration).setVisibility(visibility);
        helper.getView(R.id.ivGold).setVisibility(visibility);
        helper.getView(R.id.tvLookTimes).setVisibility(visibility);
        helper.getView(R.id.ivLike).setVisibility(visibility);
        helper.getView(R.id.ivTag).setVisibility(visibility);
    }

    @Override
    protected void convert(BaseViewHolder helper, MovieBean.RecordsBean item) {
        helper.setText(R.id.tvTitle, item.getVideoTitle())
                .setText(R.id.tvDuration, TimeUtils.formatDuration(item.getVideoDuration()))
                .setText(R.id.tvLike, String.valueOf(item.getVideoLike()))
                .setText(R.id.tvLookTimes, String.valueOf(item.getVideoPlayNum()))
                .setText(R.id.tvCoin, String.valueOf(item.getBuyGoldCoin()));

        View linearGold = helper.getView(R.id.linearGold);
        // A price of exactly zero hides the whole gold section with GONE, so it takes no space;
        // any other value, including a negative one, shows it.
        if (item.getBuyGoldCoin() == 0) {
            linearGold.setVisibility(View.GONE);
        } else {
            linearGold.setVisibility(View.VISIBLE);
        }

        // The badges are reset to visible before the tag check because a recycled view may still
        // carry GONE from an earlier tag-4 record.
        setViewsVisibility(helper, View.VISIBLE);
        ImageView ivImg = helper.getView(R.id.ivImg);
        if (item.getTagId() == 4) {
            setViewsVisibility(helper, View.GONE);
            // The animated loader is chosen only when the cover path ends in lowercase ".gif",
            // since endsWith is case-sensitive.
            if (item.getVideoEnCover().endsWith(".gif")) {
                ImageLoader.loadRoundGif(activity, item.getVideoEnCover(), ivImg, 3);
            } else {
                ImageLoader.loadRoundImage(activity, item.getVideoEnCover(), ivImg, 3);
            }
        } else {
            ImageLoader.loadRoundImageWithPlaceholder(activity, item.getTransVideoCover(), ivImg, 3, R.mipmap.ic_16x9_place_holder);
        }
    }

    public NormalLayoutAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
