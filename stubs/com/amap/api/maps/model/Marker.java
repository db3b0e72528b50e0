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

    /** The stand-in map never opens info windows, so there is none to hide. */
    public void hideInfoWindow() {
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
}
