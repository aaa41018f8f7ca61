// Stand-in for the Hyphenate IM SDK's message listener (com.hyphenate), which cannot run here.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
