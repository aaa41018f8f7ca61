/*
 * Binds each actor entry of a movie detail into a list row. The actor's name goes to tv_name, and
 * the picture path is loaded into iv_bg through ImageLoader, using the activity passed at
 * construction.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieDetailBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

public class ActorAdapter extends BaseQuickAdapter<MovieDetailBean.ActorVOsListBean,BaseViewHolder> {

    /**
     * Activity handed to ImageLoader as the loading context; the constructor sets it once.
     */
    private BaseActivity activity;


    @Override
    protected void convert(@NonNull BaseViewHolder helper, MovieDetailBean.ActorVOsListBean item) {
        helper.setText(R.id.tv_name,item.getActor());
        ImageLoader.loadImage(activity,item.getPicPath(), helper.getView(R.id.iv_bg));
    }

    public ActorAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
