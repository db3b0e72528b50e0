// Stand-in for AMap's com.amap.api.maps.model.animation.Animation (a marker animation). The
// stand-in map draws nothing, so a started animation ends at once (Marker.startAnimation).
package com.amap.api.maps.model.animation;

public abstract class Animation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
