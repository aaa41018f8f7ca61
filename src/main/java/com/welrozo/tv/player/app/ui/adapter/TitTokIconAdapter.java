/*
 * Shows a row of icons, each loaded from its full picture path. Tapping an icon starts the intent
 * that TimeUtils.getBrowserIntent builds from that item's ad URL.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.IconBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.welrozo.tv.player.app.utils.TimeUtils;
import com.dorrivex.baselibrary.base.BaseActivity;

import java.util.List;

public class TitTokIconAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

    private BaseActivity activity;

    public TitTokIconAdapter(int layoutResId, BaseActivity context, List<IconBean> data) {
        super(layoutResId, data);
        activity = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean item) {

        ImageView img = helper.getView(R.id.img_tik_tok);

        ImageLoader.loadIcon(activity, item.getPicFullPath(), img);
        // The listener is set again on every bind and replaces the one before it, so a recycled
        // view opens the URL of the item it now shows.
        img.setOnClickListener(v -> {
            activity.startActivity(TimeUtils.getBrowserIntent(item.getAdUrl()));
        });

    }
}
