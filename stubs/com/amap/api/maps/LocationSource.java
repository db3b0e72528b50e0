// Stand-in for AMap's com.amap.api.maps.LocationSource (a source of device positions for the map's
// my-location layer). Only the members the app calls are present.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
