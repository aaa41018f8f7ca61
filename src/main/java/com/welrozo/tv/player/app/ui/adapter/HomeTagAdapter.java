/*
 * Binds tag-page video records into cards with title, duration, cover and an age label, loading
 * images through the activity given at construction. coverStyle picks the loader: with the value 2
 * the cover loads with the ic_default drawable passed along, otherwise the rounded or plain GIF
 * loader runs without it. Tag id 4 hides amount and duration and sends a .gif cover to a GIF
 * loader.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.welrozo.tv.player.app.utils.TimeUtils;
import com.dorrivex.baselibrary.base.BaseActivity;

/**
 * @describe 首页标签
 */

public class HomeTagAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {

    private BaseActivity activity;
    /**
     * Only the value 2 changes behaviour; any other value, including the field's default 0, takes
     * the loaders without the ic_default argument.
     */
    private int coverStyle;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MovieBean.RecordsBean item) {

        helper.setText(R.id.tv_title, item.getVideoTitle())
                .setText(R.id.tv_duration, TimeUtils.formatDuration(item.getVideoDuration()));

        // Reset to visible on each bind, so a row recycled from a tag-4 item shows amount and
        // duration again.
        helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_duration).setVisibility(View.VISIBLE);
        if (item.getTagId() == 4) {
            helper.getView(R.id.tv_amount).setVisibility(View.GONE);
            helper.getView(R.id.tv_duration).setVisibility(View.GONE);
            // Example: a tag-4 item with cover "a.gif" and coverStyle 2 goes to
            // loadGifCoverPlaceholder, and the same item with coverStyle 0 goes to loadGifCover; a
            // tag-4 item with "a.jpg" takes the corner or round loader as other tags do.
            if (item.getVideoEnCover().endsWith(".gif")) {
                if (coverStyle == 2) {
                    ImageLoader.loadGifCoverPlaceholder(activity, item.getVideoEnCover(), helper.getView(R.id.iv_video_cover), 4, R.drawable.ic_default);
                } else {
                    ImageLoader.loadGifCover(activity, item.getVideoEnCover(), helper.getView(R.id.iv_video_cover), 4);
                }
            } else {
                if (coverStyle == 2) {
                    ImageLoader.loadCornerImage(activity, item.getVideoEnCover(), helper.getView(R.id.iv_video_cover), 4, R.drawable.ic_default);
                } else {
                    ImageLoader.loadRoundImage(activity, item.getVideoEnCover(), helper.getView(R.id.iv_video_cover), 4);
                }
            }

        } else {
            if (coverStyle == 2) {
                ImageLoader.loadCornerImage(activity, item.getVideoEnCover(), helper.getView(R.id.iv_video_cover), 4, R.drawable.ic_default);
            } else {
                ImageLoader.loadRoundImage(activity, item.getVideoEnCover(), helper.getView(R.id.iv_video_cover), 4);
            }
        }
        TextView tvTime = helper.getView(R.id.tv_time);
        // The 15-day check comes first, so a record passing both checks shows the 15-day label.
        // One passing neither shows the last label.
        if (TimeUtils.isOverDays(item.getCreateTime(), 15)) {
            tvTime.setText("15天前");
        } else if (TimeUtils.isOverDays(item.getCreateTime(), 5)) {
            tvTime.setText("5天前");
        } else {
            tvTime.setText("最新");
        }

    }

    public HomeTagAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
