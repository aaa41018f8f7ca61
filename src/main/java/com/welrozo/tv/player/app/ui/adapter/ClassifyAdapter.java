/*
 * Binds category entries to grid rows. The tag name goes to tv_title, and the cover goes to
 * iv_classify, loaded through the fragment given at construction with 3 and the ic_default1
 * drawable passed to ImageLoader.
 */
package com.welrozo.tv.player.app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.ClassifyBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseFragment;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean.DataListBean,BaseViewHolder> {


    /**
     * Fragment that scopes every image request made in convert; the constructor sets it once.
     */
    private BaseFragment fragment;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassifyBean.DataListBean item) {
        helper.setText(R.id.tv_title,item.getTagName());
        ImageLoader.loadFragmentImage(fragment,item.getVideoEnCover(), helper.getView(R.id.iv_classify),3, R.mipmap.ic_default1);
    }

    public ClassifyAdapter(int layoutResId, BaseFragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }
}
