// Stand-in for the Hyphenate IM SDK's messaging (com.hyphenate.chat), which cannot run here: a message
// sent is kept in its room's conversation and handed to every message listener in this process, the
// sender's own too, since all the clients here are one.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void sendMessage(EMMessage message) {
        EMConversation conversation = conversations.get(message.getTo());
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(message.getTo(), conversation);
        }
        conversation.getAllMessages().add(message);
        for (EMMessageListener listener : listeners) listener.onMessageReceived(Collections.singletonList(message));
    }

    /** The messages of a room or chat; null before its first message. */
    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }
}
