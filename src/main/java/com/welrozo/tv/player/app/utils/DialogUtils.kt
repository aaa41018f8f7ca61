/*
 * Builds the app's pop-up dialogs on top of the kongzue dialog library. Each public show method
 * opens a CustomDialog or BottomMenu with a layout and passes the inflated view to a private bind
 * method. The bind method fills in text, often applies the shared window styling in
 * adjustDialogWindow, and attaches click listeners to small handler methods. Most handlers call
 * the caller's listener first and then dismiss the dialog. Some text comes from values stored
 * under SpUtils keys elsewhere, and the gift dialog reports its result through an EventBus post
 * instead of a callback.
 */
package com.welrozo.tv.player.app.utils

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.GiftBean
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.bean.MatchLiveBean
import com.welrozo.tv.player.app.event.GiftSendEvent
import com.welrozo.tv.player.app.ui.activity.LoginActivity
import com.welrozo.tv.player.app.ui.adapter.GiftAdapter
import com.welrozo.tv.player.app.ui.adapter.MatchLiveAdapter
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.util.DialogHelper
import com.kongzue.dialog.v3.BottomMenu
import com.kongzue.dialog.v3.CustomDialog
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * A stateless singleton: every piece of per-dialog state lives in local variables and closures
 * that are created when the dialog binds its view, so dialogs shown one after another share
 * nothing.
 */
object DialogUtils {
    /**
     * type chooses the target label that is formatted into the confirm button (1 to 5 are fixed
     * labels, and 0 reads the stored contractType). Tapping confirm runs the listener and then
     * closes the dialog.
     */
    fun showShareDialog(activity: AppCompatActivity?, onClickSingleListener: SingleClickListener, type: Int) {
        CustomDialog.show(activity, R.layout.dialog_share) { dialog: CustomDialog, v: View ->
            bindShareDialog(activity, type, onClickSingleListener, dialog, v)
        }
    }

    /**
     * 显示更新dialog
     *
     * @param activity            activity
     * @param upgradeContent      升级内容
     * @param forbidCancle        未使用
     * @param versionCode         版本号
     * @param onUpdateClickListener 升级按钮点击监听
     */
    fun showUpdateDialog(
        activity: AppCompatActivity?,
        upgradeContent: String,
        forbidCancle: Boolean,
        versionCode: String,
        onUpdateClickListener: UpdateListener
    ) {
        // The bind step makes the dialog non-cancelable whatever value forbidCancle has. This
        // means only the listener callbacks decide when it closes.
        CustomDialog.show(activity, R.layout.dialog_app_update) { alertDialog: CustomDialog, v: View ->
            bindUpdateDialog(versionCode, upgradeContent, onUpdateClickListener, alertDialog, v)
        }
    }

    /**
     * 显示底部dialog确认dialog
     * @param activity
     * @param onBottomMenuListener
     */
    fun showBottomMenu(activity: AppCompatActivity, onBottomMenuListener: BottomMenuListener) {
        // The list order sets the index passed back, so the first label arrives as index 0 and the
        // third as index 2. Reordering these lines changes what each index means to callers.
        val genders: MutableList<String> = ArrayList()
        genders.add("保密")
        genders.add("男")
        genders.add("女")
        // The library hands back (text, index), and invokeBottomMenuItem swaps these into the
        // (position, text) order of BottomMenuListener.
        BottomMenu.show(activity, ArrayAdapter(activity, R.layout.dialog_item_alert, genders)) { text: String, index: Int -> invokeBottomMenuItem(onBottomMenuListener, text, index) }
    }

    /**
     * 带单个回调的dialog
     * @param onClickSingleListener
     */
    fun showSingleClickDialog(
        activity: AppCompatActivity?,
        onClickSingleListener: SingleClickListener
    ) {
        // The left button runs the listener and then closes the dialog. The cancel button only
        // closes it.
        CustomDialog.show(activity, R.layout.single_click_dialog_layout) { dialog: CustomDialog, v: View -> bindSingleClickDialog(onClickSingleListener, dialog, v) }
    }

    /**
     * The same two-button pattern as showSingleClickDialog, but it takes a plain lambda instead of
     * a listener interface.
     */
    fun showOnclickDialog(
        activity: AppCompatActivity?,
        onclick: () -> Unit
    ) {
        CustomDialog.show(activity, R.layout.default_one_button_dialog_layout) { dialog: CustomDialog, v: View ->
            bindOnclickDialog(onclick, dialog, v)
        }
    }

    /**
     * 注销账号的确认dialog: 确定 runs onConfirm, then the dialog closes.
     */
    fun showDestroyUserDialog(activity: AppCompatActivity?, onConfirm: () -> Unit) {
        // Delegates directly, so the confirm and cancel behaviour is exactly that of
        // showOnclickDialog.
        showOnclickDialog(activity, onConfirm)
    }

