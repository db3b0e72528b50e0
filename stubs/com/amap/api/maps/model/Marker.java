// Stand-in for AMap's com.amap.api.maps.model.Marker (a marker drawn on the map). The app's
// called members are here.
package com.amap.api.maps.model;

public final class Marker {

    private final Runnable onChange;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final int period;
    private float zIndex;
    private BitmapDescriptor icon;
    private boolean removed;

    /** Stand-in internal: made by AMap.addMarker; onChange asks the map to redraw. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.onChange = onChange;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.period = options.period;
        this.zIndex = options.zIndex;
        this.icon = options.icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public int getPeriod() {
        return period;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    /** The stand-in map draws no info window; it only keeps whether one is open. */
    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    /** Takes the marker off the map; the map drops it when it next looks at its markers. */
    public void remove() {
        if (!removed) {
            removed = true;
            changed();
        }
    }

    /** Stand-in internal: whether remove() took it off the map. */
    public boolean isRemoved() {
        return removed;
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }

    @Override
    public String toString() {
        return "Marker{" + title + " / " + snippet + " @ " + position + ", period=" + period + ", z=" + zIndex + "}";
    }

    private Object object;
    private boolean infoWindowShown;
    private com.amap.api.maps.model.animation.Animation animation;
    private com.amap.api.maps.model.animation.Animation.AnimationListener animationListener;

    public LatLng getPosition() {
        return position;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setAnimation(com.amap.api.maps.model.animation.Animation animation) {
        this.animation = animation;
    }

    public void setAnimationListener(com.amap.api.maps.model.animation.Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Nothing is drawn: the animation starts now and ends on the main thread's next turn (as
     * AMap's animations end later on its render thread, never inside this call).
     */
    public void startAnimation() {
        final com.amap.api.maps.model.animation.Animation.AnimationListener l = animationListener;
        if (animation != null && l != null) {
            l.onAnimationStart();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onAnimationEnd();
                }
            });
        }
    }
}
