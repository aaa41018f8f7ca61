/*
 * Lists download tasks with title, cover, size, a state text and a selection box for edit mode.
 * Title and cover fall back from the video fields to the movie fields when the video field is
 * empty. convert does the full bind, while a payload notify refreshes only size, state and
 * selection, so repeated state updates do not reload the cover. bindSize and bindState are shared
 * by both paths.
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

public class MineDownloadMoreAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {
    private BaseActivity activity;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MovieBean.RecordsBean item) {
        TextView tvSize = helper.getView(R.id.tv_size);
        TextView tvState = helper.getView(R.id.tv_state);
        // TextUtils.isEmpty treats null and "" alike. Example: a null video title with movie title
        // "X" shows "X", and any non-empty video title is used as is.
        String title = TextUtils.isEmpty(item.getVideoTitle()) ? item.getMovieTitle() : item.getVideoTitle();
        ImageView ivSelect = helper.getView(R.id.iv_select);
        if (item.isEdit()) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
        ivSelect.setSelected(item.isSelected());
        // The cover follows the same fallback: the video cover if it is non-empty, else the movie
        // cover.
        String cover = TextUtils.isEmpty(item.getVideoEnCover()) ? item.getMovieEnCover() : item.getVideoEnCover();
        helper.setText(R.id.tv_title, title);
        ImageView ivBg = helper.getView(R.id.iv_download_cover);
        ImageLoader.loadCornerImage(activity, cover, helper.getView(R.id.iv_download_cover), 4, R.mipmap.ic_load_img);
        bindSize(tvSize, item);
        bindState(tvState, item);
        // Makes taps on the selection box reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.iv_select);
    }


    /**
     * Maps the numeric state to a fixed text: states 0 to 3 each have their own label, 5 and 6
     * share one, and 4 shows the downloaded size and speed.
     */
    private void bindState(TextView view, MovieBean.RecordsBean bean) {
        switch (bean.getState()) {
            case 0:
                view.setText("未下载");
                break;
            case 1:
                view.setText("下载完成");
                break;
            case 2:
                view.setText("暂停中");
                break;
            case 3:
                view.setText("等待中");
                break;
            case 4:
                // In state 4 the text is written only when a speed is present. With a null speed,
                // and for any state outside 0 to 6, the view keeps whatever text it had before.
                if (bean.getVideoSpeed() != null){
                    view.setText("已下载:" + bean.getVideoSize() + "," + bean.getVideoSpeed());
                }
                break;
            case 5:
            case 6:
                view.setText("准备中");
                break;
        }
    }
    /**
     * Only state 1 shows the size; every other state clears tv_size.
     */
    private void bindSize(TextView view, MovieBean.RecordsBean bean) {
        if (bean.getState() == 1 ) {
            view.setText(bean.getVideoSize());
        } else {
            view.setText("");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind through convert. Any payload takes the light
        // path below, which leaves title and cover untouched.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // The item is read from current data, so the state, size and flags must be updated in
            // the list before the payload notify.
            MovieBean.RecordsBean item = getItem(position);
            TextView tvSize = holder.getView(R.id.tv_size);
            TextView tvState = holder.getView(R.id.tv_state);
            bindSize(tvSize, item);
            bindState(tvState, item);

            ImageView ivSelect = holder.getView(R.id.iv_select);
            if (item.isEdit()) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);
            }
            ivSelect.setSelected(item.isSelected());
        }
    }

    public MineDownloadMoreAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
