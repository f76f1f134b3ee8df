package com.quatevia.app;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrenia.base.net.NetworkManager;
import com.quatevia.app.helper.UserHelper;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.login.bean.UserBean;
import com.quatevia.app.net.Apis;
import com.quatevia.stub.ApiServer;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helpers: the API server stand-in of stubs/server, the main looper, and signing in.
 */
public final class TestSupport {

    /** Where the running server is kept: a JVM-wide slot, since Robolectric may load this class more than once. */
    private static final String SERVER = "quatevia.test.server";

    private TestSupport() {
    }

    /** Starts the server once per JVM on 127.0.0.1 at a free port and points the app's settings at it. */
    public static void startServer() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(SERVER) != null) return;
            try {
                ApiServer server = ApiServer.start();
                System.setProperty("quatevia.baseUrl", server.baseUrl());
                System.setProperty("quatevia.webUrl", server.baseUrl().substring(0, server.baseUrl().length() - 1));
                System.setProperty("quatevia.publicKey", server.publicKey());
                System.getProperties().put(SERVER, server);
            } catch (Exception e) {
                throw new IllegalStateException("API server stand-in did not start", e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until cond holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 15 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Acc/Login through NetworkManager, UserHelper.login with the answer, then UserInfoHelper.UpdateCache. */
    public static void signIn(String account, String password) {
        startServer();
        Map<String, Object> equipment = new HashMap<>();
        equipment.put("mac", "02:00:00:00:00:00");
        equipment.put("uuid", "robolectric");
        equipment.put("ip", "127.0.0.1");
        Map<String, Object> params = new HashMap<>();
        params.put("acc", account);
        params.put("pwd", password);
        params.put("equipment", equipment);
        UserHelper.loginOut();
        UserInfoHelper.clearCurrentUserToSP();
        final String[] answer = new String[2];
        NetworkManager.INSTANCE.post("signIn", Apis.Login, params, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String data, int count) {
                answer[0] = data;
            }

            @Override
            public void onError(String error) {
                answer[1] = error;
            }
        });
        waitFor(() -> answer[0] != null || answer[1] != null);
        if (answer[1] != null) fail("sign-in failed: " + answer[1]);
        UserHelper.login(new Gson().fromJson(answer[0], UserBean.class));
        UserInfoHelper.UpdateCache(RuntimeEnvironment.getApplication());
        waitFor(() -> UserInfoHelper.GetMyUserInfoCache().getName() != null);
    }

    /** The last SMS code the server "sent" to that mobile. */
    public static String lastSmsCode(String mobile) {
        String code = (String) call("lastSmsCode", mobile);
        assertNotNull("no SMS code sent to " + mobile, code);
        return code;
    }

    /** A read-only copy of the server's state: users, orders, sms. */
    public static JsonObject serverState() {
        return JsonParser.parseString((String) call("stateJson", null)).getAsJsonObject();
    }

    /** Calls the server by reflection, as it may come from another Robolectric sandbox's class loader. */
    private static Object call(String method, String arg) {
        startServer();
        Object server = System.getProperties().get(SERVER);
        try {
            return arg == null ? server.getClass().getMethod(method).invoke(server)
                    : server.getClass().getMethod(method, String.class).invoke(server, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
