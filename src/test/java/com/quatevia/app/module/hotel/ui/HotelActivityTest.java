/*
 * Checks HotelActivity, which hosts a WebView, and the JavaScript bridge registered on it under
 * the name "android"; setUp takes the bridge from the shadow WebView for each test. The tests
 * cover the start page and the values the bridge hands to the page, and check that setup leaves
 * WebView debugging untouched. They also cover how the bridge's navigation calls turn into started
 * intents, and how getLocation answers the page through a javascript: URL once the shadow
 * LocationManager holds a last known GPS fix.
 */
package com.quatevia.app.module.hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.melrenia.base.config.BasicConfig;
import com.quatevia.app.R;
import com.quatevia.app.TestSupport;
import com.quatevia.app.module.main.ui.MainActivity;
import com.quatevia.app.module.orderdetail.ui.OrderListDetailActivity;
import com.quatevia.app.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelActivityTest {
    private HotelActivity activity;
    private WebView webView;
    private HotelActivity.WebAppClass bridge;

    @Before
    public void setUp() {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(HotelActivity.class).setup().get();
        webView = activity.findViewById(R.id.hotelView);
        // Returns the object the activity registered under "android"; under any other name this is
        // null, and the bridge tests fail with a NullPointerException.
        bridge = (HotelActivity.WebAppClass) shadowOf(webView).getJavascriptInterface("android");
    }

    @Test
    public void loadsStartPageWithHotelHashBridge() {
        // The WebView loads BasicConfig's web file URL, while the bridge gives the page the hotel
        // hash and the web URL separately.
        assertEquals(BasicConfig.getWebFileUrl(), shadowOf(webView).getLastLoadedUrl());
        assertEquals(BasicConfig.getHotelHash(), bridge.getHash());
        assertEquals(BasicConfig.getWebUrl(), bridge.getUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    /** Records setWebContentsDebuggingEnabled, which Robolectric's own shadow drops. */
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        /**
         * A Boolean rather than a boolean, so null means the method was never called; it is
         * static, so each test must reset it.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingShadow.class)
    public void releaseBuildLeavesWebContentsDebuggingOff() {
        // setUp already built one activity under this shadow, so the value is cleared before a
        // second activity is built and checked.
        DebuggingShadow.debugging = null;
        Robolectric.buildActivity(HotelActivity.class).setup();
        assertNull(DebuggingShadow.debugging);
    }

    @Test
    public void bridgeOpensPayMainAndOrderDetailScreens() {
        // An empty order id starts nothing; getNextStartedActivity returns null when no intent is
        // queued.
        bridge.goPayActivity("", "20", "300");                       // no order: stays
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.goPayActivity("H2001", "20", "300");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("H2001", pay.getStringExtra("order"));
        assertEquals("20", pay.getStringExtra("product"));
        assertEquals("300", pay.getStringExtra("money"));

        bridge.goActivity("my");
        // goActivity passes its argument on as the activityName extra to MainActivity and finishes
        // the hotel screen.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("my", main.getStringExtra("activityName"));
        assertTrue(activity.isFinishing());

        // Shaped like an order-detail hash: '#', BasicConfig's detail hash for product 20, then
        // order and product parameters.
        String hash = "#" + BasicConfig.getOrderDetailHash(20) + "&order=H2001&product=20";
        bridge.goDateil(BasicConfig.getWebUrl() + "/#" + BasicConfig.getHotelHash(), "#" + BasicConfig.getHotelHash());
        assertNull(shadowOf(activity).getNextStartedActivity());      // not an order detail hash
        bridge.goDateil(BasicConfig.getWebUrl() + "/" + hash, hash);
        // Only a hash of that shape opens the detail screen; the full URL is passed through
        // unchanged in the urlstr extra.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(BasicConfig.getWebUrl() + "/" + hash, detail.getStringExtra("urlstr"));
    }

    @Test
    public void getLocationReportsDeviceLocationToPage() {
        bridge.getLocation();                                        // no location yet: error, page not called
        // With no known location the bridge logs under the tag AmapError and leaves the page
        // alone, so the last loaded URL is still the start page.
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("AmapError").isEmpty());
        assertEquals(BasicConfig.getWebFileUrl(), shadowOf(webView).getLastLoadedUrl());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.23);
        location.setLongitude(121.47);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        bridge.getLocation();
        TestSupport.waitFor(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:"));
        // The page call takes longitude first, then latitude, both as quoted strings exactly as
        // set (121.47, 31.23), followed by two empty string arguments.
        assertEquals("javascript:pub.setHotelLocation('121.47','31.23',\"\",\"\")", shadowOf(webView).getLastLoadedUrl());
    }
}
