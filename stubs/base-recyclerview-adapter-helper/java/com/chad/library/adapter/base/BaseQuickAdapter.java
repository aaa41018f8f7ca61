// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves:
// a RecyclerView adapter with one header row, an empty view, a load-more row and click listeners.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    static final int HEADER_VIEW = -1, EMPTY_VIEW = -2, LOADING_VIEW = -3;
    private static final int LOAD_IDLE = 0, LOAD_LOADING = 1, LOAD_END = 2;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private boolean headerAndEmpty;
    private boolean loadMoreEnabled;
    private int loadMoreStatus = LOAD_IDLE;
    private RequestLoadMoreListener loadMoreListener;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    @NonNull
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<>() : newData;
        loadMoreStatus = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        data.addAll(newData);
        // Redraws every row, where the library's addData notifies only the inserted range.
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Whether the header still shows above the empty view; this stand-in has no footer views. */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    /** The load-more row asks the listener for the next page each time it comes into view. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The RecyclerView argument is ignored here, unlike the library, which keeps it as the
        // adapter's RecyclerView when none is bound yet.
        loadMoreListener = listener;
        loadMoreEnabled = true;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived: the load-more row asks again when it next comes into view. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LOAD_IDLE);
    }

    /** No more pages: the load-more row says so and asks no more. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LOAD_END);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (loadMoreCount() > 0) notifyItemChanged(getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    int getHeaderLayoutCount() {
        return headerLayout == null || (showsEmpty() && !headerAndEmpty) ? 0 : 1;
    }

    private boolean showsEmpty() {
        return emptyLayout != null && data.isEmpty();
    }

    private int loadMoreCount() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + (showsEmpty() ? 1 : data.size()) + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        if (showsEmpty()) return EMPTY_VIEW;
        int index = position - headers;
        return index < data.size() ? getDefItemViewType(index) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER_VIEW) {
            view = detach(headerLayout);
        } else if (viewType == EMPTY_VIEW) {
            view = detach(emptyLayout);
        } else if (viewType == LOADING_VIEW) {
            // A plain text row stands in for the library's load-more view layout, and there is no
            // failed state, so a tap never retries loading as the library's fail view does.
            TextView loading = new TextView(mContext);
            loading.setGravity(Gravity.CENTER);
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            loading.setPadding(0, padding, 0, padding);
            view = loading;
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        // Always a plain BaseViewHolder cast to K, so a subclass given as K is never built, unlike
        // the library, which creates the K class by reflection.
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType >= 0) {
            view.setOnClickListener(v -> {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && position >= 0) onItemClickListener.onItemClick(this, v, position);
            });
        }
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            ((TextView) holder.itemView).setText(loadMoreStatus == LOAD_END ? "没有更多了" : "加载中...");
            if (loadMoreStatus == LOAD_IDLE) {
                loadMoreStatus = LOAD_LOADING;
                holder.itemView.post(loadMoreListener::onLoadMoreRequested);
            }
        } else if (viewType >= 0) {
            convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }
}
