// Stand-in for AMap's com.amap.api.services.core.PoiItem (a place found by a search): its name and
// point. Only the members the app calls are present.
package com.amap.api.services.core;

public class PoiItem {

    private final String title;
    private final LatLonPoint point;

    public PoiItem(String title, LatLonPoint point) {
        this.title = title;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
