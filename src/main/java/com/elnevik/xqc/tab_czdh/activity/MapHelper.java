/*
 * Sets up an AMap view and a one-shot location client around it. init turns off several map
 * controls, turns on the location layer and registers this object for map-load and camera events.
 * When the map loads, the camera moves to saved coordinates or to a fixed fallback point, and then
 * a single high-accuracy fix starts. The caller supplies the location listener, and the map's
 * deactivate call stops and destroys the client.
 */
package com.elnevik.xqc.tab_czdh.activity;

import android.text.TextUtils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.util.LocationUtil;

public class MapHelper implements LocationSource, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener{

    /**
     * Fallback camera centre, used when no coordinates have been saved.
     */
    private static final LatLng KELU = new LatLng(22.562813, 113.940362);

    private AMap aMap;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationListener mapLocationListener;

    /**
     * Only stores the map; init must be called to wire the listeners and settings.
     */
    public MapHelper(AMap aMap){
        this.aMap = aMap;
    }

    public void init(){
        // With this object as location source, the map calls deactivate on it when location is
        // turned off.
        aMap.setLocationSource(this);//设置了定位的监听
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏默认地图上的缩小放大按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏定位按钮
        aMap.setMyLocationEnabled(true);//显示定位层

        aMap.getUiSettings().setScaleControlsEnabled(false);//隐藏地图比例尺
        aMap.getUiSettings().setLogoPosition(2);

        aMap.setMyLocationType(1);

        // The first camera move and the first location request both wait for the map to load.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);

    }

    public void setOnMarkerClickListener(AMap.OnMarkerClickListener OnMarkerClickListener){
        aMap.setOnMarkerClickListener(OnMarkerClickListener);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Destroys the client and nulls it, so the next startLocation builds a new one.
        stopLocation();
    }

    private void stopLocation() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onMapLoaded() {
        // Uses the saved position only when both strings are non-empty; if either is empty, the
        // camera centres on KELU at zoom 14.
        String lat = LocationUtil.getLat(XqcApplication.getInstence());
        String lon = LocationUtil.getLon(XqcApplication.getInstence());
        if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)){
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(KELU, 14f));
        }else{
            LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));
        }

        // The fix is requested after the camera has been placed, so it starts from a known view.
        startLocation();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * Creates the client and option only once, but reapplies the listener and settings on every
     * call. setLocationListener should be called before the map loads, or the client gets whatever
     * listener is set at that time.
     */
    private void initLocationClient(){
        //初始化定位
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(XqcApplication.getInstence());
            // The interval is 2 * 60 * 1000 = 120000 ms; onceLocation is also set to true below.
            mLocationOption = new AMapLocationClientOption();
        }
        //设置定位监听
        mlocationClient.setLocationListener(mapLocationListener);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位一次
        mLocationOption.setOnceLocation(true);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2 * 60 * 1000);

        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();//启动定位
    }

    public void setLocationListener(AMapLocationListener locationListener){
        mapLocationListener = locationListener;
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        initLocationClient();
    }

    /**
     * 手动定位
     */
    public void manualLocation(){
        // Needs startLocation to have run and no deactivate since, because mlocationClient and
        // mLocationOption are used directly here.
        resetOption();
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.setLocationListener(mapLocationListener);
        mlocationClient.startLocation();
    }

    private void resetOption(){
        // Reapplies the one-shot, high-accuracy settings before a fix is requested again.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    }
}