    /**
     * Reuses the share layout. Its body text comes from the stored contractRemark value instead of
     * the share link.
     */
    fun showContractDialog(activity: AppCompatActivity?, onClickSingleListener: SingleClickListener) {
        CustomDialog.show(activity, R.layout.dialog_share) { dialog: CustomDialog, v: View ->
            bindContractDialog(activity, onClickSingleListener, dialog, v)
        }
    }

    fun showGiftDialog(activity: AppCompatActivity?) {
        // The stored object is cast to a list of GiftBean without a check, so a different stored
        // type fails here. A missing or empty list means no dialog is shown at all.
        val giftBeans = SpUtils.getObject("gift_bean") as ArrayList<GiftBean>?
        if (giftBeans != null && giftBeans.size != 0) {
            // Anchored to the bottom of the screen, unlike the centred dialogs that go through
            // adjustDialogWindow.
            CustomDialog.show(activity, R.layout.dialog_gift) { dialog: CustomDialog, v: View ->
                bindGiftDialog(activity, giftBeans, dialog, v)
            }.setAlign(BaseDialog.ALIGN.BOTTOM)
        }
    }

    fun showAgreementDialog(activity: AppCompatActivity?) {
        // Confirming requires the agreement checkbox to be ticked. See onAgreementConfirm.
        CustomDialog.show(activity, R.layout.dialog_select_login) { dialog: CustomDialog, v: View ->
            bindAgreementDialog(
                activity,
                dialog,
                v
            )
        }
    }

    fun showTitleContentDialog(
        activity: AppCompatActivity?,
        title: String,
        content: String
    ) {
        // Shows a title and a body, and a single button dismisses it. No window styling or
        // callback is involved.
        CustomDialog.show(activity, R.layout.dialog_text) { dialog: CustomDialog, v: View ->
            bindTitleContentDialog(
                title,
                content,
                dialog,
                v
            )
        }
    }

    fun showMatchListDialog(
        activity: AppCompatActivity?,
        liveBeans: List<MatchLiveBean>?,
        onClickTextListener: TextSelectListener
    ) {
        // A bottom-aligned two-column list. Tapping an item reports its jumpLiveUrl and closes the
        // dialog.
        CustomDialog.show(activity, R.layout.dialog_match_list) { dialog: CustomDialog, v: View ->
            bindMatchListDialog(
                activity,
                liveBeans,
                onClickTextListener,
                dialog,
                v
            )
        }
                .setAlign(BaseDialog.ALIGN.BOTTOM)
    }

    fun showCancelConfirmDialog(activity: AppCompatActivity?, onClickSingleListener: SingleClickListener) {
        // The buttons are wired the other way round from showSingleClickDialog: tv_dialog_left
        // only dismisses, and tv_dialog_single_click_cancel runs the listener and then dismisses.
        CustomDialog.show(activity, R.layout.dialog_event_cancel_confirm) { dialog: CustomDialog, v: View -> bindCancelConfirmDialog(onClickSingleListener, dialog, v) }
    }

    fun showYbRechargeDialog(activity: AppCompatActivity?, onClickListener: TwoButtonListener) {
        // The body text is the stored ybRecharge value. Each button reports its side to the
        // TwoButtonListener and then dismisses.
        CustomDialog.show(activity, R.layout.default_two_button_dialog_layout) { dialog: CustomDialog, v: View -> bindYbRechargeDialog(onClickListener, dialog, v) }
    }

    fun showAgreementDialogV2(
        activity: AppCompatActivity?,
        onClickListener: TwoButtonListener
    ) {
        // Non-cancelable, so back presses cannot close it and only the agree or cancel buttons
        // can.
        CustomDialog.show(activity, R.layout.dialog_protalcal) { dialog: CustomDialog, v: View ->
            bindAgreementDialogV2(
                activity,
                onClickListener,
                dialog,
                v
            )
        }.setCancelable(false)
    }

    /**
     * Receives the bottom-menu choice as its list index plus the label text shown for it.
     */
    interface BottomMenuListener {
        fun onItemSelected(
                position: Int,
                text: String)
    }

    /**
     * A callback with no arguments, fired before the dialog that owns the button is dismissed.
     */
    interface SingleClickListener {
        fun onClick()
    }

    /**
     * The update dialog hands control to this listener, which is responsible for downloading,
     * showing progress and dismissing.
     */
    interface UpdateListener {
        /**
         * Called once the detail button is tapped. It receives the progress text, the progress bar
         * and the dialog so the implementer can update them and close the dialog.
         */
        fun onUpdateStart(
            updateTextView: TextView,
            updateProgress: ProgressBar,
            dialog: CustomDialog
        )

