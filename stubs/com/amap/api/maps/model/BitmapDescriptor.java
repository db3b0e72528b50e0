// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (an icon for markers and the
// my-location layer). Made by BitmapDescriptorFactory from a Bitmap or a drawable resource.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The icon; for a resource icon, null until the map has drawn it once (see load). */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Stand-in internal, used by the MapView stand-in when drawing: decodes a resource icon with
     * the map's context. Returns the icon, or null when it cannot be decoded.
     */
    public Bitmap load(Context context) {
        if (bitmap == null && resourceId != 0 && context != null) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            } catch (RuntimeException e) {
                bitmap = null;
            }
        }
        return bitmap;
    }
}
