/*
 * Binds each title entry to a list row. The title text goes into one text view, and the icon is
 * loaded through the image loader using the fragment given at construction.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.HomeMineTitleBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseFragment;

public class MineTitleAdapter extends BaseQuickAdapter<HomeMineTitleBean, BaseViewHolder> {

    private BaseFragment context;

    @Override
    protected void convert(BaseViewHolder helper, HomeMineTitleBean item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        // The stored fragment, not an activity, is handed to the loader as the context for this
        // icon load.
        ImageLoader.loadFragmentIcon(context, item.getIcon(), helper.getView(R.id.ivIcon));
    }

    public MineTitleAdapter(int layoutResId, BaseFragment context) {
        super(layoutResId);
        this.context = context;
    }
}
