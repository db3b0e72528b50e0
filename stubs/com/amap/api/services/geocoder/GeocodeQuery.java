// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeQuery (a place-name lookup request).
// Only the members the app calls are present.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String locationName;
    private final String city;

    /** city narrows the search (a city name, city code or area code). */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    String locationName() {
        return locationName;
    }

    String city() {
        return city;
    }
}
