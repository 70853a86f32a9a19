/*
 * Stand-in for the JPush Android client's CustomMessage (cn.jpush.android.api), not served here: a
 * pass-through (custom) message as the JPushMessageReceiver stand-in reads it from the broadcast.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String title;
    public String message;
    public String extra;
    public String contentType;

    @Override
    public String toString() {
        return "CustomMessage{messageId=" + messageId + ", title=" + title + ", message=" + message + ", extra=" + extra + ", contentType=" + contentType + "}";
    }
}
