/*
 * Stand-in for AMap's (高德) location SDK option, com.amap.api.location.AMapLocationClientOption.
 * AMap's location service needs its servers and an API key, which this build can't have; see
 * AMapLocationClient for how this stand-in answers. Holds only the options the app sets; the
 * stand-in client answers once per startLocation(), which is what setOnceLocation(true) asks for.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    private boolean onceLocation;
    private boolean needAddress = true;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
