// Stand-in for AMap's navigation component (com.amap.api.navi, AMap's own route/navigation screens;
// only a large bundle with conflicting map classes is served). Opening AMap's route screen is
// outside this app: the stand-in keeps the last request (start, end, type) and opens nothing.
// Only the members the app calls are present.
package com.amap.api.navi;

import android.content.Context;

public final class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviParams lastParams;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        lastParams = params;
    }

    /** Stand-in internal: the route last asked for, or null. */
    public AmapNaviParams lastRoute() {
        return lastParams;
    }
}
