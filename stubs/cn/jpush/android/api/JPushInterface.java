package cn.jpush.android.api;

import android.app.Activity;

import unnamed.LogUtil;

/**
 * Stand-in for the push SDK's activity lifecycle hooks (the push service can't be had here): it
 * only logs which screen came to the front or left it.
 */
public class JPushInterface {
    public static void onResume(Activity activity) {
        LogUtil.log("push onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        LogUtil.log("push onPause " + activity.getClass().getSimpleName());
    }
}
