/*
 * Snapshot of the current location, filled in at construction.
 */
package com.elnevik.xqc.start.entity;

import com.elnevik.xqc.XqcApplication;

import java.io.Serializable;

public class LocationBean implements Serializable {

    public String province;
    public String city;
    public String district;
    public double longitude ;
    public double latitude ;

    /**
     * Reads province, city, district and coordinates from the XqcApplication instance. A bean
     * holds only the values that were set there before it was created.
     */
    public LocationBean() {
        province = XqcApplication.getInstence().myProvince;
        city = XqcApplication.getInstence().myCity;
        district = XqcApplication.getInstence().myDistrict;
        longitude = XqcApplication.getInstence().lng;
        latitude = XqcApplication.getInstence().lat;
    }

}
