/*
 * Stores the Application itself in onCreate, along with one PreferenceUtils and one
 * HttpVolleyRequest, in static fields that any code reaches through static getters. These getters
 * return null until onCreate has run. It also keeps a list that addActivity appends to.
 */
package com.fenravan.an.stocks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.fenravan.an.stocks.api.volley.HttpVolleyRequest;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceUtils;

/**
 * Holds the app-wide context, preferences, HTTP helper and the list of opened activities.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static PreferenceUtils prefs;
    private static HttpVolleyRequest httpRequest;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new PreferenceUtils(this);
        httpRequest = new HttpVolleyRequest(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * The Application doubles as the context here, so a caller holding it keeps no activity alive.
     */
    public static Context getAppContext() {
        return instance;
    }

    public static PreferenceUtils getPrefs() {
        return prefs;
    }

    public static HttpVolleyRequest getHttpRequest() {
        return httpRequest;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
