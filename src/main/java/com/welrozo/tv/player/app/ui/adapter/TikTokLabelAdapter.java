/*
 * Shows star name labels, coloring them in a repeating cycle of three colors by position. Label
 * taps go through the adapter's child-click mechanism.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.MovieBean;
import com.dorrivex.baselibrary.BaseApplication;

import java.util.List;
import java.util.Objects;

public class TikTokLabelAdapter extends BaseQuickAdapter<MovieBean.RecordsBean.StarInfoBean, BaseViewHolder> {

    public TikTokLabelAdapter(int layoutResId, List<MovieBean.RecordsBean.StarInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MovieBean.RecordsBean.StarInfoBean item) {

        int postion = helper.getPosition();
        TextView txtLabel = helper.getView(R.id.txt_label);

        // The remainder picks the color, so for example position 4 gives 1 and uses
        // text_color_state_1, and position 6 gives 0 again. Since a non-negative position modulo 3
        // is always 0, 1 or 2, every label gets a color.
        switch (postion % 3) {
            case 0:
                // requireNonNull throws if the application instance is not yet set, instead of
                // failing later on a null.
                txtLabel.setTextColor(Objects.requireNonNull(BaseApplication.Companion.getInstance()).getColor(R.color.text_color_state_0));
                break;
            case 1:
                txtLabel.setTextColor(Objects.requireNonNull(BaseApplication.Companion.getInstance()).getColor(R.color.text_color_state_1));
                break;
            case 2:
                txtLabel.setTextColor(Objects.requireNonNull(BaseApplication.Companion.getInstance()).getColor(R.color.text_color_state_2));
                break;
        }

        txtLabel.setText(item.getCname());
        // Registering the label lets a child-click listener set on this adapter receive taps along
        // with the position.
        helper.addOnClickListener(R.id.txt_label);

    }
}
