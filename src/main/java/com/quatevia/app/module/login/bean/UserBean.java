/*
 * User that Gson fills from the login replies and that is stored as JSON. Only token and autoAuth
 * have getters; the other fields are kept only through that JSON round trip.
 */
package com.quatevia.app.module.login.bean;

/**
 * 登录用户（Acc/Login、Acc/AutoAuth 的返回）
 */
public class UserBean {
    private String id;
    private String account;
    private String name;
    private String mobile;
    private String company;
    private String token;
    private String autoAuth;

    public String getToken() {
        return token;
    }

    public String getAutoAuth() {
        return autoAuth;
    }
}
