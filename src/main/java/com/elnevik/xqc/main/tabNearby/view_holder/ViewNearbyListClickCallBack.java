/*
 * Lets the list view pass sort, filter and search actions to its host.
 */
package com.elnevik.xqc.main.tabNearby.view_holder;

/**
 * 列表视图的排序、筛选、搜索回调
 */
public interface ViewNearbyListClickCallBack {

    void toSort(String minFeeSort, boolean isCity);

    void toFilOk();

    void toSearch();
}
