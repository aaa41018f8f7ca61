package com.welrozo.tv.player.app.bean

import com.flyco.tablayout.listener.CustomTabEntity

/** A bottom tab of the main screen: its title and its selected and unselected icons. */
class TabEntityBean(
    private val title: String,
    private val selectedIcon: Int,
    private val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle() = title

    override fun getTabSelectedIcon() = selectedIcon

    override fun getTabUnselectedIcon() = unSelectedIcon
}
