/*
 * Stand-in for Tencent's XG push SDK (com.tencent.android.tpush), which no registry serves. Written from
 * the app's callers only: delAccount unbinds the push account (there is no push service here, so it only
 * logs), and onActivityStarted returns the intent that opened the screen from a push notification, else
 * null (the real SDK returns another type). A push-opened intent is one carrying the boolean extra
 * "xg_push_opened"; nothing on this machine sends pushes, so only a test can build such an intent.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class XGPushManager {
    private static final String EXTRA_PUSH_OPENED = "xg_push_opened";

    public static void delAccount(Context context, String account) {
        Log.i("XGPushManager", "delAccount " + account);
    }

    public static Intent onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null && intent.getBooleanExtra(EXTRA_PUSH_OPENED, false)) {
            return intent;
        }
        return null;
    }
}
