/*
 * Tests MainActivity's orders tab, MyroutepartialFragment, whose pager holds order list pages and,
 * as its last page, a ScreeningFragment filter. Each test signs zhangsan in and opens MainActivity
 * either on the orders tab or on home, then picks the orders tab. The first page's list is read
 * through count(). The list loads five orders per request and loads five more once scrolled to the
 * end and idle. The filter's confirm and clear buttons reload the list, and a failed request must
 * end its loading, also after the activity is recreated.
 */
package com.quatevia.app.module.main.ui;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.quatevia.app.R;
import com.quatevia.app.TestSupport;
import com.quatevia.app.helper.UserHelper;
import com.quatevia.app.module.main.bena.OrderListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyroutepartialFragmentTest {

    /**
     * Kept as a field so it can be found again after the activity is recreated.
     */
    private MyroutepartialFragment orders;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.signIn("zhangsan", "Abc12345");
    }

    /** Opened on the orders tab the orders load once laid out; opened on home they load when the tab is picked. */
    private void open(String activityName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("activityName", activityName);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // If several match, the last MyroutepartialFragment in the manager's list is kept.
            if (f instanceof MyroutepartialFragment) orders = (MyroutepartialFragment) f;
        }
        // On any other tab the main looper is idled first so setup can finish; checking the orders
        // button then shows the tab, which starts the first load.
        if (!"myroutepartial".equals(activityName)) {
            TestSupport.idle();
            activity.mainMenuRg.check(R.id.main_order_rb);
        }
    }

    private OrderListFragment page(int i) {
        return (OrderListFragment) ((android.support.v4.app.FragmentPagerAdapter) orders.customViewPager.getAdapter()).getItem(i);
    }

    private ListAdapter rows() {
        return page(0).orderListView.getAdapter();
    }

    private int count() {
        // -1 while the list has no adapter, so a wait for a real count cannot succeed before the
        // list is set.
        return rows() == null ? -1 : rows().getCount();
    }

    private ScreeningFragment screening() {
        // Moves to the last page without animation and idles, so the filter fragment has a view
        // before getView is used.
        int last = orders.customViewPager.getAdapter().getCount() - 1;
        orders.customViewPager.setCurrentItem(last, false);
        TestSupport.idle();
        return (ScreeningFragment) ((android.support.v4.app.FragmentPagerAdapter) orders.customViewPager.getAdapter()).getItem(last);
    }

    private void scrollToEnd() {
        // Selects the last row and idles so the list lays out. It then reports the idle scroll
        // state by hand, which is what the list's scroll listener takes as the signal to load the
        // next page.
        page(0).orderListView.setSelection(page(0).orderListView.getCount() - 1);
        TestSupport.idle();
        page(0).orderListView.onScrollStateChanged(page(0).orderListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private void click(ScreeningFragment s, int id) {
        s.getView().findViewById(id).performClick();
        TestSupport.idle();
    }

    @Test
    public void showsAPageLoadsTheNextAndFiltersByProduct() {
        open("home");
        // zhangsan's own 11 orders, newest first, five a page
        TestSupport.waitFor(() -> count() == 5);
        // Newest first, so T30001 heads the first page.
        assertEquals("T30001", ((OrderListItem) rows().getItem(0)).getOrder());

        // Row 4 is the last of the five loaded rows.
        page(0).orderListView.setSelection(4);
        TestSupport.idle();
        page(0).orderListView.onScrollStateChanged(page(0).orderListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.waitFor(() -> count() == 10);

        ScreeningFragment s = screening();
        click(s, R.id.scr_product_hotel);
        click(s, R.id.scree_confirm);
        // Confirming the filter returns the pager to page 0, which reloads with the chosen
        // product.
        assertEquals(0, orders.customViewPager.getCurrentItem());
        TestSupport.waitFor(() -> count() == 3);
        // All three rows are hotel orders, product type 20.
        for (int i = 0; i < 3; i++) assertEquals(20, ((OrderListItem) rows().getItem(i)).getProductType());
    }

    @Test
    public void clearDropsTheFilter() {
        open("myroutepartial");
        TestSupport.waitFor(() -> count() == 5);
        // the passenger stays in the request the pages share until the parent resets it
        ScreeningFragment s = screening();
        ((EditText) s.getView().findViewById(R.id.scr_psgName)).setText("王五");
        click(s, R.id.scree_confirm);
        // Two of zhangsan's orders carry that passenger.
        TestSupport.waitFor(() -> count() == 2);

        s = screening();
        // Clearing resets the filter; going back to page 0 reloads without the passenger, back to
        // a full first page of five.
        click(s, R.id.scree_clear);
        orders.customViewPager.setCurrentItem(0, false);
        TestSupport.waitFor(() -> count() == 5);
    }

    @Test
    public void aFailedRequestEndsItsLoading() {
        open("myroutepartial");
        TestSupport.waitFor(() -> count() == 5);
        // With the token gone, the next request fails, and its error text, invalid_token, shows as
        // a toast.
        UserHelper.loginOut();                        // the server turns the requests away
        scrollToEnd();
        TestSupport.waitFor(() -> "invalid_token".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.signIn("zhangsan", "Abc12345");
        scrollToEnd();                                // load-more is free again
        TestSupport.waitFor(() -> count() == 10);

        UserHelper.loginOut();
        // Moving to page 1 reloads under a loading dialog; after the refused request the dialog
        // must no longer show.
        orders.customViewPager.setCurrentItem(1, false);   // reloads under the loading dialog
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Made again by the system (a rotation) on the filter page, the pages it restored still work. */
    @Test
    public void aRecreatedScreenKeepsWorking() {
        open("myroutepartial");
        TestSupport.waitFor(() -> count() == 5);
        screening();
        // recreate rebuilds the activity and its fragments from saved state, so the fragment
        // reference is looked up again before the filter is used.
        controller.recreate();
        for (android.support.v4.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyroutepartialFragment) orders = (MyroutepartialFragment) f;
        }
        ScreeningFragment s = screening();
        click(s, R.id.scr_product_hotel);
        click(s, R.id.scree_confirm);
        TestSupport.waitFor(() -> count() == 3);
    }
}
