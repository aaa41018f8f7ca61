/*
 * Shows ad images, loading a GIF when the picture path ends in ".gif" and a still image otherwise.
 * Tapping an image opens WebViewActivity with the ad's URL. The activity stored at construction
 * serves both as the image-load context and as the launcher for the web view screen.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.content.Intent;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.lds.ui.webView.WebViewActivity;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.AdBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

public class PlayDetailAdAdapter extends BaseQuickAdapter<AdBean, BaseViewHolder> {

    private BaseActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, AdBean item) {
        ImageView ivAd = helper.getView(R.id.iv_ad);
        if (item.getPicFullPath().endsWith(".gif")) {
            ImageLoader.loadGif(activity, item.getPicFullPath(), ivAd);
        } else {
            ImageLoader.loadImage(activity, item.getPicFullPath(), ivAd);
        }
        // A new listener is set on every bind and replaces the one left from the view's previous
        // item, so a tap always opens the URL of the item currently shown. The URL is passed under
        // the "h5_url" extra.
        ivAd.setOnClickListener(v -> {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("h5_url", item.getAdUrl());
            activity.startActivity(intent);
        });
    }

    public PlayDetailAdAdapter(int layoutResId, BaseActivity activity) {
        super(layoutResId);
        this.activity = activity;
    }
}