        /**
         * Called from the confirm image. The dialog is not dismissed automatically, so the
         * implementer must close it if needed.
         */
        fun onUpdateConfirm(dialog: CustomDialog)
    }

    interface TextSelectListener {
        /**
         * Receives the jumpLiveUrl of the tapped match item.
         */
        fun onTextSelected(url: String)
    }

    interface TwoButtonListener {
        /**
         * Gets the tapped view. Both callbacks are followed by dismissal of the dialog.
         */
        fun onLeftClick(view: View)
        fun onRightClick(view: View)
    }


    /**
     * 分享dialog
     * @param activity
     * @param onClickSingleListener
     * @param type
     * @param dialog
     * @param v
     */
    private fun bindShareDialog(
        activity: AppCompatActivity?,
        type: Int,
        onClickSingleListener: SingleClickListener,
        dialog: CustomDialog?,
        v: View
    ) {
        // Applies the shared centred, transparent window styling before any text is filled in.
        adjustDialogWindow(dialog)
        val dialogCenterTextView = v.findViewById<TextView>(R.id.tv_dialog_single_click_center_text)
        // The stored share_link defaults to an empty string, so the formatted content still
        // renders when no link was saved.
        val shareLink = SpUtils.get("share_link", "") as String
        adjustDialogWindow(dialog)
        if (activity != null) {
            // The text is only formatted when activity is non-null, because the format string
            // comes from the activity's resources. Otherwise the layout's default text stays.
            dialogCenterTextView.text = String.format(activity.getString(R.string.string_share_content), shareLink)
        }
        val dialogConfirmTextView = v.findViewById<TextView>(R.id.tv_dialog_single_click_confirm)
        var target = ""
        if (activity != null) {
            // The type picks the label inserted into the confirm text. A type outside 0 to 5
            // leaves the confirm text as defined in the layout.
            when (type) {
                1 -> {
                    target = "QQ"
                    dialogConfirmTextView.text = String.format(activity.getString(R.string.string_friend_content), target)
                }
                2 -> {
                    target = "微信"
                    dialogConfirmTextView.text = String.format(activity.getString(R.string.string_friend_content), target)
                }
                3 -> {
                    target = "微博"
                    dialogConfirmTextView.text = String.format(activity.getString(R.string.string_friend_content), target)
                }
                4 -> {
                    target = "贴吧"
                    dialogConfirmTextView.text = String.format(activity.getString(R.string.string_friend_content), target)
                }
                5 -> {
                    target = "知乎"
                    dialogConfirmTextView.text = String.format(activity.getString(R.string.string_friend_content), target)
                }
                // Type 0 derives the label from the stored contractType: "1" and "2" map to the
                // two labels, and any other value formats an empty target into the string.
                0 -> {
                    val contractType = SpUtils.get("contractType", "") as String
                    if (contractType == "1") {
                        target = "QQ"
                    } else if (contractType == "2") {
                        target = "微信"
                    }
                    dialogConfirmTextView.text = String.format(activity.getString(R.string.string_friend_content), target)
                }
            }
        }
        // The listener is attached whatever type was passed, so the button always fires the
        // callback.
        dialogConfirmTextView.setOnClickListener { v1: View? -> fireSingleClickAndDismiss(onClickSingleListener, dialog, v1) }
    }

    private fun fireSingleClickAndDismiss(
        onClickSingleListener: SingleClickListener,
        dialog: CustomDialog?,
        v1: View?
    ) {
        // The listener runs before dismissal. If it throws, the dialog stays open.
        onClickSingleListener.onClick()
        dialog!!.doDismiss()
    }

    /**
     * 更新dialog
     * @param versionCode
     * @param upgradeContent
     * @param onUpdateClickListener
     * @param dialog
     * @param v
     */
    private fun bindUpdateDialog(
        versionCode: String,
        upgradeContent: String,
        onUpdateClickListener: UpdateListener,
        dialog: CustomDialog?,
        v: View
    ) {
        // Blocks back-press cancellation so the update flow cannot be skipped.
        dialog!!.setCancelable(false)
        v.findViewById<TextView>(R.id.tv_dialog_title).text = versionCode
        // Stored or server text may contain a literal backslash followed by n. This turns each
        // such two-character sequence into a real line break, so "a\nb" shows as two lines.
        v.findViewById<TextView>(R.id.tv_dialog_single_click_center_text).text = upgradeContent.replace("\\n", "\n")
        val updateImageView = v.findViewById<ImageView>(R.id.iv_dialog_update_confirm)
        // Confirm only forwards to onUpdateConfirm and does not dismiss here.
        updateImageView.setOnClickListener { view1: View? -> notifyUpdateConfirm(onUpdateClickListener, dialog, view1) }
        val detailImageView = v.findViewById<ImageView>(R.id.iv_dialog_show_update_detail)
        // The detail button switches the dialog into progress mode and starts the update through
        // the listener.
        detailImageView.setOnClickListener { view1: View? -> onUpdateDetailClick(updateImageView, detailImageView, dialog, v, onUpdateClickListener, view1) }
    }

