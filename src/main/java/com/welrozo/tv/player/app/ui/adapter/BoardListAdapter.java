/*
 * Fills each row of a board list with the title and content text of a BoardBean. The list passed
 * to the constructor becomes the adapter's starting data.
 */
package com.welrozo.tv.player.app.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrozo.tv.player.app.R;
import com.welrozo.tv.player.app.bean.BoardBean;

import java.util.List;

public class BoardListAdapter extends BaseQuickAdapter<BoardBean,BaseViewHolder> {

    public BoardListAdapter(int layoutResId, @Nullable List<BoardBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BoardBean item) {
        // Both texts are set on every bind, so a recycled row never keeps the previous entry's
        // title or content.
        helper.setText(R.id.tv_title,item.getBoardTitle())
                .setText(R.id.tv_content,item.getBoardContent());

    }
}
