// Stand-in for AMap's com.amap.api.maps.AMap (the map controller of the AMap map SDK, whose
// renderer is native). It keeps the camera, the markers, the UI settings, the my-location layer
// and the listeners (MapView draws nothing). Camera moves are applied at once (no animation) and
// reported to OnCameraChangeListener: onCameraChange, then onCameraChangeFinish, for every move the
// code makes. The my-location layer takes its position from the location stand-in (so from the
// stand-in device). Only the members the app calls are present; the package-private part serves
// MapView. getMapScreenMarkers lists the markers; tapMarker and pan stand in for a finger on the map.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** true = the click is handled; the stand-in map does nothing more either way. */
        boolean onMarkerClick(Marker marker);
    }

    /** The views of a marker's info window; the stand-in map keeps the adapter but draws no window. */
    public interface InfoWindowAdapter {
        android.view.View getInfoWindow(Marker marker);

        android.view.View getInfoContents(Marker marker);
    }

    /** Told once the map has loaded; the stand-in map is loaded as soon as a listener is set. */
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    /** Told when an animated camera move ends; the stand-in moves at once and calls onFinish. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private LocationSource locationSource;
    private int myLocationType;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /** Size in pixels of the whole world at zoom 0 (Web Mercator, 256 px tiles). */
    static final double TILE = 256d;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = java.util.Collections.synchronizedList(new ArrayList<Marker>());
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.postInvalidate();
        }
    };

    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private boolean myLocationEnabled;
    private boolean myLocationShown;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LatLng myLocation;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    static final double EARTH_CIRCUMFERENCE_M = 40075016.686d;

    AMap(MapView view) {
        this.view = view;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Turning it on shows the device position (asked once from the location stand-in). */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        myLocationShown = enabled;
        if (enabled) {
            locateMe();
        }
        redraw.run();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style == null ? new MyLocationStyle() : style;
        redraw.run();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        setCamera(update.applyTo(camera));
        OnCameraChangeListener l = cameraChangeListener;
        if (l != null) {
            CameraPosition now = camera;
            l.onCameraChange(now);
            l.onCameraChangeFinish(now);
        }
    }

    /** Applied at once, like moveCamera: the stand-in map does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    /** Removes every marker and the my-location layer. */
    public void clear() {
        clear(false);
    }

    /** Removes every marker; keepMyLocation true keeps the my-location layer. */
    public void clear(boolean keepMyLocation) {
        for (Marker m : new ArrayList<>(markers)) {
            m.remove();
        }
        markers.clear();
        if (!keepMyLocation) {
            myLocationShown = false;
        }
        redraw.run();
    }

    /** Like animateCamera(update); the callback (may be null) hears onFinish at once. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** Like animateCamera(update, callback); the stand-in does not animate, so the duration is unused. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    /** Adds each marker; moveToCenter true moves the camera to the first one. */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions o : options) {
            Marker m = addMarker(o);
            if (m != null) added.add(m);
        }
        if (moveToCenter && !added.isEmpty()) {
            moveCamera(CameraUpdateFactory.changeLatLng(added.get(0).getPosition()));
        }
        return added;
    }

    /** Kept only: the stand-in map takes the device position from the location stand-in. */
    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** How the my-location layer follows the device; the stand-in map keeps it only. */
    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /** The stand-in map is loaded at once: the listener hears onMapLoaded on the main thread. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(listener::onMapLoaded);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Metres one screen pixel spans at the camera's zoom and latitude (Web Mercator). */
    public float getScalePerPixel() {
        return (float) (EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(camera.target.latitude)) / worldSize(camera.zoom));
    }

    /** The view's area on the map now (the window's size while the view is not laid out). */
    public Projection getProjection() {
        return new Projection(this, view);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** The markers on the map now (removed ones left out). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> out = new ArrayList<>();
        for (Marker m : new ArrayList<>(markers)) {
            if (m != null && !m.isRemoved()) {
                out.add(m);
            }
        }
        return out;
    }

    // ---- stand-in for the person's finger on the (undrawn) map ----

    /** A tap on this marker, reported as the renderer reports one. */
    public void tapMarker(Marker marker) {
        OnMarkerClickListener l = markerClickListener;
        if (l != null && marker != null && !marker.isRemoved()) {
            l.onMarkerClick(marker);
        }
    }

    /** A drag that leaves the camera centred on target, at the same zoom. */
    public void pan(LatLng target) {
        setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
        OnCameraChangeListener l = cameraChangeListener;
        if (l != null) {
            l.onCameraChange(camera);
            l.onCameraChangeFinish(camera);
        }
    }

    // ---- stand-in internals for MapView ----

    CameraPosition camera() {
        return camera;
    }

    void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        redraw.run();
    }

    private void locateMe() {
        try {
            final AMapLocationClient client = new AMapLocationClient(view.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setOnceLocation(true);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(final AMapLocation location) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (location != null && location.getErrorCode() == 0) {
                                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                                redraw.run();
                            }
                            client.onDestroy();
                        }
                    });
                }
            });
            client.startLocation();
        } catch (RuntimeException e) {
            myLocation = null;
        }
    }

    // ---- projection (Web Mercator) ----

    static double worldSize(float zoom) {
        return TILE * Math.pow(2d, zoom);
    }

    static double worldX(double longitude, double size) {
        return (longitude + 180d) / 360d * size;
    }

    static double worldY(double latitude, double size) {
        double lat = Math.max(-85.05112878d, Math.min(85.05112878d, latitude));
        double s = Math.sin(Math.toRadians(lat));
        return (0.5d - Math.log((1d + s) / (1d - s)) / (4d * Math.PI)) * size;
    }

    static double longitude(double worldX, double size) {
        return worldX / size * 360d - 180d;
    }

    static double latitude(double worldY, double size) {
        double n = Math.PI - 2d * Math.PI * worldY / size;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
