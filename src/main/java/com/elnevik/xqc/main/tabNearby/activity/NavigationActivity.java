/*
 * Opens the AMap driving route page from a start coordinate to an end coordinate, then closes
 * itself. launchAc packs the four coordinates as intent extras, and onCreate reads them back (a
 * missing extra becomes 0), builds the start and end Poi objects and hands them to AmapNaviPage.
 */
package com.elnevik.xqc.main.tabNearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviTheme;
import com.amap.api.navi.AmapNaviType;

/**
 * 导航：从当前位置到站点，交给高德导航的路线页
 */
public class NavigationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Poi start = new Poi("我的位置", new LatLng(intent.getDoubleExtra("sLat", 0), intent.getDoubleExtra("sLng", 0)), "");
        Poi end = new Poi("", new LatLng(intent.getDoubleExtra("eLat", 0), intent.getDoubleExtra("eLng", 0)), "");
        // The null second argument means the route has no waypoints.
        AmapNaviParams params = new AmapNaviParams(start, null, end, AmapNaviType.DRIVER);
        params.setUseInnerVoice(true);
        params.setTheme(AmapNaviTheme.WHITE);
        AmapNaviPage.getInstance().showRouteActivity(this, params, null);
        // The activity sets no content view and only hands off, so finishing here keeps it out of
        // the back stack.
        finish();
    }

    /**
     * The extra keys must match the ones onCreate reads, or those coordinates fall back to 0.
     */
    public static void launchAc(Activity activity, double sLat, double sLng, double eLat, double eLng) {
        Intent intent = new Intent(activity, NavigationActivity.class);
        intent.putExtra("sLat", sLat);
        intent.putExtra("sLng", sLng);
        intent.putExtra("eLat", eLat);
        intent.putExtra("eLng", eLng);
        activity.startActivity(intent);
    }
}
