/*
 * Fills each share-reward tier row with its exchange count, watch hours, download hours and
 * months. Hours go through the share_hours format string.
 */
package com.welrozo.tv.player.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.app.App;
import com.welrozo.tv.player.app.bean.PayVipTypeBean;

public class ShareAdapter extends BaseQuickAdapter<PayVipTypeBean, BaseViewHolder> {

    public ShareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayVipTypeBean item) {
        // A total of -1 is shown as the fixed unlimited text instead of a number. For example,
        // watch time -1 shows that text, while 24 fills share_hours with "24".
        helper.setText(R.id.payNumTxt, item.getExchangeNums()+"人")
                .setText(R.id.watchDurationTimeTxt, String.format(App.Companion.getInstance().getString(R.string.share_hours),item.getTotalWatchTime()==-1?"无限":String.valueOf(item.getTotalWatchTime())))
                .setText(R.id.downloadTimeTxt, String.format(App.Companion.getInstance().getString(R.string.share_hours),item.getTotalDownloadTime()==-1?"无限":String.valueOf(item.getTotalDownloadTime())))
                .setText(R.id.monthTxt, item.getExpireMonths()+"个月");
    }
}
