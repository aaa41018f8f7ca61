// Stand-in for the Hyphenate IM SDK's conversation (com.hyphenate.chat), which cannot run here.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<>();

    /** Oldest first. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
