// Stand-in for AMap's com.amap.api.navi.AmapNaviTheme (colours of AMap's route screen; see AmapNaviPage).
package com.amap.api.navi;

public enum AmapNaviTheme {
    WHITE
}
