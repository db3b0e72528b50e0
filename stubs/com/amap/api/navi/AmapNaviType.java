// Stand-in for AMap's com.amap.api.navi.AmapNaviType (how the route is travelled; see AmapNaviPage).
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
