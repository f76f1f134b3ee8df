/*
 * Fetches the travel policy from the server and stores its flight, hotel and train sections as
 * JSON text under three preference keys, for the policy screens to read. Nothing is returned and
 * the cache changes only when the reply arrives; a request error leaves it unchanged and is only
 * logged.
 */
package com.quatevia.app.helper;

import android.content.Context;
import android.util.Log;

import com.quatevia.app.net.Apis;
import com.melrenia.base.net.NetworkManager;
import com.melrenia.base.utils.Settings;

import org.json.JSONObject;

/**
 * 差旅政策缓存：机票、酒店、火车票政策分别缓存，供三个政策页面读取
 */
public class TravelPolicyHelper {
    /**
     * One preference key per section, written only by UpdateCache.
     */
    private static final String TICKET_POLICY = "ticket_policy";
    private static final String HOTEL_POLICY = "hotel_policy";
    private static final String TRAIN_POLICY = "train_policy";

    /**
     * 服务端返回 {flight:{...}, hotel:{...}, train:{...}}，每项形如 {showFailTips, list:[{name, bookWhenFail}]}
     */
    public static void UpdateCache(Context context){
        NetworkManager.INSTANCE.post(context, Apis.Policy, null, new NetworkManager.OnPageResponse() {
            @Override
            public void onOk(String s, int count) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The three writes are separate steps. A reply missing hotel still saves
                    // flight before getJSONObject throws and the catch logs the error.
                    Settings.setString(TICKET_POLICY, jsonObject.getJSONObject("flight").toString());
                    Settings.setString(HOTEL_POLICY, jsonObject.getJSONObject("hotel").toString());
                    Settings.setString(TRAIN_POLICY, jsonObject.getJSONObject("train").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("缓存差旅政策异常!","信息格式化错误");
                }
            }

            @Override
            public void onError(String message) {
                Log.e("获取差旅政策异常!",message);
            }
        });
    }
}
