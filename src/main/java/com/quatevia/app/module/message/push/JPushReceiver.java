/*
 * Receives push broadcasts and branches on the intent action. Registration, custom-message,
 * notification-received, rich-push and connection-change events are only logged, and unknown
 * actions are logged as unhandled. An opened notification is passed to handleMessage, which reads
 * the message text and the action, type and approve keys from the JSON extra. Each branch reads
 * its values from the intent's extras bundle.
 */
package com.quatevia.app.module.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrenia.base.utils.GsonUtils;
import com.melrenia.base.utils.LogCatUtil;

import java.util.Objects;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "robin";
    private int count = 1;
    private Integer msgId;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogCatUtil.e(TAG, "[MyReceiver] 接收EXTRA_EXTRA: " + bundle.getString("cn.jpush.android.EXTRA"));
        // Branches compare against the action string with the constant on the left, so a null
        // action falls through to the unhandled log.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogCatUtil.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogCatUtil.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogCatUtil.e(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt returns 0 when the notification ID extra is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            LogCatUtil.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogCatUtil.e(TAG, "[MyReceiver] 用户点击打开了通知,进入app");

            handleMessage(context, bundle);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogCatUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK:" + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the connection extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogCatUtil.e(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            LogCatUtil.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void handleMessage(Context context, Bundle bundle) {
        // Reads the message text plus the JSON extra, then pulls the action and type strings and
        // the approve flag from that JSON by key.
        String msg = bundle.getString("cn.jpush.android.MESSAGE");
        final String msgExtra = bundle.getString("cn.jpush.android.EXTRA");

        String action = GsonUtils.getStringFromJSON(msgExtra,"action");
        String type = GsonUtils.getStringFromJSON(msgExtra,"type");
        Boolean approve = GsonUtils.getBooleanFormJSON(msgExtra,"approve");
    }

    private void saveMessage(Objects objects) {}

}
