/*
 * Binds video records to cards showing title, duration, likes and play count, then loads a rounded
 * cover through the hosting activity. Records with tag 4 hide the duration and use videoEnCover,
 * loading it as a GIF when the path ends in ".gif". Other records use transVideoCover, and no
 * placeholder is passed on any path.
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

public class NormalLayoutSpecialAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {

    private BaseActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, MovieBean.RecordsBean item) {
        helper.setText(R.id.tvTitle, item.getVideoTitle())
                .setText(R.id.tvDuration, TimeUtils.formatDuration(item.getVideoDuration()))
                .setText(R.id.tvLike, String.valueOf(item.getVideoLike()))
                .setText(R.id.tvLookTimes, String.valueOf(item.getVideoPlayNum()));
        // Duration is shown first so that a recycled view hidden by an earlier tag-4 record
        // becomes visible again for other records.
        helper.getView(R.id.tvDuration).setVisibility(View.VISIBLE);
        ImageView ivImg = helper.getView(R.id.ivImg);

        // Only the duration is hidden for tag 4; the like and play-count texts stay as set above.
        if (item.getTagId() == 4) {
            helper.getView(R.id.tvDuration).setVisibility(View.GONE);
            if (item.getVideoEnCover().endsWith(".gif")) {
                ImageLoader.loadRoundGif(activity, item.getVideoEnCover(), ivImg, 3);
            } else {
                ImageLoader.loadRoundImage(activity, item.getVideoEnCover(), ivImg, 3);
            }
        } else {
            ImageLoader.loadRoundImage(activity, item.getTransVideoCover(), ivImg, 3);
        }
    }

    public NormalLayoutSpecialAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
