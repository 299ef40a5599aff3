/*
 * Receives push callbacks from the JPush SDK and passes each one, with its Context, to the shared
 * PushMessageHandler instance: custom messages, arrived notifications, opened notifications and
 * command results. Each override calls the handler first and then the SDK's own default in super,
 * so the app's handling runs before the base behaviour.
 */
package com.fenravan.an.stocks.push;

import android.content.Context;

import cn.jpush.android.service.JPushMessageReceiver;

import unnamed.PushMessage;
import unnamed.PushMessageHandler;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, PushMessage message) {
        PushMessageHandler.getInstance().handleMessage(context, message);
        super.onMessage(context, message);
    }

    @Override
    public void onNotifyMessageArrived(Context context, PushMessage message) {
        PushMessageHandler.getInstance().handleNotification(context, message);
        super.onNotifyMessageArrived(context, message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, PushMessage message) {
        PushMessageHandler.getInstance().handleNotificationClick(context, message);
        super.onNotifyMessageOpened(context, message);
    }

    @Override
    public void onCommandResult(Context context, PushMessage message) {
        PushMessageHandler.getInstance().handleCallback(context, message);
        super.onCommandResult(context, message);
    }
}
