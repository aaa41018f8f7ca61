/*
 * Shows a mixed list of watch-history records and a trailing "more" tile. Each record's item type
 * picks its layout: 0 for a history card, 1 for the tile. convert then fills only the views that
 * layout has.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseActivity;

public class SeeMoreHistoryAdapter extends BaseMultiItemQuickAdapter<MovieBean.RecordsBean, BaseViewHolder> {
    private BaseActivity activity;

    public SeeMoreHistoryAdapter(int historyLayoutResId, int moreLayoutResId, BaseActivity activity) {
        // No initial data is passed. Layouts are registered per item type, so a record's item type
        // must be 0 or 1 to find a layout.
        super(null);
        addItemType(0, historyLayoutResId);
        addItemType(1, moreLayoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MovieBean.RecordsBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                View vipIcon = helper.getView(R.id.icon_vip);

                // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned
                // whether or not a record costs gold coins.
                if (item.getBuyGoldCoin() == 0){
                    vipIcon.setVisibility(View.INVISIBLE);
                }else {
                    vipIcon.setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.txt_title, item.getMovieTitle())
                        .setText(R.id.txt_gold, String.valueOf(item.getBuyGoldCoin()));
                ImageLoader.loadCoverWithPlaceholder(activity, item.getMovieEnCover(), helper.getView(R.id.img_wall), 4, R.mipmap.ic_default_movie_1);
                break;
            case 1:
                // The tile always shows the same fixed label. The record bound to it is not read.
                helper.setText(R.id.txt_more, "更多");
                break;
        }
    }
}
