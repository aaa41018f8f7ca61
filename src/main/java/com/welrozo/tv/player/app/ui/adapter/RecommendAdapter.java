/*
 * Binds video records to rows showing the title and a rounded cover, loaded through the hosting
 * activity with a recommendation placeholder. The cover always comes from videoEnCover, with no
 * tag check and no ".gif" branch, so every record takes the same load path.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

public class RecommendAdapter extends BaseQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {

    private BaseActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, MovieBean.RecordsBean item) {
        helper.setText(R.id.tvTitle, item.getVideoTitle());
        ImageView ivImg = helper.getView(R.id.ivImg);
        ImageLoader.loadRoundImageWithPlaceholder(activity, item.getVideoEnCover(), ivImg, 4, R.drawable.ic_recommend_place_holder);
    }

    public RecommendAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
