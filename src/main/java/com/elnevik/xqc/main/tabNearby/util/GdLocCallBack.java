/*
 * Subclasses must handle coordinate success and failure; overriding the city variant is optional.
 */
package com.elnevik.xqc.main.tabNearby.util;

/**
 * 定位结果回调：成功时先回调坐标，再回调坐标和城市
 */
public abstract class GdLocCallBack {

    public abstract void locSuccess(double lat, double lng);

    public void locSuccess(double lat, double lng, String city) {
    }

    public abstract void locFail();
}
