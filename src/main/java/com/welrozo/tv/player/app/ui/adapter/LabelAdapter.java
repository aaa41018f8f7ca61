/*
 * Shows plain strings as labels whose text color cycles through three colors by row position.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.dorrivex.baselibrary.BaseApplication;

import java.util.Objects;

public class LabelAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // Example: positions 0, 3 and 6 get color_F56D61, positions 1 and 4 get color_42C32A, and
        // positions 2 and 5 get color_00B1FF.
        int position = helper.getPosition();
        TextView view = helper.getView(R.id.tv_text);
        int mod = position % 3;
        if (mod == 0) {
            // Colors are resolved through BaseApplication's current top activity. requireNonNull
            // throws a NullPointerException if there is no top activity when the row binds.
            view.setTextColor(Objects.requireNonNull(BaseApplication
                    .instance
                    .getTopActivity())
                    .getColor(R.color.color_F56D61));
        } else if (mod == 1) {
            view.setTextColor(Objects.requireNonNull(BaseApplication
                    .instance
                    .getTopActivity())
                    .getColor(R.color.color_42C32A));
        } else if (mod == 2) {
            view.setTextColor(Objects.requireNonNull(BaseApplication
                    .instance
                    .getTopActivity())
                    .getColor(R.color.color_00B1FF));
        }
        view.setText(item);
    }

    public LabelAdapter(int layoutResId) {
        super(layoutResId);
    }
}
