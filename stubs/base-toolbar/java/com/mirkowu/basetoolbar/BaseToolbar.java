// Stand-in for BaseToolbar (com.mirkowu), which no registry here serves: an AndroidX Toolbar built
// with a back button, colours and a title, that can reach up under a transparent status bar.
package com.mirkowu.basetoolbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class BaseToolbar extends Toolbar {

    private int statusBarColor;

    public BaseToolbar(Context context) {
        super(context);
    }

    /** The window's status bar takes the builder's status bar colour (transparent unless one was
     * given) and the toolbar reaches up under it, padded by the status bar's height. */
    public void setStatusBarTransparent() {
        if (!(getContext() instanceof Activity)) return;
        Window window = ((Activity) getContext()).getWindow();
        window.setStatusBarColor(statusBarColor);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id == 0 ? 0 : getResources().getDimensionPixelSize(id);
        setPadding(getPaddingLeft(), getPaddingTop() + height, getPaddingRight(), getPaddingBottom());
    }

    public static class Builder {
        private final BaseToolbar toolbar;

        public Builder(Context context) {
            toolbar = new BaseToolbar(context);
        }

        /** The back button goes back as the system back key does. */
        public Builder setBackButton(int drawableRes) {
            toolbar.setNavigationIcon(drawableRes);
            toolbar.setNavigationOnClickListener(v -> {
                if (toolbar.getContext() instanceof Activity) ((Activity) toolbar.getContext()).onBackPressed();
            });
            return this;
        }

        public Builder setBackgroundColor(int color) {
            toolbar.setBackgroundColor(color);
            return this;
        }

        public Builder setStatusBarColor(int color) {
            toolbar.statusBarColor = color;
            return this;
        }

        public Builder setSubTextColor(int color) {
            toolbar.setSubtitleTextColor(color);
            return this;
        }

        public Builder setTitleTextColor(int color) {
            toolbar.setTitleTextColor(color);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            toolbar.setTitle(title);
            return this;
        }

        public BaseToolbar build() {
            return toolbar;
        }
    }
}
