/*
 * Stand-in for the JPush Android client's JPushMessageReceiver (cn.jpush.android.service), not
 * served here (the push cloud is a host). A push reaches the subclass as a broadcast:
 *   action "cn.jpush.android.intent.RECEIVE_MESSAGE" (the app's manifest declares the receiver),
 *   extra "type" picks the callback:
 *     "message"                                    -> onMessage: extras "msgId", "title", "message",
 *                                                     "extras", "contentType"
 *     "notify_arrived" / "notify_opened" / "notify_dismiss"
 *                                                  -> onNotifyMessageArrived / Opened / Dismiss:
 *                                                     extras "msgId", "notificationId" (int),
 *                                                     "notificationTitle", "notificationContent",
 *                                                     "notificationExtras"
 *     "multi_action"                               -> onMultiActionClicked (the intent itself)
 *     "register"                                   -> onRegister: "registrationId"
 *     "connected"                                  -> onConnected: "connected" (boolean)
 *     "command"                                    -> onCommandResult: "cmd", "errorCode" (int), "msg"
 *     "tag" / "check_tag" / "alias" / "mobile_number"
 *                                                  -> on...OperatorResult: "sequence", "errorCode" (int),
 *                                                     "alias", "tags" (string array), "mobileNumber"
 * e.g. adb shell am broadcast -a cn.jpush.android.intent.RECEIVE_MESSAGE -n <pkg>/.jpush.PushMessageReceiver
 *      --es type notify_opened --es notificationTitle T --es notificationContent C
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.LinkedHashSet;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Dispatches each receive-action broadcast to at most one callback. Every callback is an empty
 * hook, so only those a subclass overrides have any effect. Absent extras come through as null
 * strings, 0 ints or false.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION.equals(intent.getAction())) return;
        // A missing "type" becomes the text "null", which matches no case, so the broadcast is
        // ignored like any unknown type.
        String type = String.valueOf(intent.getStringExtra("type"));
        switch (type) {
            case "message":
                CustomMessage custom = new CustomMessage();
                custom.messageId = intent.getStringExtra("msgId");
                custom.title = intent.getStringExtra("title");
                custom.message = intent.getStringExtra("message");
                custom.extra = intent.getStringExtra("extras");
                custom.contentType = intent.getStringExtra("contentType");
                onMessage(context, custom);
                break;
            case "notify_arrived":
                onNotifyMessageArrived(context, notification(intent));
                break;
            case "notify_opened":
                onNotifyMessageOpened(context, notification(intent));
                break;
            case "notify_dismiss":
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case "multi_action":
                onMultiActionClicked(context, intent);
                break;
            case "register":
                onRegister(context, intent.getStringExtra("registrationId"));
                break;
            case "connected":
                onConnected(context, intent.getBooleanExtra("connected", false));
                break;
            case "command":
                CmdMessage cmd = new CmdMessage();
                cmd.cmd = intent.getIntExtra("cmd", 0);
                cmd.errorCode = intent.getIntExtra("errorCode", 0);
                cmd.msg = intent.getStringExtra("msg");
                onCommandResult(context, cmd);
                break;
            case "tag":
                onTagOperatorResult(context, operation(intent));
                break;
            case "check_tag":
                onCheckTagOperatorResult(context, operation(intent));
                break;
            case "alias":
                onAliasOperatorResult(context, operation(intent));
                break;
            case "mobile_number":
                onMobileNumberOperatorResult(context, operation(intent));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra("msgId");
        message.notificationId = intent.getIntExtra("notificationId", 0);
        message.notificationTitle = intent.getStringExtra("notificationTitle");
        message.notificationContent = intent.getStringExtra("notificationContent");
        message.notificationExtras = intent.getStringExtra("notificationExtras");
        return message;
    }

    private static JPushMessage operation(Intent intent) {
        JPushMessage message = new JPushMessage();
        message.sequence = intent.getIntExtra("sequence", 0);
        message.errorCode = intent.getIntExtra("errorCode", 0);
        message.alias = intent.getStringExtra("alias");
        String[] tags = intent.getStringArrayExtra("tags");
        // The tags array becomes a LinkedHashSet, which keeps the order sent but drops repeats;
        // with no "tags" extra, tags stays null, not empty.
        message.tags = tags == null ? null : new LinkedHashSet<>(Arrays.asList(tags));
        message.mobileNumber = intent.getStringExtra("mobileNumber");
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
