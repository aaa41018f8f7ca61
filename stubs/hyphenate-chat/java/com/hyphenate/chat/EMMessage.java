// Stand-in for the Hyphenate IM SDK's message (com.hyphenate.chat), which cannot run here: sent by the
// signed-in user to a room or user.
package com.hyphenate.chat;

public class EMMessage {

    private final String from;
    private final String to;
    private final EMMessageBody body;
    private final long msgTime = System.currentTimeMillis();

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), toChatUsername, new EMTextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
