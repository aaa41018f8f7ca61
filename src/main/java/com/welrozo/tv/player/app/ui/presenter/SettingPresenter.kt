/*
 * Backs a settings screen: it checks for an update, shows the update dialog, and ends the session
 * by sign-out or by account removal. checkUpdate hands both its verdict and the entity to the
 * view, which can pass that entity on to showUpdate. logout and destroyUser share one callback
 * that calls SessionManager.removeUser before telling the view.
 */
package com.welrozo.tv.player.app.ui.presenter

import android.widget.ProgressBar
import android.widget.TextView
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import com.kongzue.dialog.v3.CustomDialog
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.UpdateEntity
import com.welrozo.tv.player.app.ui.view.SettingView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.welrozo.tv.player.app.utils.SessionManager
import com.welrozo.tv.player.app.utils.TimeUtils

class SettingPresenter : IBasePresenter {

    private var view: SettingView? = null

    override fun attachView(view: BaseView?) {
        this.view = view as SettingView?
    }

    override fun detachView() {
    }

    /**
     * An update is a version on the server newer than the installed one.
     */
    fun checkUpdate() {
        RetrofitClient.api.checkUpdate()
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<UpdateEntity>() {
                override fun onSuccess(t: UpdateEntity?) {
                    // Without a context the installed versionCode can't be read, so the answer is
                    // dropped and the view hears nothing.
                    val ctx = view?.getCtx() ?: return
                    @Suppress("DEPRECATION")
                    val installed = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
                    // Example: a server versionCode of 12 against an installed 11 gives true; 11,
                    // or a null entity, gives false.
                    view?.onUpdateResult(t != null && t.versionCode > installed, t)
                }
            })
    }

    /**
     * The update dialog: 立即更新 hands the download to the browser, 确定 closes it.
     */
    fun showUpdate(entity: UpdateEntity?) {
        // Missing fields fall back to empty text, no forced update and an empty version name, so a
        // null entity still opens a dialog.
        DialogUtils.showUpdateDialog(view?.getBaseActivity(), entity?.upgradeContent ?: "", entity?.forceUpdate ?: false,
            entity?.versionName ?: "", object : DialogUtils.UpdateListener {
                override fun onUpdateStart(updateTextView: TextView, updateProgress: ProgressBar, dialog: CustomDialog) {
                    view?.getBaseActivity()?.startActivity(TimeUtils.getBrowserIntent(entity?.downloadUrl))
                    dialog.doDismiss()
                }

                override fun onUpdateConfirm(dialog: CustomDialog) {
                    dialog.doDismiss()
                }
            })
    }

    fun logout() {
        RetrofitClient.api.logout().compose(NetworkTransformer(view)).subscribe(endSession())
    }

    /**
     * Removes the account on the server; the session ends as on sign-out.
     */
    fun destroyUser() {
        RetrofitClient.api.destroyUser().compose(NetworkTransformer(view)).subscribe(endSession())
    }

    /**
     * SessionManager.removeUser runs before onLogoutSuccess, so the view's handler always comes
     * after it. Both logout and destroyUser get a fresh instance of this callback.
     */
    private fun endSession() = object : RxCallback<String>() {
        override fun onSuccess(t: String?) {
            SessionManager.removeUser()
            view?.onLogoutSuccess()
        }
    }
}
