/*
 * Fills each search result row with the record's title, formatted duration, like count and play
 * count, then loads a cover image whose source depends on the tag. The library calls convert each
 * time a row is bound, recycled rows included, so each call sets every view it may have changed
 * before.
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

public class SearchResultAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {

    private BaseActivity activity;

    public SearchResultAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MovieBean.RecordsBean item) {

        helper.setText(R.id.txt_title, item.getVideoTitle())
                .setText(R.id.txt_time, TimeUtils.formatDuration(item.getVideoDuration()))
                .setText(R.id.txt_like, String.valueOf(item.getVideoLike()))
                .setText(R.id.txt_see, String.valueOf(item.getVideoPlayNum()));

        // Rows are reused, so without this reset a row that last showed a tag 4 record would keep
        // its duration hidden.
        helper.getView(R.id.txt_time).setVisibility(View.VISIBLE);

        ImageView imgWall = helper.getView(R.id.img_wall);
        // Tag 4 hides the duration and takes getVideoEnCover, which loads as a GIF only when the
        // URL ends in ".gif". Every other tag loads getTransVideoCover as a plain cover.
        if (item.getTagId() == 4) {
            helper.getView(R.id.txt_time).setVisibility(View.GONE);
            //封面是 gif 时按 gif 加载
            if (item.getVideoEnCover().endsWith(".gif")) {
                ImageLoader.loadGif(activity, item.getVideoEnCover(), imgWall, 3);
            } else {
                ImageLoader.loadCover(activity, item.getVideoEnCover(), imgWall, 3);
            }
        } else {
            ImageLoader.loadCover(activity, item.getTransVideoCover(), imgWall, 3);
        }
    }
}
