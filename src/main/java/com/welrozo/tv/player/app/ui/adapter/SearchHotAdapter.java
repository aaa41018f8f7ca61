/*
 * Shows each hot search tag as a row holding only the tag's name. The row layout is given at
 * construction and no initial data is passed.
 */
package com.welrozo.tv.player.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.SearchTagBean;

public class SearchHotAdapter extends BaseQuickAdapter<SearchTagBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SearchTagBean item) {
        helper.setText(R.id.tvName, item.getName());
    }

    public SearchHotAdapter(int layoutResId) {
        super(layoutResId);
    }
}
