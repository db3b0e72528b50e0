// Stand-in for AMap's com.amap.api.maps.MapView (the map view of the AMap map SDK, whose renderer
// is native). A plain FrameLayout that draws a blank map with the markers and the my-location icon
// at their Web Mercator positions around the camera centre (no tiles). A tap on a marker goes to
// AMap.OnMarkerClickListener, a tap elsewhere to OnMapClickListener, and a drag pans the camera.
// It takes the lifecycle calls the app forwards and keeps the camera across onSaveInstanceState /
// onCreate. Only the members the app calls are present.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class MapView extends FrameLayout {

    private static final String STATE_CAMERA = "standin.amap.camera";
    private static final int LAND = Color.rgb(0xF2, 0xEF, 0xE9);
    private static final int PLAIN_MARKER = Color.rgb(0x30, 0xBA, 0xEA);
    private static final int MY_LOCATION = Color.rgb(0x2E, 0x7D, 0xF6);

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera saved by onSaveInstanceState, if any. */
    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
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
        destroyed = true;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(LAND);
        if (destroyed) {
            return;
        }
        for (Marker m : map.markersInDrawOrder()) {
            float[] p = toScreen(m.getPosition());
            if (p == null) {
                continue;
            }
            Bitmap icon = icon(m.getIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight(), paint);
            } else {
                paint.setColor(PLAIN_MARKER);
                canvas.drawCircle(p[0], p[1] - dp(8), dp(8), paint);
            }
        }
        LatLng me = map.myLocationToDraw();
        if (me != null) {
            float[] p = toScreen(me);
            Bitmap icon = icon(map.myLocationStyle().getMyLocationIcon());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight() / 2f, paint);
            } else {
                paint.setColor(MY_LOCATION);
                canvas.drawCircle(p[0], p[1], dp(6), paint);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || destroyed) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    panBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    panBy(lastX - event.getX(), lastY - event.getY());
                    dragging = false;
                    map.panFinished();
                } else {
                    tap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.panFinished();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void tap(float x, float y) {
        List<Marker> markers = map.markersInDrawOrder();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            float[] p = toScreen(m.getPosition());
            if (p == null) {
                continue;
            }
            Bitmap icon = icon(m.getIcon());
            float halfW = icon != null ? icon.getWidth() / 2f : dp(12);
            float h = icon != null ? icon.getHeight() : dp(20);
            if (x >= p[0] - halfW && x <= p[0] + halfW && y >= p[1] - h && y <= p[1]) {
                map.markerTapped(m);
                return;
            }
        }
        map.mapTapped(toLatLng(x, y));
    }

    /** Moves the camera centre by a screen distance in pixels. */
    private void panBy(float dx, float dy) {
        if (dx == 0f && dy == 0f) {
            return;
        }
        CameraPosition c = map.camera();
        double size = AMap.worldSize(c.zoom);
        double cx = AMap.worldX(c.target.longitude, size) + dx;
        double cy = Math.max(0d, Math.min(size, AMap.worldY(c.target.latitude, size) + dy));
        map.panTo(new LatLng(AMap.latitude(cy, size), AMap.longitude(cx, size)));
    }

    // ---- projection around the camera centre ----

    private float[] toScreen(LatLng at) {
        if (at == null) {
            return null;
        }
        CameraPosition c = map.camera();
        double size = AMap.worldSize(c.zoom);
        double dx = AMap.worldX(at.longitude, size) - AMap.worldX(c.target.longitude, size);
        double dy = AMap.worldY(at.latitude, size) - AMap.worldY(c.target.latitude, size);
        return new float[]{(float) (getWidth() / 2d + dx), (float) (getHeight() / 2d + dy)};
    }

    private LatLng toLatLng(float x, float y) {
        CameraPosition c = map.camera();
        double size = AMap.worldSize(c.zoom);
        double wx = AMap.worldX(c.target.longitude, size) + (x - getWidth() / 2d);
        double wy = AMap.worldY(c.target.latitude, size) + (y - getHeight() / 2d);
        return new LatLng(AMap.latitude(wy, size), AMap.longitude(wx, size));
    }

    private Bitmap icon(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        Bitmap b = descriptor.load(getContext());
        return b == null || b.isRecycled() || b.getWidth() <= 0 || b.getHeight() <= 0 ? null : b;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }
}
