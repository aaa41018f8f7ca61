/*
 * Shows each promotion entry as a rounded image loaded from its full picture path through the
 * activity given at construction, with a dedicated placeholder. Rows carry no text, and no click
 * listener is set in this adapter.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.PromotionListBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

public class PromotionAdapter extends BaseQuickAdapter<PromotionListBean, BaseViewHolder> {

    private BaseActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, PromotionListBean item) {
        ImageView ivImg = helper.getView(R.id.ivImg);
        // The same activity stored by the constructor is used for every row's image load.
        ImageLoader.loadRoundImageWithPlaceholder(activity, item.getPicFullPath(), ivImg, 4, R.drawable.ic_permotion_head_place_holder);
    }

    public PromotionAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
