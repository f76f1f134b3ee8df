/*
 * Walks the password-recovery chain over three Robolectric screens (account entry, SMS code, new
 * password) against the test API server started in setUp, finding buttons by their visible text.
 * newPasswordScreen crosses the first two screens, checking that a wrong account and a wrong code
 * are refused on the way, and builds the password screen from the intent the code screen started.
 * The test then checks the password rules shown as toasts, sets a new password and signs in with
 * it. It runs the chain a second time to put the seeded password back, because server state lasts
 * for the whole JVM.
 */
package com.quatevia.app.module.forgetpassword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quatevia.app.R;
import com.quatevia.app.TestSupport;
import com.quatevia.app.helper.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Depth-first search for the first TextView (buttons included) whose text equals text exactly.
     * It returns null when nothing matches, so tap then throws a NullPointerException instead of
     * silently clicking nothing.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(Activity activity, String text) {
        // Searching from the decor view means any matching label in the activity's window can be
        // tapped.
        byText(activity.getWindow().getDecorView(), text).performClick();
    }

    private static Intent started(Activity activity, Class<?> expected) {
        // Peeking leaves the intent queued; getNextStartedActivity then takes it off, so each call
        // consumes exactly one started intent.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Account -> SMS code -> new password screen, with a wrong account and a wrong code on the way. */
    private UpadtePasswordActivity newPasswordScreen(String account, String mobile) {
        RecoverAccountActivity recover = Robolectric.buildActivity(RecoverAccountActivity.class).setup().get();
        EditText accountText = recover.findViewById(R.id.codeText);
        accountText.setText("nobody");
        tap(recover, "下一步");
        // A wrong account only raises a toast. Waiting for that toast lets the server reply land
        // before the real account is typed.
        TestSupport.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        accountText.setText(account);
        tap(recover, "下一步");
        Intent toCode = started(recover, ForgetPasswordActivity.class);
        // The account screen finishes itself once it moves on to the code screen.
        assertTrue(recover.isFinishing());

        ForgetPasswordActivity code = Robolectric.buildActivity(ForgetPasswordActivity.class, toCode).setup().get();
        // Built from toCode so its extras carry over; the screen shows the mobile for the account,
        // for example 13900139000 for lisi.
        assertEquals(mobile, ((TextView) code.findViewById(R.id.mobileTip)).getText().toString());
        Button getCode = code.findViewById(R.id.getCodeBtn);
        getCode.performClick();
        // The countdown label ending in 秒后重发 shows that the code request succeeded. The server
        // therefore holds a code for this mobile before lastSmsCode reads it.
        TestSupport.waitFor(() -> getCode.getText().toString().endsWith("秒后重发"));
        EditText codeText = code.findViewById(R.id.codeText);
        codeText.setText("x");
        tap(code, "下一步");
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        codeText.setText(TestSupport.lastSmsCode(mobile));
        tap(code, "下一步");
        Intent toPassword = started(code, UpadtePasswordActivity.class);
        return Robolectric.buildActivity(UpadtePasswordActivity.class, toPassword).setup().get();
    }

    private static void confirm(UpadtePasswordActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.new_password_str)).setText(password);
        ((EditText) activity.findViewById(R.id.confirm_password_str)).setText(password);
        tap(activity, "确定");
    }

    private static void waitForSuccessDialog() {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修改密码成功！跳转登录页.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
    }

    @Test
    public void recoveryChainSetsANewPasswordThatSignsIn() {
        UpadtePasswordActivity update = newPasswordScreen("lisi", "13900139000");
        confirm(update, "abcdefgh");
        // "abcdefgh" has no digit and "Ab123" has only five characters. Both are refused before
        // any request, so the toast can be checked at once and no dialog exists yet.
        assertEquals("密码须由字母和数字组合而成", ShadowToast.getTextOfLatestToast());
        confirm(update, "Ab123");
        assertEquals("密码长度须为6-20位", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        confirm(update, "Xyz24680");
        // The success dialog appears only after the server accepts the new password; dismissing it
        // leaves the next dialog check free.
        waitForSuccessDialog();

        // signIn clears the earlier session first and fails the test if the server refuses the new
        // password.
        TestSupport.signIn("lisi", "Xyz24680");
        assertTrue(UserHelper.isLogin(update));

        // Puts the seeded password back for the other tests of this JVM.
        confirm(newPasswordScreen("lisi", "13900139000"), "Abc67890");
        waitForSuccessDialog();
    }
}
