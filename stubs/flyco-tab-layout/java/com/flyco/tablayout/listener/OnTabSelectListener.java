// Stand-in for FlycoTabLayout's tab listener (com.flyco.tablayout, a fork no registry here serves):
// a tap on another tab, or on the tab already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