    private fun notifyUpdateConfirm(
        onUpdateClickListener: UpdateListener,
        dialog: CustomDialog?,
        view1: View?
    ) {
        // Passes the dialog on so the listener can close it.
        onUpdateClickListener.onUpdateConfirm(dialog!!)
    }

    private fun onUpdateDetailClick(
        updateImageView: ImageView,
        detailImageView: ImageView,
        dialog: CustomDialog?,
        v: View,
        onUpdateClickListener: UpdateListener,
        view1: View?
    ) {
        // Hides both action images so the update cannot be started a second time while it runs.
        updateImageView.visibility = View.GONE
        detailImageView.visibility = View.GONE
        // Taps outside the dialog are disabled only when the library still holds its helper and
        // dialog. If either is null, that step is skipped.
        val helper = dialog!!.dialog.get() as DialogHelper?
        if (helper != null) {
            helper.dialog?.setCanceledOnTouchOutside(false)
        }
        val updateLayout = v.findViewById<LinearLayout>(R.id.ll_dialog_app_update_layout)
        // Reveals the progress section that the listener will update.
        updateLayout.visibility = View.VISIBLE
        val updateTextView = v.findViewById<TextView>(R.id.tv_dialog_update_text)
        val updateProgress = v.findViewById<ProgressBar>(R.id.rhorizontal_progress_bar)
        // Hands the progress views to the listener, which from this point drives the text, the bar
        // and the final dismissal.
        onUpdateClickListener.onUpdateStart(updateTextView, updateProgress, dialog)
    }

    /**
     * 底部dialog点击事件回调
     * @param onBottomMenuListener
     * @param text
     * @param index
     */
    private fun invokeBottomMenuItem(
        onBottomMenuListener: BottomMenuListener,
        text: String,
        index: Int
    ) {
        // Arguments are reordered to (index, text) to match BottomMenuListener.
        onBottomMenuListener.onItemSelected(index, text)
    }

    /**
     * 调整dialog样式
     * @param dialog
     */
    private fun adjustDialogWindow(dialog: CustomDialog?) {
        // Shared window styling: a transparent background so the layout's own shape shows, centred
        // gravity, width and height wrapping the content and no vertical offset. A null dialog
        // throws here. A null helper or window skips all styling silently.
        val helper = dialog!!.dialog.get() as DialogHelper?
        val window = helper?.dialog?.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp?.y = 0
        window?.attributes = lp
    }

    /**
     * 回调信息到当前页面
     * @param onClickSingleListener
     * @param dialog
     * @param v
     */
    private fun bindSingleClickDialog(
        onClickSingleListener: SingleClickListener,
        dialog: CustomDialog?,
        v: View
    ) {
        adjustDialogWindow(dialog)
        // Left button: run the callback, then close.
        v.findViewById<View>(R.id.tv_dialog_left).setOnClickListener { v1: View? -> confirmClickAndDismiss(onClickSingleListener, dialog, v1) }
        // Cancel button: close without notifying the caller.
        v.findViewById<View>(R.id.tv_dialog_single_click_cancel).setOnClickListener { v12: View? -> closeDialogOnClick(dialog, v12) }
    }

    private fun confirmClickAndDismiss(
        onClickSingleListener: SingleClickListener,
        dialog: CustomDialog?,
        v1: View?
    ) {
        // The callback runs before dismissal, so it still sees the dialog as showing.
        onClickSingleListener.onClick()
        dialog!!.doDismiss()
    }

    private fun closeDialogOnClick(
        dialog: CustomDialog?,
        v12: View?
    ) {
        dialog!!.doDismiss()
    }

    /**
     * onclick is nullable here, but the handler force-unwraps it. A null lambda therefore fails
     * only when the left button is tapped.
     */
    private fun bindOnclickDialog(
        onclick: (() -> Unit)?,
        dialog: CustomDialog?,
        v: View
    ) {
        adjustDialogWindow(dialog)
        // Left button runs the lambda and then closes. The cancel button only closes.
        v.findViewById<View>(R.id.tv_dialog_left).setOnClickListener { v1: View? -> invokeOnclickAndDismiss(onclick, dialog, v1) }
        v.findViewById<View>(R.id.tv_dialog_single_click_cancel).setOnClickListener { v1: View? -> closeDialogOnTap(dialog, v1) }
    }

