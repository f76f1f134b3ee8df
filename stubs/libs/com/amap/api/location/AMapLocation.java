/*
 * Stand-in for AMap's (高德) location result, com.amap.api.location.AMapLocation.
 * AMap's location service needs its servers and an API key, which this build can't have; this
 * stand-in carries a position from Android's LocationManager and the address parts Android's
 * Geocoder gave for it. Text fields the lookup didn't fill are "", never null. An error code other
 * than 0 means there is no position.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No last known location on the device (or no permission to read it). */
    public static final int ERROR_CODE_NO_LOCATION = 12;
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_NETWORK = 2;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String address = "", country = "", province = "", city = "", district = "",
            street = "", streetNum = "", poiName = "";

    AMapLocation(Location location) {
        super(location);
    }

    static AMapLocation error(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation(new Location(""));
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    void setAddress(Address a) {
        address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
        country = orEmpty(a.getCountryName());
        province = orEmpty(a.getAdminArea());
        city = orEmpty(a.getLocality());
        district = orEmpty(a.getSubLocality());
        street = orEmpty(a.getThoroughfare());
        streetNum = orEmpty(a.getSubThoroughfare());
        poiName = orEmpty(a.getFeatureName());
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public int getLocationType() {
        return "gps".equals(getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_NETWORK;
    }

    public String getAddress() { return address; }

    public String getCountry() { return country; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getStreet() { return street; }

    public String getStreetNum() { return streetNum; }

    /** AMap's own city and area codes: Android's Geocoder has neither, so they stay "". */
    public String getCityCode() { return ""; }

    public String getAdCode() { return ""; }

    public String getPoiName() { return poiName; }
}
