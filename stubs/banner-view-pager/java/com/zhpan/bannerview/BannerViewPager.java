// Stand-in for BannerViewPager 3.x (com.zhpan.bannerview), which no registry here serves: a ViewPager2
// showing one page a list item through a BaseBannerAdapter, with a page click listener. It draws no
// indicator and turns no pages by itself.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    private final ViewPager2 viewPager;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    /** Pages turn only by hand here, so there is no turning to stop with the lifecycle. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        return this;
    }

    /** Shows this much of the pages on the left and the right of the current one. */
    public BannerViewPager<T> setRevealWidth(int leftRevealWidth, int rightRevealWidth) {
        RecyclerView pages = (RecyclerView) viewPager.getChildAt(0);
        pages.setPadding(leftRevealWidth, 0, rightRevealWidth, 0);
        pages.setClipToPadding(false);
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        viewPager.setPageTransformer(new MarginPageTransformer(pageMargin));
        return this;
    }

    /** The stand-in draws no indicator. */
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        return this;
    }

    /** The stand-in draws no indicator. */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public void create(List<T> data) {
        adapter.pageClickListener = pageClickListener;
        adapter.setData(data);
        viewPager.setAdapter(adapter);
    }
}
