package com.fenravan.an.stocks.push;

import android.content.Context;

import cn.jpush.android.service.JPushMessageReceiver;

import unnamed.PushMessage;
import unnamed.PushMessageHandler;

/**
 * Each override passes the message to the shared PushMessageHandler first and only then runs the
 * superclass method, so the handler always sees the message before the base receiver does.
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void a(Context context, PushMessage message) {
        PushMessageHandler.getInstance().handleMessage(context, message);
        super.a(context, message);
    }

    @Override
    public void b(Context context, PushMessage message) {
        PushMessageHandler.getInstance().handleNotification(context, message);
        super.b(context, message);
    }

    @Override
    public void c(Context context, PushMessage message) {
        PushMessageHandler.getInstance().handleNotificationClick(context, message);
        super.c(context, message);
    }

    @Override
    public void d(Context context, PushMessage message) {
        PushMessageHandler.getInstance().handleCallback(context, message);
        super.d(context, message);
    }
}
