// Stand-in for Kongzue DialogV3's BottomMenu (com.kongzue.dialog, not served here): a list of choices
// at the bottom of the screen; a tap reports the choice's text and index and closes the menu.
package com.kongzue.dialog.v3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {

    private BaseAdapter adapter;
    private OnMenuItemClickListener listener;

    public static BottomMenu show(AppCompatActivity activity, BaseAdapter adapter, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu();
        menu.activity = activity;
        menu.adapter = adapter;
        menu.listener = listener;
        menu.align = ALIGN.BOTTOM;
        menu.showDialog();
        return menu;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onClick(String.valueOf(adapter.getItem(position)), position);
            doDismiss();
        });
        return list;
    }
}
