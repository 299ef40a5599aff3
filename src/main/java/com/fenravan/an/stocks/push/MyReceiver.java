/*
 * Logs each JPush broadcast this receiver gets, along with its extras, and acts on one of them: a
 * custom message is re-broadcast inside the app when MainActivity is in the foreground. onReceive
 * picks a branch by the intent action. bundleToString turns the extras into a readable dump for
 * the log. forwardMessage builds the in-app broadcast from the message text and its JSON extras.
 */
package com.fenravan.an.stocks.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenravan.an.stocks.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;

/**
 * 自定义收到消息时的处理
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            LogUtil.log("JIGUANG-Example===[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            // Actions are compared as string constants; the registration ID is only logged, not
            // stored.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.log("JIGUANG-Example===[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.log("JIGUANG-Example===[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Only the custom-message action is forwarded to the UI; the notification, open,
                // rich-push and connection actions are only logged.
                forwardMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.log("JIGUANG-Example===[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.log("JIGUANG-Example===[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.log("JIGUANG-Example===[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.log("JIGUANG-Example===[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag is read from the intent and defaults to false when the extra
                // is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.log("JIGUANG-Example===[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.log("JIGUANG-Example===[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
        }

    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Produces one line per extra, each starting with a newline. The notification ID and the
        // connection flag are read with typed getters, and other keys go through the generic get.
        // The JSON extra is expanded into one line per JSON key, so extras {"a":"1","b":"2"} give
        // two lines, each with the key cn.jpush.android.EXTRA, with values [a - 1] and [b - 2].
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent extra string adds no line to the dump, only a separate log
                // entry.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.log("JIGUANG-Example===This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // If the extra is not valid JSON, the error is logged and that key adds no
                    // line; the other keys are still dumped.
                    LogUtil.log("JIGUANG-Example===Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void forwardMessage(Context context, Bundle bundle) {
        // When MainActivity is not in the foreground nothing is sent, so the message reaches only
        // the log.
        if (MainActivity.isForeground){
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra("message", message);
            // Extras are attached only if they parse as a JSON object with at least one key: "{}"
            // or malformed text leaves the extras out, while the message itself is still sent.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            // LocalBroadcastManager delivers the intent only to receivers registered in this app's
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }

    }
}
