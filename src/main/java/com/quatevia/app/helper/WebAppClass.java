/*
 * Bridge object handed to a WebView so page scripts can call its @JavascriptInterface methods.
 * Scripts read values fixed at construction (url, userInfo, hash), get device and login JSON from
 * UserInfoHelper, and trigger native navigation: dialing, payment, order detail, or a MainActivity
 * tab chosen by the "activityName" extra. Most navigation methods start an activity and then
 * finish the host activity. WebView invokes these methods on its own background thread rather than
 * the main thread.
 */
package com.quatevia.app.helper;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.quatevia.app.module.login.ui.LoginActivity;
import com.quatevia.app.module.main.ui.MainActivity;
import com.quatevia.app.module.orderdetail.ui.OrderListDetailActivity;
import com.quatevia.app.wxapi.WXPayEntryActivity;
import com.tencent.android.tpush.XGPushManager;
import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.utils.GsonUtils;
import com.melrenia.base.utils.ToastUtil;

/**
 * Js接口类
 */
public class WebAppClass  {
    private Context context;
    private String url;
    private String userInfo;
    private String hash;
    private Activity activity;
    RadioGroup mainMenuRg;
    /**
     * Replaced on every getLocation call; only the latest locator is kept.
     */
    private AmapUtil amapUtil;
    /**
     * The given values are stored as they are and returned verbatim by the getters; nothing is
     * validated.
     */
    public WebAppClass(Context appContext,String url,String userInfo,String hash,Activity activity){
        this.context = appContext;
        this.url = url;
        this.userInfo = userInfo;
        this.hash = hash;
        this.activity = activity;
    }

    @JavascriptInterface
    public String getUserInfo(){
        return this.userInfo;
    }

    @JavascriptInterface
    public String getUrl(){
        return this.url;
    }

    @JavascriptInterface
    public String getEquipment(){
        return  GsonUtils.serializedToJson(UserInfoHelper.getEquipment(this.activity));
    }

    @JavascriptInterface
    public String androidAutoLogin(){
        // Auto-auth is started first, then the returned JSON reflects whatever
        // UserHelper.getUser() holds at the moment of return.
        UserHelper.onAutoAuth(activity);
        return  UserInfoHelper.localStorage_cookies();
    }

