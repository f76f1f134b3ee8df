/*
 * Drives WXPayEntryActivity with Robolectric through WeChat and Alipay payments for zhangsan's
 * orders. Each test opens the screen with order, product and money extras, taps submit_pay and
 * waits for the request to finish. It then checks the toast, whether the button is enabled again,
 * and whether OrderDetailActivity started and the screen finished. WeChat answers by starting this
 * same activity again, which the test hands back through newIntent. setUp clears the recorded
 * WeChat request and Alipay order string. tearDown puts both SDKs' answers back to unpaid, so a
 * test that sets a paid answer doesn't leak it into the next.
 */
package com.quatevia.app.wxapi;

import android.content.Intent;
import android.widget.Button;

import com.alipay.sdk.app.PayTask;
import com.quatevia.app.R;
import com.quatevia.app.TestSupport;
import com.quatevia.app.module.orderdetail.ui.OrderDetailActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /**
     * Kept so newIntent can deliver WeChat's answer to the same activity instance instead of
     * building a new one.
     */
    private ActivityController<WXPayEntryActivity> controller;
    private WXPayEntryActivity activity;
    /**
     * Disabled while a payment is in flight and enabled again on failure, so
     * waitFor(payBtn::isEnabled) marks a failed attempt's end.
     */
    private Button payBtn;

    @Before
    public void setUp() {
        TestSupport.signIn("zhangsan", "Abc12345");
        // Cleared so that waiting for a non-null request sees only this test's request.
        WXAPIFactory.lastRequest = null;
        PayTask.lastOrderInfo = null;
    }

    @After
    public void tearDown() {
        // -2 is the unpaid WeChat answer the first attempt expects, shown in its toast as (-2).
        WXAPIFactory.payErrCode = -2;
        PayTask.resultStatus = "6001";
    }

    /** Opens the pay screen as the bridges' goPayActivity does. */
    private void open(String order) {
        // The order and product extras are what the order detail screen must receive on success,
        // checked in assertOrderDetailOpened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("order", order).putExtra("product", "20").putExtra("money", "688");
        controller = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        activity = controller.get();
        payBtn = activity.findViewById(R.id.submit_pay);
    }

    /** The screen WeChat Pay ends on when the payment is paid. */
    private void assertOrderDetailOpened() {
        // getNextStartedActivity consumes the intent, so the next call sees only a later start.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("H20001", detail.getStringExtra("order"));
        assertEquals("20", detail.getStringExtra("product"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paysAnOrderByWechat() {
        open("H20001");
        payBtn.performClick();
        // The button is disabled at once on the click, before any answer arrives.
        assertFalse(payBtn.isEnabled());
        TestSupport.waitFor(() -> WXAPIFactory.lastRequest != null);
        PayReq req = (PayReq) WXAPIFactory.lastRequest;
        assertEquals("wx5c1f0e7a3d2b9e40", req.appId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.prepayId.startsWith("wx") && !req.sign.isEmpty());

        // WeChat answers by opening this screen again; unpaid
        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // This delivers WeChat's unpaid answer; the screen stays open with the button enabled for
        // a retry.
        controller.newIntent(answer);
        assertEquals("支付失败,请重试！（-2）", ShadowToast.getTextOfLatestToast());
        assertTrue(payBtn.isEnabled());
        assertFalse(activity.isFinishing());

        // The second attempt gets a paid answer, so the reply must lead to the order detail
        // screen.
        WXAPIFactory.payErrCode = 0;
        payBtn.performClick();
        // peek rather than get, so the intent stays queued for the getNextStartedActivity call on
        // the next line.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        assertOrderDetailOpened();
    }

    @Test
    public void paysAnOrderByAlipay() {
        open("H20001");
        // Checking ali_checkBox switches the payment from WeChat to Alipay.
        activity.findViewById(R.id.ali_checkBox).performClick();
        payBtn.performClick();
        assertFalse(payBtn.isEnabled());
        TestSupport.waitFor(payBtn::isEnabled);
        // The order string handed to Alipay carries the Alipay app_id and the order number.
        assertTrue(PayTask.lastOrderInfo.contains("app_id=2021000000000001")
                && PayTask.lastOrderInfo.contains("H20001"));
        assertEquals("支付失败,请重试！（6001）", ShadowToast.getTextOfLatestToast());
        // A failed Alipay payment starts no other screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        PayTask.resultStatus = "9000";
        payBtn.performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Alipay's success toast has no "！", unlike WeChat's "支付成功！" above.
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertOrderDetailOpened();
    }

    /** H20002 is paid already, so the server refuses its WeChat order and WeChat is never asked. */
    @Test
    public void givesTheButtonBackWhenTheWechatOrderIsRefused() {
        open("H20002");
        payBtn.performClick();
        TestSupport.waitFor(payBtn::isEnabled);
        // A refused server order shows the code -1.
        assertEquals("支付失败,请重试！（-1）", ShadowToast.getTextOfLatestToast());
        assertNull(WXAPIFactory.lastRequest);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusesAnEmptyOrderBeforeAnyRequest() {
        // An empty order is refused at once: the toast shows and the button is never disabled.
        open("");
        payBtn.performClick();
        assertEquals("发起支付失败！请刷新后重试~", ShadowToast.getTextOfLatestToast());
        assertTrue(payBtn.isEnabled());
        // Pending work runs first, so the checks below would catch a request that went out late.
        TestSupport.idle();
        assertNull(WXAPIFactory.lastRequest);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
