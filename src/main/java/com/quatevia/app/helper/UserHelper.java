/*
 * Keeps the logged-in user as JSON in preferences, next to the token held by BaseUserHelper. login
 * writes both, loginOut blanks both, and the login state is read back by parsing the stored user.
 * onAutoAuth sends the saved autoAuth with device information and, on a non-null reply, stores the
 * returned user through login.
 */
package com.quatevia.app.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.quatevia.app.module.login.bean.AutoAuthParamsBean;
import com.quatevia.app.module.login.bean.UserBean;
import com.quatevia.app.net.Apis;
import com.quatevia.app.utils.LogUtil;
import com.melrenia.base.helper.BaseUserHelper;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.GsonUtils;
import com.melrenia.base.utils.Settings;
import com.melrenia.base.utils.ValidateUtils;

/**
 * 登录用户：保存、读取、退出、自动登录
 */
public class UserHelper extends BaseUserHelper {
    private static final String CURRENT_USER = "current_user";

    /**
     * 保存登录用户，并把它的 token 设为当前 token
     */
    public static void login(UserBean user) {
        Settings.setString(CURRENT_USER, GsonUtils.serializedToJson(user));
        setCurrentToken(user.getToken());
    }

    public static UserBean getUser() {
        // With nothing stored the value is "", and Gson parses "" to null, so callers get null
        // when no user is saved.
        return GsonUtils.jsonToBean(Settings.getString(CURRENT_USER, ""), UserBean.class);
    }

    /**
     * 已保存带 token 的用户即为已登录
     */
    public static boolean isLogin(Context context) {
        UserBean user = getUser();
        // A stored user without a token counts as logged out.
        return user != null && !TextUtils.isEmpty(user.getToken());
    }

    public static void loginOut() {
        Settings.setString(CURRENT_USER, "");
        // Blanking through setCurrentToken("") leaves the same state as clearCurrentUserToSP.
        setCurrentToken("");
    }

    public static String getAutoAuth() {
        UserBean user = getUser();
        // Gives "" when no user is saved, but null when the saved user has no autoAuth field.
        return user == null ? "" : user.getAutoAuth();
    }

    /**
     * 用保存的 autoAuth 和设备信息重新登录，成功后保存新的用户
     */
    public static void onAutoAuth(Activity activity) {
        AutoAuthParamsBean params = new AutoAuthParamsBean();
        // With no saved user this sends "" as autoAuth.
        params.setAutoAuth(getAutoAuth());
        params.setEquipment(UserInfoHelper.getEquipment(activity));
        NetworkManager.INSTANCE.post(activity, Apis.AutoAuth, params, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String json, int dataCount) {
                UserBean user = GsonUtils.jsonToBean(json, UserBean.class);
                // isValidate(Object) only checks for null, so any parsed object replaces the saved
                // user and its token, whatever fields it holds.
                if (ValidateUtils.isValidate(user)) {
                    login(user);
                }
            }

            @Override
            public void onError(String msg) {
                LogUtil.Log("onAutoAuth", msg);
            }
        });
    }

    /**
     * 密码格式：6-20位，字母和数字组合（两者都要有）
     *
     * @return 合格时返回 "true"，否则返回提示语
     */
    public static String checkPwdFormat(String pwd) {
        // pwd must not be null. Length is checked first, so "ab1" gets the length message even
        // though it mixes letters and digits.
        if (pwd.length() < 6 || pwd.length() > 20) {
            return "密码长度须为6-20位";
        }
        // The lookaheads require a digit and a letter, and the character class allows nothing
        // else: "abc123" passes, while "abcdef" and "abc 123" fail.
        if (!pwd.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+$")) {
            return "密码须由字母和数字组合而成";
        }
        return "true";
    }
}
