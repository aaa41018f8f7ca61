/*
 * Hosts a live-room chat screen: it embeds a ChatFragment, shows one or two notices, a login
 * prompt and a report button, and loads gifts through GiftPresenter. Arguments built by
 * newInstance are read in initViews, which registers with EventBus, builds the child chat fragment
 * and then calls updateLoginState. That order matters because updateLoginState attaches the
 * member-join listener to chatFragment, which exists only after initChatFragment. A
 * RefreshUserEvent reruns updateLoginState and refreshes the chat, and a member join with a
 * "live_" id triggers loadLiveUsers.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.event.RefreshUserEvent
import com.welrozo.tv.player.app.bean.GiftBean
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.ui.activity.LiveActivity
import com.welrozo.tv.player.app.ui.activity.ReportActivity
import com.welrozo.tv.player.app.ui.presenter.GiftPresenter
import com.welrozo.tv.player.app.ui.view.GiftView
import com.welrozo.tv.player.app.utils.DialogUtils
import com.dorrivex.baselibrary.utils.SpUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveChatFragment : RefreshListFragment<GiftPresenter>(), GiftView {

    companion object {
        /**
         * chatType 3 and isRoaming false are fixed here; initChatFragment writes the same values
         * into the child's bundle, while the two notices stay with this fragment.
         */
        fun newInstance(conversationId: String, notice: String, notice2: String, userName: String): LiveChatFragment {
            val args = Bundle()
            val fragment = LiveChatFragment()
            args.putString("conversationId", conversationId)
            args.putInt("chatType", 3)
            args.putBoolean("isRoaming", false)
            args.putString("live_notice", notice)
            args.putString("live_notice2", notice2)
            args.putString("live_room_user_name", userName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews() {
        // Falls back to a fixed guest name both when arguments are null and when the key is
        // absent; it must be set before initChatFragment, which copies userName into the child's
        // arguments.
        userName = arguments?.getString("live_room_user_name", "游客50234") ?: "游客50234"
        // Because the subscriber is sticky, a RefreshUserEvent posted earlier can be delivered
        // during this call, before chatFragment exists; the null checks then skip the chat calls,
        // and the later updateLoginState attaches the listener.
        EventBus.getDefault().register(this)
        initChatFragment()
        // A missing notice argument is passed into the string_live_notice format as null.
        requireView().findViewById<TextView>(R.id.tv_notice).text =
            getString(R.string.string_live_notice, arguments?.getString("live_notice"));
        // The second notice row is hidden when its argument is null or empty; otherwise it is
        // shown with a fixed prefix.
        if (arguments?.getString("live_notice2").isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_notice2).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_notice2).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_notice2).text =
                "系统公告:" + (arguments?.getString("live_notice2") ?: "")

        }
        updateLoginState()
        requireView().findViewById<TextView>(R.id.tv_report).setOnClickListener {
            onReportClick(it)
        }

    }

    /**
     * Null until initChatFragment runs, so every use goes through a safe call.
     */
    private var chatFragment: ChatFragment? = null
    private var userName: String = ""

    /**
     * Using replace with tag "chat" swaps out any earlier child in the container when the view is
     * rebuilt; commit only schedules the transaction, so the child's view is not ready when this
     * returns.
     */
    private fun initChatFragment() {
        val bundle = Bundle()
        bundle.putString("conversationId", arguments?.getString("conversationId"))
        bundle.putInt("chatType", 3)
        bundle.putBoolean("isRoaming", false)
        bundle.putString("live_room_user_name", userName)
        chatFragment = ChatFragment()
        chatFragment?.arguments = bundle
        val fm: FragmentManager = childFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.fl_fragment_container, chatFragment!!, "chat")
        ft.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initViews, which runs for each new view.
        EventBus.getDefault().unregister(this)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_chat;
    }

    override fun loadData() {
        presenter?.loadGifts()
    }


    override fun showLiveUsers(data: ArrayList<LiveUserBean>?) {
    }

    /**
     * Stores the list that loadData requested under "gift_bean"; a null list is handed to put
     * unchanged.
     */
    override fun saveGiftList(data: ArrayList<GiftBean>?) {
        SpUtils.put("gift_bean", data)
    }

    /**
     * Priority 1 puts this ahead of lower-priority MAIN subscribers for the same event, and sticky
     * makes the last posted event arrive again on each register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1, sticky = true)
    fun onEventRefresh(event: RefreshUserEvent) {
        updateLoginState()
        chatFragment?.refresh()
    }

    /**
     * The login row is hidden first and shown only when "user_login" is false or unset, which
     * defaults to false; the join listener is set again on each call, replacing the earlier one.
     */
    private fun updateLoginState() {
        requireView().findViewById<LinearLayout>(R.id.ll_need_login).visibility = View.GONE
        if (SpUtils.get("user_login", false) == false) {
            requireView().findViewById<LinearLayout>(R.id.ll_need_login).visibility = View.VISIBLE;
            requireView().findViewById<LinearLayout>(R.id.ll_need_login).setOnClickListener {
                onLoginClick(it)
            }
        }
        chatFragment?.setOnMemberJoinListener {
            handleMemberJoin(it)
        }
    }


    private fun onLoginClick(view: View) {
        DialogUtils.showAgreementDialog(activity as AppCompatActivity)
    }

    // Member ids arrive prefixed with "live_"; the prefix is stripped before loading the user.
    private fun handleMemberJoin(s: String) {
        if (s.startsWith("live_")){
            Log.e("joinMember", "id==" + s)
            // Drops the five-character prefix, so "live_123" becomes "123"; an id of just "live_"
            // gives an empty string, which is still loaded.
            val id = s.subSequence(5, s.length).toString()
            Log.e("joinMember", "id==$id")
            val ids = ArrayList<String>()
            ids.add(id)
            presenter?.loadLiveUsers(ids)
        }
    }

    private fun onReportClick(view: View) {
        startActivity(Intent(requireContext(), ReportActivity::class.java))
    }

    /**
     * Forwards the text and the danmu flag to the host; the cast requires the host activity to be
     * a LiveActivity.
     */
    fun showLiveMessage(text: String, danmu: Boolean) {
        (activity as LiveActivity).sendDanmu(text, danmu)
    }

}
