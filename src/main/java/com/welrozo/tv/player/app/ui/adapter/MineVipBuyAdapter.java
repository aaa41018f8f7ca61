/*
 * Renders VIP purchase options as rows showing name, pay price, a struck-through original price
 * and a savings label. A full bind runs convert. A bind carrying any payload only copies the
 * item's selected flag onto the layoutBuy container, so a selection change notified with a payload
 * skips rebuilding text and visibility.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.PayVipTypeBean;

import java.util.List;

public class MineVipBuyAdapter extends BaseQuickAdapter<PayVipTypeBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, PayVipTypeBean item) {
        // The int cast drops any fraction of the difference, so a gap of 10.5 between original and
        // pay price is shown as 10.
        int money = (int) (item.getOriginalMoney() - item.getPayMoney());
        helper.setText(R.id.tvName, item.getVipName())
                .setText(R.id.tvPrice, String.valueOf(item.getPayMoney()))
                .setText(R.id.tvVipNormal, "¥" + item.getOriginalMoney())
                .setText(R.id.tvSave, "立省" + money + "元");
        helper.getView(R.id.layoutBuy).setSelected(item.isSelected());
        TextView textView = helper.getView(R.id.tvHot);
        // Only an item whose name equals "月卡" shows the tvHot tag. INVISIBLE rather than GONE
        // keeps the row layout the same size for every item.
        if (item.getVipName().equals("月卡")) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
        //价格 中划线
        TextView tvVipNormal = helper.getView(R.id.tvVipNormal);
        tvVipNormal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // An original price of zero or less hides the label but keeps its space.
        if (item.getOriginalMoney() > 0) {
            tvVipNormal.setVisibility(View.VISIBLE);
        } else {
            tvVipNormal.setVisibility(View.INVISIBLE);
        }
        TextView tvSave = helper.getView(R.id.tvSave);
        tvVipNormal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The savings label shows only when the truncated saving is at least 1.
        if (money > 0) {
            tvSave.setVisibility(View.VISIBLE);
        } else {
            tvSave.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, final int position, List<Object> payloads) {
        // An empty payload list means a full rebind through the base class, which ends in convert.
        // Any payload takes the cheap path that refreshes selection only.
        if (payloads.size() == 0) {
            super.onBindViewHolder(helper, position, payloads);
        } else {
            helper.getView(R.id.layoutBuy).setSelected(getData().get(position).isSelected());
        }
    }

    public MineVipBuyAdapter(int layoutResId) {
        super(layoutResId);
    }
}
