// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (an icon for markers and the
// my-location layer). Made by BitmapDescriptorFactory from a Bitmap or a drawable resource.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The icon; null for a resource icon. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