    private fun invokeOnclickAndDismiss(
        onclick: (() -> Unit)?,
        dialog: CustomDialog?,
        v1: View?
    ) {
        // The lambda runs before the dialog closes.
        onclick!!.invoke()
        dialog!!.doDismiss()
    }

    private fun closeDialogOnTap(
        dialog: CustomDialog?,
        v1: View?
    ) {
        dialog!!.doDismiss()
    }

    private fun bindContractDialog(
        activity: AppCompatActivity?,
        onClickSingleListener: SingleClickListener,
        dialog: CustomDialog?,
        v: View
    ) {
        adjustDialogWindow(dialog)
        val dialogCenterTextView = v.findViewById<TextView>(R.id.tv_dialog_single_click_center_text)
        // The stored contractRemark can hold literal backslash-n sequences, and these become line
        // breaks.
        dialogCenterTextView.text = (SpUtils.get("contractRemark", "") as String).replace("\\n", "\n")
        val dialogConfirmTextView = v.findViewById<TextView>(R.id.tv_dialog_single_click_confirm)
        var target = ""
        if (activity != null) {
            // contractType "1" and "2" choose the label. Any other value gives an empty target in
            // the formatted text.
            val contractType = SpUtils.get("contractType", "") as String
            if (contractType == "1") {
                target = "QQ"
            } else if (contractType == "2") {
                target = "微信"
            }
            // This uses string_float_content, not the share dialog's string_friend_content. It is
            // only applied when activity is non-null.
            dialogConfirmTextView.text = String.format(activity.getString(R.string.string_float_content), target)
        }
        // Runs the listener, then dismisses.
        dialogConfirmTextView.setOnClickListener { v1: View? -> confirmContractClick(onClickSingleListener, dialog, v1) }
    }

    private fun confirmContractClick(
        onClickSingleListener: SingleClickListener,
        dialog: CustomDialog?,
        v1: View?
    ) {
        onClickSingleListener.onClick()
        dialog!!.doDismiss()
    }

