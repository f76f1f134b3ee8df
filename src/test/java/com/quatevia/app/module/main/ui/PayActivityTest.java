/*
 * Drives the payment screen through a failed and then a successful Alipay attempt for order
 * T30001, then checks that the back key opens that order's detail page. PayTask's static
 * resultStatus decides what each attempt reports, and lastOrderInfo records what was sent. Both
 * are shared state that the test sets and tearDown resets.
 */
package com.quatevia.app.module.main.ui;

import android.content.Intent;
import android.view.KeyEvent;

import com.alipay.sdk.app.PayTask;
import com.quatevia.app.R;
import com.quatevia.app.TestSupport;
import com.quatevia.app.module.orderdetail.ui.OrderDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @After
    public void tearDown() {
        // Puts the shared static back to 6001 so the 9000 set below does not carry into other
        // tests.
        PayTask.resultStatus = "6001";
    }

    @Test
    public void paysByAlipayAndBackOpensTheOrder() {
        TestSupport.signIn("zhangsan", "Abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("order", "T30001").putExtra("product", "30").putExtra("money", "553.5");
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        activity.findViewById(R.id.ali_checkBox).performClick();
        // Cleared so the check below sees only the order info sent by this click.
        PayTask.lastOrderInfo = null;
        activity.findViewById(R.id.submit_pay).performClick();
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.lastOrderInfo.contains("T30001"));

        PayTask.resultStatus = "9000";
        // Lets the first attempt's queued work finish before the second click.
        TestSupport.idle();
        activity.findViewById(R.id.submit_pay).performClick();
        TestSupport.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // After the successful payment, the back key starts the order detail screen, carrying the
        // same order number that was paid.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T30001", detail.getStringExtra("order"));
    }
}
