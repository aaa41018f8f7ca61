/*
 * Shows the user's profile summary and a set of rows that each open another screen. The summary is
 * drawn from the object cached in SpUtils under "live_user_bean". loadData, pull-to-refresh and a
 * UserRefreshEvent ask the presenter to reload. onDataRefresh swaps the loading layout for the
 * content and redraws from the cache, and a RefreshUserEvent only redraws. The EventBus
 * registration from initViews is removed in onDestroyView, so events reach the fragment only while
 * it has a view.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cc.nortevex.singleclick.onSingleClick

import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.event.RefreshUserEvent
import com.welrozo.tv.player.app.event.UserRefreshEvent
import com.welrozo.tv.player.app.base.BaseListFragment
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.ui.activity.AboutActivity
import com.welrozo.tv.player.app.ui.activity.AccountSettingActivity
import com.welrozo.tv.player.app.ui.activity.FollowActivity
import com.welrozo.tv.player.app.ui.activity.MessageActivity
import com.welrozo.tv.player.app.ui.activity.ReportActivity
import com.welrozo.tv.player.app.ui.activity.SettingActivity
import com.welrozo.tv.player.app.ui.activity.SubscribeActivity
import com.welrozo.tv.player.app.ui.activity.MineWalletActivity
import com.welrozo.tv.player.app.ui.activity.ShareActivity
import com.welrozo.tv.player.app.ui.activity.UserInfoActivity
import com.welrozo.tv.player.app.ui.activity.UserToFeedBackActivity
import com.welrozo.tv.player.app.ui.activity.UserLevelActivity
import com.welrozo.tv.player.app.ui.presenter.LiveUserPresenter
import com.welrozo.tv.player.app.ui.view.LiveUserView
import com.welrozo.tv.player.app.utils.ImageLoader
import com.welrozo.tv.player.app.utils.NumberUtils
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.utils.SpUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//个人中心
class UserCenterFragment : BaseListFragment<LiveUserPresenter>(), LiveUserView {

	override fun getBaseActivity(): BaseActivity<*> = activity as BaseActivity<*>

	override fun getLayoutId(): Int = R.layout.fragment_user_center

	override fun getCtx(): Context? = super.getCtx()

	/**
	 * Each getter looks its view up again on every access and throws through requireView when the
	 * fragment has no view.
	 */
	private val tv_user_nick_name: TextView get() = requireView().findViewById(R.id.tv_user_nick_name)
	private val iv_user_head: ImageView get() = requireView().findViewById(R.id.iv_user_head)
	private val tv_level: TextView get() = requireView().findViewById(R.id.tv_level)
	private val tv_coin: TextView get() = requireView().findViewById(R.id.tv_coin)


	companion object {
		// Same as newInstance; the fragment takes no arguments, so its bundle stays empty.
		fun create() = newInstance()

		fun newInstance(): UserCenterFragment {
			val args = Bundle()
			val fragment = UserCenterFragment()

			fragment.arguments = args
			return fragment
		}
	}

	//打开个人信息
	private fun openUserInfo(view: View) {
		openActivity(UserInfoActivity::class.java)
	}

	//打开我的金币
	private fun openUserCoin(view: View) {
		openActivity(MineWalletActivity::class.java)
	}

	//打开等级说明
	private fun openUserLevel(view: View) {
		openActivity(UserLevelActivity::class.java)
	}

	//打开举报
	private fun openReport(view: View) {
		openActivity(ReportActivity::class.java)
	}

	//打开我的关注
	private fun openFollow(view: View) {
		openActivity(FollowActivity::class.java)
	}

	//打开我的预定
	private fun openSubscribe(view: View) {
		openActivity(SubscribeActivity::class.java)
	}

	//打开我的消息
	private fun openMessage(view: View) {
		openActivity(MessageActivity::class.java)
	}

	//打开设置
	private fun openSetting(view: View) {
		openActivity(SettingActivity::class.java)
	}

	//打开账号管理
	private fun openAccountSetting(view: View) {
		openActivity(AccountSettingActivity::class.java)
	}

	//打开关于我们
	private fun openAbout(view: View) {
		openActivity(AboutActivity::class.java)
	}

	private fun refreshUserInfo() {
		// Nothing is drawn when no user is cached, and a cached object of another type makes this
		// cast throw. A level of 5 shows as "LV.5", and gold is formatted by NumberUtils.
		val liveUserBean = SpUtils.getObject("live_user_bean") as LiveUserBean?
		liveUserBean?.let {
			tv_user_nick_name.text = it.userName ?: ""
			val avatarUrl = it.avatarUrl
			ImageLoader.loadImage(this, avatarUrl, iv_user_head)
			//等级
			tv_level.text = "LV.${it.level}"
			//金币
			tv_coin.text = NumberUtils.formatNumber(it.gold)
		}
	}

	override fun initViews() {
		// Both subscribers are sticky, so registering here delivers any stored UserRefreshEvent
		// and RefreshUserEvent at once on the main thread, before the loading layout below is
		// shown.
		EventBus.getDefault().register(this)
		initListener()
		initRefreshLayout()
		// The status layout is given refreshLayout, and it stays on its loading layout until
		// onDataRefresh switches it to the success layout.
		initStatusLayout(refreshLayout as View)
		statusLayoutManager.showLoadingLayout()
	}

	private fun initListener() {
		// Every id must exist in fragment_user_center, since findView returns a non-null View and
		// throws when the lookup finds nothing.
		findView(R.id.ll_user_info).onSingleClick { openUserInfo(it) }
		findView(R.id.ll_coin).onSingleClick { openUserCoin(it) }
		findView(R.id.ll_level).onSingleClick { openUserLevel(it) }
		findView(R.id.ll_report).onSingleClick { openReport(it) }
		findView(R.id.ll_follow).onSingleClick { openFollow(it) }
		findView(R.id.ll_subscribe).onSingleClick { openSubscribe(it) }
		findView(R.id.ll_message).onSingleClick { openMessage(it) }
		findView(R.id.iv_setting).onSingleClick { openSetting(it) }
		findView(R.id.ll_account_bind).onSingleClick { openAccountSetting(it) }
		findView(R.id.ll_about).onSingleClick { openAbout(it) }
		findView(R.id.ll_share).onSingleClick { openActivity(ShareActivity::class.java) }
		findView(R.id.ll_feedback).onSingleClick { openActivity(UserToFeedBackActivity::class.java) }
	}

	private fun findView(id: Int): View = requireView().findViewById(id)


	override fun onDestroyView() {
		super.onDestroyView()
		// Paired with the register call in initViews, so a recreated view registers again without
		// the fragment being registered twice.
		EventBus.getDefault().unregister(this)
	}


	/**
	 * Sticky events are not removed here, so each new registration receives the last one again and
	 * triggers another reload.
	 */
	@Subscribe(sticky = true, priority = 1, threadMode = ThreadMode.MAIN)
	fun onEventGetUserRefresh(event: UserRefreshEvent) {

		presenter?.loadLiveUser()
	}

	@Subscribe(sticky = true, priority = 1, threadMode = ThreadMode.MAIN)
	fun onEventRefreshUser(event: RefreshUserEvent) {

		refreshUserInfo()
	}

	/**
	 * Pull-to-refresh reloads the same way as loadData.
	 */
	override fun onRefresh() {

		presenter?.loadLiveUser()
	}

	override fun loadData() {
		presenter?.loadLiveUser()
	}

	override fun onDataRefresh() {

		// Switches from the loading layout set in initViews to the content, then redraws from the
		// cached user.
		statusLayoutManager.showSuccessLayout()

		refreshUserInfo()
	}

}
