// Stand-in for AMap's com.amap.api.location.AMapLocationClient (the location SDK, which reads the
// device's GPS/network position and asks AMap's servers for the address). The stand-in "device"
// reports the position set in standin.StandInLocation (system properties standin.lat/standin.lng
// and friends, with fixed defaults there). Without a location permission the fix fails with error
// 12, as the device would refuse. Each startLocation reports one fix to the listener, from a
// thread of its own after the device's time to fix (the app only asks for single fixes). Only the members the app calls are present.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import standin.StandInLocation;

public class AMapLocationClient {

    /** Error code for a missing location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** Location type reported for a satellite fix. */
    private static final int LOCATION_TYPE_GPS = 1;

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private volatile boolean destroyed;

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        final AMapLocation fix = locate();
        final AMapLocationListener l = listener;
        if (l == null) {
            return;
        }
        // A device takes a while to get a fix; the answer comes from another thread after it.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(StandInLocation.fixMillis());
                } catch (InterruptedException e) {
                    return;
                }
                if (!destroyed) {
                    l.onLocationChanged(fix);
                }
            }
        }, "stand-in-location");
        t.setDaemon(true);
        t.start();
    }

    /** Nothing is running between requests: a request ends with its one fix. */
    public void stopLocation() {
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
    }

    private AMapLocation locate() {
        if (!hasPermission()) {
            return new AMapLocation(0, 0, null, null, null, 0, ERROR_NO_PERMISSION,
                    "缺少定位权限");
        }
        int error = StandInLocation.errorCode();
        if (error != 0) {
            return new AMapLocation(0, 0, null, null, null, 0, error, "定位失败");
        }
        boolean address = option.isNeedAddress();
        return new AMapLocation(StandInLocation.latitude(), StandInLocation.longitude(),
                address ? StandInLocation.province() : null,
                address ? StandInLocation.city() : null,
                address ? StandInLocation.district() : null,
                LOCATION_TYPE_GPS, 0, "success");
    }

    private boolean hasPermission() {
        int pid = Process.myPid();
        int uid = Process.myUid();
        return context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED
                || context.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) == PackageManager.PERMISSION_GRANTED;
    }

    /** Drops the listener if it is the one set; later fixes go nowhere. */
    public void unRegisterLocationListener(AMapLocationListener l) {
        if (listener == l) {
            listener = null;
        }
    }
}
