/*
 * Stores the current user's token in the default preferences under one key, through Settings. An
 * empty string means there is no token, and getCurrentToken also returns it when nothing was
 * stored.
 */
package com.melrenia.base.helper;

import com.melrenia.base.utils.Settings;

/**
 * 当前用户的token缓存
 */
public class BaseUserHelper {

    private static final String CURRENT_TOKEN = "current_token";

    public static String getCurrentToken() {
        return Settings.getString(CURRENT_TOKEN, "");
    }

    public static void setCurrentToken(String token) {
        Settings.setString(CURRENT_TOKEN, token);
    }

    public static void clearCurrentUserToSP() {
        Settings.setString(CURRENT_TOKEN, "");
    }
}
