/*
 * Builds the invite screen: a list of instructions, the share link text, a QR code for that link,
 * and withdrawal totals fetched through the wallet presenter. User data and promotion text come
 * from SpUtils. VIP status picks the avatar frame and the text added to the end of the
 * description. Every share row copies the displayed link to the clipboard before showing a dialog
 * whose confirm action opens an external app. The copy-link button goes through the presenter, and
 * its callback showShareLink copies the same displayed text. The save row asks for storage
 * permission and then writes the QR bitmap.
 */
package com.welrozo.tv.player.app.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.UserBean
import com.welrozo.tv.player.app.bean.WithdrawBean
import com.welrozo.tv.player.app.ui.presenter.WalletPresenter
import com.welrozo.tv.player.app.ui.view.ShareView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.welrozo.tv.player.app.utils.ImageSaver
import com.welrozo.tv.player.app.utils.QrCodeUtils
import com.welrozo.tv.player.app.utils.TimeUtils
import com.welrozo.tv.player.app.widget.FrameImageView
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.PermissionUtils
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils

class ShareActivity : RefreshActivity<WalletPresenter>(), ShareView {
    private val tv_title_middle by lazy { findViewById<TextView>(R.id.tv_title_middle) }
    private val iv_left_icon by lazy { findViewById<View>(R.id.iv_left_icon) }
    private val tv_share_content by lazy { findViewById<TextView>(R.id.tv_share_content) }
    private val tv_share_link by lazy { findViewById<TextView>(R.id.tv_share_link) }
    private val tv_describe by lazy { findViewById<TextView>(R.id.tv_describe) }
    private val tv_withdraw by lazy { findViewById<TextView>(R.id.tv_withdraw) }
    private val tv_copy_link by lazy { findViewById<View>(R.id.tv_copy_link) }
    private val iv_user_head by lazy { findViewById<FrameImageView>(R.id.iv_user_head) }
    private val iv_qr_code by lazy { findViewById<ImageView>(R.id.iv_qr_code) }
    private val ll_agent by lazy { findViewById<View>(R.id.ll_agent) }
    private val ll_qq by lazy { findViewById<View>(R.id.ll_qq) }
    private val ll_wx by lazy { findViewById<View>(R.id.ll_wx) }
    private val ll_wei_bo by lazy { findViewById<View>(R.id.ll_wei_bo) }
    private val ll_tie_ba by lazy { findViewById<View>(R.id.ll_tie_ba) }
    private val ll_zhi_hu by lazy { findViewById<View>(R.id.ll_zhi_hu) }
    private val ll_save_photo by lazy { findViewById<View>(R.id.ll_save_photo) }

    override fun getLayoutId(): Int = R.layout.activity_share_layout

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null

    override fun initViews() {
        // The status bar is set up before the content views.
        initStatusBar()
        initView()
    }

    override fun loadData() {

    }

    private fun initView() {
        // initData must run before any share row is tapped, because the rows copy the link text
        // that initData writes into tv_share_link.
        initTitle()
        initData()
        initListener()
    }

