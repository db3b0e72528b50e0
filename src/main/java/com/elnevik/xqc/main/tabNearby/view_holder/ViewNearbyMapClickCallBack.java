/*
 * Lets the map view report location results and pass list, search and filter actions to its host.
 */
package com.elnevik.xqc.main.tabNearby.view_holder;

/**
 * 地图视图的定位、切换、搜索、筛选回调
 */
public interface ViewNearbyMapClickCallBack {

    void toLocSuccess(double lat, double lng, String city);

    void toLocFail();

    void toList();

    void toSearch();

    void toFilOk();
}
