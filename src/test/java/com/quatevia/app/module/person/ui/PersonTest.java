/*
 * Exercises the my page and the profile screens it opens against the shared test server, signed in
 * as zhangsan before each test. Each screen is built directly from the intent the previous screen
 * started. Results travel back through receiveResult, so every step follows the app's own
 * navigation. Checks read both the on-screen text and the server's stored user through serverUser.
 * restoreProfile and the password test's finally block write zhangsan's seeded values back. The
 * helpers idle after clicks and wait on conditions, because saves and loads answer asynchronously.
 */
package com.quatevia.app.module.person.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.AuthUtil;
import com.melrenia.base.utils.Settings;
import com.quatevia.app.R;
import com.quatevia.app.TestSupport;
import com.quatevia.app.helper.UserHelper;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.login.ui.LoginActivity;
import com.quatevia.app.module.main.ui.MainActivity;
import com.quatevia.app.net.Apis;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.quatevia.app.TestSupport.idle;
import static com.quatevia.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my page and the screens it opens. The server is shared by the JVM's tests: zhangsan is put back as seeded. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    @Before
    public void signIn() {
        TestSupport.signIn("zhangsan", "Abc12345");
    }

    @After
    public void restoreProfile() {
        // Signs in again because some tests end signed out, and the save below needs a session.
        TestSupport.signIn("zhangsan", "Abc12345");
        // Writes back the seeded sex, country, mobile and identity certificate, which the tests
        // change.
        post(Apis.SaveMyInfo, "{sex:1,country:'中国',contact:{mobile:'13800138000'},certs:[{cert:'110105199003071239',"
                + "certValid:'2030-01-01T00:00:00+08:00',cerType:1}]}");
    }

    @Test
    public void myPageShowsCachedUserAndPoliciesAndLogsOutOnlyWhenConfirmed() {
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.main_my_rb);
        assertEquals("张三", text(main, R.id.name_tv));
        assertEquals("示例商旅科技有限公司", text(main, R.id.user_company));

        // The policy screen is opened only after the train policy has been cached in Settings.
        waitFor(() -> !Settings.getString("train_policy", "").isEmpty());
        click(main, R.id.my_travelpolicy);
        MyTravlePolicyActivity policy = open(MyTravlePolicyActivity.class, shadowOf(main).getNextStartedActivity());
        // Each row reads name|booking, and the first row is the table's header.
        assertEquals(Arrays.asList("差旅政策|违反政策时", "国内航班经济舱折扣不高于全价|禁止预定", "需提前3天预订|允许预定",
                "起飞前后1小时内最低价|允许预定"), rows(policy, R.id.ticket_policy_root));
        assertEquals(Arrays.asList("差旅政策|违反政策时", "一线城市每晚不高于600元|禁止预定", "其他城市每晚不高于400元|允许预定"),
                rows(policy, R.id.hotel_policy_root));
        ((ViewPager) policy.findViewById(R.id.mVp)).setCurrentItem(2, false);
        // Idles after switching to page index 2, the train policies, so that page builds its rows
        // before they are read.
        idle();
        // showFailTips is false for trains: no booking column.
        assertEquals(Arrays.asList("差旅政策|违反政策时", "高铁/动车二等座|"), rows(policy, R.id.train_policy_root));
        assertEquals(View.GONE, policy.findViewById(R.id.train_showTips).getVisibility());

        click(main, R.id.btn_logout);
        assertEquals("确认退出账号？", hint());
        // button2 is the dialog's negative button. The user stays signed in and no screen starts.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertTrue(UserHelper.isLogin(main));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.btn_logout);
        // The positive button signs out, starts login and finishes the main screen.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertFalse(UserHelper.isLogin(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void userInfoShowsServerProfileAndSavesSexAndNation() {
        UserInfoActivity info = open(UserInfoActivity.class, null);
        // The profile fields are filled asynchronously from the server, so the test waits until
        // the product line shows text before reading them.
        waitFor(() -> text(info, R.id.myinfo_text_product).length() > 0);
        StringBuilder profile = new StringBuilder();
        for (int id : new int[]{R.id.myinfo_text_name, R.id.myinfo_text_sex, R.id.myinfo_text_nationality,
                R.id.myinfo_text_company, R.id.myinfo_text_department, R.id.myinfo_text_no, R.id.myinfo_text_position,
                R.id.myinfo_text_level, R.id.myinfo_text_scope, R.id.myinfo_text_ordertype, R.id.myinfo_text_product}) {
            // Joins the eleven fields with a bar after each one, matching the trailing bar in the
            // expected string.
            profile.append(text(info, id)).append('|');
        }
        assertEquals("张三|男|中国|示例商旅科技有限公司|销售部|E1001|销售经理|P6|限制|本人+同事|机票 酒店 火车|", profile.toString());

        click(info, R.id.user_info_sex);
        // The sex screen is opened for a result. It is built from that intent, and its result is
        // handed back by hand.
        IntentForResult toSex = shadowOf(info).getNextStartedActivityForResult();
        ModifySexActivity sex = open(ModifySexActivity.class, toSex.intent);
        click(sex, R.id.radio_women);
        // Delivering the result makes the info screen save the change. The cache then holds sex 0
        // and the server holds 女.
        shadowOf(info).receiveResult(toSex.intent, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        waitFor(() -> "女".equals(text(info, R.id.myinfo_text_sex)));
        assertEquals(0, UserInfoHelper.GetMyUserInfoCache().getSex());
        assertEquals("女", serverUser().get("sex").getAsString());

        click(info, R.id.user_info_nationality);
        IntentForResult toNation = shadowOf(info).getNextStartedActivityForResult();
        NationalityActivity nation = open(NationalityActivity.class, toNation.intent);
        ListView list = nation.findViewById(R.id.nationality_list_view);
        waitFor(() -> list.getAdapter() != null && list.getCount() > 1);
        type(nation, R.id.et_search, "日本");
        // Searching 日本 narrows the list to one row, which is then clicked.
        waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Choosing a nationality saves it to the server and finishes the screen before the result
        // is delivered.
        waitFor(nation::isFinishing);
        assertEquals("日本", serverUser().get("country").getAsString());
        shadowOf(info).receiveResult(toNation.intent, shadowOf(nation).getResultCode(), shadowOf(nation).getResultIntent());
        assertEquals("日本", text(info, R.id.myinfo_text_nationality));

        // the next save sends the cached profile: it holds the new nation
        click(info, R.id.user_info_sex);
        toSex = shadowOf(info).getNextStartedActivityForResult();
        ModifySexActivity man = open(ModifySexActivity.class, toSex.intent);
        click(man, R.id.radio_man);
        shadowOf(info).receiveResult(toSex.intent, shadowOf(man).getResultCode(), shadowOf(man).getResultIntent());
        waitFor(() -> "男".equals(serverUser().get("sex").getAsString()));
        assertEquals("日本", serverUser().get("country").getAsString());
    }

    @Test
    public void userInfoKeepsSexAndNationWhenTheirScreensCloseWithoutResult() {
        UserInfoActivity info = open(UserInfoActivity.class, null);
        waitFor(() -> text(info, R.id.myinfo_text_product).length() > 0);
        for (int id : new int[]{R.id.user_info_sex, R.id.user_info_nationality}) {
            click(info, id);
            // A cancelled result with no data must leave both fields as they were loaded.
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        }
        assertEquals("男|中国", text(info, R.id.myinfo_text_sex) + "|" + text(info, R.id.myinfo_text_nationality));
    }

    @Test
    public void myPageMadeCurrentAfterItsViewWasDestroyedWaitsForItsNewView() {
        MainActivity main = open(MainActivity.class, null);
        // The pager's fragment tag ends with position 3, which holds the my page.
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mainViewPager + ":3");
        // Detaching destroys the fragment's view but keeps the fragment itself.
        main.getSupportFragmentManager().beginTransaction().detach(my).commitNow();
        // a pager makes a page current before it attaches the page again
        my.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().attach(my).commitNow();
        // nameTv must point into the view made on reattach, not into the destroyed one.
        assertEquals(my.getView().findViewById(R.id.name_tv), my.nameTv);
    }

    @Test
    public void certificateWithBadIdNumberIsRefusedAndGoodOneSavedAndListed() {
        CertInfoActivity certs = open(CertInfoActivity.class, null);
        // The list shows the certificate that restoreProfile seeds.
        assertEquals("110105199003071239", text(certs, R.id.text_sfz_cert_no));
        click(certs, R.id.cert_type_sfz);
        CertModifyActivity modify = open(CertModifyActivity.class, shadowOf(certs).getNextStartedActivity());
        assertEquals("身份证", text(modify, R.id.text_cert_type));

        // Same digits as the seeded number but a different last character. The number is refused
        // with a dialog and the screen stays open.
        type(modify, R.id.text_cert_num, "110105199003071230");
        click(modify, R.id.btn_modify_cert);
        assertEquals("身份证无效，不是合法的身份证号码", hint());
        assertFalse(modify.isFinishing());

        type(modify, R.id.text_cert_num, "11010519491231002X");
        click(modify, R.id.btn_modify_cert);
        // The good number is saved asynchronously, and the screen finishes once the server
        // answers.
        waitFor(modify::isFinishing);
        assertEquals("11010519491231002X", serverUser().getAsJsonArray("certs").get(0).getAsJsonObject().get("cert").getAsString());
        CertInfoActivity listed = open(CertInfoActivity.class, shadowOf(modify).getNextStartedActivity());
        assertEquals("11010519491231002X", text(listed, R.id.text_sfz_cert_no));
        // Only the date part of the seeded certValid, 2030-01-01T00:00:00+08:00, is shown.
        assertEquals("2030-01-01", text(listed, R.id.text_sfz_cert_validate));
    }

    @Test
    public void contactWithBadMobileIsRefusedAndGoodOneSaved() {
        ContactWayActivity contact = open(ContactWayActivity.class, null);
        assertEquals("13800138000", text(contact, R.id.user_contact_mobile));
        // Ten digits are refused, while the eleven-digit number below is saved.
        type(contact, R.id.user_contact_mobile, "1380013800");
        click(contact, R.id.btn_modify_contact_way);
        assertEquals("请输入正确的手机号码", hint());
        assertFalse(contact.isFinishing());

        type(contact, R.id.user_contact_mobile, "13911112222");
        click(contact, R.id.btn_modify_contact_way);
        waitFor(contact::isFinishing);
        assertEquals("13911112222", serverUser().getAsJsonObject("contact").get("mobile").getAsString());
        // A successful save updates the cached profile as well as the server.
        assertEquals("13911112222", UserInfoHelper.GetMyUserInfoCache().getContact().getMobile());
    }

    @Test
    public void passwordChangeShowsServerMessageForWrongOldPasswordAndSignsOutOnSuccess() {
        ModifyPasswordActivity change = open(ModifyPasswordActivity.class, null);
        type(change, R.id.text_old_password, "Wrong999");
        type(change, R.id.text_new_password, "Abc54321");
        type(change, R.id.text_verify_password, "Abc54321");
        click(change, R.id.btn_verify_password);
        // The server's answer arrives asynchronously, so the test waits for its dialog before
        // reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("原密码错误", hint());
        assertTrue(UserHelper.isLogin(change));

        type(change, R.id.text_old_password, "Abc12345");
        click(change, R.id.btn_verify_password);
        // The finally block puts the old password back whenever the server already holds the new
        // one, even if an assertion above fails. The other tests sign in with Abc12345.
        try {
            waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
            assertFalse(UserHelper.isLogin(change));
        } finally {
            if ("Abc54321".equals(serverUser().get("password").getAsString())) {
                TestSupport.signIn("zhangsan", "Abc54321");
                // RePass takes the old password as its md5 and the new password in plain text.
                post(Apis.RePass, "{opwd:'" + AuthUtil.md5("Abc54321") + "',npwd:'Abc12345',repwd:'Abc12345'}");
            }
        }
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // A null intent is passed when a screen needs no extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks, then idles so the debounced click listeners take the next click. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String hint() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message of the latest dialog shown, whichever screen showed it.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static JsonObject serverUser() {
        for (JsonElement user : TestSupport.serverState().getAsJsonArray("users")) {
            // Finds zhangsan by account among the server's stored users. The save checks compare
            // against this stored object.
            if ("zhangsan".equals(user.getAsJsonObject().get("account").getAsString())) return user.getAsJsonObject();
        }
        // Thrown as an assertion, so a missing seed user shows as a test failure.
        throw new AssertionError("zhangsan not found");
    }

    /** Posts the JSON as the request's data and waits for a successful answer. */
    private static void post(String api, String json) {
        // A one-element array lets the anonymous callback hand its outcome back, and null means no
        // answer yet.
        final String[] done = new String[1];
        NetworkManager.INSTANCE.post("test", api, JsonParser.parseString(json), new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String data, int count) {
                done[0] = "ok";
            }

            @Override
            public void onError(String error) {
                // The error text is kept so that the assertion below shows it.
                done[0] = error;
            }
        });
        waitFor(() -> done[0] != null);
        assertEquals("ok", done[0]);
    }

    /** Each row of a policy table as "name|booking". */
    private static List<String> rows(Activity screen, int tableId) {
        TableLayout table = screen.findViewById(tableId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            // Each child is cast to TableRow and its first two cells to TextView, so the tables
            // must hold only such rows.
            TableRow row = (TableRow) table.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }
}
