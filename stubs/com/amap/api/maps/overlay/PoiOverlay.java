// Stand-in for AMap's PoiOverlay (com.amap.api.maps.overlay, sample code AMap ships, not served):
// the found places as markers on a map. Only the members the app calls are present.
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {

    private final AMap map;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<Marker>();

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois == null ? new ArrayList<PoiItem>() : pois;
    }

    public void addToMap() {
        for (PoiItem p : pois) {
            markers.add(map.addMarker(new MarkerOptions().position(latLng(p)).title(p.getTitle())));
        }
    }

    public void removeFromMap() {
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
    }

    /** Centres the camera on the middle of the places. */
    public void zoomToSpan() {
        if (pois.isEmpty()) {
            return;
        }
        double lat = 0, lng = 0;
        for (PoiItem p : pois) {
            lat += p.getLatLonPoint().getLatitude();
            lng += p.getLatLonPoint().getLongitude();
        }
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat / pois.size(), lng / pois.size())));
    }

    private static LatLng latLng(PoiItem p) {
        return new LatLng(p.getLatLonPoint().getLatitude(), p.getLatLonPoint().getLongitude());
    }
}
