/*
 * Checks where the launch screen routes. On the first run it shows a three-page guide and clears
 * the isFirstEnter setting. Once that setting is false it goes straight to login when signed out,
 * or to the main screen when signed in. Each test starts the test server first. The started helper
 * waits for the asynchronous launch before reading which screen was opened.
 */
package com.quatevia.app.module.main.ui;

import android.view.View;

import com.melrenia.base.utils.Settings;
import com.quatevia.app.TestSupport;
import com.quatevia.app.module.login.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private static String started(StartActivity activity) {
        // The next screen is started asynchronously, so the helper peeks until one is queued and
        // only then pops it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsGuideWhoseLastPageOpensLogin() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.viewPager.getVisibility() == View.VISIBLE);
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        // Showing the guide already records the first run, so a later launch skips the guide.
        assertFalse(Settings.getBoolean("isFirstEnter", true));
        assertEquals(View.GONE, activity.btn_gonow.getVisibility());

        // Index 2 is the last of the three pages. The begin and end fake drag pair runs after the
        // jump, so the button check follows a drag that settles on that page.
        activity.viewPager.setCurrentItem(2, false);
        activity.viewPager.beginFakeDrag();
        activity.viewPager.endFakeDrag();
        assertEquals(View.VISIBLE, activity.btn_gonow.getVisibility());
        activity.btn_gonow.performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunOpensLoginWhenSignedOutAndMainWhenSignedIn() {
        Settings.setBoolean("isFirstEnter", false);
        StartActivity signedOut = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), started(signedOut));
        assertTrue(signedOut.isFinishing());
        // The guide stays hidden on this path, because the setting was cleared above.
        assertEquals(View.GONE, signedOut.viewPager.getVisibility());

        TestSupport.signIn("zhangsan", "Abc12345");
        StartActivity signedIn = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(signedIn));
        assertTrue("back from main leaves the app", signedIn.isFinishing());
    }
}
