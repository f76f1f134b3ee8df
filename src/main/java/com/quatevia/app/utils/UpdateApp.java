/*
 * Runs one version check per checkUpdate call. It posts to the Version API and compares the
 * returned version number with this build's version code. If the server's is higher it shows an
 * update prompt that cannot be cancelled; otherwise it reports back through the callback. The
 * callback is called without a null check, so it must be non-null. Choosing to update opens the
 * returned URL in another app and never calls the callback.
 */
package com.quatevia.app.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.quatevia.app.BuildConfig;
import com.quatevia.app.net.Apis;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.CallbackManager;
import com.melrenia.base.utils.GsonUtils;

/**
 * 检查更新：服务器版本比本机新时提示更新，否则（或检查失败、暂不更新）回调继续
 */
public class UpdateApp {
    private Activity activity;
    private CallbackManager.onCallback callback;

    public UpdateApp(Activity activity, CallbackManager.onCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void checkUpdate() {
        NetworkManager.INSTANCE.post("checkUpdate", Apis.Version, null, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String json, int dataCount) {
                LogUtil.Log("checkUpdate", json);
                int version = GsonUtils.getIntFromJSON(json, "version");
                // The comparison is strict: a server version of 12 against a build of 12 continues
                // without a prompt.
                if (version > BuildConfig.VERSION_CODE) {
                    showUpdateDialog(GsonUtils.getStringFromJSON(json, "url"));
                } else {
                    callback.call(null);
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.Log("checkUpdate", msg);
                // A failed check is treated the same as having no update.
                callback.call(null);
            }
        });
    }

    private void showUpdateDialog(final String url) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage("是否立即更新？")
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The url comes from the response's "url" field, and ACTION_VIEW hands it
                        // to whichever app handles it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining continues the same way as having no update.
                        callback.call(null);
                    }
                })
                .show();
    }
}
