// Stand-in for AMap's com.amap.api.navi.INaviInfoCallback (events of AMap's route screen; see
// AmapNaviPage). The app passes none, so it has no members here.
package com.amap.api.navi;

public interface INaviInfoCallback {
}
