/*
 * Creates a WeChat API object from the receiving context, with a null app id, whenever a broadcast
 * arrives.
 */
package com.quatevia.app.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册接收器
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WXAPIFactory.createWXAPI(context, null);
    }
}
