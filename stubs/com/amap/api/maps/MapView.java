// Stand-in for AMap's com.amap.api.maps.MapView (the map view of the AMap map SDK, whose renderer
// is native). A plain FrameLayout that draws no map: it holds the AMap object (markers, camera,
// listeners), takes the lifecycle calls the app forwards and keeps the camera across
// onSaveInstanceState / onCreate. Only the members the app calls are present.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "standin.amap.camera";

    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState, if any. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] c = savedInstanceState.getDoubleArray(STATE_CAMERA);
            if (c != null && c.length == 3) {
                map.setCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], 0f, 0f));
            }
        }
    }

    public void onResume() {
        invalidate();
    }

    /** Nothing runs in the background, so there is nothing to pause. */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            CameraPosition p = map.camera();
            outState.putDoubleArray(STATE_CAMERA, new double[]{p.target.latitude, p.target.longitude, p.zoom});
        }
    }

    public void onDestroy() {
    }
}
