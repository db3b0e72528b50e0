/*
 * Shows charging stations on an AMap map and groups nearby stations into cluster markers whose
 * icons show a count. setMapStationPoint gathers station pages into mClusterItems, drawing partial
 * pages as plain markers until the final page clears the map and asks for clustering. Clustering
 * runs on one HandlerThread (SignClusterHandler), which snapshots mClusterItems under its lock and
 * groups the visible stations by distance. It then posts the clusters to a second HandlerThread
 * (MarkerHandler), which fades old markers out and new ones in. The host must call init first,
 * forward lifecycle events through the ...Do methods, and end with destroyData.
 */
package com.elnevik.xqc.main.tabNearby.view_holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.Animation;
import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabNearby.adapter.ViewNearbyMapWindowAdapter;
import com.elnevik.xqc.main.tabNearby.bean.Cluster;
import com.elnevik.xqc.main.tabNearby.bean.ReqStationFilAndSortBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.main.tabNearby.dialog.DialogForNearbyMapDesc;
import com.elnevik.xqc.main.tabNearby.util.GdLocCallBack;
import com.elnevik.xqc.main.tabNearby.util.GdLocUtil;
import com.elnevik.xqc.util.dataSave.OpenAppMsgSF;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.elnevik.xqc.util.view.DialogImgAndTextAndButton;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 地图搜索
 */
@EViewGroup(R.layout.view_fm_nearby_map)
public class ViewNearbyMap extends FrameLayout implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener {
    /**
     * Kept from the constructor for dialogs and cast to Activity in location(), so location()
     * needs an Activity context or the cast throws.
     */
    private Context context;
    //控件信息
    /*视图*/
    @ViewById
    protected TextureMapView mv_map;    //地图
    @ViewById
    protected TextView tv_search;       //搜索站点
    @ViewById
    protected ImageView iv_desc;        //描述
    @ViewById
    protected ImageView iv_filter;      //过滤
    @ViewById
    protected ImageView iv_location;    //定位
    @ViewById
    protected ImageView iv_to_list;     //切换到列表
    @ViewById
    protected ViewNearbyMapFil vh_fil;  //筛选

    //地图
    private BitmapDescriptor bitmapConstruction;//建设中标记
    private BitmapDescriptor bitmapDamage;//损坏标记
    private BitmapDescriptor bitmapSpecial;//专用标记
    private BitmapDescriptor bitmapPublic;//公有标记
    private AMap aMap;
    private List<ResStationBean> stationBeans;
    private ViewNearbyMapClickCallBack callBack;
    private GdLocUtil gdLocUtil;
    private Marker locationMarker;     //定位的marker
    /**
     * C_LNG/C_LAT are the fallback camera target; C_LAST_* start equal to them and change only in
     * locSuccess, so setMapZoom can tell whether a fix has ever been stored.
     */
    private final double C_LNG = 113.941509;
    private final double C_LAT = 22.561167;
    private double C_LAST_LNG = C_LNG;   //默认经纬度
    private double C_LAST_LAT = C_LAT;   //默认经纬度

    /**
     * Cluster markers now on the map: appended by addSingleClusterToMap, swapped out under this
     * list's lock by addClusterToMap, and removed in destroyData.
     */
    private List<Marker> mAddMarkers = new ArrayList<>();
    /**
     * Both threads are started in initThreadHandler: this one applies marker changes, the other
     * computes clusters, so clustering work stays off the caller's thread.
     */
    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");
    private HandlerThread mSignClusterThread = new HandlerThread("calculateCluster");

