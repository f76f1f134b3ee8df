/*
 * Hosts the hotel web app in a WebView and exposes WebAppClass to page scripts as the object
 * "android". Through it, pages read user info, the web URL and hash, request the device location,
 * start payment, dial and move to MainActivity tabs. A loading dialog shown at creation is closed
 * when a page finishes. The WebViewClient sends tel links to the phone app, keeps same-host
 * http(s) links inside the WebView and hands every other link to an external app.
 */
package com.quatevia.app.module.hotel.ui;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.quatevia.app.R;
import com.quatevia.app.helper.AmapUtil;
import com.quatevia.app.helper.TXWebview;
import com.quatevia.app.helper.UserHelper;
import com.quatevia.app.helper.UserInfoHelper;
import com.quatevia.app.module.main.ui.MainActivity;
import com.quatevia.app.module.orderdetail.ui.OrderListDetailActivity;
import com.quatevia.app.utils.CommonUtil;
import com.quatevia.app.utils.CustomProgressDialog;
import com.quatevia.app.wxapi.WXPayEntryActivity;
import com.melrenia.base.UI.BaseActivity;
import com.melrenia.base.config.BasicConfig;
import com.melrenia.base.utils.GsonUtils;

import org.json.JSONObject;

public class HotelActivity extends BaseActivity {
    private ImageView hotelBack;
    private WebView webView;
    private CustomProgressDialog dialog;

