/*
 * Lists finished downloads with title, cover and a selection box for edit mode, with no size or
 * state text. A payload notify repaints only the selection box. A full bind also sets the title
 * and cover, each taken from the video field or, when that is empty, from the movie field.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

import java.util.List;

/**
 * @describe 下载管理
 */

public class MineDownloadMoreFinishAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {
    private BaseActivity activity;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MovieBean.RecordsBean item) {
        // The box shows only in edit mode, and its selected state mirrors the item, so the edit
        // and selection flags must be changed in the data before notifying.
        ImageView ivSelect = helper.getView(R.id.iv_select);
        if (item.isEdit()) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
        ivSelect.setSelected(item.isSelected());
        TextView tvState = helper.getView(R.id.tv_state);
        String title = TextUtils.isEmpty(item.getVideoTitle()) ? item.getMovieTitle() : item.getVideoTitle();
        String cover = TextUtils.isEmpty(item.getVideoEnCover()) ? item.getMovieEnCover() : item.getVideoEnCover();
        helper.setText(R.id.tv_title, title);
        ImageLoader.loadCornerImage(activity, cover, helper.getView(R.id.iv_download_cover), 4, R.mipmap.ic_load_img);
        // Registers iv_select so taps on it go to the item-child click listener.
        helper.addOnClickListener(R.id.iv_select);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any non-empty payload skips convert and refreshes only the selection box, keeping the
        // already loaded cover.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            MovieBean.RecordsBean item = getItem(position);
            ImageView ivSelect = holder.getView(R.id.iv_select);
            if (item.isEdit()) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);
            }
            ivSelect.setSelected(item.isSelected());
        }
    }

    public MineDownloadMoreFinishAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
