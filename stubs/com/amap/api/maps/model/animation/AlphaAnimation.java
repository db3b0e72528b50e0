// Stand-in for AMap's com.amap.api.maps.model.animation.AlphaAnimation (fades a marker from one
// alpha to another; see Animation).
package com.amap.api.maps.model.animation;

public class AlphaAnimation extends Animation {

    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getToAlpha() {
        return toAlpha;
    }
}
