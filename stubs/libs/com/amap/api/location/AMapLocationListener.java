/*
 * Stand-in for AMap's (高德) location SDK listener, com.amap.api.location.AMapLocationListener.
 * AMap's location service needs its servers and an API key, which this build can't have; see
 * AMapLocationClient for how this stand-in answers.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
