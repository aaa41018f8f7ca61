// Stand-in for the Hyphenate IM SDK's chat room (com.hyphenate.chat), which cannot run here.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {

    private final String id;
    private final List<String> members = new ArrayList<>();

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The user names in the room. */
    public List<String> getMemberList() {
        return members;
    }
}
