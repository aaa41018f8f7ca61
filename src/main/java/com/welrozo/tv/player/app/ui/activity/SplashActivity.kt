package com.welrozo.tv.player.app.ui.activity

import android.view.View
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.SpUtils
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.ui.presenter.NewsHeadPresenter
import com.welrozo.tv.player.app.ui.view.NewsHeadView
import com.welrozo.tv.player.app.utils.DialogUtils

/**
 * The launcher. The first launch asks for the privacy consent (cancel leaves the app) and then shows
 * the guide; later launches open the main screen. Either way the start-up caches are fetched first
 * (avatar URL, banners, headlines, share text: NewsHeadPresenter); a failed fetch does not hold the
 * app up.
 */
class SplashActivity : BaseActivity<NewsHeadPresenter>(), NewsHeadView {

    override fun getLayoutId(): Int = R.layout.activity_splash

    private fun isFirstLaunch() = SpUtils.get("first_launch", true) == true

    override fun initViews() {
        if (!isFirstLaunch()) {
            presenter?.fetchAvatar()
            return
        }
        DialogUtils.showAgreementDialogV2(this, object : DialogUtils.TwoButtonListener {
            override fun onLeftClick(view: View) = finish()

            override fun onRightClick(view: View) {
                presenter?.fetchAvatar()
            }
        })
    }

    override fun showShareConfig() {
        if (isFirstLaunch()) {
            startActivity(GuideActivity::class.java)
            finish()
        } else {
            presenter?.navigateToMain()
        }
    }

    override fun showError(e: Throwable) {
        super.showError(e)
        showShareConfig()
    }
}
