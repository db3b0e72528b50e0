// Stand-in for AMap's com.amap.api.maps.Projection (screen <-> map coordinates). Computes the
// visible region from the camera and the map view's size (Web Mercator, as AMap's internals do).
// Only the members the app calls are present.
package com.amap.api.maps;

import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {

    private final AMap map;
    private final View view;

    Projection(AMap map, View view) {
        this.map = map;
        this.view = view;
    }

    public VisibleRegion getVisibleRegion() {
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        double w = view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
        double h = view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
        CameraPosition c = map.getCameraPosition();
        double size = AMap.worldSize(c.zoom);
        double x = AMap.worldX(c.target.longitude, size);
        double y = AMap.worldY(c.target.latitude, size);
        LatLng sw = new LatLng(AMap.latitude(y + h / 2, size), AMap.longitude(x - w / 2, size));
        LatLng ne = new LatLng(AMap.latitude(y - h / 2, size), AMap.longitude(x + w / 2, size));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }
}
