// Stand-in for Kongzue DialogV3's CustomDialog (com.kongzue.dialog, not served here): shows a layout
// over the activity and hands its view to the caller to bind.
package com.kongzue.dialog.v3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogHelper;

public class CustomDialog extends BaseDialog {

    private int layoutId;
    private OnBindView onBindView;

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog();
        customDialog.activity = activity;
        customDialog.layoutId = layoutId;
        customDialog.onBindView = onBindView;
        customDialog.showDialog();
        return customDialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(layoutId, container, false);
        if (onBindView != null) onBindView.onBind(this, view);
        return view;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        DialogHelper helper = dialog == null ? null : dialog.get();
        if (helper != null) helper.setCancelable(cancelable);
        return this;
    }
}
