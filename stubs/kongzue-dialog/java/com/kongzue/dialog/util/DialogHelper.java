// Stand-in for Kongzue DialogV3's DialogHelper (com.kongzue.dialog, not served here): the DialogFragment
// that shows a BaseDialog's content, at the bottom of the screen for ALIGN.BOTTOM.
package com.kongzue.dialog.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

public class DialogHelper extends DialogFragment {

    BaseDialog baseDialog;

    public DialogHelper() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (baseDialog == null) {
            // Brought back by the system without the dialog that made it: nothing to show.
            dismissAllowingStateLoss();
            return null;
        }
        return baseDialog.createView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null && baseDialog != null && baseDialog.align == BaseDialog.ALIGN.BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (baseDialog != null) baseDialog.onDismissed();
    }
}
