/*
 * Stand-in for the JPush Android client's CmdMessage (cn.jpush.android.api), not served here: the
 * result of a client command as the JPushMessageReceiver stand-in reads it from the broadcast.
 */
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg=" + msg + "}";
    }
}
