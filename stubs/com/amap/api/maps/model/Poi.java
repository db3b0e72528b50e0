// Stand-in for AMap's com.amap.api.maps.model.Poi (a named place: a route's start or end).
// Only the members the app calls are present.
package com.amap.api.maps.model;

public final class Poi {

    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
