/*
 * Shows the stored user's profile (nickname, sex, birthday and avatar) and lets the user edit it.
 * The profile is read from SpUtils under "live_user_bean" into userBean, and refreshUserViews
 * copies it into the views. Sex and birthday edits go to presenter.updateUserInfo, and avatar
 * images go to presenter.uploadAvatar. Edits do not change userBean directly. Instead, onSuccess
 * and the sticky RefreshUserEvent subscriber both re-read the stored object and redraw. The
 * EventBus registration made in initViews must be undone in onDestroy.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.luck.picture.lib.animators.AnimationType
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.event.RefreshUserEvent
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.ui.presenter.UserInfoPresenter
import com.welrozo.tv.player.app.ui.view.UserInfoView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.welrozo.tv.player.app.utils.ImageEngineFactory
import com.welrozo.tv.player.app.utils.ImageLoader
import com.welrozo.tv.player.app.utils.TimeUtils
import com.welrozo.tv.player.app.widget.pickview.dialog.BaseDialogFragment
import com.welrozo.tv.player.app.widget.pickview.dialog.DatePickerDialog
import com.welrozo.tv.player.app.widget.pickview.dialog.DateSelectListener
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.tools.SdkVersionUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.mirkowu.statusbarutil.StatusBarUtil
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.PermissionUtils
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.Calendar
import java.util.Locale

class UserInfoActivity : RefreshActivity<UserInfoPresenter>(), UserInfoView {
    /**
     * Holds the stored profile. It is null when nothing is stored: refreshUserViews then leaves
     * the views as they are, and edits send an empty name, an empty birthday or sex 0 in place of
     * the missing values.
     */
    private var userBean: LiveUserBean? = null

    /**
     * Calendar.MONTH counts from zero, so one is added before formatting. A calendar with MONTH 0
     * and DAY_OF_MONTH 5 gives "<year>-01-05". The default locale is used for the digits.
     */
    private fun formatCalendarDate(calendar: Calendar): String {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, day)
    }

    override fun getLayoutId(): Int = R.layout.activity_user_info

    override fun initViews() {
        // Registering here, before userBean is read, means any sticky RefreshUserEvent already
        // posted is delivered to onEventRefreshUser as soon as registration happens.
        EventBus.getDefault().register(this)
        StatusBarUtil.setStatusBarColor(this, getColor(R.color.white))
        StatusBarUtil.setStatusBarLightMode(this, 3)
        // The stored object is cast with a nullable cast, so a missing entry leaves userBean null
        // instead of throwing.
        userBean = SpUtils.getObject("live_user_bean") as LiveUserBean?
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "个人信息"

        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener {
            finish()
        }

        // This screen does not apply the nickname change itself. Its views update only through
        // onSuccess or a RefreshUserEvent.
        findViewById<LinearLayout>(R.id.ll_nickname).setOnClickListener {
            startActivity(EditUserNickNameActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.ll_sex).setOnClickListener {
            // Only sex changes here. The current name and birthday are sent back unchanged so that
            // the update call carries the whole profile.
            DialogUtils.showBottomMenu(this, object : DialogUtils.BottomMenuListener {
                override fun onItemSelected(sex: Int, msg: String) {
                    presenter?.updateUserInfo(userBean?.userName ?: "", sex, userBean?.birthday ?: "")
                }
            })
        }

        findViewById<LinearLayout>(R.id.ll_birthday).setOnClickListener {
            // The picked date is sent with the current name and sex. If no profile is stored, sex
            // is sent as 0.
            DatePickerDialog.newInstance(0, object : DateSelectListener {
                override fun onDateSelected(baseDialogFragment: BaseDialogFragment?) {
                    // The cast relies on the callback receiving the same DatePickerDialog that
                    // newInstance created.
                    val calendar = (baseDialogFragment as DatePickerDialog).selectedDate
                    val birthday = formatCalendarDate(calendar)
                    presenter?.updateUserInfo(userBean?.userName ?: "", userBean?.sex ?: 0, birthday)
                }

                // Cancelling the picker sends nothing, and the stored birthday stays as it is.
                override fun onDateCancel(baseDialogFragment: BaseDialogFragment?) {
                }
            }, true).show(fragmentManager, "dialog")
        }

        findViewById<LinearLayout>(R.id.ll_avatar).setOnClickListener {
            // The gallery opens only after storage permission is granted. If it is denied, a toast
            // is shown and no picker opens.
            PermissionUtils.requestPermissions(this, PermissionUtils.getStoragePermissions(), "提示", object : PermissionUtils.PermissionCallback {
                override fun onGranted() {
                    openPictureSelector()
                }

                override fun onDenied() {
                    ToastUtils.show("存储权限未打开，无法上传头像")
                }
            })
        }

        refreshUserViews()
    }

    /**
     * Handles an image returned under request code 111. The content Uri is turned into a file
     * path, and the upload starts only when that path is non-empty and points to an existing file.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111) {
            data?.data?.let { uri ->
                val path = TimeUtils.getPathFromUri(activity, uri)
                if (!TextUtils.isEmpty(path) && File(path).exists()) {
                    presenter?.uploadAvatar(path)
                }
            }
        }
    }

    override fun loadData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The subscriber is sticky, so a refresh posted before this screen opened still reaches it. It
     * runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1)
    fun onEventRefreshUser(event: RefreshUserEvent) {
        userBean = SpUtils.getObject("live_user_bean") as LiveUserBean?
        refreshUserViews()
    }

    /**
     * Success re-reads the stored profile and does not patch userBean, so the views show whatever
     * is stored at that moment.
     */
    override fun onSuccess() {
        hideProgressDialog()
        userBean = SpUtils.getObject("live_user_bean") as LiveUserBean?
        ToastUtils.show("修改成功")
        refreshUserViews()
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this

    /**
     * Configures a single-image pick that allows the camera. The result is converted to PNG,
     * compressed at quality 50 and sent to the presenter through the result callback.
     */
    private fun openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.createEngine())
                .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle())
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
                .imageFormat(PictureMimeType.PNG)
                .isCompress(true)
                .compressQuality(50)
                .freeStyleCropEnabled(true)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    // Only the first result's compressed path is uploaded, which matches the
                    // single selection mode configured above.
                    override fun onResult(result: List<LocalMedia?>?) {
                        presenter?.uploadAvatar(result?.get(0)?.compressPath)
                    }

                    override fun onCancel() {
                    }
                })
    }

    /**
     * Sex 0 and 1 each have their own label, and any other value shows the third label. A null
     * birthday shows a placeholder text.
     */
    private fun refreshUserViews() {
        userBean?.let { bean ->
            findViewById<TextView>(R.id.tv_sex).text = when (bean.sex) {
                0 -> "保密"
                1 -> "男"
                else -> "女"
            }
            findViewById<TextView>(R.id.tv_nick_name).text = bean.userName
            findViewById<TextView>(R.id.tv_birthday).text = bean.birthday ?: "未填写"
            ImageLoader.loadImage(this, bean.avatarUrl, findViewById(R.id.iv_avatar))
        }
    }
}
