// Stand-in for AMap's com.amap.api.services.core.AMapException (search SDK error), declared by
// the GeocodeSearch constructor. Only the members the app calls are present.
package com.amap.api.services.core;

public class AMapException extends Exception {

    private static final long serialVersionUID = 1L;

    public AMapException(String message) {
        super(message);
    }
}
