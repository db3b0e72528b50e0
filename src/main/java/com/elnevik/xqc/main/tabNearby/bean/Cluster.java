/*
 * Groups stations drawn as one map point: a fixed center, the stations added to it and the marker
 * set for it. The item list starts empty, and getClusterItems returns it directly, so callers see
 * later additions.
 */
package com.elnevik.xqc.main.tabNearby.bean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上的一个聚合点
 */
public class Cluster {

    private LatLng mLatLng;
    private List<ResStationBean> mClusterItems = new ArrayList<>();
    private Marker mMarker;

    public Cluster(LatLng latLng) {
        mLatLng = latLng;
    }

    public void addClusterItem(ResStationBean clusterItem) {
        mClusterItems.add(clusterItem);
    }

    public int getClusterCount() {
        return mClusterItems.size();
    }

    public LatLng getCenterLatLng() {
        return mLatLng;
    }

    public void setMarker(Marker marker) {
        mMarker = marker;
    }

    public Marker getMarker() {
        return mMarker;
    }

    public List<ResStationBean> getClusterItems() {
        return mClusterItems;
    }
}