    private fun initData() {
        val paint = tv_share_content.paint
        // The width of the numbering prefix "1、 " becomes the indent for wrapped lines. With
        // Standard(0, w), the first line of each paragraph starts at 0 and later lines start at w,
        // so wrapped text lines up after the number.
        val measureText = paint.measureText("1、 ")
        val spannableString = SpannableString(getString(R.string.txt_share_content))
        val span = LeadingMarginSpan.Standard(0, measureText.toInt())
        spannableString.setSpan(span, 0, spannableString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tv_share_content.text = spannableString

        // The result arrives in showWithdraw, which fills tv_withdraw.
        presenter?.loadWithdraw()

        // A missing user object counts as non-VIP, because null == 1 is false.
        val userBean = SpUtils.getObject("user_bean") as UserBean?
        if (userBean?.isVip == 1) {
            iv_user_head.background = resources.getDrawable(R.mipmap.bg_icon_vip_head)
        } else {
            // Non-VIP avatars lose the VIP background and get a white frame instead.
            iv_user_head.background = null
            iv_user_head.setFrameColor(resources.getColor(R.color.color_white))
        }
        tv_share_link.text =
            String.format(getString(R.string.string_share_content_text), getShareLink())
        //分享文本
        val promoteTxt = SpUtils.get("promoteTxt", "") as String?
        val endStr: String = if (userBean?.isVip == 1) {
            resources.getString(R.string.string_share_promote_vip)
        } else {
            resources.getString(R.string.string_share_promote_normal)
        }
        // Empty or null promotion text is set as it is, without HTML parsing or the VIP or normal
        // ending.
        if (TextUtils.isEmpty(promoteTxt)) {
            tv_describe.text = promoteTxt
        } else {
            var text: CharSequence = Html.fromHtml(promoteTxt + endStr)
            // If the rendered text contains a blank-line pair anywhere, its last four characters
            // are removed, whatever those characters are.
            if (text.contains("\n\n")) {
                text = text.subSequence(0, text.length - 4)
            }
            tv_describe.text = text
        }
    }

    private fun initListener() {
        // The presenter replies through showShareLink, which copies the displayed link, not the
        // link argument.
        tv_copy_link.setOnClickListener { presenter?.loadShareLink() }
        ll_agent.setOnClickListener {
            // The withdraw screen replaces this one, so back does not return here.
            startActivity(Intent(this@ShareActivity, WithdrawActivity::class.java))
            finish()
        }
        ll_qq.setOnClickListener {
            // The link is copied when the row is tapped, before the dialog appears. The app is
            // launched only if the user confirms in the dialog. The last argument differs for each
            // row (1 to 5).
            TimeUtils.copyToClipboard(tv_share_link.text.toString())
            DialogUtils.showShareDialog(this@ShareActivity, object : DialogUtils.SingleClickListener {
                override fun onClick() {
                    startActivity(TimeUtils.qqIntent())
                }
            }, 1)
        }
        ll_wx.setOnClickListener {
            TimeUtils.copyToClipboard(tv_share_link.text.toString())
            DialogUtils.showShareDialog(this@ShareActivity, object : DialogUtils.SingleClickListener {
                override fun onClick() {
                    startActivity(TimeUtils.wechatIntent())
                }
            }, 2)
        }
        ll_wei_bo.setOnClickListener {
            TimeUtils.copyToClipboard(tv_share_link.text.toString())
            DialogUtils.showShareDialog(this@ShareActivity, object : DialogUtils.SingleClickListener {
                override fun onClick() {
                    // openApp receives a package name and a formatted message for the case where
                    // that app cannot be opened.
                    TimeUtils.openApp(
                        this@ShareActivity, "com.sina.weibo", String.format(
                            getString(R.string.string_no_have_to_app), "微博"
                        )
                    )
                }
            }, 3)
        }
        ll_tie_ba.setOnClickListener {
            TimeUtils.copyToClipboard(tv_share_link.text.toString())
            DialogUtils.showShareDialog(this@ShareActivity, object : DialogUtils.SingleClickListener {
                override fun onClick() {
                    TimeUtils.openApp(
                        this@ShareActivity,
                        "com.baidu.tieba",
                        String.format(getString(R.string.string_no_have_to_app), "贴吧")
                    )
                }
            }, 4)
        }
        ll_zhi_hu.setOnClickListener {
            TimeUtils.copyToClipboard(tv_share_link.text.toString())
            DialogUtils.showShareDialog(this@ShareActivity, object : DialogUtils.SingleClickListener {
                override fun onClick() {
                    TimeUtils.openApp(
                        this@ShareActivity,
                        "com.zhihu.android",
                        String.format(getString(R.string.string_no_have_to_app), "知乎")
                    )
                }
            }, 5)
        }
        // The QR code is built once, at 420 by 420 pixels, from the share link. It may be null,
        // and then the image view is left empty.
        val bitmap: Bitmap? = QrCodeUtils.createQrCode(
            getShareLink(), 420, 420
        )
        iv_qr_code.setImageBitmap(bitmap)
        // The listener captures the bitmap. When permission is granted but the bitmap is null,
        // nothing is saved and no toast is shown.
        ll_save_photo.setOnClickListener {
            PermissionUtils.requestPermissions(
                activity,
                PermissionUtils.getStoragePermissions(), "保存相册", object : PermissionUtils.PermissionCallback {
                    override fun onGranted() {
                        if (bitmap != null) {
                            // Math.random() is in [0,1), so the value is in [100,1000) and
                            // truncates to 100 to 999. For example, 0.5 gives 550 and the file
                            // name "ldshen550".
                            val random = (Math.random() * 900 + 100).toInt()
                            if (ImageSaver.save(bitmap, "ldshen$random")) {
                                ToastUtils.show("保存成功")
                            } else {
                                ToastUtils.show("保存失败")
                            }
                        }
                    }

                    override fun onDenied() {
                        ToastUtils.show("保存功能需要开启权限")
                    }
                })
        }
    }

    private fun initTitle() {
        tv_title_middle.text = "分享给好友赚会员"
        // The back icon only finishes the activity.
        iv_left_icon.setOnClickListener { finish() }
    }

    override fun showWithdraw(bean: WithdrawBean?) {
        // A null bean leaves tv_withdraw unchanged. Otherwise the format receives total first and
        // amount second.
        if (bean != null) {
            tv_withdraw.text =
                String.format(getString(R.string.string_share_text), bean.total, bean.amount)
        }
    }

    // This copies the text shown in tv_share_link, which initData built from
    // getShareLink().
    override fun showShareLink(link: String?) {
        TimeUtils.copyToClipboard(tv_share_link.text.toString())
        ToastUtils.show("链接复制成功，快去分享吧")
    }

    override fun getBaseActivity(): BaseActivity<*> = this

    override fun getCtx(): Context = this
}
