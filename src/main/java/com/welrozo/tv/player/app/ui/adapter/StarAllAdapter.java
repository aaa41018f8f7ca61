/*
 * Shows stars grouped under section headers. Item type 1 binds a star cell with avatar and name,
 * and type 0 binds a header naming the star type.
 */
package com.welrozo.tv.player.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.StarBean;
import com.welrozo.tv.player.app.utils.ImageLoader;
import com.dorrivex.baselibrary.base.BaseFragment;

public class StarAllAdapter extends BaseMultiItemQuickAdapter<StarBean.ListBean, BaseViewHolder> {

    private BaseFragment activity;

    public StarAllAdapter(int starLayoutResId, int typeLayoutResId, BaseFragment activity) {
        super(null);
        // Registration order does not matter. Each item's own item type selects its layout.
        addItemType(1, starLayoutResId);
        addItemType(0, typeLayoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, StarBean.ListBean item) {

        String type = item.getType();
        // Header rows read getType. The value "hot" is replaced by a fixed label, and any other
        // type string is shown as it is.
        if (helper.getItemViewType() == 1) {
            ImageLoader.loadPicture(activity, item.getPicPath(), helper.getView(R.id.img_avatar));
            helper.setText(R.id.txt_name, item.getStartName());
        } else {
            if (type.equals("hot")) {
                helper.setText(R.id.txt_star_type, "热门女优");
            } else {
                helper.setText(R.id.txt_star_type, type);

            }
        }
    }
}
