// Stand-in for the Hyphenate IM SDK's text body (com.hyphenate.chat), which cannot run here.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
