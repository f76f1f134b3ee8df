/*
 * Tests MainActivity's four tabs, with zhangsan signed in before each test. The activityName
 * extra, given at creation or through a new intent, selects the page of mainViewPager and the
 * matching button in mainMenuRg; NAMES and BUTTONS share indexes. Further tests check that the
 * schedule tab lists as many trips as the server state holds for zhangsan, in date order with one
 * header per day, also when the tab is shown before the trips arrive. The last test checks that
 * the home banner shows the server's three ads and that its hotel entry opens HotelActivity.
 */
package com.quatevia.app.module.main.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quatevia.app.R;
import com.quatevia.app.TestSupport;
import com.quatevia.app.helper.UserHelper;
import com.quatevia.app.module.hotel.ui.HotelActivity;
import com.quatevia.app.module.main.bena.OrderTripBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * NAMES[i] is the activityName extra for tab i, and BUTTONS[i] is the radio button checked on
     * that tab.
     */
    private static final String[] NAMES = {"home", "servicepartial", "myroutepartial", "my"};
    private static final int[] BUTTONS = {R.id.main_home_rb, R.id.main_schedule_rb, R.id.main_order_rb, R.id.main_my_rb};

    @Before
    public void setUp() {
        TestSupport.signIn("zhangsan", "Abc12345");
    }

    /**
     * A null name leaves the extra out, which the tests expect to open tab 0.
     */
    private static Intent intent(String activityName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (activityName != null) intent.putExtra("activityName", activityName);
        return intent;
    }

    /**
     * Checks both the pager page and the checked button, so the two must stay in step.
     */
    private static void assertTab(MainActivity activity, int index) {
        assertEquals(index, activity.mainViewPager.getCurrentItem());
        assertEquals(BUTTONS[index], activity.mainMenuRg.getCheckedRadioButtonId());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        // Returns the first attached fragment of the requested type and fails with an
        // AssertionError when none is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void activityNameExtraSelectsTabOnCreateAndOnNewIntent() {
        ActivityController<MainActivity> byCreate = Robolectric.buildActivity(MainActivity.class, intent("myroutepartial")).setup();
        assertTab(byCreate.get(), 2);
        byCreate.destroy();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent(null)).setup();
        assertTab(controller.get(), 0);
        // The order 3, 2, 0 moves the selection both forward and back through new intents on one
        // live activity.
        for (int i : new int[]{3, 2, 0}) {
            controller.newIntent(intent(NAMES[i]));
            assertTab(controller.get(), i);
        }
        // a tapped button shows its page too
        controller.get().findViewById(R.id.main_my_rb).performClick();
        assertTab(controller.get(), 3);
    }

    @Test
    public void startedAfreshOnScheduleShowsTheTrips() {
        // The expected count is read from the server before the activity is built.
        int expected = trips();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent("servicepartial")).setup().get();
        ServicepartialFragment schedule = fragment(activity, ServicepartialFragment.class);
        TestSupport.waitFor(() -> {
            // idleFor advances the main looper's clock by 100 ms on each round, so delayed posts
            // also run; idle alone runs only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return schedule.tripList.getAdapter() != null && schedule.tripList.getAdapter().getCount() == expected;
        });
        assertTab(activity, 1);
        assertEquals(View.VISIBLE, schedule.tripList.getVisibility());
    }

    @Test
    public void scheduleShownBeforeItsTripsCameShowsThemOnceTheyDo() {
        // Without a token, the trips request made while the home tab shows is refused. Signing in
        // afterwards and then showing the schedule tab must still bring the trips in.
        UserHelper.loginOut(); // the first trips request fails
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent(null)).setup().get();
        ServicepartialFragment schedule = fragment(activity, ServicepartialFragment.class);
        TestSupport.signIn("zhangsan", "Abc12345");
        activity.findViewById(R.id.main_schedule_rb).performClick();
        int expected = trips();
        TestSupport.waitFor(() -> schedule.tripList.getAdapter().getCount() == expected);
        assertEquals(View.VISIBLE, schedule.swipeRefreshLayout.getVisibility());
        assertEquals(View.VISIBLE, schedule.tripList.getVisibility());
    }

    /** zhangsan's passengers on his issued air (10) and train (30) orders: one trip each. */
    private static int trips() {
        // Counts only orders owned by zhangsan with state 2 and product 10 or 30, adding one trip
        // per passenger. For example, an air order with two passengers plus a train order with one
        // gives 3.
        int trips = 0;
        for (JsonElement e : TestSupport.serverState().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            int product = o.get("product").getAsInt();
            if (o.get("owner").getAsString().equals("zhangsan") && o.get("state").getAsInt() == 2
                    && (product == 10 || product == 30)) {
                trips += o.getAsJsonArray("passengers").size();
            }
        }
        return trips;
    }

    @Test
    public void scheduleShowsServerTripsSortedWithOneDateHeaderPerDay() {
        int expected = trips();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent(null)).setup().get();
        ServicepartialFragment schedule = fragment(activity, ServicepartialFragment.class);
        // the list adapter is made when the tab is shown; the data must be there by then
        TestSupport.waitFor(() -> schedule.orderTripBeans != null);
        // Shown only after orderTripBeans is set, so the adapter is built from data already
        // loaded.
        activity.findViewById(R.id.main_schedule_rb).performClick();
        TestSupport.waitFor(() -> schedule.tripList.getAdapter() != null && schedule.tripList.getAdapter().getCount() == expected);
        assertEquals(View.VISIBLE, schedule.swipeRefreshLayout.getVisibility());

        ListAdapter adapter = schedule.tripList.getAdapter();
        String lastDay = "";
        int days = 0;
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            OrderTripBean trip = (OrderTripBean) adapter.getItem(i);
            // The first ten characters of the trip date serve as the day key; the loop treats
            // lexical order of these strings as date order.
            String day = trip.getTripDate().substring(0, 10);
            assertTrue("sorted by date", day.compareTo(lastDay) >= 0);
            // Passing the previous row back as convertView checks that the adapter resets
            // visibility on reuse. For example, the flight block must be hidden again for a train
            // row that follows a flight row.
            row = adapter.getView(i, row, schedule.tripList); // each row reuses the one before, as a list does
            assertEquals("flight block at row " + i, trip.getProduct() == 10 ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.schedule_fligInfo).getVisibility());
            boolean header = row.findViewById(R.id.date_title_view).getVisibility() == View.VISIBLE;
            // A header shows exactly when the day differs from the row before. lastDay starts as
            // "", so the first row always has one.
            assertEquals("header at row " + i, !day.equals(lastDay), header);
            if (header) {
                days++;
                assertTrue(((android.widget.TextView) row.findViewById(R.id.text_date_week)).getText().toString().startsWith(day + " 星期"));
            }
            lastDay = day;
        }
        // Fewer headers than trips means at least one day holds more than one trip, so the
        // no-header case was reached.
        assertTrue("some day holds two trips", days < expected);
    }

    @Test
    public void homeBannerShowsServerAdsAndEntryOpensHotel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent(null)).setup().get();
        HomeFragment home = fragment(activity, HomeFragment.class);
        // Waits until the banner adapter holds the three ads from the server.
        TestSupport.waitFor(() -> home.bannerViewPager.getAdapter().getCount() == 3);
        String base = System.getProperty("quatevia.baseUrl");
        // Ad image URLs are the base URL followed by a relative path, for example baseUrl +
        // "img/ad1.png".
        assertEquals(base + "img/ad1.png", home.advBeans.get(0).getUrl());
        assertEquals(base + "img/ad3.png", home.advBeans.get(2).getUrl());
        assertTrue(home.bannerViewPager.getChildAt(0).findViewById(R.id.story_img) instanceof ImageView);

        activity.findViewById(R.id.home_hotel).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelActivity.class.getName(), started.getComponent().getClassName());
    }
}
