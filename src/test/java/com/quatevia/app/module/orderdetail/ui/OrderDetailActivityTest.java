/*
 * Covers how the order screens choose what their embedded web page shows. The order detail screen
 * loads the local web file. It passes the page a hash built from the order number and product
 * type, through the JavaScript object named android. The list detail screen does the same, or
 * loads a full address it is given instead. The bridge helper fetches that object, so the tests
 * can read the hash and call the page's callbacks as the page would.
 */
package com.quatevia.app.module.orderdetail.ui;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.melrenia.base.config.BasicConfig;
import com.quatevia.app.R;
import com.quatevia.app.TestSupport;
import com.quatevia.app.helper.WebAppClass;
import com.quatevia.app.module.login.ui.LoginActivity;
import com.quatevia.app.module.main.adapter.OrderAdapter;
import com.quatevia.app.module.main.bena.OrderListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    private static WebAppClass bridge(WebView webView) {
        // Looks up the interface registered under the name android. The cast fails if anything
        // other than a WebAppClass is registered there.
        return (WebAppClass) shadowOf(webView).getJavascriptInterface("android");
    }

    @Test
    public void orderRowTapOpensDetailPageOnThatOrdersHash() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderListItem item = new OrderListItem();
        item.setOrder("A1001");
        item.setProductType(10);
        // Clicking a list row builds the intent that opens the detail screen, and the test feeds
        // that same intent to the detail screen below.
        new OrderAdapter(host, R.layout.item_order, Collections.singletonList(item))
                .getView(0, null, new FrameLayout(host)).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        WebView webView = detail.findViewById(R.id.orderDetailView);
        assertEquals(BasicConfig.getWebFileUrl(), shadowOf(webView).getLastLoadedUrl());
        // The hash is built from the row: order A1001 and product type 10 give
        // order=A1001&product=10 after the fixed AirOrderDetail page part.
        assertEquals("AirOrderDetail?page=HomeOrderDetail&order=A1001&product=10", bridge(webView).getHash());

        // 未登录时网页的 goDateil 回到登录页
        bridge(webView).goDateil(BasicConfig.getWebUrl() + "/#" + bridge(webView).getHash(), "#" + bridge(webView).getHash());
        // Signed out, the page's goDateil call starts login instead of following the address.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void listDetailOpensOrderPartOrPassedAddress() {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order", "H2002").putExtra("product", "20")).setup().get();
        // The page's order click, with product 20 and order H2002, starts the list detail screen.
        bridge((WebView) detail.findViewById(R.id.orderDetailView)).androidOrderClick("20", "H2002");
        Intent clicked = shadowOf(detail).getNextStartedActivity();
        OrderListDetailActivity fromPart = Robolectric.buildActivity(OrderListDetailActivity.class, clicked).setup().get();
        WebView partView = fromPart.findViewById(R.id.orderListDetailView);
        assertEquals(BasicConfig.getWebFileUrl(), shadowOf(partView).getLastLoadedUrl());
        // Given order and product, the list detail screen also loads the local file, but with an
        // orderlist hash.
        assertEquals("orderlist?page=HomeOrderDetail&order=H2002&product=20", bridge(partView).getHash());

        String url = BasicConfig.getWebUrl() + "/#orderlist?page=HomeOrderDetail&order=H2002&product=20";
        OrderListDetailActivity fromUrl = Robolectric.buildActivity(OrderListDetailActivity.class,
                new Intent().putExtra("urlstr", url)).setup().get();
        WebView urlView = fromUrl.findViewById(R.id.orderListDetailView);
        // Given a urlstr, the screen loads that address as it is and takes the hash from the text
        // after /#.
        assertEquals(url, shadowOf(urlView).getLastLoadedUrl());
        assertEquals("orderlist?page=HomeOrderDetail&order=H2002&product=20", bridge(urlView).getHash());
    }
}
