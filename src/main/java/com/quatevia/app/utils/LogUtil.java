/*
 * Writes an info-level log line only when BasicConfig reports a debug build.
 */
package com.quatevia.app.utils;

import com.melrenia.base.config.BasicConfig;

/**
 * 调试日志
 */
public class LogUtil {

    public static void Log(String tag, String msg) {
        if (BasicConfig.isDebug()) {
            android.util.Log.i(tag, msg);
        }
    }
}