    private fun bindGiftDialog(
        activity: AppCompatActivity?,
        giftBeans: ArrayList<GiftBean>,
        dialog: CustomDialog?,
        v: View
    ) {
        // These holders are shared by the item-click and send-click closures. The item click
        // writes the chosen gift and its position, and the send click reads them. The gift starts
        // as null until an item is tapped.
        val giftBean = Ref.ObjectRef<GiftBean>()
        val index = Ref.IntRef()
        // The user's balance is read once, when the dialog binds. Later changes to the stored user
        // are not reflected while it stays open.
        val liveUserBean = SpUtils.getObject("live_user_bean") as LiveUserBean?
        val sendTextView = v.findViewById<TextView>(R.id.tv_send_gift)
        val goldTextView = v.findViewById<TextView>(R.id.tv_user_gold)
        goldTextView.text = liveUserBean?.gold.toString()
        val giftRecyclerView = v.findViewById<RecyclerView>(R.id.rv_gift)
        // A horizontal single-row list of gifts.
        giftRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val giftAdapter = GiftAdapter(R.layout.recycle_item_gift, giftBeans, activity)
        giftRecyclerView.adapter = giftAdapter
        // Binds the adapter to this RecyclerView after setting it, as the quick-adapter library
        // expects for its item views.
        giftAdapter.bindToRecyclerView(giftRecyclerView)
        // Item taps update the selection state shared through the Ref holders.
        giftAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view1: View?, position: Int -> onGiftItemSelected(sendTextView, giftBean, index, adapter, view1, position) }
        // Sending reads whatever selection is current when the button is tapped.
        sendTextView.setOnClickListener { v1: View? -> onGiftSendClick(giftBean, liveUserBean, index, dialog, v1) }
    }

    private fun onGiftItemSelected(
        sendTextView: TextView,
        giftBean: Ref.ObjectRef<GiftBean>,
        index: Ref.IntRef,
        adapter: BaseQuickAdapter<*, *>,
        view1: View?,
        position: Int
    ) {
        // Clears every flag before setting one, which keeps at most one gift selected.
        for (bean in adapter.data) {
            (bean as GiftBean).isSelect = false
        }
        val selectedGiftBean = adapter.getItem(position) as GiftBean
        selectedGiftBean.isSelect = true
        // Refreshes the whole range with a payload so the previously selected item also redraws
        // unselected.
        adapter.notifyItemRangeChanged(0, adapter.data.size, "refresh")
        // Marks the send button as selected once any gift has been chosen.
        sendTextView.isSelected = true
        giftBean.element = selectedGiftBean
        // Stores the adapter position, which is later sent in the event together with the gift id.
        index.element = position
    }

    private fun onGiftSendClick(
        giftBean: Ref.ObjectRef<GiftBean>,
        liveUserBean: LiveUserBean?,
        index: Ref.IntRef,
        dialog: CustomDialog?,
        v1: View?
    ) {
        // Tapping send before choosing a gift shows a toast and keeps the dialog open.
        if (giftBean.element == null) {
            ToastUtils.show("请选择要赠送的礼物")
        } else {
            // A null balance or null gift price counts as 0. For example, a balance of 50 and a
            // price of 30 sends the gift. A missing user (0) against a price of 10 shows the
            // low-balance toast instead.
            if ((liveUserBean?.gold?:0) >= (giftBean.element?.gold?:0)) {
                // The gift is not charged here. The event carries the gift id (0 if null) and the
                // list position, and subscribers handle the rest.
                EventBus.getDefault().post(GiftSendEvent(giftBean.element?.id?:0, index.element))
                // The dialog only closes after a successful post. A low balance leaves it open.
                dialog!!.doDismiss()
            } else {
                ToastUtils.show("金币不足，请努力加油")
            }
        }
    }

    private fun bindAgreementDialog(
        activity: AppCompatActivity?,
        dialog: CustomDialog?,
        v: View
    ) {
        // Shared window styling, as in the other centred dialogs.
        adjustDialogWindow(dialog)
        val dialogConfirmTextView = v.findViewById<TextView>(R.id.tv_confirm)
        val textView = v.findViewById<TextView>(R.id.tv_agreement_content)
        val selectLayout = v.findViewById<LinearLayout>(R.id.ll_select_login_layout)
        val registerTextView = v.findViewById<TextView>(R.id.tv_register)
        val checkBox = v.findViewById<CheckBox>(R.id.checkbox)
        val saveTextView = v.findViewById<TextView>(R.id.tv_save)
        val userProtalcalLayout = v.findViewById<RelativeLayout>(R.id.rl_user_protalcal)
        val secretProtalcalLayout = v.findViewById<RelativeLayout>(R.id.rl_secret_protalcal)
        // The agreement text is built from a string resource, and the spans below are applied at
        // fixed character offsets into it.
        val spannableStringBuilder = SpannableStringBuilder(activity?.getString(R.string.agreement))
        // Tapping this span hides the selection layout and shows the user-agreement page.
        val userProtalcal: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (activity != null) {
                    // A transparent highlight removes the tap highlight left on the text after a
                    // span is clicked.
                    textView.highlightColor = activity.resources.getColor(R.color.transparent)
                }
                selectLayout.visibility = View.GONE
                userProtalcalLayout.visibility = View.VISIBLE
            }
        }
        // The same as the span above, but it opens the privacy page.
        val secretProtalcal: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (activity != null) {
                    textView.highlightColor = activity.resources.getColor(R.color.transparent)
                }
                selectLayout.visibility = View.GONE
                secretProtalcalLayout.visibility = View.VISIBLE
            }
        }
        if (activity != null) {
            // The offsets are fixed positions in R.string.agreement. If that text is edited, the
            // ranges must be moved with it, or the links land on the wrong characters or throw
            // when they run past its end.
            spannableStringBuilder.setSpan(userProtalcal, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(secretProtalcal, 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // These colour spans cover the same ranges as the clickable spans, so the links look
            // distinct from the plain text.
            spannableStringBuilder.setSpan(ForegroundColorSpan(activity.getColor(R.color.noactive)), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(ForegroundColorSpan(activity.getColor(R.color.noactive)), 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Each page has its own button that returns to the selection layout: tv_register closes
        // the user page and tv_save closes the privacy page.
        registerTextView.setOnClickListener { v1: View? -> showAgreementSectionOne(selectLayout, userProtalcalLayout, v1) }
        saveTextView.setOnClickListener { v1: View? -> showAgreementSectionTwo(selectLayout, secretProtalcalLayout, v1) }
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannableStringBuilder

        //确定同意
        dialogConfirmTextView.setOnClickListener { v1: View? -> onAgreementConfirm(checkBox, activity, dialog, v1) }
    }

    private fun showAgreementSectionTwo(
        selectLayout: LinearLayout,
        secretProtalcalLayout: RelativeLayout,
        v1: View?
    ) {
        // Returns from the privacy page to the selection layout.
        selectLayout.visibility = View.VISIBLE
        secretProtalcalLayout.visibility = View.GONE
    }

    private fun showAgreementSectionOne(
        selectLayout: LinearLayout,
        userProtalcalLayout: RelativeLayout,
        v1: View?
    ) {
        // Returns from the user-agreement page to the selection layout.
        selectLayout.visibility = View.VISIBLE
        userProtalcalLayout.visibility = View.GONE
    }

    private fun onAgreementConfirm(
        checkBox: CheckBox,
        activity: AppCompatActivity?,
        dialog: CustomDialog?,
        v1: View?
    ) {
        // Login proceeds only with the checkbox ticked. Otherwise a toast asks the user to accept,
        // and the dialog stays open.
        if (checkBox.isChecked) {
            if (activity != null) {
                // With a null activity the login screen is not opened, but the dialog is still
                // dismissed.
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
            dialog!!.doDismiss()
        } else {
            ToastUtils.show("请阅读并同意《用户协议》和《隐私协议》")
        }
    }

    private fun bindTitleContentDialog(
        title: String,
        content: String,
        dialog: CustomDialog?,
        v: View
    ) {
        val dialogTitleTextView = v.findViewById<TextView>(R.id.tv_dialog_title)
        dialogTitleTextView.text = title
        val dialogCenterTextView = v.findViewById<TextView>(R.id.tv_dialog_single_click_center_text)
        dialogCenterTextView.text = content
        // tv_register is the only button here, and it just closes the dialog.
        val dialogConfirmTextView = v.findViewById<TextView>(R.id.tv_register)
        dialogConfirmTextView.setOnClickListener { v1: View? -> dismissTitleDialog(dialog, v1) }
    }

    private fun dismissTitleDialog(dialog: CustomDialog?, v1: View?) {
        dialog!!.doDismiss()
    }

    private fun bindMatchListDialog(
        activity: AppCompatActivity?,
        liveBeans: List<MatchLiveBean>?,
        onClickTextListener: TextSelectListener,
        dialog: CustomDialog?,
        v: View
    ) {
        val matchLiveRecyclerView = v.findViewById<RecyclerView>(R.id.rv_match_list)
        // Two columns per row.
        matchLiveRecyclerView.layoutManager = GridLayoutManager(activity, 2)
        val matchLiveAdapter = MatchLiveAdapter(R.layout.recycle_item_margin)
        matchLiveRecyclerView.adapter = matchLiveAdapter
        // The caller's list is shown as given.
        matchLiveAdapter.setNewData(liveBeans)
        matchLiveAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view1: View?, position: Int -> onMatchItemClick(onClickTextListener, dialog, adapter, view1, position) }
    }

    private fun onMatchItemClick(
        onClickTextListener: TextSelectListener,
        dialog: CustomDialog?,
        adapter: BaseQuickAdapter<*, *>,
        view1: View?,
        position: Int
    ) {
        // The item is cast to MatchLiveBean, so the adapter must only hold that type.
        val liveBean = adapter.getItem(position) as MatchLiveBean
        // Reports the target URL first, then closes the list.
        onClickTextListener.onTextSelected(liveBean.jumpLiveUrl)
        dialog!!.doDismiss()
    }

    private fun bindCancelConfirmDialog(onClickSingleListener: SingleClickListener, dialog: CustomDialog?, v: View) {
        adjustDialogWindow(dialog)
        // Left button: close without notifying the caller.
        v.findViewById<View>(R.id.tv_dialog_left).setOnClickListener { v1: View? -> dismissDialogOnLeft(dialog, v1) }
        // Cancel-id button: run the listener, then close.
        v.findViewById<View>(R.id.tv_dialog_single_click_cancel).setOnClickListener { v1: View? -> confirmCancelDialog(onClickSingleListener, dialog, v1) }
    }

    private fun dismissDialogOnLeft(dialog: CustomDialog?, v1: View?) {
        dialog!!.doDismiss()
    }

    private fun confirmCancelDialog(onClickSingleListener: SingleClickListener, dialog: CustomDialog?, v1: View?) {
        onClickSingleListener.onClick()
        dialog!!.doDismiss()
    }

    private fun bindYbRechargeDialog(onClickListener: TwoButtonListener, dialog: CustomDialog?, v: View) {
        adjustDialogWindow(dialog)
        val titleText = v.findViewById<TextView>(R.id.tv_dialog_single_click_center_text)
        // Literal backslash-n sequences in the stored ybRecharge text become line breaks.
        titleText.text = (SpUtils.get("ybRecharge", "") as String).replace("\\n", "\n")
        // The left button maps to onLeftClick and the cancel-id button to onRightClick. Both then
        // dismiss.
        v.findViewById<View>(R.id.tv_dialog_left).setOnClickListener { v1: View -> onLeftClickDismiss(onClickListener, dialog, v1) }
        v.findViewById<View>(R.id.tv_dialog_single_click_cancel).setOnClickListener { v1: View -> onRightClickDismiss(onClickListener, dialog, v1) }
    }

    private fun onLeftClickDismiss(
        onClickListener: TwoButtonListener,
        dialog: CustomDialog?,
        v1: View
    ) {
        // The callback runs before the dialog is dismissed.
        onClickListener.onLeftClick(v1)
        dialog!!.doDismiss()
    }

    private fun onRightClickDismiss(
        onClickListener: TwoButtonListener,
        dialog: CustomDialog?,
        v1: View
    ) {
        // The callback runs before the dialog is dismissed.
        onClickListener.onRightClick(v1)
        dialog!!.doDismiss()
    }

    private fun bindAgreementDialogV2(
        activity: AppCompatActivity?,
        onClickListener: TwoButtonListener,
        dialog: CustomDialog?,
        v: View
    ) {
        // Shared window styling, as in the other centred dialogs.
        adjustDialogWindow(dialog)
        val textView = v.findViewById<TextView>(R.id.tv_agreement_content)
        val selectLayout = v.findViewById<LinearLayout>(R.id.ll_select_login_layout)
        val userProtalcalRadioButton = v.findViewById<TextView>(R.id.tv_register)
        val secretProtalcalRadioButton = v.findViewById<TextView>(R.id.tv_save)
        val userProtalcalLayout = v.findViewById<RelativeLayout>(R.id.rl_user_protalcal)
        val secretProtalcalLayout = v.findViewById<RelativeLayout>(R.id.rl_secret_protalcal)
        val confirmTextView = v.findViewById<TextView>(R.id.tv_agree)
        val cancelTextView = v.findViewById<TextView>(R.id.tv_cancel)
        // Uses a different string resource from bindAgreementDialog, so its span offsets differ
        // too.
        val spannableStringBuilder = SpannableStringBuilder(activity?.getString(R.string.acy_new_agreement))
        // Tapping this span hides the selection layout and shows the user-agreement page.
        val userProtalcal: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (activity != null) {
                    textView.highlightColor = activity.resources.getColor(R.color.transparent)
                }
                selectLayout.visibility = View.GONE
                userProtalcalLayout.visibility = View.VISIBLE
            }
        }
        // The same as the span above, but it opens the privacy page.
        val secretProtalcal: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (activity != null) {
                    textView.highlightColor = activity.resources.getColor(R.color.transparent)
                }
                selectLayout.visibility = View.GONE
                secretProtalcalLayout.visibility = View.VISIBLE
            }
        }
        if (activity != null) {
            // Fixed positions in R.string.acy_new_agreement. They must be kept in step with that
            // text, or the links misalign or throw when they exceed its length.
            spannableStringBuilder.setSpan(userProtalcal, 86, 92, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(secretProtalcal, 93, 97, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(ForegroundColorSpan(activity.getColor(R.color.noactive)), 86, 92, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(ForegroundColorSpan(activity.getColor(R.color.noactive)), 93, 97, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        var tv: TextView
        tv = textView
        // Agree maps to onRightClick and cancel maps to onLeftClick. Both then dismiss, and
        // because the dialog is non-cancelable these are the only ways to close it.
        confirmTextView.setOnClickListener { v1: View -> onRightButtonDismiss(onClickListener, dialog, v1) }
        cancelTextView.setOnClickListener { v1: View -> onLeftButtonDismiss(onClickListener, dialog, v1) }
        // tv_register closes the user-agreement page and tv_save closes the privacy page, each
        // returning to the selection layout.
        userProtalcalRadioButton.setOnClickListener { v1: View -> showAgreementSectionThree(selectLayout, userProtalcalLayout, v1) }
        secretProtalcalRadioButton.setOnClickListener { v1: View -> showFirstLayoutOnly(selectLayout, secretProtalcalLayout, v1) }
        // Needed for the ClickableSpans to receive taps.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = spannableStringBuilder
    }

    private fun showFirstLayoutOnly(
        selectLayout: LinearLayout,
        secretProtalcalLayout: RelativeLayout,
        v1: View
    ) {
        // Restores the selection layout and hides the privacy page.
        selectLayout.visibility = View.VISIBLE
        secretProtalcalLayout.visibility = View.GONE
    }

    private fun onLeftButtonDismiss(
        onClickListener: TwoButtonListener,
        dialog: CustomDialog?,
        v1: View
    ) {
        // Notifies the caller, then closes the dialog.
        onClickListener.onLeftClick(v1)
        dialog!!.doDismiss()
    }

    private fun onRightButtonDismiss(
        onClickListener: TwoButtonListener,
        dialog: CustomDialog?,
        v1: View
    ) {
        // Notifies the caller, then closes the dialog.
        onClickListener.onRightClick(v1)
        dialog!!.doDismiss()
    }

    private fun showAgreementSectionThree(
        selectLayout: LinearLayout,
        userProtalcalLayout: RelativeLayout,
        v1: View
    ) {
        // Restores the selection layout and hides the user-agreement page.
        selectLayout.visibility = View.VISIBLE
        userProtalcalLayout.visibility = View.GONE
    }
}
