/*
 * Receives a nullable list of AnchorEntity through showAnchors.
 */
package com.welrozo.tv.player.app.ui.view

import com.dorrivex.baselibrary.base.BaseView
import com.welrozo.tv.player.app.bean.AnchorEntity

interface FollowView : BaseView {
    fun showAnchors(list: List<AnchorEntity>?)
}
