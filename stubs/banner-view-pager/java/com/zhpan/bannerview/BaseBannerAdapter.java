// Stand-in for BannerViewPager 3.x's page adapter (com.zhpan.bannerview, not served here): inflates a
// page layout per list item, binds it, and reports page clicks.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    private List<T> data = new ArrayList<>();
    BannerViewPager.OnPageClickListener pageClickListener;

    void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public abstract int getLayoutId(int viewType);

    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // A page fills the banner.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        BaseViewHolder<T> holder = new BaseViewHolder<>(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (pageClickListener != null && position != RecyclerView.NO_POSITION) pageClickListener.onPageClick(v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        bindData(holder, data.get(position), position, data.size());
    }

    @Override
    public int getItemCount() {
        // Reports exactly one page per item, so the banner never loops, unlike BannerViewPager,
        // which reports a much larger count when looping is on and maps positions back onto the
        // list.
        return data.size();
    }
}
