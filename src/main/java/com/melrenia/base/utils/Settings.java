/*
 * Static access to the app's default SharedPreferences. init stores a context, and every read and
 * write fetches the preferences through it, so init has to run before any other call, as
 * TravelApplication.onCreate does. Writes use apply, which updates memory at once and saves to
 * disk in the background.
 */
package com.melrenia.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用默认SharedPreferences的读写，由Application调用init
 */
public class Settings {

    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application context rather than the caller, so the static field does not hold
        // on to an activity.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
