// Stand-in for the Hyphenate (Easemob) IM SDK's client (com.hyphenate.chat): a chat and sign-in service
// with native libraries that cannot run here. This one keeps its user, rooms and messages in memory, in
// this process: any name signs in (there are no accounts to check), and every client here shares the
// rooms.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** The real SDK connects to its servers here; the in-memory stand-in has nothing to start. */
    public void init(Context context, EMOptions options) {
    }

    /** Fails with 200 while a user is signed in, as the service does. */
    public void login(String username, String password, EMCallBack callback) {
        if (currentUser != null) {
            callback.onError(200, "User is already login");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }
}
