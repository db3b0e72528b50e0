/*
 * Runs a single high-accuracy AMap location request and hands the outcome to a GdLocCallBack on
 * the activity's main thread. build creates an instance for an activity, setCallBack attaches the
 * receiver, and startLoc runs toLocation on a new thread. toLocation tears down any earlier
 * client, then creates and configures one that reports back to this object's onLocationChanged.
 * The client and its options are static, so every instance shares them, a new request replaces the
 * previous one, and stopLocation and destroyLocation act on whichever client is current. A
 * successful fix is also copied into static and instance fields of XqcApplication.
 */
package com.elnevik.xqc.util.Location;

import android.app.Activity;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.elnevik.xqc.XqcApplication;

public class GdLocUtil implements AMapLocationListener {
    private Activity activity;
    /**
     * Static and shared by all instances; null before the first request and after destroyLocation.
     */
    private static AMapLocationClient mlocationClient;
    private static AMapLocationClientOption mLocationOption;
    private GdLocCallBack callBack;

    private GdLocUtil() {
    }

    private GdLocUtil(Activity activity) {
        this.activity = activity;
    }
    public static GdLocUtil build(Activity activity) {
        return new GdLocUtil(activity);
    }
    public GdLocUtil setCallBack(GdLocCallBack callBack){
        this.callBack=callBack;
        return this;
    }

    /**
     * Call setCallBack first, because both the failure path in toLocation and onLocationChanged
     * invoke the callback.
     */
    public void startLoc() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                toLocation();
            }
        }).start();
    }

    public static void stopLocation() {
        try {
            if (mlocationClient == null)
                return;
            mlocationClient.stopLocation();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Clearing both fields lets stopLocation and a later toLocation see that no client exists.
     */
    public static void destroyLocation() {
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        }
    }
    private void toLocation() {
        try {
            // Destroys any client left by an earlier request, so only one listener is active.
            destroyLocation();
            mlocationClient = new AMapLocationClient(activity);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //单次定位
            mLocationOption.setOnceLocation(true);
            // Sets a 2000 ms interval alongside once-location mode.
            mLocationOption.setInterval(2000);
            //设置返回地址信息
            mLocationOption.setNeedAddress(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Any exception here is printed and reported through locFail on the main thread.
            mlocationClient.startLocation();
        }catch (Exception e){
            e.printStackTrace();
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callBack.locFail();
                }
            });
        }

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        XqcApplication mainApplication = XqcApplication.getInstence();
        // Results are posted to the activity's main looper, so the callback and the shared fields
        // are touched on the UI thread.
        Handler mainHandler = new Handler(activity.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null result returns without calling either callback method.
                if (amapLocation == null)
                    return;
                // Error code 0 is success; any other code is logged with its message and goes to
                // locFail.
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    LogUtils.i("定位成功=="+amapLocation.getLocationType() + "/n" + amapLocation.getLatitude()+ "/n" +amapLocation.getLongitude() + "/n" +amapLocation.getCity());
                    XqcApplication.locationBean.province = amapLocation.getProvince();
                    XqcApplication.locationBean.city = amapLocation.getCity();
                    // Each successful fix also resets the selected city to the located one.
                    XqcApplication.selectCity = amapLocation.getCity();//选中的城市默认等于定位城市
                    XqcApplication.locationBean.district = amapLocation.getDistrict();
                    XqcApplication.locationBean.latitude = amapLocation.getLatitude();
                    XqcApplication.locationBean.longitude = amapLocation.getLongitude();
                    mainApplication.myProvince = amapLocation.getProvince();
                    mainApplication.myCity = amapLocation.getCity();
                    mainApplication.myDistrict = amapLocation.getDistrict();
                    callBack.locSuccess(amapLocation);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    LogUtils.e("定位失败----toLoc Error, ErrCode:"+amapLocation.getErrorCode()+ ", errInfo:"+amapLocation.getErrorInfo());
                    callBack.locFail();
                }
            }
        });

    }

}
