/*
 * Renders VIP purchase options as styled cards showing the pay price, a struck-through original
 * price, and a remark block built from three remark fields. Colors and images depend on the
 * option's name. convert does all the styling, while the payload path of onBindViewHolder only
 * reapplies the selected state of the rlBuy container, leaving colors and images untouched. Every
 * color is read from the application instance's resources rather than from the item view's own
 * context.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.app.App;
import com.welrozo.tv.player.app.bean.PayVipTypeBean;

import java.util.List;

public class MineVipBuyNewAdapter extends BaseQuickAdapter<PayVipTypeBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, PayVipTypeBean item) {
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvVipNormal = helper.getView(R.id.tvVipNormal);
        // The money-unit label is colored like the price.
        TextView tvMoneyUnit = helper.getView(R.id.tvMoneyUnit);
        TextView tvRemark = helper.getView(R.id.tvRemark);
        ImageView ivBg = helper.getView(R.id.ivBg);

        // Each remark falls back to an empty string when it is null or empty, so the concatenation
        // below never prints the text "null".
        String remark3 = TextUtils.isEmpty(item.getRemark3()) ? "" : item.getRemark3();
        String remark1 = TextUtils.isEmpty(item.getRemark1()) ? "" : item.getRemark1();
        String remark2 = TextUtils.isEmpty(item.getRemark2()) ? "" : item.getRemark2();

        // The remark text puts remark1 and remark2 on one line, separated by a spaced bar, with
        // remark3 on a second line. For example, remark1 "A", remark2 "B" and an empty remark3
        // give "A   |   B" followed by an empty second line.
        helper.setText(R.id.tvPrice, String.valueOf(item.getPayMoney()))
                .setText(R.id.tvVipNormal, "¥" + item.getOriginalMoney())
                .setText(R.id.tvRemark, remark1 + "   |   " + remark2 + "\n" + remark3);
        RelativeLayout layoutBuy = helper.getView(R.id.rlBuy);
        ImageView ivLeftTag = helper.getView(R.id.ivImg);
        // Selection is applied on the full bind too, so a freshly bound card matches its item's
        // flag before any payload update arrives.
        layoutBuy.setSelected(item.isSelected());

        // Each of the five listed names sets four text colors, with the price and money-unit
        // labels sharing one. The first four cases also set the card background on ivBg. "终身VIP"
        // instead sets the tag image on ivImg and does not touch ivBg. Names outside these five
        // fall to default and change no color or image.
        switch (item.getVipName()) {
            case "月卡":
                // Colors come from the application instance, so this lookup does not depend on
                // which screen hosts the list.
                tvPrice.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.vip_text_color));
                tvMoneyUnit.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.vip_text_color));
                tvVipNormal.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.vip_normal_text_color));
                tvRemark.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.vip_rv_remark_text_color));
                ivBg.setImageResource(R.mipmap.ic_month);
                break;
            case "季卡":
                tvPrice.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_season_vip_text_color));
                tvMoneyUnit.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_season_vip_text_color));
                tvVipNormal.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_season_vip_normal_text_color));
                tvRemark.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_season_vip_remark_text_color));
                ivBg.setImageResource(R.mipmap.ic_season);
                break;
            case "半年卡":
                tvPrice.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine__half_year_vip_text_color));
                tvMoneyUnit.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine__half_year_vip_text_color));
                tvVipNormal.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine__half_year_vip_normal_text_color));
                tvRemark.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine__half_year_vip_remark_text_color));
                ivBg.setImageResource(R.mipmap.ic_half_year);
                break;
            case "年卡":
                tvPrice.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_year_vip_text_color));
                tvMoneyUnit.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_year_vip_text_color));
                tvVipNormal.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_month_vip_normal_text_color));
                tvRemark.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_year_vip_remark_text_color));
                ivBg.setImageResource(R.mipmap.ic_year);
                break;
            // This is the only case that writes to ivImg; the other cases leave that view as it
            // was.
            case "终身VIP":
                tvPrice.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_life_vip_text_color));
                tvMoneyUnit.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_life_vip_text_color));
                tvVipNormal.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_life_vip_normal_text_color));
                tvRemark.setTextColor(App.Companion.getInstance().getResources().getColor(R.color.mine_life_vip_remark_text_color));
                ivLeftTag.setImageResource(R.mipmap.ic_life_title);
                break;
            default:
                break;
        }
        //价格 中划线
        tvVipNormal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // An original price of zero or less hides the label with INVISIBLE, so it still takes its
        // space and the card layout does not shift between items.
        if (item.getOriginalMoney() > 0) {
            tvVipNormal.setVisibility(View.VISIBLE);
        } else {
            tvVipNormal.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, final int position, List<Object> payloads) {
        // An empty payload list runs the base bind and then convert. Any payload only copies the
        // item's selected flag onto rlBuy, leaving colors, texts and images as they are.
        if (payloads.size() == 0) {
            super.onBindViewHolder(helper, position, payloads);
        } else {
            helper.getView(R.id.rlBuy).setSelected(getData().get(position).isSelected());
        }
    }

    /**
     * Only the item layout is passed to the base class; no initial data is given here.
     */
    public MineVipBuyNewAdapter(int layoutResId) {
        super(layoutResId);
    }
}
