/*
 * Holds the app's static settings: server and web base addresses, chosen by launchType unless a
 * system property overrides them, key material used by NetworkManager to encrypt and sign
 * requests, a debug flag, verification-code countdown timings, bundled asset pages, and the route
 * fragments the web pages are opened with. Everything is static and read through getters. The only
 * value set at runtime is isDebug, which reads false until init has been called with a Context.
 */
package com.melrenia.base.config;

import android.content.Context;

import com.melrenia.base.utils.AppUtil;

public class BasicConfig {

    //域名选择
    private static int launchType = 2;                                  //对应打包，1-测试站，其他-正式站

    //正式域名
    private static final String webUrl = "https://m.travelapp.example";

    private static final String baseUrl = "https://app.travelapp.example/";

    //测试域名
    private static final String webTestUrl = "http://test.travelapp.example:808";

    private static final String baseUrlDev = "http://203.0.113.10:707/";

    private static final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxjRLC8u5Kp/gMtzOnb99/oLFDe1buGhtVvqCyW884QPT+h0wdG0kMVR9n1XXWEXopz1oWFhA2A9ptSKZ5xm/UVHfvE88Mn/fgs8lF9w84JtaBcRoZTUA+oC15NzJB43BxZ2Fdvpdt1urHhh1ja3r2pt5TkjEFuCgXPmIwSvsNKKykKV9yVbBc9z4x7Aju8zsZfRUYZcn+1eLMY7pw4yvMQVSnmug4lDNnTQSPBNdP5x8eJMoW3BPPNTyRf4IFvYhy2LKZ9fh8DT7rv8H6rLvlEX90gCMdA8FzgErtiF0tyq0JBfbGmGqirsIvQq1EMrF9uCF7Bysgo7bsW3iGMzqPwIDAQAB";
    private static final String secretKey = "YOUR_SECRET_KEY";
    /**
     * Stays false until init runs, so reads made before init report a non-debug build.
     */
    private static boolean isDebug;

    /**
     * Call once early with any Context; AppUtil decides from the installed package whether it is
     * debuggable.
     */
    public static void init(Context context){
        isDebug = AppUtil.isApkDebugable(context);
    }

    public static boolean isDebug(){
        return isDebug;
    }

    public static String getBaseUrl(){
        // A non-null "quatevia.baseUrl" system property wins over the launchType choice; with no
        // property and launchType 2, the production base address is returned.
        return System.getProperty("quatevia.baseUrl", (launchType == 1) ?baseUrlDev : baseUrl);
    }

    public static String getWebUrl(){
        // Same override scheme as getBaseUrl, using the "quatevia.webUrl" property for the web
        // page address.
        return System.getProperty("quatevia.webUrl", (launchType == 1) ?webTestUrl : webUrl);
    }

    /**
     * Together with countDownInterval this gives 60000 / 1000 = 60 one-second ticks for the code
     * countdown.
     */
    private static final long millisInFuture = 60000L;     //验证码获取倒计时总时长-初始值60s

    private static final long countDownInterval = 1000L;        //验证码获取倒计时间隔

    private static final long delayMillis = 10000L;        //验证码获取超时的处理时间-初始值10s

    /**
     * Returns true only for the two exact fragments getOrderDetailHash can return; null yields
     * false because equals is called on the literals.
     */
    public static boolean existOrderDetailHash(String url){
        if ("orderlist?page=HomeOrderDetail".equals(url) || "AirOrderDetail?page=HomeOrderDetail".equals(url)){
            return true;
        } else
            return false;
    }

    //初始首页html
    private static final String fragmentUrl = "file:///android_asset/businessHome/fragment.html";   //本地html

    private static final String webFileUrl = "file:///android_asset/code/native/air.html";

    private static final String customer_service_phone = "4000000000";                  //客服电话

    private static final String TicketQueryHash = "HomeAir?page=HomeAir";                           //机票查询

    private static final String OrderDetailHash = "orderlist?page=HomeOrderDetail";               //机票订单详情

    private static final String TrainHash       = "HomeTrain?page=HomeAir";                         //火车预订

    private static final String HotelHash       = "hotel?page=HomeAir";                             //酒店预订

    private static final String MyroutepartialHash       = "orderlist?page=Myroutepartial";       //我的行程

    private static final String ServicepartialHash       = "schedule?page=Servicepartial";       //待服务/已服务行程

    private static final String TicketOrderDetailHash       = "AirOrderDetail?page=HomeOrderDetail";       //机票订单详情

    private static final String ApprovalHash       = "approval?page=approval";       //待审批 已审批

    private static final String ApprovalDetailHash   = "approval?page=HomeAirS";         //审批详情，待主管审批，待总监审批，已审批

    static public String getTicketQueryHash() {
        return TicketQueryHash;
    }

    static public String getTrainHash() {
        return TrainHash;
    }

    static public String getHotelHash() {
        return HotelHash;
    }

    static public String getMyroutepartialHash() {
        return MyroutepartialHash;
    }

    static public String getServicepartialHash() {
        return ServicepartialHash;
    }

    /**
     * Type 10 selects the air-ticket order detail fragment; every other value, including 0 or
     * negatives, gets the generic order-list detail fragment.
     */
    public static String getOrderDetailHash(int type) {
        return type == 10 ? TicketOrderDetailHash : OrderDetailHash;
    }

    static public String getApprovalHash() {
        return ApprovalHash;
    }

    static public String getApprovalDetailHash() {
        return ApprovalDetailHash;
    }

    static public String getFragmentUrl() {
        return fragmentUrl;
    }

    static public String getWebFileUrl() {
        return webFileUrl;
    }

    public static String getCustomer_service_phone() {
        return customer_service_phone;
    }

    static public long getMillisInFuture() {
        return millisInFuture;
    }

    static public long getCountDownInterval() {
        return countDownInterval;
    }

    static public long getDelayMillis() {
        return delayMillis;
    }

    /**
     * Can be replaced via the "quatevia.publicKey" system property; NetworkManager uses the same
     * key to encrypt request envelopes and to decrypt responses, so both must change together.
     */
    public static String getPublicKey() {
        return System.getProperty("quatevia.publicKey", publicKey);
    }

    /**
     * Used as the HMAC key for request signatures; unlike the addresses and public key it has no
     * system-property override.
     */
    public static String getSecretKey() {
        return secretKey;
    }

    //测试环境
    static public String getUploadFileUrl() {
        // Always returns the same fixed address; launchType has no effect here.
        return "http://test.travelapp.example:8096/apixs/v1/file/uploadFile/travelapp/ticket";
    }

}
