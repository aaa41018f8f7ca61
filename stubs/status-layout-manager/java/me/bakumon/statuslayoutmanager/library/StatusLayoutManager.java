// Stand-in for StatusLayoutManager (me.bakumon), which no registry here serves: puts a loading, empty
// or error layout in the place of a content view, and the content back on success.
package me.bakumon.statuslayoutmanager.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class StatusLayoutManager {

    private final View contentLayout;
    private final View loadingLayout;
    private final int emptyLayoutId;
    private final int errorLayoutId;
    private final int emptyClickViewId;
    private final int errorClickViewId;
    private final int backgroundColor;
    private final OnStatusChildClickListener listener;
    private View emptyLayout;
    private View errorLayout;
    private View currentLayout;

    private StatusLayoutManager(Builder builder) {
        contentLayout = builder.contentLayout;
        loadingLayout = builder.loadingLayout;
        emptyLayoutId = builder.emptyLayoutId;
        errorLayoutId = builder.errorLayoutId;
        emptyClickViewId = builder.emptyClickViewId;
        errorClickViewId = builder.errorClickViewId;
        backgroundColor = builder.backgroundColor;
        listener = builder.listener;
        currentLayout = contentLayout;
        // This stub sets the colour on the caller's own loading layout, whereas the library
        // applies it only to its default layouts.
        if (loadingLayout != null) loadingLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * With no loading layout set, nothing changes in this stub, whereas the library shows a
     * default loading layout of its own.
     */
    public void showLoadingLayout() {
        replaceCurrentWith(loadingLayout);
    }

    public void showEmptyLayout() {
        // An empty or error layout id left unset (0) goes to inflate as it is here, which throws
        // for 0, whereas the library falls back to its default layout.
        if (emptyLayout == null) emptyLayout = inflateStatusLayout(emptyLayoutId, emptyClickViewId, true);
        replaceCurrentWith(emptyLayout);
    }

    public void showErrorLayout() {
        if (errorLayout == null) errorLayout = inflateStatusLayout(errorLayoutId, errorClickViewId, false);
        replaceCurrentWith(errorLayout);
    }

    public void showSuccessLayout() {
        replaceCurrentWith(contentLayout);
    }

    private View inflateStatusLayout(int layoutId, int clickViewId, boolean empty) {
        View layout = LayoutInflater.from(contentLayout.getContext()).inflate(layoutId, null);
        layout.setBackgroundColor(backgroundColor);
        View clickView = layout.findViewById(clickViewId);
        if (clickView != null && listener != null) {
            clickView.setOnClickListener(v -> {
                if (empty) listener.onEmptyChildClick(v);
                else listener.onErrorChildClick(v);
            });
        }
        return layout;
    }

    /** The new layout takes the current one's place and size in the content's parent. */
    private void replaceCurrentWith(View layout) {
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        if (layout == null || layout == currentLayout || parent == null) return;
        int index = parent.indexOfChild(currentLayout);
        parent.removeViewAt(index);
        if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
        parent.addView(layout, index, contentLayout.getLayoutParams());
        currentLayout = layout;
    }

    public static class Builder {
        private final View contentLayout;
        private View loadingLayout;
        private int emptyLayoutId;
        private int errorLayoutId;
        private int emptyClickViewId;
        private int errorClickViewId;
        private int backgroundColor;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setLoadingLayout(View loadingLayout) {
            this.loadingLayout = loadingLayout;
            return this;
        }

        public Builder setEmptyLayout(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder setErrorLayout(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public Builder setEmptyClickViewID(int emptyClickViewId) {
            this.emptyClickViewId = emptyClickViewId;
            return this;
        }

        public Builder setErrorClickViewID(int errorClickViewId) {
            this.errorClickViewId = errorClickViewId;
            return this;
        }

        public Builder setDefaultLayoutsBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
