// Stand-in for AMap's com.amap.api.maps.model.VisibleRegion (the map area a view shows; made by the
// Projection stand-in). Only the members the app calls are present.
package com.amap.api.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
