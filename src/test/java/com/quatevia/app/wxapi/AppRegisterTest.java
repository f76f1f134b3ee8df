/*
 * Checks that the app declares exactly one receiver for WeChat's refresh broadcast aimed at this
 * package, that it is AppRegister, and that its onReceive runs. Robolectric's package manager
 * query only resolves receivers, so onReceive is called directly.
 */
package com.quatevia.app.wxapi;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void weChatRegisterBroadcastReachesAppRegister() {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to receivers in this app, so any other app's receivers
        // cannot change the count of 1.
        Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
        new AppRegister().onReceive(app, intent);   // creates the WeChat API handle without error
    }
}