    /**
     * 聚合距离，地图级别不低于14时不再聚合
     */
    private double mClusterDistance;
    /**
     * Meters per screen pixel at the current zoom; mClusterDistance is that times mClusterSize,
     * e.g. 2.5 m/px × 100 px = 250 m join radius. Both are recomputed whenever the zoom may have
     * changed.
     */
    private float mPXInMeters;
    private int mClusterSize = 100;
    private List<ResStationBean> mClusterItems;
    private List<Cluster> mClusters;
    /**
     * Set true by assignClusters and destroyData; calculateClusters resets it on entry and checks
     * it each loop step, so a newer request abandons a pass already running.
     */
    private boolean mIsCanceled = false;
    /**
     * Remembers the single-station cluster marker whose info window a click opened, so onMapClick
     * can hide it.
     */
    private Marker cunrrentClickMarker = null;//当前被点击的maker
    private Handler mMarkerhandler;
    private Handler mSignClusterHandler;
    /**
     * Becomes true only once setMapStationPoint gets finish=true; until then camera moves do not
     * trigger reclustering.
     */
    private boolean mGetfinish=false;
    /**
     * Count-keyed cluster icons, at most 30 entries; entryRemoved recycles the old bitmap on
     * eviction, replacement or evictAll, so a descriptor must not be used after it leaves the
     * cache.
     */
    private LruCache<Integer, BitmapDescriptor> mLruCache;
    /**
     * Created on the thread that builds the view, so posted runnables run on that looper.
     */
    private Handler handler = new Handler();

