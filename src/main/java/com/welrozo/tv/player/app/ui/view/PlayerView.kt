/*
 * View contract for player screens, adding a refreshData callback to BaseView.
 */
package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView

interface PlayerView : BaseView {
    fun refreshData();
}
