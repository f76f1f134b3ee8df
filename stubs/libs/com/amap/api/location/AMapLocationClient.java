/*
 * Stand-in for AMap's (高德) location client, com.amap.api.location.AMapLocationClient.
 * AMap's location service needs its servers and an API key, which this build can't have. This
 * stand-in answers each startLocation() once: off the main thread it reads the device's newest
 * last known location (Android's LocationManager) and, where the option asks for it and Android's
 * Geocoder answers, that place's address; the answer reaches the listener on the main thread. With
 * no location the answer's error code is AMapLocation.ERROR_CODE_NO_LOCATION.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final AMapLocation location = locate();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }.start();
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(false)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            return AMapLocation.error(AMapLocation.ERROR_CODE_NO_LOCATION, "no location permission");
        }
        if (newest == null) {
            return AMapLocation.error(AMapLocation.ERROR_CODE_NO_LOCATION, "no last known location");
        }
        AMapLocation result = new AMapLocation(newest);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    result.setAddress(addresses.get(0));
                }
            } catch (IOException e) {
                // 地址查不到时只给坐标
            }
        }
        return result;
    }
}
