// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeAddress (one match of a geocode
// lookup). Only the members the app calls are present.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final String formatAddress;
    private final LatLonPoint latLonPoint;

    GeocodeAddress(String formatAddress, LatLonPoint latLonPoint) {
        this.formatAddress = formatAddress;
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public String toString() {
        return formatAddress + " " + latLonPoint.getLatitude() + "," + latLonPoint.getLongitude();
    }
}
