/*
 * Starts driving navigation from the app's stored location to the given coordinates through the
 * newer navigation page.
 */
package com.elnevik.xqc.tab_czdh.activity;

import android.app.Activity;

import com.elnevik.xqc.XqcApplication;

/**
 * 导航到站点：与新版本的 main.tabNearby.activity.NavigationActivity 是同一个页面，从当前位置出发
 */
public class NavigationActivity {

    /**
     * lat and lng are parsed as doubles, so a null or non-numeric string throws before anything
     * starts.
     */
    public static void launchActivity(Activity activity, String lat, String lng) {
        com.elnevik.xqc.main.tabNearby.activity.NavigationActivity.launchAc(activity,
                XqcApplication.locationLat, XqcApplication.locationLng, Double.parseDouble(lat), Double.parseDouble(lng));
    }
}
