package com.welrozo.tv.player.app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseFragment;
import com.dorrivex.baselibrary.utils.RecyclerHelper;

public class MineDownloadAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {
    private BaseFragment fragment;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MovieBean.RecordsBean item) {
        LinearLayout.LayoutParams params = RecyclerHelper.instance.createItemParams(fragment.getActivity(), 3, 36.0F, 6);
        helper.getView(R.id.cover_layout).setLayoutParams(params);
        helper.setText(R.id.tv_title, item.getVideoTitle());
        // Both covers are tried in order. When both are non-empty, the movie cover is requested
        // last for the same iv_cover. When both are empty, the cover is cleared, so a recycled row
        // drops the image it showed before.
        if (TextUtils.isEmpty(item.getVideoEnCover()) && TextUtils.isEmpty(item.getMovieEnCover())) {
            ImageLoader.loadCoverImage(fragment, null, helper.getView(R.id.iv_cover), 4);
        }
        if (!TextUtils.isEmpty(item.getVideoEnCover())) {
            ImageLoader.loadCoverImage(fragment, item.getVideoEnCover(), helper.getView(R.id.iv_cover), 4);
        }
        if (!TextUtils.isEmpty(item.getMovieEnCover())) {
            ImageLoader.loadCoverImage(fragment, item.getMovieEnCover(), helper.getView(R.id.iv_cover), 4);
        }
    }

    public MineDownloadAdapter(int layoutResId, BaseFragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }
}
