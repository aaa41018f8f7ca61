// Stand-in for StatusLayoutManager's child-click listener (me.bakumon, not served here): a click on the
// given view of the empty or the error layout.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;

public interface OnStatusChildClickListener {
    void onEmptyChildClick(View view);

    void onErrorChildClick(View view);
}
