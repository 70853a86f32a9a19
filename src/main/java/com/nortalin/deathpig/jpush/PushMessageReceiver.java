/*
 * Handles JPush push-service callbacks. Opening a notification posts a DeathListMsg on the default
 * EventBus and then launches DeathListActivity. Tapping a notification-bar button launches the
 * same screen. Six other callbacks only write a log line, and the four operator-result callbacks
 * hand off to the JPushMessageReceiver defaults. Every launch adds FLAG_ACTIVITY_NEW_TASK because
 * the receiver's Context is not an Activity.
 */
package com.nortalin.deathpig.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.nortalin.deathpig.config.MainConfig;
import com.nortalin.deathpig.content.code.DeathListActivity;
import com.nortalin.deathpig.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 远程推送接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    //用户收到自定义通知回调
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // The CustomMessage payload is not read, so a custom message produces only this log line.
        LogUtil.d("用戶接收到通知");
    }

    /**
     * Both branches open DeathListActivity and post a DeathListMsg first.
     * MainConfig.IS_SHARE_OPPRN only decides whether FLAG_ACTIVITY_SINGLE_TOP is added.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtil.d("用戶點開了通知");
        if (MainConfig.IS_SHARE_OPPRN){
            Intent intent = new Intent(context, DeathListActivity.class);
            // SINGLE_TOP reuses a DeathListActivity already at the top of the task instead of
            // stacking a second copy. NEW_TASK is needed because startActivity is called from a
            // non-Activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The event is posted before startActivity. A plain EventBus post goes to subscribers
            // registered at the moment of the call, not to ones that register later.
            EventBus.getDefault().post(new DeathListMsg());
            context.startActivity(intent);
        }else{
            Intent intent = new Intent(context, DeathListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EventBus.getDefault().post(new DeathListMsg());
            context.startActivity(intent);
        }
    }

    /**
     * Notification-bar button taps open DeathListActivity with no DeathListMsg; the incoming intent
     * is not read.
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtil.d("用户点击了通知栏按钮");
        Intent sendIntent = new Intent(context, DeathListActivity.class);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    //收到通知
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        LogUtil.d("[onNotifyMessageArrived] " + notificationMessage);
    }

    //消毁通知
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtil.d("[onNotifyMessageDismiss] " + notificationMessage);
    }

    //注册
    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtil.d("[onRegister] " + registrationId);
    }

    //连接
    @Override
    public void onConnected(Context context, boolean b) {
        LogUtil.d("[onConnected] " + b);
    }

    //命令结果
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtil.d("[onCommandResult] " + cmdMessage);
    }

    /**
     * These four overrides only call super, so they behave exactly as the inherited
     * JPushMessageReceiver methods do.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
