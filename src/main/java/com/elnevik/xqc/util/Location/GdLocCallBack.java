/*
 * Receives one location outcome: override locSuccess to use the fix, and implement locFail.
 */
package com.elnevik.xqc.util.Location;

import com.amap.api.location.AMapLocation;

abstract public  class GdLocCallBack {
    public void locSuccess(AMapLocation aMapLocation) {
    }
    public abstract void locFail();
}
