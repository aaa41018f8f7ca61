// Stand-in for the Hyphenate IM SDK's chat rooms (com.hyphenate.chat), which cannot run here: rooms in
// memory, made on first join; the signed-in user joins and leaves them, and listeners hear who joined.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {

    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId);
            rooms.put(roomId, room);
        }
        String user = EMClient.getInstance().getCurrentUser();
        if (!room.getMemberList().contains(user)) {
            room.getMemberList().add(user);
            for (EMChatRoomChangeListener listener : listeners) listener.onMemberJoined(roomId, user);
        }
        if (callback != null) callback.onSuccess(room);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null) room.getMemberList().remove(EMClient.getInstance().getCurrentUser());
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }
}
