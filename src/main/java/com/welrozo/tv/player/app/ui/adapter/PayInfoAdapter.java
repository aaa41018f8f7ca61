/*
 * Lists payment channels, with each row showing the channel's display name and an icon loaded
 * through the construction-time activity from the channel's icon URL. The constructor hands the
 * initial channel list straight to the base class.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.PayTypeBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

import java.util.List;

public class PayInfoAdapter extends BaseQuickAdapter<PayTypeBean, BaseViewHolder> {

    private BaseActivity activity;

    public PayInfoAdapter(int layoutResId, List<PayTypeBean> data, BaseActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeBean item) {
        helper.setText(R.id.tvPayName, item.getPayChannelNameCn());
        // The icon view is looked up per bind from the row, so recycled rows always receive the
        // current channel's icon.
        ImageLoader.loadIcon(activity,item.getIconUrl(),helper.getView(R.id.ivChannelIcon));
    }
}
