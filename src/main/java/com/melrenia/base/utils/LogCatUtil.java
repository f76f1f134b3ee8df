/*
 * Writes error and debug messages to logcat only while BasicConfig.isDebug() returns true;
 * otherwise nothing is logged.
 */
package com.melrenia.base.utils;

import android.util.Log;

import com.melrenia.base.config.BasicConfig;

/**
 * 只在debug包中打印日志
 */
public class LogCatUtil {

    public static void e(String tag, String msg) {
        if (BasicConfig.isDebug()) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (BasicConfig.isDebug()) {
            Log.d(tag, msg);
        }
    }
}
