/*
 * Keeps a JSON snapshot of the signed-in user's profile in Settings under one key, and builds the
 * small JSON and device payloads the web bridge asks for. UpdateCache posts to Apis.Info, copies
 * the reply field by field into a MyUserInfoBean and stores it through CacheMyUserInfo.
 * GetMyUserInfoCache reads the snapshot back and never returns null. The fetch is asynchronous, so
 * a read made right after UpdateCache may still see the previous snapshot.
 */
package com.quatevia.app.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.quatevia.app.module.login.bean.AppEquipmentBean;
import com.quatevia.app.module.login.bean.UserBean;
import com.quatevia.app.module.person.bean.MyUserInfoBean;
import com.quatevia.app.net.Apis;
import com.quatevia.app.utils.SystemUtil;
import com.melrenia.base.helper.BaseUserHelper;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.GsonUtils;
import com.melrenia.base.utils.LogCatUtil;
import com.melrenia.base.utils.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户信息缓存
 */
public class UserInfoHelper extends BaseUserHelper {
    /**
     * Settings key under which the whole profile is stored as one serialized JSON string.
     */
    private static final String MY_USER_INFO_CACHE = "my_user_info_cache";

    /**
     * Falls back to a new empty bean whenever GsonUtils yields null for the stored text, so
     * callers can use getters without a null check.
     */
    public static MyUserInfoBean GetMyUserInfoCache() {
        MyUserInfoBean userBean = GsonUtils.jsonToBean(Settings.getString(MY_USER_INFO_CACHE, ""),MyUserInfoBean.class);
        if(userBean==null){return new MyUserInfoBean();}
        return userBean;
    }

    /**
     * Writes over only this key; any user state kept by UserHelper is left as it is.
     */
    public static void clearCurrentUserToSP() { Settings.setString(MY_USER_INFO_CACHE, "");}

    /**
     * Logs the full serialized profile before storing it; the bean is serialized twice, once per
     * call.
     */
    public static void CacheMyUserInfo(MyUserInfoBean userInfoBean) {
        LogCatUtil.e("robin","保存的用户信息:  "+ GsonUtils.serializedToJson(userInfoBean));
        Settings.setString(MY_USER_INFO_CACHE,GsonUtils.serializedToJson(userInfoBean));
    }

    /**
     * A missing key, a wrong type or a non-numeric comProduct entry throws inside the try, so
     * nothing is cached and the earlier snapshot stays as it was.
     */
    public static void UpdateCache(Context context){
        NetworkManager.INSTANCE.post(context, Apis.Info, null, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String s, int dataCount) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject json = jsonObject.getJSONObject("contact");
                    MyUserInfoBean userInfoBean = new MyUserInfoBean();
                    userInfoBean.setName(jsonObject.getString("name"));
                    // Maps "女" to 0 and any other text to 1, so "男" gives 1 and an empty value
                    // also gives 1.
                    userInfoBean.setSex(jsonObject.getString("sex").equals("女")?0:1);
                    userInfoBean.setCountry(jsonObject.getString("country"));
                    // Relies on a new MyUserInfoBean already holding a contact object; a null here
                    // throws and is caught like a parse error.
                    userInfoBean.getContact().setPhone(json.getString("phone"));
                    userInfoBean.getContact().setMobile(json.getString("mobile"));
                    userInfoBean.getContact().setEmail(json.getString("email"));
                    userInfoBean.getContact().setPhoneTemp(json.getString("phoneTemp"));
                    userInfoBean.getContact().setMobileTemp(json.getString("mobileTemp"));
                    userInfoBean.getContact().setEmailTemp(json.getString("emailTemp"));
                    userInfoBean.setPushAccount(jsonObject.getString("pushAccount"));
                    userInfoBean.setCompany(jsonObject.getString("company"));
                    JSONArray comProductArray = jsonObject.getJSONArray("comProduct");
                    // A new list is set for products, while certs below are appended to whatever
                    // list getCerts() already returns on the new bean.
                    userInfoBean.setComProduct(new ArrayList<Integer>());
                    for(int i=0;i<comProductArray.length();i++){
                        userInfoBean.getComProduct().add(comProductArray.getInt(i));
                    }
                    JSONArray jsonArrayCert = jsonObject.getJSONArray("certs");
                    for(int i=0;i<jsonArrayCert.length();i++){
                        JSONObject jobject = jsonArrayCert.getJSONObject(i);
                        MyUserInfoBean.Cert certs = GsonUtils.jsonToBean(jobject.toString(),MyUserInfoBean.Cert.class);
                        userInfoBean.getCerts().add(certs);
                    }
                    JSONArray orderRangeArray = jsonObject.getJSONArray("orderRange");
                    List<Map<String,String>> orderRangeMapList = new ArrayList<>();
                    for(int i=0;i<orderRangeArray.length();i++){
                        // Each orderRange object becomes one string map, in response order; two
                        // objects give a list of two maps.
                        orderRangeMapList.add(GsonUtils.jsonToBeanMap(orderRangeArray.getJSONObject(i).toString()));
                    }
                    userInfoBean.setOrderRangeMapList(orderRangeMapList);
                    CacheMyUserInfo(userInfoBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("缓存用户信息异常!","信息格式化错误");
                }
            }

            @Override
            public void onError(String message) {
                // Failure is only logged and the cache is left unchanged.
                Log.e("获取用户信息异常!",message);
            }
        });
    }


    /**
     * Mimics a web API reply, {"succeed":true,"msg":"","data":user}; when UserHelper.getUser() is
     * null the data key is left out entirely.
     */
    public static String localStorage_cookies(){
        Map<String, Object> map = new HashMap<>();
        map.put("succeed", true);
        map.put("msg", "");
        UserBean currentUserInfo = UserHelper.getUser();
        if(currentUserInfo!=null){map.put("data",currentUserInfo);}
        return GsonUtils.serializedToJson(map);
    }

    /**
     * Values are read fresh from SystemUtil on each call, and the IMEI result is stored in the
     * uuid field.
     */
    public static AppEquipmentBean getEquipment(Activity activity){
        AppEquipmentBean bean = new AppEquipmentBean();
        bean.setMac(SystemUtil.getMacAddr());
        bean.setUuid(SystemUtil.getIMEI(activity));
        bean.setIp(SystemUtil.getIP(activity));
        return bean;
    }

}
