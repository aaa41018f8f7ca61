/*
 * Shows each string item unchanged in the tvName text view of the row layout given at
 * construction.
 */
package com.welrozo.tv.player.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;

public class SearchLocalAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvName, item);
    }

    public SearchLocalAdapter(int layoutResId) {
        super(layoutResId);
    }
}
