/*
 * Checks that the manifest declares exactly one launcher activity and that it is StartActivity. It
 * then checks that StartActivity, started from that launcher intent with the server running, goes
 * through create, start and resume without finishing.
 */
package com.quatevia.app;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.quatevia.app.module.main.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherEntryStartsTheStartScreen() throws Exception {
        TestSupport.startServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, found.size());
        assertEquals(StartActivity.class.getName(), found.get(0).activityInfo.name);
        // setup() drives the activity through create, start and resume, so isFinishing reflects
        // what it decided during startup.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertFalse(activity.isFinishing());
    }
}
