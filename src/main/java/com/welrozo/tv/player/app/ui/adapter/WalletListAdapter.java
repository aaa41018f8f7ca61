/*
 * Fills each wallet deposit record with amount, payment status, order number and buy time. It maps
 * the payment status to a label and a color, tints the end of the order-number text, and copies
 * the order number when that text is tapped.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.app.App;
import com.welrozo.tv.player.app.bean.WalletDetailBean;
import com.welrozo.tv.player.app.utils.TimeUtils;
import com.dorrivex.baselibrary.utils.ToastUtils;

public class WalletListAdapter extends BaseQuickAdapter<WalletDetailBean.DataListBean, BaseViewHolder> {

    public WalletListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletDetailBean.DataListBean item) {

        int paySatatus = item.getPayStatus();
        String statusTxt = "";
        int colorId = 0;
        // Status -1 is failed, 0 is pending and 1 is succeeded, each with its own color. Any other
        // status leaves the label empty.
        switch (paySatatus) {
            case -1:
                statusTxt = "付款失败";
                colorId = R.color.colorFF2A2A;
                break;
            case 0:
                statusTxt = "付款中";
                colorId = R.color.color3bce77;
                break;
            case 1:
                statusTxt = "付款成功";
                colorId = R.color.color999999;
                break;
        }

        TextView txtCopy = helper.getView(R.id.txt_no);
        TextView txtStatus = helper.getView(R.id.txt_status);

        txtStatus.setTextColor(App.Companion.getInstance().getResources().getColor(colorId));

        // Tapping the order-number view copies the raw order number, not the formatted text, and
        // then shows a toast.
        txtCopy.setOnClickListener(v -> {
            TimeUtils.Companion.copyToClipboard(item.getOrderNo());
            ToastUtils.Companion.show("复制成功");
        });

        // The order_no format string wraps the order number.
        String no = String.format(App.Companion.getInstance().getString(R.string.order_no), item.getOrderNo());
        SpannableStringBuilder builder = new SpannableStringBuilder(no);
        // Only the final two characters of the formatted text get startTextColor. For example, a
        // 20-character string is tinted from index 18 to 20. EXCLUSIVE_EXCLUSIVE keeps the span
        // from growing if text is inserted at either end.
        builder.setSpan(new ForegroundColorSpan(App.Companion.getInstance().getResources().getColor(R.color.startTextColor)), no.length() - 2, no.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The SpannableStringBuilder is passed as is, so the colored tail survives into the
        // TextView.
        helper.setText(R.id.txt_money, String.format(App.Companion.getInstance().getString(R.string.deposit_money), item.getAmount()))
                .setText(R.id.txt_status, statusTxt)
                .setText(R.id.txt_no, builder)
                .setText(R.id.txt_buy_time, String.format(App.Companion.getInstance().getString(R.string.vip_end_time), item.getBuyTime()));
    }
}
