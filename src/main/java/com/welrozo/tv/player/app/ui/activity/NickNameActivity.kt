/*
 * Last sign-up step: it takes the phone and code from the launching intent, lets the user pick and
 * upload an avatar, then logs in with the typed nickname. The picked image (from PictureSelector,
 * or from onActivityResult with request 111) goes to presenter.uploadAvatar. The presenter returns
 * the URL through showAvatar, which stores it for onLoginClick to send. onLoginSuccess opens
 * MainActivity and finishes this screen.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.animators.AnimationType
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.ui.presenter.LoginPresenter
import com.welrozo.tv.player.app.ui.view.LoginView
import com.welrozo.tv.player.app.utils.ImageEngineFactory
import com.welrozo.tv.player.app.utils.ImageLoader
import com.welrozo.tv.player.app.utils.TimeUtils
import com.kongzue.dialog.v3.TipDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.SdkVersionUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.ToastUtils
import java.io.File

class NickNameActivity : RefreshActivity<LoginPresenter>(), LoginView {

    private var phone = ""
    private var userCode = ""
    /**
     * Empty until showAvatar runs, so logging in without an avatar sends an empty string.
     */
    private var avatarUrl = ""

    override fun loadData() {
    }

    override fun initViews() {
        // The double-bang assertion throws if the launching intent lacks "user_phone" or
        // "user_code".
        phone = intent.getStringExtra("user_phone")!!
        userCode = intent.getStringExtra("user_code")!!
        findViewById<ImageView>(R.id.iv_add_avatar).setOnClickListener { onAvatarClick(it) }
        findViewById<TextView>(R.id.tv_login).setOnClickListener { onLoginClick(it) }
    }

    override fun onLoginSuccess() {
        // Finishing after MainActivity starts keeps the back key from returning to this screen.
        TimeUtils.refreshAfterLogin()
        TipDialog.dismiss()
        hideProgressDialog()
        ToastUtils.show("登陆成功")
        startActivity(MainActivity::class.java)
        finish()
    }

    private fun onLoginClick(view: View) {
        // Only an empty nickname is rejected; a name made only of spaces is sent.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_nick_name).text)) {
            ToastUtils.show("请填入昵称")
            return
        }
        presenter?.login(phone, findViewById<EditText>(R.id.et_nick_name).text.toString(), userCode, avatarUrl)
    }

    private fun onAvatarClick(view: View) {
        openGallery()
    }

    private fun openGallery() {
        // Sets up a single-image pick with camera and preview enabled, PNG output, compression at
        // quality 50 and free-style cropping.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.createEngine())
                .setPictureWindowAnimationStyle(
                        PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
                .setRecyclerAnimationMode(AnimationType.DEFAULT_ANIMATION)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(1)
                .isWithVideoImage(true)
                .maxVideoSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isCompress(true)
                .compressQuality(50)
                .freeStyleCropEnabled(true)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        // Only the first selected item's compressed path is uploaded, which
                        // matches maxSelectNum(1). Cancelling leaves the current avatar unchanged.
                        presenter?.uploadAvatar(result?.get(0)?.compressPath)
                    }

                    override fun onCancel() {

                    }
                })
    }


    /**
     * The returned uri is converted to a path, and the upload happens only when that path is
     * non-empty and the file exists. Otherwise the result is dropped without a message.
     */
    fun handleImageResult(data: Intent?) {
        data?.data?.let { uri ->
            val path = TimeUtils.getPathFromUri(activity, uri)
            if (!TextUtils.isEmpty(path) && File(path).exists()) {
                presenter?.uploadAvatar(path!!)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 111 is handled; other results are ignored after super runs.
            111 -> handleImageResult(data)
            else -> {
            }
        }
    }

    /**
     * The URL is kept for the next login call and shown in place of the add-avatar icon.
     */
    override fun showAvatar(url: String) {
        avatarUrl = url
        ImageLoader.load(this, url, findViewById<ImageView>(R.id.iv_add_avatar))
    }

    override fun getLayoutId(): Int = R.layout.activity_nick_name

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun getCtx(): Context = this

}
