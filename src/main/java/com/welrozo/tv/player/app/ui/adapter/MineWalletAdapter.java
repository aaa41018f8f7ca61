/*
 * Lists coin packages as rows showing the gold amount as text. A payload-only rebind updates just
 * the highlight of the layoutCoin container from the item's selected flag.
 */
package com.welrozo.tv.player.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.CoinBean;

import java.util.List;

public class MineWalletAdapter extends BaseQuickAdapter<CoinBean, BaseViewHolder> {

    public MineWalletAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinBean item) {
        helper.setText(R.id.tvCoin, String.valueOf(item.getGoldNumber()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, final int position, List<Object> payloads) {
        // With no payloads, the base class performs a full bind that ends in convert. With any
        // payload, only the selection highlight is refreshed and the coin text is left alone.
        if (payloads.size() == 0) {
            super.onBindViewHolder(helper, position, payloads);
        } else {
            helper.getView(R.id.layoutCoin).setSelected(getData().get(position).isSelected());
        }
    }
}