    @JavascriptInterface
    public void comeBack() {//返回键事件
        // A separate thread is needed because Instrumentation.sendKeyDownUpSync may not be called
        // on the main thread; it injects a Back press as if the user made it, and failures are
        // only printed.
        Thread t = new Thread(){
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }
    @JavascriptInterface
    public void call(String phone){
        // ACTION_DIAL opens the dialer with the number filled in but places no call; the phone
        // text goes unencoded into the tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:"+phone);
        intent.setData(data);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void goOrderList(){
        // Opens MainActivity on the "myroutepartial" tab without task flags, unlike the same case
        // in goActivity, which clears the task.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, MainActivity.class);
        bundle.putString("activityName", "myroutepartial");
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    @JavascriptInterface
    public void getLocation(){
        // Each call builds a new AmapUtil and listener; on success only the address is shown as a
        // toast, the other getter results are discarded and nothing is returned to the page.
        amapUtil = new AmapUtil(activity, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        aMapLocation.getLatitude();//获取纬度
                        aMapLocation.getLongitude();//获取经度
                        aMapLocation.getAccuracy();//获取精度信息
                        aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                        ToastUtil.showToast(activity,aMapLocation.getAddress());
                        aMapLocation.getCountry();//国家信息
                        aMapLocation.getProvince();//省信息
                        aMapLocation.getCity();//城市信息
                        aMapLocation.getDistrict();//城区信息
                        aMapLocation.getStreet();//街道信息
                        aMapLocation.getStreetNum();//街道门牌号信息
                        aMapLocation.getCityCode();//城市编码
                        aMapLocation.getAdCode();//地区编码
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });//初始化定位
        amapUtil.getLocation();
    }

    @JavascriptInterface
    public String getHash(){
        return this.hash;
    }

    @JavascriptInterface
    public void goPayActivity(String orderId, String productId, String name){
        // Empty IDs return silently; the third argument is passed on under the "money" extra.
        if(orderId.isEmpty()||productId.isEmpty()){return;}
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        intent.putExtra("order",orderId);
        intent.putExtra("product",productId);
        intent.putExtra("money",name);
        activity.startActivity(intent);
    }
    /**
     * Lacks the annotation, so page scripts cannot reach it; the url argument is ignored, and a
     * known hash key opens the order list tab in a cleared task.
     */
    public void  toOrderList(String url,String hash){
        // Keeps the text before the first '&' and removes '#', so "#abc&x=1" becomes "abc" before
        // the lookup.
        String includeHash = hash.split("&")[0].replace("#","");
        if(BasicConfig.existOrderDetailHash(includeHash)){
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, MainActivity.class);
            bundle.putString("activityName", "myroutepartial");
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        }

    }
    @JavascriptInterface
    public void goDateil(String url,String hash){
        // When logged out, the push account is read from the cached profile before the logout and
        // clear calls run, then LoginActivity starts in a new, cleared task.
        if (!UserHelper.isLogin(activity)) {
            ToastUtil.showToast(activity,"登录失效，请重新登录！");
            XGPushManager.delAccount(activity, UserInfoHelper.GetMyUserInfoCache().getPushAccount());
            UserHelper.loginOut();
            UserHelper.clearCurrentUserToSP();
            Intent intent = new Intent(activity,LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
            return;
        }else {
            // Same key derivation as toOrderList; a key that BasicConfig does not know leaves the
            // page in place and does nothing.
            String includeHash = hash.split("&")[0].replace("#","");
            if(BasicConfig.existOrderDetailHash(includeHash)){
                Intent intent = new Intent(activity,OrderListDetailActivity.class);
                // The full page url is passed on under "urlstr" for the detail screen to load.
                intent.putExtra("urlstr", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    @JavascriptInterface
    public void home() {
        // Only finishes the host activity, returning to whatever activity lies beneath it.
        activity.finish();
    }

    @JavascriptInterface
    public void goActivity(String activityName) {
        Bundle bundle = new Bundle();
        // Unknown names fall through with no action. "home" and "my" start MainActivity on top of
        // the current stack, while "servicepartial" and "myroutepartial" clear the task first.
        switch (activityName){
            case "home"://首页
                Intent mainIntent = new Intent(activity, MainActivity.class);
                bundle.putString("activityName", "home");
                mainIntent.putExtras(bundle);
                activity.startActivity(mainIntent);
                activity.finish();
                break;
            case "servicepartial"://服务
                Intent serviceIntent = new Intent(activity, MainActivity.class);
                bundle.putString("activityName", "servicepartial");
                serviceIntent.putExtras(bundle);
                serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(serviceIntent);
                activity.finish();
                break;
            case "myroutepartial"://订单列表
                Intent routeIntent = new Intent(activity, MainActivity.class);
                bundle.putString("activityName", "myroutepartial");
                routeIntent.putExtras(bundle);
                routeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(routeIntent);
                activity.finish();
                break;
            case "my"://个人信息
                Intent myIntent = new Intent(activity, MainActivity.class);
                bundle.putString("activityName", "my");
                myIntent.putExtras(bundle);
                activity.startActivity(myIntent);
                activity.finish();
                break;
        }
    }
    @JavascriptInterface
    public void androidOrderClick(String product, String order) {//跳转订单详情
        // Builds a query-style fragment that starts with "&"; product "7" and order "42" give
        // "&order=42&product=7", sent under the "orderdetail" extra rather than goDateil's
        // "urlstr".
        String url = "&order="+order+"&product="+product;
        Intent intent = new Intent(activity, OrderListDetailActivity.class);
        intent.putExtra("orderdetail", url);
        activity.startActivity(intent);
    }
}
