/*
 * Write-only holder for the fields of a request body before it is encrypted: type, data, auth,
 * time and sign. Each field has a setter and none has a getter.
 */
package com.melrenia.base.bean;

/**
 * 加密前的请求体
 */
public class NormalRequest {

    private String type;

    private String data;

    private String auth;

    private long time;

    private String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
