package com.welrozo.tv.player.app.widget.pickview.dialog

/**
 * What the picker dialogs report: a value was chosen (read it from the dialog) or the pick was cancelled.
 */
interface DateSelectListener {
    fun onDateSelected(baseDialogFragment: BaseDialogFragment?)
    fun onDateCancel(baseDialogFragment: BaseDialogFragment?)
}
