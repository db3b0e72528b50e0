// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult (reverse geocode answer). The
// app only names it in a listener it leaves empty, and it never asks for a reverse lookup, so the
// stand-in never builds one.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeResult() {
    }
}
