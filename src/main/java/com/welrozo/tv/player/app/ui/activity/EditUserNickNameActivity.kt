/*
 * Edits the nickname, starting from the cached live user under "live_user_bean". Save sends the
 * new name through UserInfoPresenter, along with the cached sex and birthday. The presenter calls
 * back onSuccess, which shows a toast and closes the screen. This screen never rewrites the cached
 * user itself.
 */
package com.welrozo.tv.player.app.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import cc.nortevex.singleclick.onSingleClick
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils
import com.mirkowu.basetoolbar.BaseToolbar
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshActivity
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.ui.presenter.UserInfoPresenter
import com.welrozo.tv.player.app.ui.view.UserInfoView

/**
 * Edits the signed-in user's nickname; sex and birthday are sent on as cached.
 */
class EditUserNickNameActivity : RefreshActivity<UserInfoPresenter>(), UserInfoView {
    /**
     * Looked up lazily, on its first use in initViews.
     */
    private val etNickName by lazy { findViewById<EditText>(R.id.et_nick_name) }
    /**
     * Read once in initViews. Only its sex and birthday are reused, and they are sent back
     * unchanged.
     */
    private var userBean: LiveUserBean? = null

    override fun getLayoutId(): Int = R.layout.activity_edit_nick_name

    override fun initViews() {
        initTitleBar()
        findViewById<TextView>(R.id.tv_title_middle).text = "修改昵称"
        // Stays null when nothing is cached; the edit box then starts empty.
        userBean = SpUtils.getObject("live_user_bean") as LiveUserBean?
        etNickName.setText(userBean?.userName)
        findViewById<View>(R.id.tv_save).onSingleClick {
            // Trimmed first, so a name made only of spaces counts as empty and is refused before
            // any request.
            val name = etNickName.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.show("请输入昵称")
            } else {
                // With no cached user, sex 0 and an empty birthday are sent with the new name.
                presenter?.updateUserInfo(name, userBean?.sex ?: 0, userBean?.birthday ?: "")
            }
        }
    }

    override fun loadData() {
    }

    /**
     * Reached only after the presenter reports success; on failure the screen stays open with the
     * typed name.
     */
    override fun onSuccess() {
        ToastUtils.show("修改成功")
        finish()
    }

    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder? = null
}
