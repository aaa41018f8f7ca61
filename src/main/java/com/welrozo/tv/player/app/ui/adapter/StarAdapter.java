/*
 * Binds a star list row with its avatar and name. In the "hot" list, it also marks the first three
 * positions with three distinct badge drawables.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.StarBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseFragment;

public class StarAdapter extends BaseQuickAdapter<StarBean.ListBean, BaseViewHolder> {

    private String listType;
    /**
     * Despite its name, this holds a fragment. It supplies both the resources for the badges and
     * the image-loading owner.
     */
    private BaseFragment activity;

    public StarAdapter(int layoutResId, String listType, BaseFragment activity) {
        super(layoutResId);
        this.listType = listType;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, StarBean.ListBean item) {

        // Only the "hot" list touches img_svip. Other list types leave its visibility as the
        // layout or an earlier bind left it.
        if (listType.equals("hot")) {

            ImageView imgSvip = helper.getView(R.id.img_svip);
            imgSvip.setVisibility(View.VISIBLE);
            // The badge is set by adapter position, not by any field of the item. Positions 0, 1
            // and 2 get their own drawables, and position 3 onward hides the badge, so reordering
            // the data moves the badges with it.
            switch (helper.getPosition()) {
                case 0:
                    imgSvip.setImageDrawable(activity.getResources().getDrawable(R.mipmap.hd_jinpai));
                    break;
                case 1:
                    imgSvip.setImageDrawable(activity.getResources().getDrawable(R.mipmap.hd_yinpai));
                    break;
                case 2:
                    imgSvip.setImageDrawable(activity.getResources().getDrawable(R.mipmap.hd_tongpai));
                    break;
                default:
                    imgSvip.setVisibility(View.GONE);
            }
        }

        ImageLoader.loadPicture(activity, item.getPicPath(), helper.getView(R.id.img_avatar));
        helper.setText(R.id.txt_name, item.getStartName());

    }
}
