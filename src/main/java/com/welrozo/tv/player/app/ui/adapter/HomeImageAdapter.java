/*
 * Binds home video records to cards with title, formatted duration, cover and an age label,
 * loading images through the fragment given at construction. Items with tag id 4 show no amount or
 * duration, and a cover ending in .gif is loaded with the GIF loader.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.welrozo.tv.player.app.utils.TimeUtils;
import com.dorrivex.baselibrary.base.BaseFragment;

public class HomeImageAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {

    private BaseFragment fragment;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MovieBean.RecordsBean item) {
        helper.setText(R.id.tv_title, item.getVideoTitle())
                .setText(R.id.tv_duration, TimeUtils.formatDuration(item.getVideoDuration()));

        // Both views are made visible first, because a recycled row may still have them hidden
        // from an earlier tag-4 item.
        helper.getView(R.id.tv_amount).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_duration).setVisibility(View.VISIBLE);
        ImageView imageView = helper.getView(R.id.iv_video_cover);

        // Only tag id 4 checks for the .gif suffix; every other tag loads the cover with
        // loadCoverImage.
        if (item.getTagId() == 4) {
            helper.getView(R.id.tv_amount).setVisibility(View.GONE);
            helper.getView(R.id.tv_duration).setVisibility(View.GONE);
            if (item.getVideoEnCover().endsWith(".gif")) {
                ImageLoader.loadFragmentGifCover(fragment, item.getVideoEnCover(), imageView,4);
            } else {
                ImageLoader.loadCoverImage(fragment, item.getVideoEnCover(), imageView,4);
            }
        } else {
            ImageLoader.loadCoverImage(fragment, item.getVideoEnCover(), imageView,4);
        }
        TextView tvTime = helper.getView(R.id.tv_time);
        // The 15-day check runs before the 5-day one, so a record passing both gets the 15-day
        // label. A record passing neither falls to the last label.
        if (TimeUtils.isOverDays(item.getCreateTime(), 15)) {
            tvTime.setText("15天前");
        } else if (TimeUtils.isOverDays(item.getCreateTime(), 5)) {
            tvTime.setText("5天前");
        } else {
            tvTime.setText("最新");
        }
    }

    public HomeImageAdapter(int layoutResId, BaseFragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }
}
