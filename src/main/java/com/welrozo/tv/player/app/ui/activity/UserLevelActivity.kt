/*
 * Shows the stored user's level and experience on a progress widget and several text views.
 * Everything comes from the "live_user_bean" object in SpUtils once, in initViews. Nothing is
 * loaded through the generic presenter, because loadData is empty.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.widget.TextRoundProgress
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils

class UserLevelActivity : RefreshActivity<IBasePresenter>(), BaseView {
    override fun getLayoutId(): Int = R.layout.activity_user_level

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "等级"
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener { finish() }
        showLevelInfo()
    }

    /**
     * The level data is read locally in showLevelInfo, so there is nothing to fetch here.
     */
    override fun loadData() {
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

    /**
     * If no profile is stored, the views keep the content from the layout.
     */
    private fun showLevelInfo() {
        (SpUtils.getObject("live_user_bean") as LiveUserBean?)?.let { user ->
            findViewById<TextRoundProgress>(R.id.trp).setProgress(user.experience)
            findViewById<TextView>(R.id.tv_experience).text = user.experience.toString()
            findViewById<TextView>(R.id.tv_experience_other).text = user.experience.toString()
            findViewById<TextView>(R.id.tv_lack_experience).text = user.lackExperience.toString()
            findViewById<TextView>(R.id.tv_level).text = "LV.${user.level}"
            findViewById<TextView>(R.id.tv_level_other).text = "LV.${user.level}"
            // The string resource is given lackExperience as its format argument, so the
            // describing text contains the missing experience amount.
            findViewById<TextView>(R.id.tv_level_describe).text = String.format(getString(R.string.lack_experience_describe, user.lackExperience))
        }
    }
}
