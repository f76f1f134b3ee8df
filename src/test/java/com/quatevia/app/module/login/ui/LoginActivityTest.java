/*
 * Exercises LoginActivity against the test API server by filling the account and password fields
 * and clicking the login button. A good password for zhangsan must open MainActivity, finish the
 * login screen and store the user, its token and the auto-auth data. Empty fields and a wrong
 * password must only show toasts and leave nobody signed in. The forgot-password link must open
 * RecoverAccountActivity.
 */
package com.quatevia.app.module.login.ui;

import android.widget.EditText;

import com.melrenia.base.helper.BaseUserHelper;
import com.quatevia.app.R;
import com.quatevia.app.TestSupport;
import com.quatevia.app.helper.UserHelper;
import com.quatevia.app.module.forgetpassword.RecoverAccountActivity;
import com.quatevia.app.module.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The server reply arrives later on the main looper, so callers wait for a toast or a started
     * activity rather than checking right after the click.
     */
    private void submit(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void goodPasswordStoresUserAndOpensMain() {
        submit("zhangsan", "Abc12345");
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(UserHelper.isLogin(activity));
        // UserHelper's stored user and BaseUserHelper must report the same token, so both helpers
        // see one session.
        assertEquals(UserHelper.getUser().getToken(), BaseUserHelper.getCurrentToken());
        assertFalse(UserHelper.getAutoAuth().isEmpty());
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowMessagesAndStay() {
        // An empty account, and a password that is only a space, are refused before any request is
        // sent. The toast can therefore be checked without waiting, and a blank password counts as
        // missing.
        submit("", "Abc12345");
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        submit("zhangsan", " ");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        submit("zhangsan", "Abc99999");
        TestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing was started and no user is stored after the refused password.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UserHelper.isLogin(activity));

        activity.findViewById(R.id.tv_forget).performClick();
        assertEquals(RecoverAccountActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
