/*
 * Body of the auto-login request: the saved autoAuth value and the device information, filled in
 * by UserHelper.onAutoAuth.
 */
package com.quatevia.app.module.login.bean;

/**
 * 自动登录参数
 */
public class AutoAuthParamsBean {
    private String autoAuth;
    private AppEquipmentBean equipment;

    public void setAutoAuth(String autoAuth) {
        this.autoAuth = autoAuth;
    }

    public void setEquipment(AppEquipmentBean equipment) {
        this.equipment = equipment;
    }
}
