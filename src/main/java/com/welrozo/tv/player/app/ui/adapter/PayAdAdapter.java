/*
 * Shows each payment-page ad as a rounded image loaded from its full picture path through the
 * activity given at construction, with a dedicated placeholder resource. The ad list is handed to
 * the base class by the constructor, and no click listener is set in this adapter.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.AdBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

import java.util.List;

public class PayAdAdapter extends BaseQuickAdapter<AdBean, BaseViewHolder> {

    private BaseActivity activity;

    public PayAdAdapter(int layoutResId, List<AdBean> data, BaseActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdBean item) {
        ImageView ivImg = helper.getView(R.id.ivPayAd);
        // The image comes from getPicFullPath, so an empty path leaves only the placeholder to
        // show.
        ImageLoader.loadRoundImageWithPlaceholder(activity, item.getPicFullPath(), ivImg, 4, R.mipmap.ic_pay_ad_place_holder);
    }
}
