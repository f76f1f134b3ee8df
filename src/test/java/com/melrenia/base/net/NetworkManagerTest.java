/*
 * Checks NetworkManager's two post forms against the server started before each test. The cases
 * are a signed-in profile and pay-type list, a rejected token, and server error messages. Each
 * call hands over an Answer that records whichever callback fires. await blocks until one has
 * fired, so the assertions read a finished result.
 */
package com.melrenia.base.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.helper.BaseUserHelper;
import com.quatevia.app.TestSupport;
import com.quatevia.app.net.Apis;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * NetworkManager through the OkGo stand-in against the API server stand-in, in both request forms.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    /** What a call's callback received: data or error. */
    private static class Answer implements NetworkManager.OnPageResponse, NetworkManager.OnRequestCallBack {
        /**
         * Null until a callback sets one; tests check the other after await to confirm only one
         * was set.
         */
        String data, error;

        @Override
        public void onOk(String data, int count) {
            this.data = data;
        }

        @Override
        public void onOk(String data) {
            this.data = data;
        }

        @Override
        public void onError(String error) {
            this.error = error;
        }

        /**
         * Polls through TestSupport.waitFor until a callback has stored data or an error, then
         * returns this so the result can be read inline.
         */
        Answer await() {
            TestSupport.waitFor(() -> data != null || error != null);
            return this;
        }
    }

    @Before
    public void setUp() {
        // Every test makes real requests, so the server is started before each one.
        TestSupport.startServer();
    }

    @Test
    public void signedInCallsAnswerInBothForms() {
        TestSupport.signIn("zhangsan", "Abc12345");

        Answer info = new Answer();
        // Answer implements both callback types; the cast passes it as the one this tag, URL and
        // params form takes, here with null params.
        NetworkManager.INSTANCE.post(this, Apis.Info, null, (NetworkManager.OnPageResponse) info);
        JsonObject profile = JsonParser.parseString(info.await().data).getAsJsonObject();
        assertNull(info.error);
        assertEquals("张三", profile.get("name").getAsString());
        assertEquals("示例商旅科技有限公司", profile.get("company").getAsString());

        Answer payTypes = new Answer();
        NetworkManager.INSTANCE.post(Apis.PayTypes, new HashMap<String, Object>(), (NetworkManager.OnRequestCallBack) payTypes);
        JsonArray types = JsonParser.parseString(payTypes.await().data).getAsJsonArray();
        // The pay types come back as a three-element JSON array whose second entry is wechat.
        assertEquals(3, types.size());
        assertEquals("wechat", types.get(1).getAsJsonObject().get("code").getAsString());
    }

    @Test
    public void aWrongTokenReachesOnErrorAsInvalidToken() {
        TestSupport.signIn("zhangsan", "Abc12345");
        // Replaces the token that signIn set, so the Info call carries one the server rejects.
        BaseUserHelper.setCurrentToken("not-a-token");

        Answer info = new Answer();
        NetworkManager.INSTANCE.post(this, Apis.Info, null, (NetworkManager.OnPageResponse) info);
        assertEquals("invalid_token", info.await().error);
        assertNull(info.data);
    }

    @Test
    public void theServersMessageReachesOnError() {
        // No sign-in is needed here; a wrong password makes the server's own message reach onError
        // unchanged.
        Map<String, Object> login = new HashMap<>();
        login.put("acc", "zhangsan");
        login.put("pwd", "wrong1234");
        Answer wrongPassword = new Answer();
        NetworkManager.INSTANCE.post(this, Apis.Login, login, (NetworkManager.OnPageResponse) wrongPassword);
        assertEquals("账号或密码错误", wrongPassword.await().error);

        // The Map form, on a doubled-slash path.
        Map<String, Object> valid = new HashMap<>();
        valid.put("acc", "nobody");
        Answer unknown = new Answer();
        // The Map form is given a full URL built from the base URL instead of an Apis constant.
        NetworkManager.INSTANCE.post(BasicConfig.getBaseUrl() + "/Acc/Valid", valid, (NetworkManager.OnRequestCallBack) unknown);
        assertEquals("账号不存在", unknown.await().error);
    }
}
