/*
 * Shows a live room's name, number, anchor name, announcement and avatar. newInstance stores the
 * id in the arguments, initViews reads it into roomId, and loadData passes roomId to
 * LiveRoomInfoPresenter, whose result comes back through showRoomInfo. loadData therefore reflects
 * the argument only after initViews has run.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.base.RefreshListFragment
import com.welrozo.tv.player.app.bean.RoomInfoEntity
import com.welrozo.tv.player.app.ui.presenter.LiveRoomInfoPresenter
import com.welrozo.tv.player.app.ui.view.LiveRoomInfoView
import com.welrozo.tv.player.app.utils.ImageLoader
import com.dorrivex.baselibrary.base.BaseActivity

class RoomInfoFragment : RefreshListFragment<LiveRoomInfoPresenter>(), LiveRoomInfoView {
    private var roomId = ""
    /**
     * The cast requires the host activity to be a BaseActivity.
     */
    override fun getBaseActivity(): BaseActivity<*> {
        return activity as BaseActivity<*>
    }

    override fun getCtx(): Context? {
        return super.getCtx()
    }

    override fun showRoomInfo(data: RoomInfoEntity?) {
        // A null result leaves every view showing what it showed before.
        if (data != null) {
            requireView().findViewById<TextView>(R.id.tv_short_name).text = data.roomName
            requireView().findViewById<TextView>(R.id.tv_room).text =
                getString(R.string.string_room_number, data.roomNum)
            requireView().findViewById<TextView>(R.id.tv_name).text = data.anchorName
            requireView().findViewById<TextView>(R.id.tv_anchor_notice).text = data.roomAnnouncement
            val avatar = data.anchorAvatar
            ImageLoader.load(this, avatar, requireView().findViewById<ImageView>(R.id.iv_avatar))
        }
    }

    override fun loadData() {
        // Sends whatever initViews read, which is an empty string when no room id was passed.
        presenter?.loadRoomInfo(roomId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_info
    }

    override fun initViews() {
        initRefreshLayout()
        val bundle = arguments
        // Null arguments and a missing key both leave roomId as an empty string.
        roomId = bundle?.getString("room_id", "") ?: ""
    }

    companion object {
        /**
         * The id is stored under "room_id", the same key initViews reads back.
         */
        fun newInstance(id: String): RoomInfoFragment {
            val args = Bundle()
            val fragment = RoomInfoFragment()
            args.putString("room_id", id)
            fragment.arguments = args
            return fragment
        }
    }
}
