/*
 * Reports whether the running package was built debuggable by testing the FLAG_DEBUGGABLE bit of
 * its application flags.
 */
package com.melrenia.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppUtil {

    /**
     * 是否为debug包
     */
    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
