// Stand-in for the Hyphenate IM SDK's message body (com.hyphenate.chat), which cannot run here.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
