/*
 * Binds discovery records to rows showing the like count and a cover image. The constructor takes
 * both an activity and a fragment, and convert loads the cover through the activity when there is
 * one, otherwise through the fragment.
 */
package com.welrozo.tv.player.app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;
import com.dorrivex.baselibrary.base.BaseFragment;

public class FindAdapter extends BaseQuickAdapter< MovieBean.RecordsBean ,BaseViewHolder> {
    private BaseFragment fragment;
    private BaseActivity activity;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MovieBean.RecordsBean item) {

        // The like count is turned into a String first, because passing a bare int to setText
        // would select the overload that reads it as a string resource id.
        helper.setText(R.id.tv_like,String.valueOf(item.getVideoLike()));
        // A non-null activity wins even when a fragment was also given; only when the activity is
        // null is the fragment used.
        if (activity != null){
            ImageLoader.loadCornerImage(activity,item.getVideoEnCover(), helper.getView(R.id.iv_find),3, R.mipmap.ic_default1);
        }else{
            ImageLoader.loadFragmentImage(fragment,item.getVideoEnCover(), helper.getView(R.id.iv_find),3, R.mipmap.ic_default1);
        }

    }

    public FindAdapter(int layoutResId, BaseActivity activity, BaseFragment fragment) {
        super(layoutResId);
        this.activity = activity;
        this.fragment = fragment;
    }
}
