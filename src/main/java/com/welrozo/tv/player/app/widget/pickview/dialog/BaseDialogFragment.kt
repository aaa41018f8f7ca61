package com.welrozo.tv.player.app.widget.pickview.dialog

import android.app.DialogFragment

/**
 * The pickers' dialog base: a framework dialog fragment, as the screens show them with the
 * activity's fragmentManager.
 */
@Suppress("DEPRECATION")
abstract class BaseDialogFragment : DialogFragment()