    private AmapUtil amapUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shown before the page starts loading; onPageFinished cancels it.
        dialog=CommonUtil.showLoading(this, dialog);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel);
        webView = findViewById(R.id.hotelView);
        // The instance returned by the helper replaces the one taken from the layout, and all
        // later setup applies to it.
        webView = TXWebview.getWebview(webView);
        // Registered before loadUrl because a JavaScript interface becomes visible to pages only
        // from the next load onward.
        webView.addJavascriptInterface(new WebAppClass(getBaseContext(), BasicConfig.getWebUrl(), UserInfoHelper.localStorage_cookies(),BasicConfig.getHotelHash(),this),"android");
        // setWebContentsDebuggingEnabled exists from API 19, and here it is switched on only for
        // debug builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && BasicConfig.isDebug()) {
            webView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSet = webView.getSettings();
        webSet.setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for each page that finishes, including later in-app navigations; cancelling
                // a dialog that is already closed has no further effect.
                dialog.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理拨打电话请求
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // A link on the web app's own host is loaded in place. Any other link, such as one
                // to a different host, is offered to other apps and only logged if none can open
                // it. Returning true means the WebView never follows a link by itself.
                if (isWebAppUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.e("HotelActivity", "no activity for url");
                    }
                }
                return true;
            }
        });
        webView.loadUrl(BasicConfig.getWebFileUrl());
    }

    /**
     * Example: a target with the base host in different letter case and an http scheme gives true.
     * A link whose scheme has no host, such as a data URL, gives a null host and so false, as does
     * an ftp link on the same host.
     */
    private boolean isWebAppUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(BasicConfig.getWebUrl());
        String scheme = target.getScheme();
        String host = target.getHost();
        return host != null && host.equalsIgnoreCase(base.getHost())
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history and leaves the screen only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class WebAppClass{
        private Context context;
        private Activity activity;
        private String url;
        private AmapUtil amapUtil;
        private String userInfo;
        private String hash;
        RadioGroup mainMenuRg;
        /**
         * userInfo and hash are read once when the activity is created; getUserInfo keeps
         * returning that snapshot, while androidAutoLogin reads the cookies again.
         */
        public WebAppClass(Context context,String url,String userInfo,String hash,Activity activity) {
            super();
            this.context = context;
            this.url=url;
            this.userInfo=userInfo;
            this.hash=hash;
            this.activity=activity;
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
        public String androidAutoLogin(){
            // Starts the automatic authentication, then returns whatever cookies are stored when
            // the call returns.
            UserHelper.onAutoAuth(activity);
            return UserInfoHelper.localStorage_cookies();
        }

        @JavascriptInterface
        public void comeBack(){
            // Sends the back key from a worker thread, since sendKeyDownUpSync may not be called
            // on the main thread.
            new Thread(){
                public void run(){
                    try{
                        Instrumentation inst = new Instrumentation();
                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }.start();
        }

        @JavascriptInterface
        public void call(String phone){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            activity.startActivity(intent);
        }

        //跳转到行程列表
        @JavascriptInterface
        public void goOrderList() {
            // Opens the trip list tab without the clear-task flags that goActivity sets for the
            // same tab.
            Bundle bundle = new Bundle();
            Intent intent = new Intent(activity, MainActivity.class);
            bundle.putString("activityName", "myroutepartial");
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        }

        @JavascriptInterface
        public String getEquipment() { return GsonUtils.serializedToJson(UserInfoHelper.getEquipment(activity)); }

        @JavascriptInterface
        public void getLocation(){
            // Each call builds a new AmapUtil and replaces the previous one. The result arrives
            // later through the listener and is passed to the page by calling
            // pub.setHotelLocation.
            amapUtil=new AmapUtil(activity, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if (amapLocation != null) {
                        if (amapLocation.getErrorCode() == 0) {
                            //可在其中解析amapLocation获取相应内容。
                            //定位类型
                            amapLocation.getLocationType();
                            //纬度
                            amapLocation.getLatitude();
                            //经度
                            amapLocation.getLongitude();
                            //精度
                            amapLocation.getAccuracy();
                            //如果option中设置isNeedAddress为false，或者没有定位成功，则不会返回地址描述等内容。
                            //地址
                            amapLocation.getAddress();
                            //在主线程中调用js
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The city has the character 市 removed and null becomes an
                                    // empty string. JSONObject.quote wraps the city and POI name
                                    // in double quotes and escapes them, while longitude and
                                    // latitude are inserted as single-quoted numbers.
                                    String city = amapLocation.getCity() == null ? "" : amapLocation.getCity().replace("市","");
                                    webView.loadUrl("javascript:pub.setHotelLocation('" + amapLocation.getLongitude()+"','"+amapLocation.getLatitude()+"',"+JSONObject.quote(city)+"," + JSONObject.quote(amapLocation.getPoiName()) + ")");
                                }
                            });
                            //国家
                            amapLocation.getCountry();
                            //省
                            amapLocation.getProvince();
                            //市
                            amapLocation.getCity();
                            //城区
                            amapLocation.getDistrict();
                            //街道
                            amapLocation.getStreet();
                            //街道门牌号
                            amapLocation.getStreetNum();
                            //城市编码
                            amapLocation.getCityCode();
                            //地区编码
                            amapLocation.getAdCode();

                        }else {
                            //定位失败
                            Log.e("AmapError","location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());
                        }
                    }
                }
            });
            amapUtil.getLocation();
        }




        @JavascriptInterface
        public String getHash(){
            return this.hash;
        }

        @JavascriptInterface
        public void goPayActivity(String order,String product,String money){
            // Requests with an empty order or product are ignored; money is passed on unchecked.
            if(order.isEmpty()||product.isEmpty()){
                return;
            }
            Intent intent = new Intent(activity, WXPayEntryActivity.class);
            intent.putExtra("order",order);
            intent.putExtra("product",product);
            intent.putExtra("money",money);
            activity.startActivity(intent);
        }
        /**
         * 去订单列表
         * @param urlstr
         * @param hashPart
         */
        public void toOrderList(String urlstr, String hashPart) {
            // Keeps the part before the first "&" and removes "#": for example "#abc&x=1" becomes
            // "abc". The navigation happens only if BasicConfig recognises that hash.
            String hash = hashPart.split("&")[0].replace("#", "");
            if(BasicConfig.existOrderDetailHash(hash)) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, MainActivity.class);
                bundle.putString("activityName", "myroutepartial");
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }

        @JavascriptInterface
        public void goDateil(String urlstr,String hashPart){
            // Uses the same hash extraction as toOrderList. When the hash is recognised, it opens
            // the order detail screen with the given URL, starting a new task and clearing the old
            // one.
            String hash=hashPart.split("&")[0].replace("#","");
            if(BasicConfig.existOrderDetailHash(hash)) {
                Intent intent = new Intent(activity, OrderListDetailActivity.class);
                intent.putExtra("urlstr", urlstr);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        }

        @JavascriptInterface
        public void home(){
            // Only closes this screen and reveals whatever is below it in the back stack.
            activity.finish();
        }

        @JavascriptInterface
        public void goActivity(String activityName){
            Bundle bundle = new Bundle();
            // Names not listed here do nothing. "servicepartial" and "myroutepartial" clear the
            // task, while "home" and "my" open MainActivity on top of the existing stack.
            switch (activityName){
                case "home":
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    bundle.putString("activityName", "home");
                    mainIntent.putExtras(bundle);
                    activity.startActivity(mainIntent);
                    activity.finish();
                    break;
                case "servicepartial":
                    Intent serviceIntent = new Intent(activity, MainActivity.class);
                    bundle.putString("activityName", "servicepartial");
                    serviceIntent.putExtras(bundle);
                    serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(serviceIntent);
                    activity.finish();
                    break;
                case "myroutepartial":
                    Intent routeIntent = new Intent(activity, MainActivity.class);
                    bundle.putString("activityName", "myroutepartial");
                    routeIntent.putExtras(bundle);
                    routeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(routeIntent);
                    activity.finish();
                    break;
                case "my":
                    Intent myIntent = new Intent(activity, MainActivity.class);
                    bundle.putString("activityName", "my");
                    myIntent.putExtras(bundle);
                    activity.startActivity(myIntent);
                    activity.finish();
                    break;
            }

        }

    }
}
