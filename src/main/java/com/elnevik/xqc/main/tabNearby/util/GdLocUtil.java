/*
 * Wraps a one-shot AMap location request for an Activity: build() ties it to the Activity,
 * setCallBack() supplies the receiver, and startLoc() asks for the location permission group
 * first. Once permission is granted, a new thread creates a fresh AMapLocationClient with this
 * object as its listener and starts a high-accuracy fix. Each result is posted to the Activity's
 * main looper. There, error code 0 calls both locSuccess overloads and any other code calls
 * locFail. clearActivity() stops and destroys the client and drops the Activity, so it needs a
 * request to have been started first.
 */
package com.elnevik.xqc.main.tabNearby.util;

import android.app.Activity;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elnevik.xqc.util.thirdCore.andPermission.PermissionUtil;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.view.DialogForHttpReqLoading;
import com.yanzhenjie.permission.Permission;

public class GdLocUtil implements AMapLocationListener{
    private AMapLocationClient mlocationClient;
    private GdLocCallBack callBack;
    private Activity activity;
    private DialogForHttpReqLoading httpReqLoading;

    /**
     * Both constructors are private, so build() is the only way to get an instance, and it always
     * passes an Activity.
     */
    private GdLocUtil(){}
    private GdLocUtil(Activity activity){
        this.activity=activity;
    }
    public static GdLocUtil build(Activity activity){
        return new GdLocUtil(activity);
    }
    /**
     * Returns this so it can be chained after build(); set it before startLoc(), since the result
     * handler calls it directly.
     */
    public GdLocUtil setCallBack(GdLocCallBack callBack){
        this.callBack=callBack;
        return this;
    }
    public void startLoc(){
        // Location work starts only from success(); if permission is refused, nothing in this
        // class runs and the callback is not called.
        PermissionUtil.requestPermission(activity, new PermissionUtil.SettingPermissionCallBack() {
            @Override
            public void success() {
                // Client setup runs on a new thread; results return through onLocationChanged,
                // which switches back to the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        toLocation();
                    }
                }).start();

            }
        }, Permission.Group.LOCATION);
    }
    private void toLocation(){
        // A repeated startLoc() destroys the previous client first, so only the newest client
        // reports to this listener.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(activity);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度
        // Asks for a single fix, so each startLoc() normally produces one callback round.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }
    public void clearActivity(){
        mlocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        mlocationClient.unRegisterLocationListener(this);
        mlocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        // After this the instance has no Activity; get a new one from build() for further
        // requests.
        activity=null;
    }

    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        // Posting to the Activity's main looper makes the callbacks run on the UI thread, whatever
        // thread the SDK delivers on.
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (amapLocation != null) {
                    // Error code 0 means success; a null location produces no callback at all.
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功
                        LogUtil.i("定位成功=="+amapLocation.getLocationType()+"/n"
                                +amapLocation.getLatitude()+"/n"
                                +amapLocation.getLongitude()+"/n"
                                +amapLocation.getAccuracy());

                        callBack.locSuccess(amapLocation.getLatitude(),amapLocation.getLongitude());
                        // Both locSuccess overloads fire for one fix, and the second also carries
                        // the city name, so an implementer receives two calls per success.
                        callBack.locSuccess(amapLocation.getLatitude(),amapLocation.getLongitude(),amapLocation.getCity());
                    } else {
                        //定位失败
                        LogUtil.e("定位失败----toLoc Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                        // Failure passes no detail; the error code and message go only to the log.
                        callBack.locFail();
                    }
                }
            }
        });

    }
}
