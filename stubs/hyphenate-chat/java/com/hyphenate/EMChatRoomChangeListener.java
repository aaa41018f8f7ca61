// Stand-in for the Hyphenate IM SDK's chat room listener (com.hyphenate), which cannot run here.
package com.hyphenate;

public interface EMChatRoomChangeListener {
    void onMemberJoined(String roomId, String participant);
}
