/*
 * Write-only holder for the device's MAC, UUID and IP, sent as the equipment part of the
 * auto-login body.
 */
package com.quatevia.app.module.login.bean;

/**
 * 设备信息
 */
public class AppEquipmentBean {
    private String mac;
    private String uuid;
    private String ip;

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
