/*
 * Shows collected movies as cover cards with a title. Each cover's container is sized from
 * RecyclerHelper, and the movie cover is loaded through the fragment.
 */
package com.welrozo.tv.player.app.ui.adapter;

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

public class MineCollectionAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {

    private BaseFragment fragment;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MovieBean.RecordsBean item) {
        // New params are built on every bind from the fragment's activity and applied to
        // cover_layout, so each row gets the same computed size.
        LinearLayout.LayoutParams params = RecyclerHelper.instance.createItemParams(fragment.getActivity(), 3, 36.0F, 6);
        helper.getView(R.id.cover_layout).setLayoutParams(params);
        helper.setText(R.id.tv_title, item.getMovieTitle());
        ImageLoader.loadCoverImage(fragment, item.getMovieEnCover(), helper.getView(R.id.iv_cover),4);
    }

    public MineCollectionAdapter(int layoutResId, BaseFragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }
}
