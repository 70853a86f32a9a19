/*
 * Stand-in for the JPush Android client's JPushMessage (cn.jpush.android.api), not served here: the
 * result of a tag, alias or mobile-number operation as the JPushMessageReceiver stand-in reads it.
 */
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    public int sequence;
    public int errorCode;
    public String alias;
    public Set<String> tags;
    public String mobileNumber;

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias=" + alias + ", tags=" + tags + ", mobileNumber=" + mobileNumber + "}";
    }
}
