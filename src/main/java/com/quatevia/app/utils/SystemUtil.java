/*
 * Reads three device identifiers. Each method catches any exception, prints it and returns a
 * fallback value rather than throwing. The identifiers are the wlan0 hardware address, the
 * telephony device ID or else the ANDROID_ID setting, and an IPv4 address taken from the WiFi
 * connection or else from the network interfaces.
 */
package com.quatevia.app.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 设备信息：MAC、IMEI、IP，取不到时用系统允许的值代替
 */
public class SystemUtil {

    /**
     * wlan0 的 MAC 地址；读不到时为系统对应用给出的 02:00:00:00:00:00
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only wlan0 is considered. If wlan0 reports no hardware address, the search stops
                // and the fallback is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) break;
                StringBuilder res = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X on a byte prints two unsigned hex digits, e.g. byte -1 becomes "FF:".
                    res.append(String.format("%02X:", b));
                }
                // The trailing ':' is removed. An empty address array therefore returns an empty
                // string, not the fallback.
                if (res.length() > 0) {
                    res.deleteCharAt(res.length() - 1);
                }
                return res.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * IMEI；没有读取手机状态的权限（或系统不再给出）时用 ANDROID_ID
     */
    public static String getIMEI(Context context) {
        try {
            // A SecurityException from a missing permission and a null or empty result both end at
            // the ANDROID_ID fallback.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null && !imei.isEmpty()) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * WiFi 的 IP；没有时取第一个非回环的 IPv4 地址，都没有时为空串
     */
    public static String getIP(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            // getIpAddress packs the octets lowest byte first, so 0x0101A8C0 prints as
            // 192.168.1.1. A value of 0 means WiFi has no address.
            int ip = info.getIpAddress();
            if (ip != 0) {
                return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
            }
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Only 4-byte addresses are IPv4, so IPv6 and loopback addresses are skipped.
                    // The first match in enumeration order is returned.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
