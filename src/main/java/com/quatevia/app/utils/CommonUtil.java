/*
 * Static helpers for Android screens. One builds and shows a loading dialog. The other asks the
 * system ActivityManager whether a process with a given name is currently running.
 */
package com.quatevia.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class CommonUtil {

    private static CustomProgressDialog progressDialog;

    /* show dialog and get return value */
    public static CustomProgressDialog showLoading(Activity mActivity, CustomProgressDialog progressDialog) {
        // The dialog argument is not read; a new dialog is built for the activity, shown and
        // returned, so callers must keep the returned reference to dismiss it.
        progressDialog = CustomProgressDialog.createDialog(mActivity);
        progressDialog.show();
        return progressDialog;
    }


    /**  
     * 判断APP是否在运行
     */
	public static boolean isProessRunning(Context context, String proessName) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> lists = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo info : lists) {
			// There is no break, so the whole list is scanned; one exact, case-sensitive name
			// match is enough to return true.
			if (info.processName.equals(proessName)) {
				isRunning = true;
			}
		}
		return isRunning;
	}
}
