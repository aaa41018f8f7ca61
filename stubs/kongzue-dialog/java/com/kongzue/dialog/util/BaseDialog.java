// Stand-in for Kongzue DialogV3's dialog base (com.kongzue.dialog), which no registry here serves: shows
// its content in a DialogHelper over the activity; with DialogSettings.modalDialog set, one dialog at a
// time, the others waiting in turn.
package com.kongzue.dialog.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialog {

    private static final List<BaseDialog> waiting = new ArrayList<>();
    private static BaseDialog showing;

    public WeakReference<DialogHelper> dialog;
    protected AppCompatActivity activity;
    protected ALIGN align = ALIGN.DEFAULT;
    protected boolean cancelable = true;

    public enum ALIGN { DEFAULT, BOTTOM }

    static void reset() {
        waiting.clear();
        showing = null;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void showDialog() {
        if (DialogSettings.modalDialog && showing != null) {
            waiting.add(this);
            return;
        }
        showing = this;
        DialogHelper helper = new DialogHelper();
        helper.baseDialog = this;
        helper.setCancelable(cancelable);
        dialog = new WeakReference<>(helper);
        helper.show(activity.getSupportFragmentManager(), "dialog");
    }

    public void doDismiss() {
        DialogHelper helper = dialog == null ? null : dialog.get();
        if (helper != null) helper.dismissAllowingStateLoss();
        else waiting.remove(this);
    }

    void onDismissed() {
        if (showing == this) showing = null;
        if (showing == null && !waiting.isEmpty()) waiting.remove(0).showDialog();
    }
}