    public ViewNearbyMap(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ViewNearbyMap(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ViewNearbyMap(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Runs after view injection. The four status icons are decoded once and shared, so
     * getBitmapDes and updateCluster can pick a z-index by comparing descriptors with ==.
     */
    @AfterViews
    protected void afterViews() {
        bitmapConstruction = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.construcation_ico));
        bitmapDamage = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.damage_ico));
        bitmapSpecial = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.special_ico));
        bitmapPublic = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.public_ico));

        //设置LruCahce缓存，
        mLruCache = new LruCache<Integer, BitmapDescriptor>(30) {
            @Override
            protected void entryRemoved(boolean evicted, Integer key, BitmapDescriptor oldValue, BitmapDescriptor newValue) {
                oldValue.getBitmap().recycle();
            }
        };
    }

    /**
     * Needs mv_map, so it must run after afterViews; calling it twice would start already-started
     * HandlerThreads, which throws IllegalThreadStateException.
     */
    public void init(Bundle savedInstanceState) {
        //处理地图部分
        mv_map.onCreate(savedInstanceState);
        aMap = mv_map.getMap();
        // Opens at zoom 14 on the same point as C_LAT/C_LNG.
        LatLng centerBJPoint = new LatLng(22.561167, 113.941509);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(centerBJPoint, 14, 0, 0)));
        aMap.setMyLocationEnabled(false);
        //监听
        aMap.setOnMarkerClickListener(ViewNearbyMap.this);
        aMap.setOnCameraChangeListener(ViewNearbyMap.this);
        aMap.setOnMapClickListener(ViewNearbyMap.this);

        mClusters = new ArrayList<Cluster>();
        mClusterItems = new ArrayList<>();
        // Must come before assignClusters, which does nothing while mSignClusterHandler is null.
        initThreadHandler();
        assignClusters();
        //控件信息
        UiSettings settings = aMap.getUiSettings();
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
        settings.setZoomControlsEnabled(false);
        settings.setLogoPosition(2);

        //首次显示描述界面
        if (!OpenAppMsgSF.getInstance().getMapDescShow()) {
            iv_desc.performClick();
            OpenAppMsgSF.getInstance().saveMapDescShow(true);
        }
    }

    /**
     * 地图生命周期控制
     */
    public void onResumeDo() {
        if (mv_map != null) {
            mv_map.onResume();
        }
    }

    /**
     * 地图生命周期控制
     */
    public void onPauseDo() {
        if (mv_map != null) {
            mv_map.onPause();
        }

    }

    /**
     * 地图生命周期控制
     */
    public void onDestroyDo() {
        if (mv_map != null) {
            mv_map.onDestroy();
        }
    }

    public void onSaveInstanceStateDo(Bundle outState) {
        if (mv_map != null) {
            mv_map.onSaveInstanceState(outState);
        }
    }

    /**
     * getLooper blocks until each started thread has prepared its looper, so both handlers are
     * valid on return.
     */
    private void initThreadHandler() {
        mMarkerHandlerThread.start();
        mSignClusterThread.start();
        mMarkerhandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
        mSignClusterHandler = new SignClusterHandler(mSignClusterThread.getLooper());
    }

    /**
     * 控件被点击
     *
     * @param view 点击的控件
     */
    @Click({R.id.iv_location, R.id.iv_to_list, R.id.tv_search, R.id.iv_filter, R.id.iv_desc})
    protected void click(View view) {
        // callBack is not null-checked, so setClickCallBack must be called before the search or
        // list buttons can be tapped.
        switch (view.getId()) {
            case R.id.tv_search:
                callBack.toSearch();
                break;
            case R.id.iv_desc:
                new DialogForNearbyMapDesc(context).show();
                break;
            case R.id.iv_to_list:
                callBack.toList();
                break;
            case R.id.iv_filter:
                //显示筛选
                vh_fil.setVisibility(VISIBLE);
                break;
            case R.id.iv_location:
                //定位当前位置
                location();
                break;
            default:
                break;
        }
    }

    /**
     * 设置点击回调
     */
    public void setClickCallBack(ViewNearbyMapClickCallBack callBackTemp) {
        // The same callback is handed to the filter panel, so one listener receives both views'
        // events.
        callBack = callBackTemp;
        vh_fil.setClickCallBack(callBack);
    }


    /**
     * 给地图设置值
     */
    public void setMapStationPoint(boolean isFirst, List<ResStationBean> stationsTemp, boolean finish) {

        stationBeans = stationsTemp;
        mGetfinish=finish;
        if(isFirst){
            //清空数据
            aMap.clear();
            //隐藏过滤列表
            if(vh_fil.getVisibility()== View.VISIBLE){
                vh_fil.setVisibility(GONE);
            }
            // Locked because calculateClusters copies this list from the cluster thread.
            synchronized (mClusterItems) {
                mClusterItems.clear();
                mClusterItems.addAll(stationsTemp);
            }

            mPXInMeters = aMap.getScalePerPixel();
            mClusterDistance = mPXInMeters * mClusterSize;
        }else {
            synchronized (mClusterItems) {
                mClusterItems.addAll(stationsTemp);
            }
        }
        if (stationsTemp == null || stationsTemp.size() == 0) {
            return;
        }
        if(finish){
            //清空所有的图标
            aMap.clear(true);
            // Only the complete data set is clustered; partial pages show as individual markers
            // below.
            assignClusters();
        } else {
            for (ResStationBean stationBean : stationsTemp) {
                aMap.addMarker(getMarkerOptions(stationBean)).setObject(stationBean);
            }
        }

        //设置弹窗
        handler.post(new Runnable() {
            @Override
            public void run() {
                aMap.setInfoWindowAdapter(new ViewNearbyMapWindowAdapter(context));
            }
        });

    }

    /**
     * 给地图添加站点
     *
     * @param stationBean 站点
     */
    @NonNull
    private MarkerOptions getMarkerOptions(ResStationBean stationBean) {
        //加载maker
        MarkerOptions markerOption = new MarkerOptions();
        // LatLng takes latitude first; parseDouble throws NumberFormatException for a non-numeric
        // coordinate string.
        markerOption.position(new LatLng(Double.parseDouble(stationBean.stationLat), Double.parseDouble(stationBean.stationLng)));
        markerOption.draggable(false);
        // Icon priority: buildStatus "0" (under construction) wins, then both idle counts zero,
        // then type id "1" or "2". Any other type id leaves no icon set. Negative z-indexes draw
        // construction and damage markers beneath the rest.
        if (String.valueOf(0).equals(stationBean.buildStatus)) {
            //是否建设中
            markerOption.icon(bitmapConstruction);
            markerOption.zIndex(-1);
        } else if (stationBean.acPileIdle == 0 && stationBean.dcPileIdle == 0) {
            //是否全部损坏
            markerOption.icon(bitmapDamage);
            markerOption.zIndex(-2);
        } else if (String.valueOf(1).equals(stationBean.stationTypeDict.id)) {
            //是否专用
            markerOption.icon(bitmapSpecial);
        } else if (String.valueOf(2).equals(stationBean.stationTypeDict.id)) {
            //是否公有
            markerOption.icon(bitmapPublic);
        }
        markerOption.setFlat(false);
        return markerOption;
    }


    /**
     * 给过滤列表设置数据
     *
     * @param filAndSortBean 过滤条件
     */
    public void setFilValues(ReqStationFilAndSortBean filAndSortBean) {
        vh_fil.setFilValues(filAndSortBean);
    }

    /**
     * 定位当前位置
     */
    public void location() {
        if (!UtilMethod.checkGpsIsOpen(context)) {
            final DialogImgAndTextAndButton dialog = DialogImgAndTextAndButton.build(context)
                    .setMsg("请打开gps，重新进行精确定位，更方便查找附近充电站").setBtMsg("打开GPS");
            dialog.setListener(new DialogImgAndTextAndButton.ClickListener() {
                @Override
                public void onClick() {
                    //打开GPS定位
                    UtilMethod.toSetGps((Activity) context);
                    dialog.dismiss();
                }

                @Override
                public void onCloseClick() {
                    //关闭GPS定位，移动到默认位置
                    setMapZoom(-1, -1);
                    // A failed fix is reported to the host only while no stations are loaded.
                    if(mClusterItems==null||mClusterItems.size()<=0){
                        //定位失败
                        callBack.toLocFail();
                    }
                }
            });
            dialog.setCancelable(true);
            dialog.show();
        } else {
            gdLocUtil = GdLocUtil.build((Activity) context).setCallBack(new GdLocCallBack() {
                @Override
                public void locSuccess(double lat, double lng) {
                    //定位成功回调信息
                    //存储经纬度
                    C_LAST_LAT = lat;
                    C_LAST_LNG = lng;
                    // Stores the fix first, so a later setMapZoom(-1, -1) returns here instead of
                    // the default point.
                    setMapZoom(lat, lng, true);
                }

                @Override
                public void locSuccess(double lat, double lng, String city) {
                    //还没有站点数据时才回调
                    if(mClusterItems==null||mClusterItems.size()<=0){
                        callBack.toLocSuccess(lat, lng, city);
                    }
                }

                @Override
                public void locFail() {
                    //定位失败，移动到默认位置
                    setMapZoom(-1, -1);
                    if(mClusterItems==null||mClusterItems.size()<=0){
                        //定位失败
                        callBack.toLocFail();
                    }

                }
            });
            gdLocUtil.startLoc();
        }
    }

    /**
     * 定位当前位置
     *
     * @param lat latitude<0&longitude<0时，跳转上次定位位置或默认位置
     * @param lng latitude<0&longitude<0时，跳转上次定位位置或默认位置
     */
    public void setMapZoom(double lat, double lng,boolean addMark,boolean cluClick) {
        if(locationMarker!=null){
            locationMarker.remove();
            locationMarker=null;
        }
        LatLng currentPosition;
        if (lat < 0 && lng < 0) {
            //定位失败或 关闭GPS定位
            if (!((Double.doubleToLongBits(C_LAST_LAT) == Double.doubleToLongBits(C_LAT))
                    && (Double.doubleToLongBits(C_LAST_LNG) == Double.doubleToLongBits(C_LNG)))) {
                //使用上次定位的位置
                currentPosition = new LatLng(C_LAST_LAT, C_LAST_LNG);
            } else {
                //没有定位过，使用默认位置
                currentPosition = new LatLng(C_LAT, C_LNG);
            }
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentPosition, 14, 0, 0)), null);
        } else {
            float zMyZoom=14;
            LatLng latLng=new LatLng(lat,lng);
            if(addMark){
                //定位成功
                locationMarker =aMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker)));
            }
            currentPosition = new LatLng(lat, lng);
            if(cluClick){
                //集群点击拉动
                float zoom=aMap.getCameraPosition().zoom;
                if(zoom+1>19f){
                    //已经到最大级别了
                    zMyZoom=19f;
                }else{
                    //没有最大
                    zMyZoom=zoom+1;
                }
            }

            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentPosition, zMyZoom, 0, 0)), null);
        }
    }
    /**
     * No location marker and a fixed zoom of 14.
     */
    public void setMapZoom(double lat, double lng) {
        setMapZoom(lat,lng,false,false);
    }

    /**
     * Fixed zoom of 14 with an optional location marker.
     */
    public void setMapZoom(double lat, double lng,boolean addMark) {
        setMapZoom(lat,lng,addMark,false);
    }
    /**
     * 获取地图
     */
    public AMap getAMap() {
        return aMap;
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {

    }

    /**
     * Zoom or pan changes the visible area and pixel scale, so both are remeasured and clusters
     * rebuilt, but only after the final page has arrived.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        if(mGetfinish){
            mPXInMeters = aMap.getScalePerPixel();
            mClusterDistance = mPXInMeters * mClusterSize;
            assignClusters();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() != null) {
            if (marker.getObject() instanceof ResStationBean) {
                //显示默认弹窗
                marker.showInfoWindow();
            } else if (marker.getObject() instanceof Cluster) {
                //集合跳转
                Cluster clu = (Cluster) marker.getObject();
                if (clu.getClusterItems() != null && clu.getClusterCount() == 1) {
                    cunrrentClickMarker = marker;
                    marker.showInfoWindow();
                } else {
                    //多个站点，放大到下一级
                    LatLng latlgn = clu.getCenterLatLng();
                    setMapZoom(latlgn.latitude, latlgn.longitude,false,true);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (cunrrentClickMarker != null && cunrrentClickMarker.isInfoWindowShown()) {
            cunrrentClickMarker.hideInfoWindow();
        }
    }

    /**
     * Cancels any pass in progress, then drops queued requests before sending one, so rapid calls
     * leave a single pending recomputation.
     */
    public void assignClusters() {
        mIsCanceled = true;
        if (mSignClusterHandler != null) {
            mSignClusterHandler.removeMessages(SignClusterHandler.CALCULATE_CLUSTER);
            mSignClusterHandler.sendEmptyMessage(SignClusterHandler.CALCULATE_CLUSTER);
        }
    }

    /**
     * Runs on mSignClusterThread, so requests are handled one at a time in order.
     */
    class SignClusterHandler extends Handler {
        static final int CALCULATE_CLUSTER = 0;
        static final int CALCULATE_SINGLE_CLUSTER = 1;

        SignClusterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case SignClusterHandler.CALCULATE_CLUSTER:
                    calculateClusters();
                    break;
                case SignClusterHandler.CALCULATE_SINGLE_CLUSTER:
                    // Appends one station and places it without rebuilding every cluster.
                    ResStationBean item = (ResStationBean) message.obj;
                    mClusterItems.add(item);
                    Log.i("yiyi.qi", "calculate single cluster");
                    calculateSingleCluster(item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the marker thread. Swapping mAddMarkers under its lock means markers added after
     * this point go to a fresh list while the old set fades from alpha 1 to 0 and is removed when
     * the fade ends.
     */
    private void addClusterToMap(List<Cluster> clusters) {
        ArrayList<Marker> removeMarkers = new ArrayList<Marker>();

        synchronized (mAddMarkers) {
            removeMarkers.addAll(mAddMarkers);
            mAddMarkers.clear();
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        MyAnimationListener myAnimationListener = new MyAnimationListener(removeMarkers);
        for (Marker marker : removeMarkers) {
            marker.setAnimation(alphaAnimation);
            marker.setAnimationListener(myAnimationListener);
            marker.startAnimation();
        }

        for (Cluster cluster : clusters) {
            addSingleClusterToMap(cluster);
        }
    }

    /**
     * Holds the batch being faded out. The same listener is set on each old marker, so if the end
     * callback fires per marker, the first call removes them all and clears the list, and later
     * calls find it empty.
     */
    class MyAnimationListener implements Animation.AnimationListener {
        private List<Marker> mRemoveMarkers;

        MyAnimationListener(List<Marker> removeMarkers) {
            mRemoveMarkers = removeMarkers;
        }

        @Override
        public void onAnimationStart() {

        }

        @Override
        public void onAnimationEnd() {
            for (Marker marker : mRemoveMarkers) {
                marker.remove();
            }
            mRemoveMarkers.clear();
        }
    }


    /**
     * Runs on mMarkerHandlerThread: ADD_CLUSTER_LIST replaces all cluster markers,
     * ADD_SINGLE_CLUSTER adds one, UPDATE_SINGLE_CLUSTER refreshes an existing marker's icon.
     */
    class MarkerHandler extends Handler {
        static final int ADD_CLUSTER_LIST = 0;
        static final int ADD_SINGLE_CLUSTER = 1;
        static final int UPDATE_SINGLE_CLUSTER = 2;

        MarkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case ADD_CLUSTER_LIST:
                    List<Cluster> clusters = (List<Cluster>) message.obj;
                    addClusterToMap(clusters);
                    break;
                case ADD_SINGLE_CLUSTER:
                    Cluster cluster = (Cluster) message.obj;
                    addSingleClusterToMap(cluster);
                    break;
                case UPDATE_SINGLE_CLUSTER:
                    Cluster updateCluster = (Cluster) message.obj;
                    updateCluster(updateCluster);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Centered anchor keeps the icon over the cluster point. The marker stores the cluster for
     * onMarkerClick, and the cluster stores the marker for updateCluster.
     */
    private void addSingleClusterToMap(Cluster cluster) {
        LatLng latlng = cluster.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f).position(latlng);
        BitmapDescriptor tempBtp=getBitmapDes(cluster.getClusterItems());
        markerOptions.icon(tempBtp);
        if(tempBtp==bitmapDamage){
            //故障优先级最低
            markerOptions.zIndex(-2);
        }else if(tempBtp==bitmapConstruction){
            //建设中优先级次低
            markerOptions.zIndex(-1);
        }
        Marker marker = aMap.addMarker(markerOptions);
        // One shared fade-in animation object, alpha 0 to 1.
        marker.setAnimation(mADDAnimation);
        marker.setObject(cluster);
        marker.startAnimation();
        cluster.setMarker(marker);
        mAddMarkers.add(marker);
    }

    /**
     * 增加marker的动画 alpha 0.0 --> 1.0
     */
    private AlphaAnimation mADDAnimation = new AlphaAnimation(0, 1);

    /**
     * Off-screen stations are skipped. A station within range of a cluster joins it, and that
     * cluster's icon refresh is sent 5 ms later, replacing any refresh still pending. Otherwise it
     * starts a new cluster at its own position.
     */
    private void calculateSingleCluster(ResStationBean clusterItem) {
        LatLngBounds visibleBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        LatLng latlng = clusterItem.getPosition();
        if (!visibleBounds.contains(latlng)) {
            return;
        }
        Cluster cluster = getCluster(latlng, mClusters);
        if (cluster != null) {
            cluster.addClusterItem(clusterItem);
            Message message = Message.obtain();
            message.what = MarkerHandler.UPDATE_SINGLE_CLUSTER;
            message.obj = cluster;
            mMarkerhandler.removeMessages(MarkerHandler.UPDATE_SINGLE_CLUSTER);
            mMarkerhandler.sendMessageDelayed(message, 5);
            return;
        }

        Cluster cluster1 = new Cluster(latlng);
        mClusters.add(cluster1);
        cluster1.addClusterItem(clusterItem);

        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_SINGLE_CLUSTER;
        message.obj = cluster1;
        mMarkerhandler.sendMessage(message);
    }

    /**
     * Returns the first cluster whose center lies within mClusterDistance meters, and only while
     * zoom is below 14. Example: radius 250 m, station 180 m away joins at zoom 12, but at zoom 15
     * gets null and becomes its own cluster. Cost is linear in the number of clusters.
     */
    private Cluster getCluster(LatLng latLng, List<Cluster> clusters) {
        for (Cluster cluster : clusters) {
            LatLng clusterCenterPoint = cluster.getCenterLatLng();
            double distance = AMapUtils.calculateLineDistance(latLng, clusterCenterPoint);
            if (distance < mClusterDistance && aMap.getCameraPosition().zoom < 14) {
                return cluster;
            }
        }
        return null;
    }

    /**
     * Copies items under the lock so setMapStationPoint can append meanwhile, groups only stations
     * inside the visible bounds, and sends a copy of mClusters because that list is cleared and
     * reused on the next pass. A cancelled pass returns without sending anything.
     */
    private void calculateClusters() {
        mIsCanceled = false;
        mClusters.clear();
        LatLngBounds visibleBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        List<ResStationBean> items;
        synchronized (mClusterItems) {
            items = new ArrayList<>(mClusterItems);
        }
        for (ResStationBean clusterItem : items) {
            if (mIsCanceled) {
                return;
            }
            LatLng latlng = clusterItem.getPosition();
            if (!visibleBounds.contains(latlng)) {
                //不计算当前视野范围外的点
                continue;
            }

            Cluster cluster = getCluster(latlng, mClusters);
            if (cluster != null) {
                cluster.addClusterItem(clusterItem);
                continue;
            }
            Cluster cluster1 = new Cluster(latlng);
            mClusters.add(cluster1);
            cluster1.addClusterItem(clusterItem);
        }
        List<Cluster> clusters = new ArrayList<>();
        clusters.addAll(mClusters);
        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_CLUSTER_LIST;
        message.obj = clusters;
        if (!mIsCanceled) {
            mMarkerhandler.sendMessage(message);
        }
    }

    /**
     * 获取站点集合对应的Bitmap
     *
     * @param beanList 聚合内的站点
     * @return 单个站点时为站点类型图标，多个站点时为显示数量的图标
     */
    private BitmapDescriptor getBitmapDes(List<ResStationBean> beanList) {
        BitmapDescriptor bitmapDescriptor=null;
        if (beanList == null) {
            bitmapDescriptor = mLruCache.get(1);
        } else {
            int num=beanList.size();
            if(num==1){
                //特殊处理，需要优先处理
                //建设中，损坏，专用，公有
                ResStationBean bean=beanList.get(0);
                if (String.valueOf(0).equals(bean.buildStatus)) {
                    //是否建设中
                    bitmapDescriptor = bitmapConstruction;
                } else if (bean.acPileIdle == 0 && bean.dcPileIdle == 0) {
                    //是否全部损坏
                    bitmapDescriptor = bitmapDamage;
                } else if (String.valueOf(1).equals(bean.stationTypeDict.id)) {
                    //是否专用
                    bitmapDescriptor = bitmapSpecial;
                } else if (String.valueOf(2).equals(bean.stationTypeDict.id)) {
                    //是否公有
                    bitmapDescriptor = bitmapPublic;
                } else {
                    bitmapDescriptor = bitmapDamage;
                }
            }else{
                if (num >= 9999) {
                    //大于9999全部显示9999
                    bitmapDescriptor = mLruCache.get(9999);
                }else{
                    bitmapDescriptor = mLruCache.get(num);
                }
                if (bitmapDescriptor == null) {
                    TextView textView = new TextView(getContext());
                    String tile;
                    if (num >= 9999) {
                        tile ="9999";
                        textView.setText(tile);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    } else {
                        tile = String.valueOf(num);
                        textView.setText(tile);
                        //设置字体
                        if (num < 100) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        } else if (num < 1000) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        }
                    }
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(Color.BLACK);
                    textView.setBackgroundResource(R.mipmap.together_marker_ico);
                    bitmapDescriptor = BitmapDescriptorFactory.fromView(textView);

                    //存储BitmapDescriptor
                    if(num >9999) {
                        mLruCache.put(9999, bitmapDescriptor);
                    }else {
                        mLruCache.put(num, bitmapDescriptor);
                    }
                }
            }

        }
        return bitmapDescriptor;
    }

    /**
     * Called after a station joins an existing cluster; z-index changes only for the construction
     * and damage icons, so other icons keep the marker's previous z-index.
     */
    private void updateCluster(Cluster cluster) {
        Marker marker = cluster.getMarker();
        BitmapDescriptor tempBitp=getBitmapDes(cluster.getClusterItems());
        marker.setIcon(tempBitp);
        if(tempBitp==bitmapConstruction){
            marker.setZIndex(-1);
        }else if(tempBitp==bitmapDamage){
            marker.setZIndex(-2);
        }
    }

    /**
     * Detaches the activity and callback from the location helper, so later results no longer
     * reach this view.
     */
    public void clearLocation(){
        if(gdLocUtil!=null){
            gdLocUtil.clearActivity();
            gdLocUtil.setCallBack(null);
        }
    }

    /**
     * Cancels work, empties both queues, then quits both loopers; HandlerThreads cannot be
     * restarted, so init cannot be run again afterwards. evictAll recycles every cached count
     * bitmap.
     */
    public void destroyData(){
        mIsCanceled = true;
        mSignClusterHandler.removeCallbacksAndMessages(null);
        mMarkerhandler.removeCallbacksAndMessages(null);
        mSignClusterThread.quit();
        mMarkerHandlerThread.quit();
        for(Marker marker:mAddMarkers){
            marker.remove();
        }
        mAddMarkers.clear();
        //清空缓存的Bitmap
        mLruCache.evictAll();
    }
}
