// Stand-in for AMap's com.amap.api.maps.CameraUpdate (a camera change, made by
// CameraUpdateFactory and applied by AMap.moveCamera/animateCamera).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera after this update, from the current one. */
    abstract CameraPosition applyTo(CameraPosition current);
}
