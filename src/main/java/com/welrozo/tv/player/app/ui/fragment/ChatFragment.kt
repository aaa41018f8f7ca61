/*
 * Shows and sends the chat of one IM chat room and forwards each incoming message to the parent as
 * danmaku. onViewCreated reads the room id and the user's name from the arguments, registers both
 * IM listeners, joins the room and fills the list through refresh. Incoming messages and member
 * joins arrive in the listeners and are passed to the UI thread, where onMessage and
 * memberJoinListener act on them. line() builds the single "sender：text" string that is used both
 * for list rows and for danmaku. onDestroyView unregisters the listeners that onViewCreated added.
 */
package com.welrozo.tv.player.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrivex.baselibrary.utils.SpUtils
import com.hyphenate.EMChatRoomChangeListener
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.welrozo.tv.player.app.R

/**
 * The live room's chat over the IM service: joins the chat room conversationId, lists its messages
 * and sends the signed-in user's; each message also goes to the player as danmaku through the
 * parent LiveChatFragment (the user's own marked).
 */
class ChatFragment : Fragment() {

    /**
     * Stays "" until onViewCreated reads it, so the listeners match nothing before then.
     */
    private var conversationId = ""
    /**
     * The display name that replaces the IM id on the user's own messages; "" keeps the id.
     */
    private var userName = ""
    /**
     * Null until setOnMemberJoinListener is called, so join events before that are dropped.
     */
    private var memberJoinListener: ((String) -> Unit)? = null
    /**
     * Each row's text comes from line(), the same string the danmaku gets.
     */
    private val adapter = object : BaseQuickAdapter<EMMessage, BaseViewHolder>(R.layout.item_chat_message) {
        override fun convert(helper: BaseViewHolder, item: EMMessage) {
            helper.setText(R.id.tv_chat, line(item))
        }
    }

    /**
     * Only messages addressed to this room pass the filter. If the fragment has no activity, the
     * batch is dropped instead of touching views off the UI thread.
     */
    private val messageListener = EMMessageListener { messages ->
        activity?.runOnUiThread { messages.filter { it.to == conversationId }.forEach { onMessage(it) } }
    }

    /**
     * Events for other rooms are ignored, and the participant id reaches memberJoinListener on the
     * UI thread.
     */
    private val roomListener = EMChatRoomChangeListener { roomId, participant ->
        if (roomId == conversationId) activity?.runOnUiThread { memberJoinListener?.invoke(participant) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before joining and refreshing, because both use the room id.
        conversationId = arguments?.getString("conversationId") ?: ""
        userName = arguments?.getString("live_room_user_name") ?: ""
        view.findViewById<RecyclerView>(R.id.rv_chat).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ChatFragment.adapter
        }
        view.findViewById<View>(R.id.tv_send).setOnClickListener { send() }
        // Listeners are added before joinChatRoom, so events caused by the join are not missed.
        // The null callback means the join result is not observed here.
        EMClient.getInstance().chatManager().addMessageListener(messageListener)
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(roomListener)
        EMClient.getInstance().chatroomManager().joinChatRoom(conversationId, null)
        // The view exists by now, so refresh does not return early.
        refresh()
    }

    override fun onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener)
        EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(roomListener)
        super.onDestroyView()
    }

    /** After a login change: the input shows only to a signed-in user; the room's messages are shown again. */
    fun refresh() {
        // Before onCreateView or after onDestroyView there is no view, and nothing happens.
        val view = view ?: return
        // The stored flag is compared with == true, so a missing or null value hides the input.
        view.findViewById<View>(R.id.ll_input).visibility =
            if (SpUtils.get("user_login", false) == true) View.VISIBLE else View.GONE
        // A null conversation gives an empty list. Copying into a new ArrayList gives the adapter
        // its own list, so its later addData calls do not change the conversation's list.
        adapter.setNewData(ArrayList(EMClient.getInstance().chatManager().getConversation(conversationId)?.allMessages ?: emptyList()))
    }

    /** Hears the ids of the members who join this room. */
    fun setOnMemberJoinListener(listener: (String) -> Unit) {
        memberJoinListener = listener
    }

    private fun send() {
        // requireView throws if the view is gone, but send is only reached from the view's own
        // click listener.
        val input = requireView().findViewById<EditText>(R.id.et_chat)
        val content = input.text.toString().trim()
        // Blank or whitespace-only input sends nothing and leaves the field as it is.
        if (content.isEmpty()) return
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, conversationId))
        // The field is cleared right after handing off the message, whatever the send's outcome.
        input.setText("")
    }

    private fun onMessage(message: EMMessage) {
        adapter.addData(listOf(message))
        // Scrolls to the last index, so with 5 rows it scrolls to position 4.
        view?.findViewById<RecyclerView>(R.id.rv_chat)?.scrollToPosition(adapter.itemCount - 1)
        (parentFragment as? LiveChatFragment)?.showLiveMessage(line(message), isOwn(message))
    }

    /**
     * Compares the sender with the IM client's current user.
     */
    private fun isOwn(message: EMMessage) = message.from == EMClient.getInstance().currentUser

    /**
     * An own message shows userName when it is set. Every other case shows the raw sender id.
     */
    private fun senderName(message: EMMessage) = if (isOwn(message) && userName.isNotEmpty()) userName else message.from

    /**
     * The separator is a full-width colon.
     */
    private fun line(message: EMMessage) = "${senderName(message)}：${text(message)}"

    /**
     * Non-text bodies give "", so such a message reads as "sender：".
     */
    private fun text(message: EMMessage) = (message.body as? EMTextMessageBody)?.message ?: ""
}
