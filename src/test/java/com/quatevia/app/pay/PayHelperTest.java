/*
 * Drives PayHelper's pay sheet for a signed-in user, with the listener turning every callback into
 * a string in events. The sheet fills from the server's pay types and the payment answers off the
 * main thread, so each test waits on the size of events before it asserts. After opening, the
 * sequence is init then types; confirming adds start then success or failed. The first test checks
 * the sheet's contents and pays by protocol. The second pays by Alipay, gets an unpaid answer and
 * sees the sheet stay open.
 */
package com.quatevia.app.pay;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melrenia.base.UI.BaseActivity;
import com.quatevia.app.R;
import com.quatevia.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayHelperTest {

    /**
     * JUnit makes a new test instance per method, so this list starts empty in each test, and
     * indexes 0 and 1 always hold that test's init and types events.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback folds its arguments into one string, so a whole sequence compares with one
     * assertEquals; payFailed keeps the mode and message but drops the order number.
     */
    private final PayListener listener = new PayListener() {
        @Override public void payInit() { events.add("init"); }
        @Override public void payTypeGetSuccess() { events.add("types"); }
        @Override public void payTypeGetFailed(String errorMsg) { events.add("typesFailed " + errorMsg); }
        @Override public void payStart(String payMode, String orderNumber) { events.add("start " + payMode + " " + orderNumber); }
        @Override public void payFailed(String payMode, String orderNumber, String errorMsg) { events.add("failed " + payMode + " " + errorMsg); }
        @Override public void paySuccess(String payMode, String orderNumber) { events.add("success " + payMode + " " + orderNumber); }
    };

    /** lisi's unpaid flight order, so that paying it leaves zhangsan's orders as seeded for other tests. */
    @Test
    public void showsTheServersPayTypesAndPaysTheTappedOneByProtocol() {
        TestSupport.signIn("lisi", "Abc67890");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The price string "830" is what the sheet shows, prefixed with ￥, in price_tv below.
        PayHelper.INSTANCE.showPayDialog(host, 1, "F10101", "830", listener);
        // Two events means both init and the server's pay-type answer have arrived, and the rows
        // checked below depend on that answer.
        TestSupport.waitFor(() -> events.size() == 2);
        assertEquals(Arrays.asList("init", "types"), events);
        // The latest dialog is the pay sheet just opened, since nothing else in this test shows a
        // dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("￥830", ((TextView) sheet.findViewById(R.id.price_tv)).getText().toString());
        // the server offers alipay, wechat (selected) and protocol
        for (int row : new int[]{R.id.alli_pay_tv, R.id.wechat_pay_tv, R.id.protocol_pay_tv}) {
            assertEquals(View.VISIBLE, sheet.findViewById(row).getVisibility());
        }
        assertEquals("微信支付", ((TextView) sheet.findViewById(R.id.pay_type_tv)).getText().toString());

        // Tapping the current pay type opens the chooser; tapping a row there switches back to the
        // detail layout and relabels the pay type.
        sheet.findViewById(R.id.pay_type_tv).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.pay_type_choose_layout).getVisibility());
        sheet.findViewById(R.id.protocol_pay_tv).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.pay_detail_layout).getVisibility());
        assertEquals("协议支付", ((TextView) sheet.findViewById(R.id.pay_type_tv)).getText().toString());
        sheet.findViewById(R.id.confirm_pay_btn).performClick();
        // Four events means start and the payment's outcome have both arrived; their order is
        // checked next.
        TestSupport.waitFor(() -> events.size() == 4);
        assertEquals(Arrays.asList("start protocol F10101", "success protocol F10101"), events.subList(2, 4));
        // A paid result closes the sheet, unlike the unpaid case in the next test.
        assertFalse(sheet.isShowing());
    }

    /** zhangsan's unpaid hotel order: the server is told alipay, then Alipay answers unpaid and the sheet stays. */
    @Test
    public void paysTheTappedAlipayThroughAlipay() {
        TestSupport.signIn("zhangsan", "Abc12345");
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PayHelper.INSTANCE.showPayDialog(host, 2, "H20001", "688", listener);
        TestSupport.waitFor(() -> events.size() == 2);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.pay_type_tv).performClick();
        sheet.findViewById(R.id.alli_pay_tv).performClick();
        // Alipay answers unpaid by default, since PayTask.resultStatus starts as "6001", so this
        // payment fails.
        sheet.findViewById(R.id.confirm_pay_btn).performClick();
        TestSupport.waitFor(() -> events.size() == 4);
        // The failure text carries Alipay's resultStatus in parentheses, here 6001.
        assertEquals(Arrays.asList("start alipay H20001", "failed alipay 支付失败,请重试！（6001）"), events.subList(2, 4));
        // PayTask records the order string last passed to payV2, so this shows the order number
        // reached Alipay.
        assertTrue(PayTask.lastOrderInfo.contains("H20001"));
        assertTrue(sheet.isShowing());
    }
}
