package com.welrozo.tv.player.app.widget.pickview.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import java.util.Calendar

/**
 * Picks a date (year, month and day; type 0, the only type the app asks for). OK stores it in
 * [selectedDate] and tells the listener; cancel tells it too.
 */
@Suppress("DEPRECATION")
class DatePickerDialog : BaseDialogFragment() {
    var selectedDate: Calendar = Calendar.getInstance()
        private set
    private var listener: DateSelectListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = DatePicker(activity)
        picker.maxDate = System.currentTimeMillis()
        return AlertDialog.Builder(activity)
            .setView(picker)
            .setPositiveButton("确定") { _, _ ->
                selectedDate = Calendar.getInstance().apply { set(picker.year, picker.month, picker.dayOfMonth) }
                listener?.onDateSelected(this)
            }
            .setNegativeButton("取消") { _, _ -> listener?.onDateCancel(this) }
            .create()
    }

    companion object {
        fun newInstance(type: Int, listener: DateSelectListener, cancelable: Boolean): DatePickerDialog =
            DatePickerDialog().apply {
                this.listener = listener
                isCancelable = cancelable
            }
    }
}
