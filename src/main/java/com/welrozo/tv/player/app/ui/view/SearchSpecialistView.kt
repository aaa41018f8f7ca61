/*
 * Screen callback for specialist search results; the list may be null.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.SpecialistBean
import com.dorrivex.baselibrary.base.BaseView

interface SearchSpecialistView : BaseView {
    fun showSpecialists(list: List<SpecialistBean>?)
}
