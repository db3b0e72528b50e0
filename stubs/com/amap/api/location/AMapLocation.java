// Stand-in for AMap's com.amap.api.location.AMapLocation (a location fix from the AMap location
// SDK, which talks to the device and AMap's servers). Built by the AMapLocationClient stand-in.
// Only the members the app calls are present.
package com.amap.api.location;

public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final int locationType;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude, String province, String city, String district,
                 int locationType, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.locationType = locationType;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public int getLocationType() {
        return locationType;
    }

    /** 0 = success. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** Accuracy radius in metres; the stand-in device knows its position exactly (0 = no error radius). */
    public float getAccuracy() {
        return 0f;
    }
}
