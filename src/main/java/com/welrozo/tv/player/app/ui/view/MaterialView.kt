/*
 * Is fed by three separate answers: specialists, banners as an ArrayList, and schedule items, and
 * each list may be null.
 */
package com.welrozo.tv.player.app.ui.view

import com.welrozo.tv.player.app.bean.BannerBean
import com.welrozo.tv.player.app.bean.MaterialScheduleItemEntity
import com.welrozo.tv.player.app.bean.SpecialistBean
import com.dorrivex.baselibrary.base.BaseView

interface MaterialView : BaseView {
    fun showSpecialists(list: List<SpecialistBean>?)
    fun showBanners(bannerDataBeans: ArrayList<BannerBean>?)
    fun showSchedule(list: List<MaterialScheduleItemEntity>?)
}
