// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout, a fork no registry here serves):
// a scrolling row of title tabs bound to a ViewPager or ViewPager2; a tapped tab turns the pager to
// its page, and a turned page selects its tab.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.adapter.TabFragmentStateAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import androidx.core.util.Consumer;

public class SlidingTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private int currentTab;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Titles come from the pager's adapter. */
    public void setViewPager(ViewPager viewPager) {
        setViewPagerWithIcons(viewPager, null);
    }

    /** Titles come from the pager's adapter, each tab's icon from iconResIds at its position. */
    public void setViewPagerWithIcons(ViewPager viewPager, ArrayList<Integer> iconResIds) {
        List<CharSequence> titles = new ArrayList<>();
        // The pager and its adapter go unchecked here, unlike FlycoTabLayout, which throws
        // IllegalStateException when either is null.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) titles.add(viewPager.getAdapter().getPageTitle(i));
        addTabs(titles, iconResIds, viewPager.getCurrentItem(), viewPager::setCurrentItem);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    /** Titles come from the pager's adapter, which is the fork's own {@link TabFragmentStateAdapter}. */
    public void setViewPager2(ViewPager2 viewPager) {
        TabFragmentStateAdapter adapter = (TabFragmentStateAdapter) viewPager.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) titles.add(adapter.getPageTitle(i));
        bindViewPager2(viewPager, titles);
    }

    /** One tab a title string resource, in the pager's page order. */
    public void setViewPager2WithTitles(ViewPager2 viewPager, ArrayList<Integer> titleResIds) {
        List<CharSequence> titles = new ArrayList<>();
        for (int res : titleResIds) titles.add(getContext().getString(res));
        bindViewPager2(viewPager, titles);
    }

    private void bindViewPager2(ViewPager2 viewPager, List<CharSequence> titles) {
        addTabs(titles, null, viewPager.getCurrentItem(), viewPager::setCurrentItem);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void addTabs(List<CharSequence> titles, List<Integer> iconResIds, int selected, Consumer<Integer> showPage) {
        tabsContainer.removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(titles.get(i));
            if (iconResIds != null && i < iconResIds.size()) tab.setCompoundDrawablesWithIntrinsicBounds(iconResIds.get(i), 0, 0, 0);
            int position = i;
            tab.setOnClickListener(v -> {
                if (position != currentTab) {
                    showPage.accept(position);
                    selectTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selectTab(selected);
    }

    private void selectTab(int position) {
        // Only marks the tab and fades the others to half opacity; the strip is not scrolled to
        // bring the tab into view and no indicator is drawn, unlike FlycoTabLayout's
        // SlidingTabLayout, which does both and uses text colours.
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
            tabsContainer.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
