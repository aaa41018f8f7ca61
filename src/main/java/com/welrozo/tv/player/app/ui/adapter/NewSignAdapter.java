/*
 * Renders a row of sign-in days, where each item is a date string. The date is compared with the
 * current date to choose a green or plain icon, and each row is labelled with a formatted reward
 * string numbered from one by position.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.app.App;
import com.welrozo.tv.player.app.utils.TimeUtils;

public class NewSignAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView dayTxt = helper.getView(R.id.tvDate);
        ImageView dayImg = helper.getView(R.id.ivDate);
        // compareTo compares the strings character by character, so the dates order correctly only
        // when both share the same zero-padded format. Today and earlier dates (value <= 0) get
        // the green icon, and later dates get the plain one.
        int value = item.compareTo(TimeUtils.getCurrentDate());
        if (value <= 0) {
            dayImg.setImageResource(R.drawable.ic_sign_green);
        }
        if (value > 0) {
            dayImg.setImageResource(R.drawable.ic_sign);
        }
        // The row number is position plus one, so the first row formats the reward text with 1.
        dayTxt.setText(String.format(
                App.Companion.getInstance().getString(R.string.str_sign_reward_txt),
                helper.getPosition() + 1));
    }

    public NewSignAdapter(int layoutResId) {
        super(layoutResId);
    }
}
