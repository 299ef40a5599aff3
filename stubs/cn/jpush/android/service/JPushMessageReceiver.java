package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PushMessage;

/**
 * Stand-in for the push SDK's receiver base (the push service can't be had here). It turns the
 * push service's broadcast into a PushMessage (title from TITLE for a custom message, else from
 * NOTIFICATION_CONTENT_TITLE for a notification; content from MESSAGE, else ALERT) and calls
 * onMessage for a custom message, onNotifyMessageArrived for a notification,
 * onNotifyMessageOpened for a notification tap and onCommandResult for any other action. These
 * do nothing here.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("cn.jpush.android.MESSAGE");
        if (content == null) {
            content = intent.getStringExtra("cn.jpush.android.ALERT");
        }
        String title = intent.getStringExtra("cn.jpush.android.TITLE");
        if (title == null) {
            title = intent.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        }
        PushMessage message = new PushMessage(title, content,
                intent.getStringExtra("cn.jpush.android.EXTRA"));
        String action = intent.getAction();
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            onMessage(context, message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            onNotifyMessageArrived(context, message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            onNotifyMessageOpened(context, message);
        } else {
            onCommandResult(context, message);
        }
    }

    public void onMessage(Context context, PushMessage message) {
    }

    public void onNotifyMessageArrived(Context context, PushMessage message) {
    }

    public void onNotifyMessageOpened(Context context, PushMessage message) {
    }

    public void onCommandResult(Context context, PushMessage message) {
    }
}
