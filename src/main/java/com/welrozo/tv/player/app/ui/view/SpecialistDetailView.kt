/*
 * Screen callbacks for a nullable specialist detail, plus follow and unfollow results that carry
 * no data.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.SpecialistDetailEntity
import com.dorrivex.baselibrary.base.BaseView

interface SpecialistDetailView : BaseView {
    fun onDetailLoaded(detail: SpecialistDetailEntity?)
    fun onFollowSuccess()
    fun onUnfollowSuccess()
}
