/*
 * Fills each withdrawal record row with the amount, a status label and the creation time. Status
 * codes map to string resources through the adapter's context.
 */
package com.welrozo.tv.player.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.app.App;
import com.welrozo.tv.player.app.bean.WithdrawListBean;

public class WithDrawListAdapter extends BaseQuickAdapter<WithdrawListBean, BaseViewHolder> {

    public WithDrawListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawListBean item) {


        String status = "";
        // Status -1, 0, 1 and 2 each map to their own string resource. Any other code leaves the
        // label empty, so no stale text from a recycled row remains.
        switch (item.getStatus()){
            case -1:
                status = mContext.getString(R.string.no_through);
                break;
            case 0:
                status = mContext.getString(R.string.in_withdraw);
                break;
            case 1:
                status = mContext.getString(R.string.through);
                break;
            case 2:
                status = mContext.getString(R.string.arrive);
                break;
        }

        // The amount is turned into a String first, so the vip_money format receives text rather
        // than a number.
        helper.setText(R.id.txt_money, String.format(App.Companion.getInstance().getString(R.string.vip_money), String.valueOf(item.getWithdrawAmt())))
                .setText(R.id.txt_status, status)
                .setText(R.id.txt_withdraw_time, item.getCreateTime());
    }
}
