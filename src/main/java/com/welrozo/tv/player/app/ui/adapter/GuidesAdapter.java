/*
 * Binds the guide entries of a match to rows showing a circular avatar, a level badge and the
 * guide name. All image loads go through the fragment given at construction.
 */
package com.welrozo.tv.player.app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MatchContentBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseFragment;

public class GuidesAdapter extends BaseQuickAdapter<MatchContentBean.MatchListsBean.MatchInfosBean.GuidesBean,BaseViewHolder> {

    private BaseFragment fragment;

    public GuidesAdapter(int layoutResId, BaseFragment fragment) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MatchContentBean.MatchListsBean.MatchInfosBean.GuidesBean item) {
        ImageLoader.loadCircleImage(fragment,item.getAvatar(), helper.getView(R.id.iv_bg));
        // The level badge is always the ic_vip1 resource, whatever the item holds.
        ImageLoader.loadResourceImage(fragment, R.mipmap.ic_vip1,helper.getView(R.id.iv_level));
        helper.setText(R.id.tv_guide_name,item.getName());
    }
}
