/*
 * Sends each JPush action the receiver handles as a broadcast. It checks that every one leaves its
 * expected line in the log under the robin tag, and that an unknown action is logged as unhandled.
 * The log lines appear because the application is marked debuggable and BasicConfig is initialised
 * with it before any broadcast.
 */
package com.quatevia.app.module.message.push;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.melrenia.base.config.BasicConfig;
import com.quatevia.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Test
    public void eachJPushActionIsHandledAndLogged() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;   // LogCatUtil logs only in a debug build
        BasicConfig.init(app);
        // Each row pairs an action with a fragment of the log line it must produce. The
        // registration row expects the reg-1 ID sent below, the notification row the ID 7, and the
        // connection row the true state.
        String[][] actionAndLog = {
                {"cn.jpush.android.intent.REGISTRATION", "Registration Id : reg-1"},
                {"cn.jpush.android.intent.MESSAGE_RECEIVED", "自定义消息: {\"action\":\"order\",\"type\":\"1\",\"approve\":true}"},
                {"cn.jpush.android.intent.NOTIFICATION_RECEIVED", "通知的ID: 7"},
                {"cn.jpush.android.intent.NOTIFICATION_OPENED", "用户点击打开了通知"},
                {"cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK", "RICH PUSH CALLBACK"},
                {"cn.jpush.android.intent.CONNECTION", "connected state change to true"}};
        for (String[] row : actionAndLog) {
            // Every broadcast carries the same full set of extras, so whichever extra the handler
            // for that action reads is present. setPackage limits delivery to this app's package.
            app.sendBroadcast(new Intent(row[0]).setPackage(app.getPackageName())
                    .putExtra("cn.jpush.android.EXTRA", "{\"action\":\"order\",\"type\":\"1\",\"approve\":true}")
                    .putExtra("cn.jpush.android.MESSAGE", "出票成功")
                    .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-1")
                    .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                    .putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        }
        // An action outside the handled set must fall through to the unhandled log line that is
        // checked last.
        new JPushReceiver().onReceive(app, new Intent("other.action").putExtra("x", 1));
        // Drains the queued broadcast deliveries before the log is read.
        TestSupport.idle();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("robin")) {
            logs.add(item.msg);
        }
        for (String[] row : actionAndLog) {
            // The action is the assertion message, so a failure names the broadcast that logged
            // nothing.
            assertTrue(row[0], logs.stream().anyMatch(msg -> msg.contains(row[1])));
        }
        assertTrue(logs.stream().anyMatch(msg -> msg.contains("Unhandled intent - other.action")));
    }
}
