/*
 * Wraps an AMap location client set up for one fix that includes an address. The listener given to
 * the constructor receives the result, and getLocation starts the request. The client is built on
 * the application context.
 */
package com.quatevia.app.helper;

import android.app.Activity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位：单次定位，结果交给传入的监听
 */
public class AmapUtil {
    private AMapLocationClient mLocationClient;

    public AmapUtil(Activity activity, AMapLocationListener listener) {
        mLocationClient = new AMapLocationClient(activity.getApplicationContext());
        mLocationClient.setLocationListener(listener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);       //单次定位
        option.setNeedAddress(true);        //返回地址描述
        mLocationClient.setLocationOption(option);
    }

    public void getLocation() {
        // Each call starts a new one-shot request, and the result reaches the listener
        // asynchronously.
        mLocationClient.startLocation();
    }
}
