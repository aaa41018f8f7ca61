/*
 * Binds video records to cover cards showing title, formatted duration, a recency label, and a
 * rounded cover loaded through the hosting fragment. Records with tag 4 hide the tvNew badge and
 * the duration, and load their cover as an animated image when the path ends in ".gif". All other
 * records load a still cover. Both branches use the same 9x16 placeholder.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.welrozo.tv.player.app.utils.TimeUtils;
import com.dorrivex.baselibrary.base.BaseFragment;

public class MovieImageAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {

    private BaseFragment context;

    @Override
    protected void convert(BaseViewHolder helper, MovieBean.RecordsBean item) {
        helper.setText(R.id.tvTitle, item.getVideoTitle())
                .setText(R.id.tvVideoDuration, TimeUtils.formatDuration(item.getVideoDuration()));
        // Both views are made visible first because a recycled row may still carry GONE from an
        // earlier tag-4 record. The tag check below hides them again only where needed.
        helper.getView(R.id.tvNew).setVisibility(View.VISIBLE);
        helper.getView(R.id.tvVideoDuration).setVisibility(View.VISIBLE);
        ImageView ivImg = helper.getView(R.id.ivMovieCover);
        if (item.getTagId() == 4) {
            helper.getView(R.id.tvNew).setVisibility(View.GONE);
            helper.getView(R.id.tvVideoDuration).setVisibility(View.GONE);
            // The ".gif" match is case-sensitive, so only a lowercase extension selects the
            // animated loader.
            if (item.getVideoEnCover().endsWith(".gif")) {
                ImageLoader.loadFragmentRoundGif(context, item.getVideoEnCover(), ivImg, 4, R.drawable.ic_9x16_place_holder);
            } else {
                ImageLoader.loadFragmentRoundImage(context, item.getVideoEnCover(), ivImg, 4, R.drawable.ic_9x16_place_holder);
            }
        } else {
            ImageLoader.loadFragmentRoundImage(context, item.getVideoEnCover(), ivImg, 4, R.drawable.ic_9x16_place_holder);
        }
        TextView textView = helper.getView(R.id.tvTime);
        // The 15-day test runs first so the older label wins. If isOverDays reports true for 5
        // days but not for 15, the row shows "5天前"; if it reports false for both, it shows "最新".
        if (TimeUtils.isOverDays(item.getCreateTime(), 15)) {
            textView.setText("15天前");
        } else if (TimeUtils.isOverDays(item.getCreateTime(), 5)) {
            textView.setText("5天前");
        } else {
            textView.setText("最新");
        }
    }

    public MovieImageAdapter(int layoutResId, BaseFragment context) {
        super(layoutResId);
        this.context = context;
    }
}
