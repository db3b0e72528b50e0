/*
 * Runs the home screen of nearby charging stations, shown either as a paged pull-to-refresh list
 * or as map markers with a card carousel, switched by the shared modeOfListOrMap flag. Location
 * results, city choice, filter taps, map pans and EventBus events all lead to setRereshStationData
 * or netToGetStationList. That response replaces or extends stationList, the list adapter, the
 * carousel and, in map mode, the markers. Filter values live on the application object and are
 * mirrored into three filter bars: scrolling, pinned and map. A scroll listener pins a header copy
 * and recolours the search bar from the advert banner's background colours.
 */
package com.elnevik.xqc.start.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jaeger.library.StatusBarUtil;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.databinding.IndexFmBinding;
import com.elnevik.xqc.start.activity.FilterAc;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.entity.AdvBean;
import com.elnevik.xqc.start.entity.ResCouponListBean;
import com.elnevik.xqc.start.entity.ResListBean;
import com.elnevik.xqc.start.entity.StationBean;
import com.elnevik.xqc.start.fragment.adapter.AdvBannerAdapter;
import com.elnevik.xqc.start.fragment.adapter.MyBannerAdapter;
import com.elnevik.xqc.start.fragment.adapter.StationAdapter;
import com.elnevik.xqc.util.Location.GdLocCallBack;
import com.elnevik.xqc.util.Location.GdLocUtil;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.JWebSocketClient;
import com.elnevik.xqc.util.tools.PermissionUtil;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.elnevik.xqc.util.viewGroup.DialogOfAdv;
import com.elnevik.xqc.util.viewGroup.ShowFilterDialog;
import com.elnevik.xqc.util.viewGroup.ShowPermissionDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class IndexFm extends Fragment {
    /**
     * Application object that holds the shared query state: search centre, user position, filters,
     * list/map mode and order info. It is assigned in onViewCreated, and every other method and
     * callback here reads from it.
     */
    private static XqcApplication xqcApplication;
    private IndexFmBinding binding;
    /**
     * Stations currently shown. A page-1 response replaces the reference and later pages append to
     * it. Its order matches the adapter rows and the markers built by addStationMarker, which is
     * why a station index can address either.
     */
    private List<StationBean> stationList = new ArrayList<>();
    private StationAdapter adapter;
    /**
     * One-based page sent by netToGetStationList. Refresh, filter changes, location results and
     * user pans reset it to 1; only the load-more callback increments it.
     */
    private int pageNum = 1;
    private ShowFilterDialog showFilterDialog = new ShowFilterDialog();
    private String TAG = "JWebSocketClient";
    private JWebSocketClient client;
    private Boolean isFirstLoad = true;
    /**
     * Scroll offset in pixels past which the pinned header appears. It is filled by the global
     * layout listener set up in initView, and while it is still 0 the scroll listener does
     * nothing.
     */
    private int marginTop = 0;
    //关于地图
    private boolean isNeedToast = false;
    private MapView mMapView = null;
    private AMap aMap = null;
    /**
     * Markers created by addStationMarker, one per station in stationList order. Both the marker
     * click handler and the carousel selection work through this list.
     */
    private List<Marker> mMarkers = new ArrayList<>();
    /**
     * Last bitmap produced by convertViewToBitmap, shared by every marker icon render. onDestroy
     * recycles it.
     */
    private Bitmap bitmap;
    /**
     * Marker currently drawn with the selected layout. When another station is chosen it is
     * re-rendered with the plain layout and lowered in z-order.
     */
    private Marker lastMarker;
    /**
     * Makes onCameraChangeFinish ignore the next pan and then clears itself. It is set before
     * camera moves that the code makes itself, such as carousel selection, marker taps, refreshes
     * and geocoding, so that only user drags reload stations.
     */
    private boolean isFirstCameraChange = true;
    /**
     * When true, addStationMarker recentres the camera on the first station. A user pan clears it
     * so the map stays where the user left it; refreshes and filter changes set it again.
     */
    private boolean isMapLocationMove = true;
    /**
     * Zoom for the current distance filter, set by setZoomLevel and applied by setMapZoom.
     * onCameraChangeFinish also overwrites it after a pinch, and comparing it with the camera zoom
     * is how a pinch is told apart from a pan.
     */
    private float zoomLevel = 11;
    private Drawable myDrawable;
    /**
     * Y offset passed to the count toast. The window focus listener recomputes it as the station
     * frame's screen top minus the status bar height.
     */
    private int toastTop = 300;
    /**
     * True once the last page has arrived. It stops the loading and finish events from hiding or
     * overwriting the no-more-data notice.
     */
    private boolean isNoMoreData = false;
    //弹窗广告
    private DialogOfAdv dialogOfAdv;
    /**
     * Mirrors the day-scoped preference that records whether a pop-up advert has already been
     * shown today. netToGetAdInfosPop reads it again when its response arrives.
     */
    private boolean isPopAdvDialog = false;
    /**
     * Per-advert, per-day flag read while choosing which pop-up adverts to show; it is only used
     * inside netToGetAdInfosPop.
     */
    private boolean isPopAdvItemDialog = false;
    /**
     * Lets the advert event fetch pop-up adverts. It is cleared when the user declines the
     * location dialog, or when the advert event finds the location prompt preference already set.
     */
    private boolean hasPopAdvDialog = true;
    /**
     * Digits of year, month and day joined without padding. It scopes the pop-up advert preference
     * keys to the current day.
     */
    private String myYearMonthDay;
    //防止短时间内重复触发
    private static long lastClickTime;
    //筛选框
    private List<String> distanceFilterList = new ArrayList<>();//距离
    private List<String> serviceTypeFilterList = new ArrayList<>();//服务类型
    private List<String> freeFlagFilterList = new ArrayList<>();//是否免费
    /**
     * Which filter menu is open. Each pill tap toggles its own flag and clears the other two, so
     * at most one of the three is true.
     */
    private boolean distanceFilterFlag = false;
    private boolean serviceTypeFilterFlag = false;
    private boolean freeFlagFilterFlag = false;
    /**
     * Amount subtracted from 255 for the search bar background alpha while the page sits above
     * marginTop. Each downward scroll event adds 3 and each upward event subtracts 3.
     */
    private int myAlpha = 0;//设置透明度，
    /**
     * Edge flags paired with hasSetSBC. setSearchBarColor(0) runs once on crossing below marginTop
     * and setSearchBarColor(1) once on coming back above it, instead of on every scroll event.
     */
    private boolean hasSetSBCGreaterThan = true;//设置标题栏颜色
    private boolean hasSetSBC = true;//设置标题栏颜色
    private MyBannerAdapter basePagerAdapter;
    private AdvBannerAdapter advBannerAdapter;
    /**
     * Header style in effect: "white" after the plain style in setSearchBarColor, "dark" after
     * setGradient. onResume, onHiddenChanged, setMsgView and the banner autoplay checks all
     * re-apply state from it.
     */
    private String statusBarColor = "dark";//状态栏颜色
    /**
     * Unread message state from netToGetNewMessage. It picks the badge variants of the message
     * icon when setSearchBarColor redraws the header.
     */
    private boolean hasMessage = false;//是否有消息
    /**
     * One gradient colour pair per advert, indexed by pagePosition. A -1 in the first slot means
     * the advert supplied no usable colour, so the header keeps its white style.
     */
    private List<int[]> colorLists = new ArrayList<>();//图片背景
    /**
     * Advert index last reported by the banner's scroll callback. setSearchBarColor and
     * setGradient use it to pick the colour pair, so it must stay below colorLists.size().
     */
    private int pagePosition = 0;//当前滚动到的位置
    /**
     * Makes initView register the marginTop layout listener only once per fragment instance.
     */
    private boolean isInOnGlobalLayoutListener = true;//监听获取marginTop
    /**
     * Last value passed to onHiddenChanged. It starts true, so onResume keeps the advert banner
     * stopped until the fragment has been reported visible at least once.
     */
    private boolean isHidden = true;
    /**
     * Lets onResume reload stations once while location permission is still missing. Choosing to
     * request permission clears it, so returning from the system prompt does not add a second
     * reload.
     */
    private boolean isNeedReresh = true;//onResume
    private String orderUserId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so events can arrive before
        // the view exists and after it is destroyed.
        EventBus.getDefault().register(this);
        // Clearing this flag on every creation makes the first onResume that finds permissions
        // missing take the startLocation branch instead of the reload branch.
        SharedPreferencesManager.putBoolean("n_c_a_isloccation_permission", false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to the container; the fragment manager attaches
        // the returned root.
        binding = IndexFmBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application reference must be set before initView, which reads the city and distance
        // from it.
        xqcApplication = XqcApplication.getInstence();
        // Status bar height is captured once so the focus listener can turn the frame's screen
        // position into a toast offset.
        int myHeight = CommUtil.getStatusBarHeight(getContext());
        initView();//初始化场站列表界面
        //初始化弹窗广告
        final Calendar c = Calendar.getInstance();
        // Builds the day key from unpadded year, month and day digits. It must be set before
        // netToGetAdInfosPop uses it in preference keys.
        myYearMonthDay = c.get(Calendar.YEAR) + "" + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.DAY_OF_MONTH);
        isPopAdvDialog = SharedPreferencesManager.getBoolean("n_c_a_adv_diaplay" + myYearMonthDay, false);

        //计算提示框显示的顶部位置
        view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    int[] location = new int[2];
                    if (binding != null && binding.flStation != null) {
                        binding.flStation.getLocationOnScreen(location);
                    }
                    toastTop = location[1] - myHeight;
                }
            }
        });
        //初始化地图
        mMapView = binding.mapFm.mvMap;
        // MapView needs onCreate with the saved state before initMap calls getMap. Its resume,
        // pause, save and destroy calls are forwarded by the matching fragment callbacks.
        mMapView.onCreate(savedInstanceState);
    }

    private void startLocation() {
        // On success the result becomes both the search centre (lat/lng) and the user's position
        // (locationLat/Lng). List mode then reloads through the refresh layout; map mode only
        // moves the camera, and any reload is left to the camera listener.
        GdLocUtil.build(getActivity()).setCallBack(new GdLocCallBack() {
            @Override
            public void locSuccess(AMapLocation aMapLocation) {
                // Clearing the selected city makes setCityName show the default city label from
                // setCity.
                xqcApplication.selectCityId = "";
                xqcApplication.lat = aMapLocation.getLatitude();
                xqcApplication.lng = aMapLocation.getLongitude();
                xqcApplication.locationLat = aMapLocation.getLatitude();
                xqcApplication.locationLng = aMapLocation.getLongitude();
                setCityName();
                // Page is reset before either reload path so the response replaces the list
                // instead of appending.
                pageNum = 1;
                if (xqcApplication.modeOfListOrMap) {//true=list,false=map
                    isNeedToast = false;
                    if (binding != null && binding.srlStation != null) {
                        binding.srlStation.autoRefresh();
                    }
                } else {
                    // Set so the toast shows if the camera move leads to a page-1 response.
                    isNeedToast = true;
                    setMapLocationMove(xqcApplication.locationLat, xqcApplication.locationLng);
                }
            }

            @Override
            public void locFail() {
                // On failure the previously stored lat/lng stay in use. The camera animates there
                // at eight zoom steps below the map's maximum, for example 12 when the maximum is
                // 20, and the list is refreshed.
                setCityName();
                if (aMap != null) {
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(xqcApplication.lat, xqcApplication.lng), aMap.getMaxZoomLevel() - 8, 0, 0)));
                }
                if (binding != null && binding.srlStation != null) {
                    binding.srlStation.autoRefresh();
                }
            }
        }).startLoc();
    }

    /**
     * 开启定位权限
     */
    private void showPermissionDialog() {
        ShowPermissionDialog dialog = new ShowPermissionDialog(getActivity());
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setMsg(getString(R.string.map_title), getString(R.string.map_content));
        // Both buttons set the prompted preference, which makes later station responses hide the
        // location banner. Declining also stops the advert event from fetching pop-ups again;
        // accepting suppresses onResume's reload before requesting permission.
        dialog.setCallBack(new ShowPermissionDialog.DialogUtilCallBack() {
            @Override
            public void leftClick() {
                SharedPreferencesManager.putBoolean("n_c_a_loccation_permission", true);
                hasPopAdvDialog = false;//弹窗取消
                binding.rlToLocation.setVisibility(View.GONE);
            }

            @Override
            public void rightClick() {
                isNeedReresh = false;
                SharedPreferencesManager.putBoolean("n_c_a_loccation_permission", true);
                applayPermission();//获取权限
            }
        });
        dialog.show();
    }

    /**
     * Requests fine and coarse location. Either outcome hides the location banner and creates the
     * map. Success starts a location request whose callback reloads, while denial refreshes at
     * once from the stored coordinates.
     */
    private void applayPermission() {
        PermissionUtil.req1(new PermissionUtil.CallBack() {
            @Override
            public void success() {
                binding.rlToLocation.setVisibility(View.GONE);
                startLocation();//获取定位
                initMap();
            }

            @Override
            public void error() {
                super.error();
                binding.rlToLocation.setVisibility(View.GONE);
                if (binding != null && binding.srlStation != null) {
                    binding.srlStation.autoRefresh();
                }
                initMap();
            }
        }, true, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void initMap() {
        // aMap doubles as the done flag, so only the first call configures the map and attaches
        // listeners; later calls from onResume, the permission callbacks and the advert event do
        // nothing.
        if (aMap == null) {
            aMap = mMapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            //定位图标
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_position));
            //显示方向
            myLocationStyle.myLocationType(5);
            //是否显示定位按钮
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            //显示定位层并且可以触发定位,默认是flase
            aMap.setMyLocationEnabled(true);
            // 设置定位样式
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // Listeners are attached only together with the first map instance, so they are never
            // registered twice.
            setOnListener();
        }
    }

    /**
     * Attaches the camera, map-tap and marker-tap listeners. Together with the carousel listener
     * in initView they keep marker selection, carousel position and the reload-on-pan behaviour in
     * step.
     */
    private void setOnListener() {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A finish at a new zoom is treated as a pinch and only stores the zoom. A finish
                // at the stored zoom is treated as a pan. For example, with zoomLevel 13 a pinch
                // ending at 13.4 stores 13.4, and a later drag ending at 13.4 reloads.
                if (zoomLevel != cameraPosition.zoom) {
                    zoomLevel = cameraPosition.zoom;
                } else {//缩放结束;移动监听
                    // Swallows exactly one pan after a programmatic move, then re-arms normal
                    // handling.
                    if (isFirstCameraChange) {//第一次进来监听触发
                        isFirstCameraChange = false;
                    } else {
                        // A user pan stops auto-recentring on the first result, enables the count
                        // toast and makes the new camera centre the search origin for page 1.
                        isMapLocationMove = false;
                        isNeedToast = true;
                        xqcApplication.lat = cameraPosition.target.latitude;//更新lat,lng，避免纬度移动后地址回复原址
                        xqcApplication.lng = cameraPosition.target.longitude;
                        pageNum = 1;
                        setRereshStationData();
                    }
                }
            }
        });
        //设置监听地图点击
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                binding.mapFm.banner.setVisibility(View.GONE);
            }
        });
        //设置监听marker点击
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap, so the map's default marker behaviour does not
                // run. Markers with an empty title are only raised in z-order.
                if (marker.getTitle().isEmpty()) {
                    marker.setZIndex(101);
                    return true;
                }
                if (!marker.getTitle().isEmpty()) {
                    // Showing the carousel and jumping it to this station triggers a recentre, so
                    // isFirstCameraChange is set first to keep that move from reloading.
                    binding.mapFm.banner.setVisibility(View.VISIBLE);
                    isFirstCameraChange = true;
                    setSelectMarkerBg(marker, true);
                    marker.setZIndex(101);
                    // Matches the marker's period, which addStationMarker sets to the station id,
                    // against stationList. The carousel item is the station index plus one, so
                    // station index 2 selects item 3.
                    for (int i = 0; i < stationList.size(); i++) {
                        if (stationList.get(i).id == marker.getPeriod()) {
                            binding.mapFm.banner.setStartPosition(i + 1);
                            binding.mapFm.banner.setCurrentItem(i + 1);
                            break;
                        }
                    }
                }

                // Only when a different station was tapped is the previous marker re-rendered
                // plain and lowered. Tapping the same marker again keeps it selected.
                if (lastMarker != null) {
                    if (!marker.getTitle().isEmpty()) {
                        if (marker.getPeriod() != lastMarker.getPeriod()) {//选中的不是当前marker，则清除上一个
                            setSelectMarkerBg(lastMarker, false);
                            lastMarker.setZIndex(100);
                        }
                    }
                }
                // Remembered so the next tap or carousel selection can deselect it.
                lastMarker = marker;//将当前marker添加到上一个marker中
                return true;
            }
        });
    }


    @Subscribe
    public void eventBusReceive(EventBusBean eventBusBean) {
        // After the filter screen: redraws all filter labels, turns the distance into a zoom and
        // applies it, then reloads with recentring on the first result while skipping the next
        // camera finish.
        if (eventBusBean.tag == EventBusBean.TAG_FILTER) {
            initFilterDatas();
            setZoomLevel();
            setMapZoom();
            isMapLocationMove = true;
            isFirstCameraChange = true;
            setRereshStationData();
        } else if (eventBusBean.tag == EventBusBean.TAG_HAS_ORDER) {//查询订单列表
            // The order state changed, so the order and login banners are redrawn and the toast is
            // turned off.
            isNeedToast = false;
            showOrHideView();
        } else if (eventBusBean.tag == EventBusBean.TAG_INDEX_FM_LOADING) {//加载更多
            // The loading notice appears only when rows exist and more pages remain, so it never
            // covers the no-more-data text.
            if (stationList.size() > 0 && !isNoMoreData) {//加载更多
                binding.rvStationNotice.setText(getString(R.string.loading_more));
                binding.rvStationNotice.setVisibility(View.VISIBLE);
            }
        } else if (eventBusBean.tag == EventBusBean.TAG_INDEX_FM_FINISH) {//加载更多
            // After the last page the notice keeps showing the no-more-data text instead of being
            // hidden.
            if (!isNoMoreData) {//加载更多
                binding.rvStationNotice.setVisibility(View.INVISIBLE);
            }
        } else if (eventBusBean.tag == EventBusBean.TAG_SHOW_INDEXADV) {//广告
            // Fetches pop-up adverts. If the location prompt preference is already set, further
            // advert events fetch none. Otherwise the list is refreshed and the map initialised,
            // and the flag stays on.
            if (hasPopAdvDialog) {
                netToGetAdInfosPop();
                if (SharedPreferencesManager.getBoolean("n_c_a_loccation_permission")) {
                    hasPopAdvDialog = false;
                } else {
                    if (binding != null && binding.srlStation != null) {
                        binding.srlStation.autoRefresh();
                    }
                    initMap();
                }
            }
        } else if (eventBusBean.tag == EventBusBean.TAG_INDEX_CITY_SELECT) {//城市切换后更新地图
            // Geocodes a non-empty selected city and recentres on it. getLatlonByCityName declares
            // AMapException, which is caught and printed here.
            try {
                if (xqcApplication.selectCity != null && !xqcApplication.selectCity.isEmpty()) {
                    setCityName();
                    getLatlonByCityName(xqcApplication.selectCity);
                }
            } catch (AMapException e) {
                e.printStackTrace();
            }
        } else if (eventBusBean.tag == EventBusBean.TAG_TO_LOCATION) {//权限
            showPermissionDialog();
        }
    }

    /**
     * Writes the shortened selected city into both the list header and the map header, skipping
     * whichever view is missing.
     */
    private void setCityName() {
        if (binding != null) {
            if (binding.indexTopSearch != null) {
                binding.indexTopSearch.tvSelectCity.setText(setCity(xqcApplication.selectCity));
            }
            if (binding.mapFm.indexTop != null) {
                binding.mapFm.indexTop.tvSelectCity.setText(setCity(xqcApplication.selectCity));
            }
        }
    }

    private void showHomeDistanceTxt() {
        // Label is built from the bare number stored in distance, for example "10" gives 距您10公里.
        binding.scrollFilter.distanceFlag.setText("距您" + xqcApplication.distance + "公里");
    }

    private void showMapDistanceTxt() {
        binding.mapFm.indexTop.distanceFlag.setText("距您" + xqcApplication.distance + "公里");
    }

    private void showFixedDistanceTxt() {
        binding.scrollFilterFixed.distanceFlag.setText("距您" + xqcApplication.distance + "公里");
    }

    /**
     * Rewrites distance, service type and parking fee labels in all three filter bars from the
     * application state, so they match values changed on the filter screen.
     */
    private void initFilterDatas() {
        if (binding != null) {
            showHomeDistanceTxt();
            showMapDistanceTxt();
            showFixedDistanceTxt();
            binding.scrollFilter.serviceType.setText(setServiceText());
            binding.mapFm.indexTop.serviceType.setText(setServiceText());
            binding.scrollFilterFixed.serviceType.setText(setServiceText());
            binding.scrollFilter.parkingFeeType.setText(setParkingFeeTypeText());
            binding.mapFm.indexTop.parkingFeeType.setText(setParkingFeeTypeText());
            binding.scrollFilterFixed.parkingFeeType.setText(setParkingFeeTypeText());
        }
    }

    private void setZoomLevel() {
        // Maps the radius in kilometres to a zoom level: the smaller the radius, the closer the
        // zoom. Any value outside the five options falls back to 11, the same as 50.
        switch (xqcApplication.distance) {
            case "50":
                zoomLevel = 11;
                break;
            case "20":
                zoomLevel = 12;
                break;
            case "10":
                zoomLevel = 13;
                break;
            case "5":
                zoomLevel = (float) 13.5;
                break;
            case "3":
                zoomLevel = 14;
                break;
            default:
                zoomLevel = 11;
                break;
        }
    }

    private void initView() {
        // Builds the station list, fills the filter options and wires every click, refresh and
        // scroll listener; called once from onViewCreated before the map exists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvStation.setLayoutManager(layoutManager);
        adapter = new StationAdapter(getActivity());
        binding.rvStation.setAdapter(adapter);
        binding.ivSwper.bringToFront();//广告照片置顶
        //距离
        distanceFilterList.add(getString(R.string.station_range_3));
        // Each distance label must equal distance + 公里 for initFilterSelectDatas to tick it, and
        // the tap handler strips that suffix back off.
        distanceFilterList.add(getString(R.string.station_range_5));
        distanceFilterList.add(getString(R.string.station_range_10));
        distanceFilterList.add(getString(R.string.station_range_20));
        distanceFilterList.add(getString(R.string.station_range_50));
        //站桩性质
        serviceTypeFilterList.add(getString(R.string.station_service_type_fast));
        serviceTypeFilterList.add(getString(R.string.station_service_type_slow));
        //停车费
        freeFlagFilterList.add(getString(R.string.topfilter_parkfee));
        freeFlagFilterList.add(getString(R.string.topfilter_parkfeehas));

        // Opens station detail in the web page activity, passing the user's own position rather
        // than the map centre, plus the id of the tapped station.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent it = new Intent(getActivity(), H5WebviewAc.class);
                it.putExtra("data", "subPages/stations/stationDetail?lng="+xqcApplication.locationLng+"&lat="+xqcApplication.locationLat+"&stationId=" + stationList.get(position).id);
                startActivity(it);
            }
        });
        binding.srlStation.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more turns off the toast and the next pan reload, shows the loading notice
                // and requests the following page, which the response appends.
                isNeedToast = false;
                isFirstCameraChange = true;
                //加载更多 底部 loading和次数判断
                binding.rvStationNotice.setText(getString(R.string.loading_more));
                binding.rvStationNotice.setVisibility(View.VISIBLE);

                // A missing adapter or data list restarts from page 1 instead of advancing.
                if (adapter != null && adapter.getData() != null) {
                    pageNum = pageNum + 1;
                } else {
                    pageNum = 1;
                }
                netToGetStationList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads page 1 with recentring and also refetches the advert banner.
                // Logged-in users additionally get a numbered event posted and the coupon and
                // message badges refreshed.
                isMapLocationMove = true;
                isNeedToast = false;
                isFirstCameraChange = true;
                pageNum = 1;
                netToGetStationList();
                netToGetAdInfos();
                if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                    EventBus.getDefault().post(new EventBusBean(1019));
                    hasNewCoupon();
                    netToGetNewMessage();
                }
            }
        });
        //搜索选择城市
        binding.indexTopSearch.tvSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), H5WebviewAc.class);
                // substringScity drops a trailing 市 from both the located and the selected city
                // before they go into the page path; empty names become the default city label.
                it.putExtra("data", "subFunctionality/citySelection/index?locationCity=" + substringScity(xqcApplication.locationBean.city) + "&selectCity=" + substringScity(xqcApplication.selectCity));
                startActivity(it);
            }
        });
        binding.mapFm.indexTop.tvSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), H5WebviewAc.class);
                it.putExtra("data", "subFunctionality/citySelection/index?locationCity=" + substringScity(xqcApplication.locationBean.city) + "&selectCity=" + substringScity(xqcApplication.selectCity));
                startActivity(it);
            }
        });
        binding.indexTopSearch.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), H5WebviewAc.class);
                // The list header search passes the user's position; the map header search below
                // opens the same page without coordinates.
                it.putExtra("data", "subPages/search/index?lat="+xqcApplication.locationLat+"&lng="+xqcApplication.locationLng);
                startActivity(it);
            }
        });
        binding.mapFm.indexTop.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), H5WebviewAc.class);
                it.putExtra("data", "subPages/search/index");
                startActivity(it);
            }
        });


        // Initial city label comes from myCity; later updates through setCityName use selectCity.
        binding.indexTopSearch.tvSelectCity.setText(setCity(xqcApplication.myCity));
        //距离
        //距离大弹窗
        showHomeDistanceTxt();
        binding.scrollFilter.distanceFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the same pill twice closes its menu: the flag toggles, the other two
                // clear, and the menu is rebuilt only when opening.
                distanceFilterFlag = !distanceFilterFlag;
                serviceTypeFilterFlag = false;
                freeFlagFilterFlag = false;
                if (distanceFilterFlag) {
                    setShowFilterDialog(1, distanceFilterList, false);
                    resetCheckedStatus(false);
                }
                // The list or map container is chosen inside setFilterDialogShowOrGone from the
                // current mode.
                setFilterDialogShowOrGone(distanceFilterFlag);
            }
        });
        showFixedDistanceTxt();
        binding.scrollFilterFixed.distanceFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceFilterFlag = !distanceFilterFlag;
                serviceTypeFilterFlag = false;
                freeFlagFilterFlag = false;
                if (distanceFilterFlag) {
                    // The pinned bar fills its own container, hides the scrolling bar's menu and
                    // toggles only the pinned one.
                    setShowFilterDialog(1, distanceFilterList, true);
                    resetCheckedStatus(false);
                }
                setFilterDialogShowOrGone(false);
                setFixedFilterDialogShowOrGone(distanceFilterFlag);
            }
        });

        //距离小弹窗
        binding.mapFm.indexTop.tvSelectCity.setText(setCity(xqcApplication.myCity));
        showMapDistanceTxt();
        binding.mapFm.indexTop.distanceFlag.setOnClickListener(new View.OnClickListener() {
            // Map bar copy of the distance pill; setShowFilterDialog puts its menu in the map
            // container while the screen is in map mode.
            @Override
            public void onClick(View v) {
                distanceFilterFlag = !distanceFilterFlag;
                serviceTypeFilterFlag = false;
                freeFlagFilterFlag = false;
                if (distanceFilterFlag) {
                    setShowFilterDialog(1, distanceFilterList, false);
                    resetCheckedStatus(false);
                }
                setFilterDialogShowOrGone(distanceFilterFlag);
            }
        });

        //服务类型
        //服务类型大首页
        binding.scrollFilter.serviceType.setText(setServiceText());
        binding.scrollFilter.serviceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Service type pill: same toggle pattern as distance, using menu type 2 with the
                // fast and slow options.
                serviceTypeFilterFlag = !serviceTypeFilterFlag;
                distanceFilterFlag = false;
                freeFlagFilterFlag = false;
                if (serviceTypeFilterFlag) {
                    setShowFilterDialog(2, serviceTypeFilterList, false);
                    resetCheckedStatus(false);
                }
                setFilterDialogShowOrGone(serviceTypeFilterFlag);
            }
        });
        binding.scrollFilterFixed.serviceType.setText(setServiceText());
        binding.scrollFilterFixed.serviceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pinned copy of the service type pill, using the pinned menu container.
                serviceTypeFilterFlag = !serviceTypeFilterFlag;
                distanceFilterFlag = false;
                freeFlagFilterFlag = false;
                if (serviceTypeFilterFlag) {
                    setShowFilterDialog(2, serviceTypeFilterList, true);
                    resetCheckedStatus(false);
                }
                setFilterDialogShowOrGone(false);
                setFixedFilterDialogShowOrGone(serviceTypeFilterFlag);
            }
        });
        //服务类型小弹窗
        binding.mapFm.indexTop.serviceType.setText(setServiceText());
        binding.mapFm.indexTop.serviceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceTypeFilterFlag = !serviceTypeFilterFlag;
                distanceFilterFlag = false;
                freeFlagFilterFlag = false;
                if (serviceTypeFilterFlag) {
                    setShowFilterDialog(2, serviceTypeFilterList, false);
                    resetCheckedStatus(false);
                }
                setFilterDialogShowOrGone(serviceTypeFilterFlag);
            }
        });
        //是否免费
        //是否免费大首页
        binding.scrollFilter.parkingFeeType.setText(setParkingFeeTypeText());
        binding.scrollFilter.parkingFeeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parking fee pill: same toggle pattern, using menu type 3 where index 0 sets
                // freeFlag and index 1 sets freeFlagNo.
                freeFlagFilterFlag = !freeFlagFilterFlag;
                distanceFilterFlag = false;
                serviceTypeFilterFlag = false;
                if (freeFlagFilterFlag) {
                    setShowFilterDialog(3, freeFlagFilterList, false);
                    resetCheckedStatus(false);
                }
                setFilterDialogShowOrGone(freeFlagFilterFlag);
            }
        });

        //是否免费大固定头部
        binding.scrollFilterFixed.parkingFeeType.setText(setParkingFeeTypeText());
        binding.scrollFilterFixed.parkingFeeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pinned copy of the parking fee pill, using the pinned menu container.
                freeFlagFilterFlag = !freeFlagFilterFlag;
                distanceFilterFlag = false;
                serviceTypeFilterFlag = false;
                if (freeFlagFilterFlag) {
                    setShowFilterDialog(3, freeFlagFilterList, true);
                    resetCheckedStatus(false);
                }
                setFilterDialogShowOrGone(false);
                setFixedFilterDialogShowOrGone(freeFlagFilterFlag);
            }
        });



        //是否免费小弹窗
        binding.mapFm.indexTop.parkingFeeType.setText(setParkingFeeTypeText());
        binding.mapFm.indexTop.parkingFeeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeFlagFilterFlag = !freeFlagFilterFlag;
                distanceFilterFlag = false;
                serviceTypeFilterFlag = false;
                if (freeFlagFilterFlag) {
                    setShowFilterDialog(3, freeFlagFilterList, false);
                    resetCheckedStatus(false);
                }
                setFilterDialogShowOrGone(freeFlagFilterFlag);
            }
        });

        binding.scrollFilter.recommendedStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the recommended filter on the application, resyncs all three check
                // boxes, closes the menus and reloads through the refresh layout.
                xqcApplication.recommendedStation = !xqcApplication.recommendedStation;
                resetCheckedStatus(true);
                setFilterDialogShowOrGone(false);
                if (binding != null && binding.srlStation != null) {
                    binding.srlStation.autoRefresh();
                }
            }
        });
        binding.scrollFilterFixed.recommendedStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xqcApplication.recommendedStation = !xqcApplication.recommendedStation;
                resetCheckedStatus(true);
                setFilterDialogShowOrGone(false);
                if (binding != null && binding.srlStation != null) {
                    binding.srlStation.autoRefresh();
                }
            }
        });
        binding.mapFm.indexTop.recommendedStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map copy fetches directly with the current pageNum instead of going through
                // the refresh layout.
                xqcApplication.recommendedStation = !xqcApplication.recommendedStation;
                resetCheckedStatus(true);
                setFilterDialogShowOrGone(false);
                netToGetStationList();
            }
        });

        binding.scrollFilter.llRightFilter.setOnClickListener(v -> {
            // Records an analytics event and opens the full filter screen; a TAG_FILTER event is
            // handled in eventBusReceive.
            MobclickAgent.onEvent(getActivity(), "station_filter_click_count");//埋点
            startActivity(new Intent(getActivity(), FilterAc.class));
        });
        binding.scrollFilterFixed.llRightFilter.setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(), "station_filter_click_count");//埋点
            startActivity(new Intent(getActivity(), FilterAc.class));
        });
        binding.mapFm.indexTop.llRightFilter.setOnClickListener(v -> {
            MobclickAgent.onEvent(getActivity(), "station_filter_click_count");//埋点
            startActivity(new Intent(getActivity(), FilterAc.class));
        });
        //普通订单
        binding.chargeItem.llCharge.setOnClickListener(v -> {
            // The scrolling order banner opens the order list directly; the pinned copy below
            // checks login first.
            Intent it = new Intent(getActivity(), H5WebviewAc.class);
            it.putExtra("data", "subPages/order/index");
            it.putExtra("pay", "pay");
            it.putExtra("h5Input","h5Input");
            startActivity(it);
        });
        //普通固定
        binding.chargeItemFixed.llCharge.setOnClickListener(v -> {
            if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                Intent it = new Intent(getActivity(), H5WebviewAc.class);
                it.putExtra("data", "subPages/order/index");
                it.putExtra("pay", "pay");
                it.putExtra("h5Input","h5Input");
                startActivity(it);
            } else {
                gotoLogin();
            }
        });
        //自定义订单
        binding.chargeCustomItem.llCharge.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), H5WebviewAc.class);
            // Custom order banners open the charge list for chargeCustomerId, with the same login
            // split between the scrolling and pinned copies.
            it.putExtra("data", "subKeyAccount/chargeList/index?type=charging&id=" + xqcApplication.chargeCustomerId);
            it.putExtra("pay", "pay");
            it.putExtra("h5Input","h5Input");
            startActivity(it);
        });
        //自定义固定
        binding.chargeCustomItemFixed.llCharge.setOnClickListener(v -> {
            if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                Intent it = new Intent(getActivity(), H5WebviewAc.class);
                it.putExtra("data", "subKeyAccount/chargeList/index?type=charging&id=" + xqcApplication.chargeCustomerId);
                it.putExtra("pay", "pay");
                it.putExtra("h5Input","h5Input");
                startActivity(it);
            } else {
                gotoLogin();
            }
        });

        // With an order id present the threshold is the list's top, otherwise the filter bar's
        // top. The listener stays registered, so marginTop follows every layout pass.
        if (isInOnGlobalLayoutListener) {
            isInOnGlobalLayoutListener = false;
            if (xqcApplication.orderId != null) {
                binding.chargeItem.llCharge.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (binding.rvStation != null) {
                            marginTop = binding.rvStation.getTop();
                        }
                    }
                });
            } else {
                binding.scrollFilter.llTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (binding != null) {
                            marginTop = binding.scrollFilter.llTop.getTop();
                        }
                    }
                });
            }
        }

        binding.nsvStation.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Two branches with the same thresholds: one for no charging order, one where the
            // pinned header also shows the order banners. Past marginTop the header copy pins, the
            // advert banner stops, the search bar turns opaque white and TAG_INDEXSTATUS_MORE is
            // posted; above it the gradient returns and fades.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //固定头布局
                if ((xqcApplication.orderId == null || xqcApplication.resOrderBean == null) && !xqcApplication.hasCustomorder) {
                    // marginTop 0 means layout has not been measured yet, so scrolling is ignored.
                    if (marginTop != 0 && binding != null) {
                        if (scrollY > marginTop) {
                            if (binding.ivSwper != null) {
                                binding.ivSwper.stop();
                            }
                            //用来监听上浮时的view透明度实现渐变
                            if (binding != null && binding.indexTopSearch != null) {
                                binding.indexTopSearch.llTop.getBackground().setAlpha(255);
                            }
                            EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_INDEXSTATUS_MORE));
                            if (binding != null && binding.llChargeItemFixed != null) {
                                binding.llChargeItemFixed.setVisibility(View.VISIBLE);
                            }
                            binding.scrollFilterFixedLine.setVisibility(View.VISIBLE);
                            binding.chargeItemFixedLl.setVisibility(View.GONE);
                            binding.filterList.filterListId.setVisibility(View.GONE);
                            binding.filterListFixed.filterListId.setVisibility(View.GONE);
                            if (binding != null && binding.indexTopSearch != null) {
                                binding.indexTopSearch.swiperView.setVisibility(View.GONE);
                            }
                            // Runs only on the first event past the threshold, then arms the
                            // opposite edge.
                            if (hasSetSBCGreaterThan) {
                                setSearchBarColor(0);
                                hasSetSBCGreaterThan = false;
                                hasSetSBC = true;
                            }
                            myAlpha = 0;
                        } else {
                            // Autoplay restarts only while the header is in the white style.
                            if (binding.ivSwper != null && statusBarColor.equals("white")) {
                                binding.ivSwper.start();
                            }
                            // The numbered event is posted at most once per 500 ms. This shares
                            // the timestamp with the login checks in onResume and onHiddenChanged.
                            if (!isFastDoubleClick()) {
                                EventBus.getDefault().post(new EventBusBean(1015));
                            }
                            if (binding != null && binding.llChargeItemFixed != null) {
                                binding.llChargeItemFixed.setVisibility(View.GONE);
                            }
                            binding.scrollFilterFixedLine.setVisibility(View.GONE);
                            binding.filterList.filterListId.setVisibility(View.GONE);
                            binding.filterListFixed.filterListId.setVisibility(View.GONE);
                            if (binding != null && binding.indexTopSearch != null) {
                                binding.indexTopSearch.swiperView.setVisibility(View.VISIBLE);
                            }


                            if (hasSetSBC) {
                                setSearchBarColor(1);
                                hasSetSBC = false;
                                hasSetSBCGreaterThan = true;
                            }

                            // Fades the bar as the page moves: three downward events from 0 give
                            // myAlpha 9 and alpha 246. Scrolling up subtracts 3, and reaching 0 or
                            // scrollY under 10 restores the full colour style.
                            if (scrollY > oldScrollY) {
                                myAlpha = myAlpha + 3;
                            } else {
                                myAlpha = myAlpha - 3;
                                if (myAlpha <= 0 || scrollY < 10) {
                                    myAlpha = 0;
                                    setSearchBarColor(1);
                                    hasSetSBC = false;
                                    hasSetSBCGreaterThan = true;
                                }
                            }

                            // Once myAlpha reaches 255, after 85 downward events, the alpha is
                            // left at its last value.
                            if ((255 - myAlpha) > 0 && binding != null && binding.indexTopSearch != null) {
                                binding.indexTopSearch.llTop.getBackground().setAlpha(255 - myAlpha);
                            }
                        }
                        // Every scroll event clears the menu flags and unchecks the pills so no
                        // menu state survives a scroll.
                        resetCheckedStatus(true);
                    }
                } else {//充电订单头部
                    // Same pinning and fading as above, but the pinned header also shows the order
                    // banners, each only when its order exists.
                    if (marginTop != 0 && binding != null) {
                        if (scrollY > marginTop) {
                            if (binding.ivSwper != null) {
                                binding.ivSwper.stop();
                            }
                            //用来监听上浮时的view透明度实现渐变
                            if (binding != null && binding.indexTopSearch != null) {
                                binding.indexTopSearch.llTop.getBackground().setAlpha(255);
                            }
                            EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_INDEXSTATUS_MORE));
                            if (binding != null && binding.llChargeItemFixed != null) {
                                binding.llChargeItemFixed.setVisibility(View.VISIBLE);
                            }
                            binding.scrollFilterFixedLine.setVisibility(View.VISIBLE);
                            binding.chargeItemFixedLl.setVisibility(View.VISIBLE);
                            // A custom order shows its pinned banner on its own; the normal banner
                            // needs both orderId and resOrderBean.
                            if (xqcApplication.hasCustomorder) {
                                binding.chargeCustomItemFixed.llCharge.setVisibility(View.VISIBLE);
                            }
                            if (xqcApplication.orderId != null && xqcApplication.resOrderBean != null) {
                                binding.chargeItemFixed.llCharge.setVisibility(View.VISIBLE);
                            }
                            binding.filterList.filterListId.setVisibility(View.GONE);
                            binding.filterListFixed.filterListId.setVisibility(View.GONE);
                            if (binding != null && binding.indexTopSearch != null) {
                                binding.indexTopSearch.swiperView.setVisibility(View.GONE);
                            }
                            if (hasSetSBCGreaterThan) {
                                setSearchBarColor(0);
                                hasSetSBCGreaterThan = false;
                                hasSetSBC = true;
                            }
                            myAlpha = 0;
                        } else {
                            if (binding.ivSwper != null && statusBarColor.equals("white")) {
                                binding.ivSwper.start();
                            }
                            if (!isFastDoubleClick()) {
                                EventBus.getDefault().post(new EventBusBean(1015));
                            }
                            if (xqcApplication.hasCustomorder) {
                                binding.chargeCustomItem.llCharge.setVisibility(View.VISIBLE);
                            }
                            if (xqcApplication.orderId != null && xqcApplication.resOrderBean != null) {
                                binding.chargeItem.llCharge.setVisibility(View.VISIBLE);
                            }
                            if (binding != null && binding.llChargeItemFixed != null) {
                                binding.llChargeItemFixed.setVisibility(View.GONE);
                            }
                            binding.scrollFilterFixedLine.setVisibility(View.GONE);
                            binding.chargeItemFixedLl.setVisibility(View.GONE);
                            binding.filterList.filterListId.setVisibility(View.GONE);
                            binding.filterListFixed.filterListId.setVisibility(View.GONE);
                            if (binding != null && binding.indexTopSearch != null) {
                                binding.indexTopSearch.swiperView.setVisibility(View.VISIBLE);
                            }


                            if (hasSetSBC) {
                                setSearchBarColor(1);
                                hasSetSBC = false;
                                hasSetSBCGreaterThan = true;
                            }

                            if (scrollY > oldScrollY) {
                                myAlpha = myAlpha + 3;
                            } else {
                                myAlpha = myAlpha - 3;
                                if (myAlpha <= 0 || scrollY < 10) {
                                    myAlpha = 0;
                                    setSearchBarColor(1);
                                    hasSetSBC = false;
                                    hasSetSBCGreaterThan = true;
                                }
                            }

                            if ((255 - myAlpha) > 0 && binding != null && binding.indexTopSearch != null) {
                                binding.indexTopSearch.llTop.getBackground().setAlpha(255 - myAlpha);
                            }
                        }
                    }
                }

            }
        });

        //设置地图轮播卡片圆角
        binding.mapFm.banner.setBannerRound2(32.0F);
        //消息
        binding.indexTopSearch.ivRightMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message pages need a login; logged-out taps go to the login screen instead.
                if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                    Intent it = new Intent(getActivity(), H5WebviewAc.class);
                    it.putExtra("h5Input", "h5Input");
                    it.putExtra("data", "subMessage/index");
                    startActivity(it);
                } else {
                    gotoLogin();
                }
            }
        });

        binding.mapFm.indexTop.ivRightMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                    Intent it = new Intent(getActivity(), H5WebviewAc.class);
                    it.putExtra("h5Input", "h5Input");
                    it.putExtra("data", "subMessage/index");
                    startActivity(it);
                } else {
                    gotoLogin();
                }
            }
        });

        //登录
        //关闭top登录框
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the login prompt for now; showOrHideView shows it again in list mode while
                // the user is logged out.
                binding.rlToLogin.setVisibility(View.GONE);
            }
        });
        //点击去登陆
        binding.rlToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLogin();
            }
        });
        //查看订单
        binding.mapFm.rlChargeOrder.setOnClickListener(v -> {
            orderToPay();
        });

        //地图界面 设置监听banner选中
        binding.mapFm.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Marker marker = mMarkers.get(position);
                isFirstCameraChange = true;
                StationBean bean = stationList.get(position);
                setMapLocationMove(Double.parseDouble(bean.lat), Double.parseDouble(bean.lng));
                setSelectMarkerBg(marker, true);
                marker.setZIndex(101);
                if (lastMarker != null) {
                    if (marker.getPeriod() != lastMarker.getPeriod()) {//选中的不是当前marker，则清除上一个
                        setSelectMarkerBg(lastMarker, false);
                        lastMarker.setZIndex(100);
                    }
                }
                lastMarker = marker;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //回到当前定位地址
        binding.mapFm.ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to the user's own position. At unchanged zoom this counts as a pan, so it
                // reloads unless isFirstCameraChange is set.
                setMapLocationMove(xqcApplication.locationLat, xqcApplication.locationLng);
            }
        });

        binding.tvChargeAccount.setOnClickListener(v -> {
            // Recharge, orders and coupons each need a login; logged-out taps go to the login
            // screen.
            if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                Intent it = new Intent(getActivity(), H5WebviewAc.class);
                it.putExtra("data", "subWallet/accountRecharge/index");
                it.putExtra("pay", "pay");
                startActivity(it);
            } else {
                gotoLogin();
            }
        });
        binding.tvMyOrder.setOnClickListener(v -> {
            if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                Intent it = new Intent(getActivity(), H5WebviewAc.class);
                it.putExtra("data", "subPages/order/index");
                it.putExtra("pay", "pay");
                it.putExtra("h5Input","h5Input");
                startActivity(it);
            } else {
                gotoLogin();
            }
        });
        binding.tvMyCoupon.setOnClickListener(v -> {
            if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
                Intent it = new Intent(getActivity(), H5WebviewAc.class);
                it.putExtra("data", "subMine/coupon/index");
                startActivity(it);
            } else {
                gotoLogin();
            }
        });

        binding.tvChargeMap.setOnClickListener(v -> {
            // Acts only once the map exists. Flips list/map mode through initTopView, applies the
            // distance zoom, clears the map, redraws markers from the current stationList and
            // posts TAG_SHOW_INDEXMAP.
            if (binding != null && aMap != null) {
                binding.ivSwper.stop();
                StatusBarUtil.setLightMode(getActivity());
                initTopView();
                setMapZoom();//设置展示公里数
                aMap.clear();
                addStationMarker();//添加场站marker
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_SHOW_INDEXMAP));
            }
        });
        binding.tvTravelMap.setOnClickListener(v -> {
            Intent it = new Intent(getActivity(), H5WebviewAc.class);
            it.putExtra("data", "subFunctionality/travelGuidebook/index");
            startActivity(it);
        });

        binding.rlToLocation.setOnClickListener(v -> {
            // The location banner reopens the same permission dialog as TAG_TO_LOCATION.
            showPermissionDialog();
        });
    }

    /**
     * Returns true within 500 ms of the last call that returned false, and only a false result
     * moves the timestamp. Calls at 0, 300 and 600 ms return false, true, false. A negative gap,
     * from a clock set back, counts as not fast.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 <= timeD && timeD <= 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /*
     * 登录
     * */
    private void gotoLogin() {
        // Opens login through the shared helper with an empty extra.
        CommUtil.gotoLogin(getActivity(), "");
    }

    /**
     * Null or empty gives the default city label, and one trailing 市 is removed, so 杭州市 becomes 杭州
     * while other names pass unchanged.
     */
    private String substringScity(String city) {
        if (city == null || city.isEmpty()) {
            return getString(R.string.city);
        } else {
            if (city.endsWith("市")) {
                return city.substring(0, (city.length() - 1));
            } else {
                return city;
            }
        }
    }

    /**
     * Shortens names for the header. Four characters keep three, longer names keep three plus
     * "...", three characters keep two, and one or two stay whole. So 杭州市 shows 杭州.
     */
    private String setCity(String city) {
        if (city == null || city.isEmpty()) {
            return getString(R.string.city);
        } else {
            if (city.length() >= 4) {
                if (city.length() == 4) {
                    return city.substring(0, 3);
                } else {
                    return city.substring(0, 3) + "...";
                }
            } else {
                if (city.length() == 3) {
                    return city.substring(0, 2);
                } else {
                    return city;
                }
            }
        }
    }

    /**
     * 清空筛选条件
     */
    private void cleanFilterSelectDatas(int type) {
        // Type 2 clears the service type; every other type clears both fee flags. In each case the
        // three bar labels go back to their default text.
        if (binding == null) {
            return;
        }
        if (type == 2) {
            xqcApplication.serviceType = "";
            binding.scrollFilter.serviceType.setText(getString(R.string.index_topfilter_servicetype));
            binding.scrollFilterFixed.serviceType.setText(getString(R.string.index_topfilter_servicetype));
            binding.mapFm.indexTop.serviceType.setText(getString(R.string.index_topfilter_servicetype));
        } else {
            xqcApplication.freeFlag = false;
            xqcApplication.freeFlagNo = false;
            binding.scrollFilter.parkingFeeType.setText(getString(R.string.station_park_fee));
            binding.scrollFilterFixed.parkingFeeType.setText(getString(R.string.station_park_fee));
            binding.mapFm.indexTop.parkingFeeType.setText(getString(R.string.station_park_fee));
        }
    }

    /**
     * Returns the option to tick, or -1. Distance matches the label equal to distance + 公里;
     * service type "2" gives index 1; fee gives 0 for freeFlag and 1 for freeFlagNo. An index past
     * the list ticks nothing.
     */
    private int initFilterSelectDatas(int type, List<String> dataList) {
        int selectItem = -1;
        if (type == 1) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).equals(xqcApplication.distance + "公里")) {
                    selectItem = i;
                    break;
                }
            }
        } else if (type == 2) {
            if (!xqcApplication.serviceType.isEmpty()) {
                selectItem = Integer.parseInt(xqcApplication.serviceType) - 1;
            }
        } else {
            if (xqcApplication.freeFlag) {
                selectItem = 0;
            } else if (xqcApplication.freeFlagNo) {
                selectItem = 1;
            } else {
                selectItem = -1;
            }
        }
        return selectItem;
    }

    private String setParkingFeeTypeText() {
        // freeFlag is checked before freeFlagNo, so if both were set the free label wins.
        if (xqcApplication.freeFlag) {
            return "限时免费";
        } else if (xqcApplication.freeFlagNo) {
            return "停车收费";
        } else {
            return "停车费";
        }
    }

    private String setServiceText() {
        // "1" and "2" get their own labels; any other non-empty code gets the combined fast/slow
        // label.
        if (xqcApplication.serviceType.isEmpty()) {
            return "场站性质";
        } else {
            return xqcApplication.serviceType.equals("1") ? "快充站" : xqcApplication.serviceType.equals("2") ? "慢充站" : "快/慢充站";
        }
    }

    private void setFilterDialogShowOrGone(boolean flag) {
        // Shows or hides the scrolling menu in the container for the current mode: the list one in
        // list mode, the map one in map mode.
        if (flag) {
            if (xqcApplication.modeOfListOrMap) {
                binding.filterList.filterListId.setVisibility(View.VISIBLE);
            } else {
                binding.mapFm.filterListMap.filterListId.setVisibility(View.VISIBLE);
            }

        } else {
            if (xqcApplication.modeOfListOrMap) {
                binding.filterList.filterListId.setVisibility(View.GONE);
            } else {
                binding.mapFm.filterListMap.filterListId.setVisibility(View.GONE);
            }
        }
    }

    private void setFixedFilterDialogShowOrGone(boolean flag) {
        // Controls only the pinned header's menu container, regardless of mode.
        if (flag) {
            binding.filterListFixed.filterListId.setVisibility(View.VISIBLE);
        } else {
            binding.filterListFixed.filterListId.setVisibility(View.GONE);
        }
    }

    private void setSearchBarColor(int type) {
        // Type 0, or any call while the pinned order header is visible, applies the white style
        // with theme text, dark icons, light status bar and myAlpha reset. Otherwise white text
        // and icons over the advert gradient apply only when the current advert has a colour;
        // without one the header is left as it is.
        if (binding != null && binding.indexTopSearch != null) {
            if (type == 0 || binding.llChargeItemFixed.getVisibility() == View.VISIBLE) {
                myDrawable = getResources().getDrawable(R.mipmap.icon_down_b, null);
                // Bounds are square, using the drawable's minimum width for both sides.
                myDrawable.setBounds(0, 0, myDrawable.getMinimumWidth(), myDrawable.getMinimumWidth());
                binding.indexTopSearch.tvSelectCity.setTextColor(ContextCompat.getColor(getContext(), R.color.c_theme));
                binding.indexTopSearch.tvSelectCity.setCompoundDrawables(null, null, myDrawable, null);
                if (hasMessage) {
                    binding.indexTopSearch.ivRightMode.setImageResource(R.mipmap.icon_msg_hasb);
                } else {
                    binding.indexTopSearch.ivRightMode.setImageResource(R.mipmap.icon_msg_b);
                }
                binding.indexTopSearch.llTop.setBackgroundResource(R.color.white);
                myAlpha = 0;
                StatusBarUtil.setLightMode(getActivity());
                statusBarColor = "white";
            } else {
                // Needs pagePosition within colorLists; setSwperDatas keeps one entry per banner
                // page.
                if (colorLists.size() > 0 && colorLists.get(pagePosition)[0] != -1) {
                    myDrawable = getResources().getDrawable(R.mipmap.icon_down_w, null);
                    myDrawable.setBounds(0, 0, myDrawable.getMinimumWidth(), myDrawable.getMinimumWidth());
                    binding.indexTopSearch.tvSelectCity.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    binding.indexTopSearch.tvSelectCity.setCompoundDrawables(null, null, myDrawable, null);
                    if (hasMessage) {
                        binding.indexTopSearch.ivRightMode.setImageResource(R.mipmap.icon_msg_has);
                    } else {
                        binding.indexTopSearch.ivRightMode.setImageResource(R.mipmap.icon_msg);
                    }
                    setGradient();
                }
            }
        }
    }


    private void setGradient() {
        // Builds a top-to-bottom linear gradient from the current pair. The second entry -1 is
        // opaque white as an ARGB int, so a red first entry fades from red at the top to white at
        // the bottom.
        int[] color = colorLists.get(pagePosition);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        binding.indexTopSearch.llTop.setBackground(drawable);
        // Dark status bar mode is applied only for a real colour, but the style is recorded as
        // "dark" either way.
        if (colorLists.get(pagePosition)[0] != -1) {
            StatusBarUtil.setDarkMode(getActivity());
        }
        statusBarColor = "dark";
    }

    private void setShowFilterDialog(int type, List<String> dataList, boolean fixed) {
        // Clears and refills one menu container. The fixed flag and the current mode pick it, and
        // the same choice is repeated when adding rows so clearing and filling hit the same
        // container.
        if (fixed) {
            binding.filterListFixed.filterListId.removeAllViews();
        } else {
            if (xqcApplication.modeOfListOrMap) {
                binding.filterList.filterListId.removeAllViews();
            } else {
                binding.mapFm.filterListMap.filterListId.removeAllViews();
            }
        }

        int selectItem = initFilterSelectDatas(type, dataList);
        for (int i = 0; i < dataList.size(); i++) {
            // Each option gets its own row view, holding the check box label and a divider.
            View convertView = View.inflate(getActivity(), R.layout.filter_item, null);
            LinearLayout ll = convertView.findViewById(R.id.ll_filter_item);
            CheckBox tv = convertView.findViewById(R.id.tv_filter_item);
            View lineView = convertView.findViewById(R.id.v_filter_item);
            tv.setText(dataList.get(i));
            if (selectItem != -1) {
                if (i == selectItem) {
                    tv.setChecked(true);
                }
            }
            // Empty listeners make the row and divider consume taps, so only the check box reacts.
            lineView.setOnClickListener(v -> {
            });
            ll.setOnClickListener(v -> {
            });
            int finalI = i;
            // Any choice first closes all menus and unchecks the pills, then updates the shared
            // filter and reloads. Distance cannot be deselected. Service type and fee clear
            // themselves when the selected option is tapped again; for example, serviceType "1"
            // plus a tap on index 0 clears it.
            tv.setOnClickListener(v -> {
                resetCheckedStatus(true);
                setFilterDialogShowOrGone(false);
                setFixedFilterDialogShowOrGone(false);
                if (binding != null) {
                    if (type == 1) {
                        // Stores the bare number, so "10公里" becomes "10", the value sent as
                        // distance and read by setZoomLevel.
                        xqcApplication.distance = dataList.get(finalI).replace("公里", "");
                        showHomeDistanceTxt();
                        showFixedDistanceTxt();
                        showMapDistanceTxt();
                    } else if (type == 2) {
                        if (!xqcApplication.serviceType.isEmpty() && xqcApplication.serviceType.equals((finalI + 1) + "")) {
                            tv.setChecked(false);
                            cleanFilterSelectDatas(type);
                        } else {
                            binding.scrollFilter.serviceType.setText(dataList.get(finalI));
                            binding.scrollFilterFixed.serviceType.setText(dataList.get(finalI));
                            binding.mapFm.indexTop.serviceType.setText(dataList.get(finalI));
                            xqcApplication.serviceType = (finalI + 1) + "";
                        }
                    } else if (type == 3) {
                        // && binds before ||, so this asks whether the tapped fee option is the
                        // one already active.
                        if (xqcApplication.freeFlag && finalI == 0 || xqcApplication.freeFlagNo && finalI == 1) {
                            tv.setChecked(false);
                            cleanFilterSelectDatas(type);
                        } else {
                            binding.scrollFilter.parkingFeeType.setText(dataList.get(finalI));
                            binding.scrollFilterFixed.parkingFeeType.setText(dataList.get(finalI));
                            binding.mapFm.indexTop.parkingFeeType.setText(dataList.get(finalI));
                            // Exactly one fee flag ends up true, chosen by the tapped index.
                            xqcApplication.freeFlag = finalI == 0;
                            xqcApplication.freeFlagNo = finalI == 1;
                        }
                    }
                }
                MobclickAgent.onEvent(getActivity(), "station_filter_click_count");//埋点

                // Every menu choice reloads through setRereshStationData, including clears and
                // repeated taps.
                setRereshStationData();

            });
            if (fixed) {
                binding.filterListFixed.filterListId.addView(convertView);
            } else {
                if (xqcApplication.modeOfListOrMap) {
                    binding.filterList.filterListId.addView(convertView);
                } else {
                    binding.mapFm.filterListMap.filterListId.addView(convertView);
                }
            }
            // The last row hides its divider.
            if (i == dataList.size() - 1) {
                lineView.setVisibility(View.GONE);
            }
        }
    }

    private void resetCheckedStatus(boolean flag) {
        // true clears all three menu flags, unchecks the pills in all three bars and syncs the
        // recommended boxes with the shared value. false keeps the open menu's flag and unchecks
        // only the other two pills, leaving the open pill's own check state to the widget.
        if (flag) {//flag=ture;
            distanceFilterFlag = false;
            serviceTypeFilterFlag = false;
            freeFlagFilterFlag = false;
            binding.scrollFilter.distanceFlag.setChecked(false);
            binding.scrollFilter.serviceType.setChecked(false);
            binding.scrollFilter.parkingFeeType.setChecked(false);

            binding.mapFm.indexTop.distanceFlag.setChecked(false);
            binding.mapFm.indexTop.serviceType.setChecked(false);
            binding.mapFm.indexTop.parkingFeeType.setChecked(false);

            binding.scrollFilterFixed.distanceFlag.setChecked(false);
            binding.scrollFilterFixed.serviceType.setChecked(false);
            binding.scrollFilterFixed.parkingFeeType.setChecked(false);
            binding.scrollFilter.recommendedStation.setChecked(xqcApplication.recommendedStation);
            binding.scrollFilterFixed.recommendedStation.setChecked(xqcApplication.recommendedStation);
            binding.mapFm.indexTop.recommendedStation.setChecked(xqcApplication.recommendedStation);
        } else {//flag=false;
            if (distanceFilterFlag) {
                serviceTypeFilterFlag = false;
                freeFlagFilterFlag = false;
                binding.scrollFilter.serviceType.setChecked(false);
                binding.scrollFilter.parkingFeeType.setChecked(false);

                binding.scrollFilterFixed.serviceType.setChecked(false);
                binding.scrollFilterFixed.parkingFeeType.setChecked(false);

                binding.mapFm.indexTop.serviceType.setChecked(false);
                binding.mapFm.indexTop.parkingFeeType.setChecked(false);
            } else if (serviceTypeFilterFlag) {
                distanceFilterFlag = false;
                freeFlagFilterFlag = false;
                binding.scrollFilter.distanceFlag.setChecked(false);
                binding.scrollFilter.parkingFeeType.setChecked(false);
                binding.scrollFilterFixed.distanceFlag.setChecked(false);
                binding.scrollFilterFixed.parkingFeeType.setChecked(false);
                binding.mapFm.indexTop.distanceFlag.setChecked(false);
                binding.mapFm.indexTop.parkingFeeType.setChecked(false);
            } else if (freeFlagFilterFlag) {
                distanceFilterFlag = false;
                serviceTypeFilterFlag = false;
                binding.scrollFilter.distanceFlag.setChecked(false);
                binding.scrollFilter.serviceType.setChecked(false);
                binding.scrollFilterFixed.distanceFlag.setChecked(false);
                binding.scrollFilterFixed.serviceType.setChecked(false);
                binding.mapFm.indexTop.distanceFlag.setChecked(false);
                binding.mapFm.indexTop.serviceType.setChecked(false);
            }
        }
    }

    /**
     * 订单状态为6时进入订单详情，否则进入充电页面
     */
    private void orderToPay() {
        // Status 6 goes to the order detail by resOrderBean.orderId; anything else needs orderId,
        // and with none nothing opens.
        if (xqcApplication.resOrderBean != null && xqcApplication.resOrderBean.orderStatus == 6) {
            Intent intent = new Intent(getActivity(), H5WebviewAc.class);
            intent.putExtra("pay", "pay");
            intent.putExtra("data", "subPages/order/detail/index?id=" + xqcApplication.resOrderBean.orderId);
            startActivity(intent);
        } else {
            if (xqcApplication.orderId == null || xqcApplication.orderId.isEmpty()) {
                return;
            }
            Intent intent = new Intent(getActivity(), H5WebviewAc.class);
            intent.putExtra("pay", "pay");
            intent.putExtra("data", "subPages/charge/charging/index?orderId=" + xqcApplication.orderId);
            startActivity(intent);
        }
    }

    /**
     * Starts an asynchronous forward geocode of the city name. The first match becomes the search
     * centre, and the camera moves there without that move reloading, followed by a reload. Other
     * result codes are ignored silently; a success code with no addresses shows an error toast.
     */
    private void getLatlonByCityName(String cityName) throws
            AMapException {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getContext());
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(
                    RegeocodeResult regeocodeResult, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult
                                                  geocodeResult, int rCode) {
                // rCode是返回码，1000代表解析成功
                if (rCode == 1000) {
                    if (geocodeResult != null &&
                            geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address =
                                geocodeResult.getGeocodeAddressList().get(0);

                        double latitude =
                                address.getLatLonPoint().getLatitude();
                        double longitude =
                                address.getLatLonPoint().getLongitude();
                        xqcApplication.lat = latitude;
                        xqcApplication.lng = longitude;
                        // Set before the move so the camera listener skips it and
                        // setRereshStationData does the single reload.
                        isFirstCameraChange = true;
                        setMapLocationMove(latitude, longitude);
                        setRereshStationData();
                    } else {
                        ToastUtil.showShort("地理编码地名出错");
                    }
                }

            }
        });
        //按城市名称查询经纬度
        GeocodeQuery query = new GeocodeQuery(cityName.trim(), "29");
        // The listener is set above before this asynchronous call; the result arrives in
        // onGeocodeSearched.
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    private void setSelectMarkerBg(Marker marker, boolean isAfter) {
        // Re-renders the icon from the plain or selected layout, copying price from the title and
        // idle counts from the snippet, because the marker keeps only a bitmap.
        marker.hideInfoWindow();
        View mapInfoWindow = View.inflate(getContext(), R.layout.map_infowindow, null);
        if (isAfter) {
            mapInfoWindow = View.inflate(getContext(), R.layout.map_infowindow_selected, null);
        }
        TextView price = (TextView) mapInfoWindow.findViewById(R.id.tv_station_price);
        TextView num = (TextView) mapInfoWindow.findViewById(R.id.tv_station_num);
        price.setText(marker.getTitle());
        num.setText(marker.getSnippet());
        bitmap = convertViewToBitmap(mapInfoWindow);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    private void showOrHideView() {
        // Sets order and login banners from login state and the order held on the application
        // object. Logged in with orderId and resOrderBean, the order banners show with status 5 or
        // 6 wording or charging wording. Logged out, the login prompt shows only in list mode.
        if (xqcApplication.modeOfListOrMap) {//列表界面，设置无数据页面
            setNoDataLayout();
        }
        if (SharedPreferencesManager.getBoolean("n_c_a_islogined", false)) {
            binding.rlToLogin.setVisibility(View.GONE);
            if (xqcApplication.orderId != null && !xqcApplication.orderId.isEmpty() && xqcApplication.resOrderBean != null) {
                binding.chargeItem.llCharge.setVisibility(View.VISIBLE);
                binding.mapFm.rlChargeOrder.setVisibility(View.VISIBLE);
                // Statuses 5 and 6 get the charge-order title with the pay action; every other
                // status gets the charging title with the look action.
                if (xqcApplication.resOrderBean.orderStatus == 5 || xqcApplication.resOrderBean.orderStatus == 6) {
                    binding.chargeItem.chargeOrderTitle.setText(getString(R.string.charge_order_title));
                    binding.chargeItem.indexTopay.setText(getString(R.string.index_topay));
                    binding.chargeItemFixed.chargeOrderTitle.setText(getString(R.string.charge_order_title));
                    binding.chargeItemFixed.indexTopay.setText(getString(R.string.index_topay));
                    binding.mapFm.tvChargeNotice.setText(getString(R.string.charge_order_title));
                    binding.mapFm.tvChargeGo.setText(getString(R.string.index_topay));
                } else {
                    binding.chargeItem.chargeOrderTitle.setText(getString(R.string.index_charging_title));
                    binding.chargeItem.indexTopay.setText(getString(R.string.to_look));
                    binding.chargeItemFixed.chargeOrderTitle.setText(getString(R.string.index_charging_title));
                    binding.chargeItemFixed.indexTopay.setText(getString(R.string.to_look));
                    binding.mapFm.tvChargeNotice.setText(getString(R.string.index_charging_title));
                    binding.mapFm.tvChargeGo.setText(getString(R.string.to_look));
                }
                binding.mapFm.rlChargeOrder.setVisibility(View.VISIBLE);
                isFirstLoad = true;
            } else {
                binding.chargeItem.llCharge.setVisibility(View.GONE);
                binding.mapFm.rlChargeOrder.setVisibility(View.GONE);
                binding.chargeItemFixedLl.setVisibility(View.GONE);
            }

            if (xqcApplication.hasCustomorder) {
                binding.chargeCustomItem.llCharge.setVisibility(View.VISIBLE);
            } else {
                binding.chargeCustomItem.llCharge.setVisibility(View.GONE);
            }
        } else {//未登录
            if (xqcApplication.modeOfListOrMap) {
                binding.rlToLogin.setVisibility(View.VISIBLE);
            } else {
                binding.rlToLogin.setVisibility(View.GONE);
            }
        }
    }


    private void initTopView() {
        // Each call flips the list/map mode, then reapplies the status bar, banners, pull gestures
        // and which header and content are visible.
        xqcApplication.modeOfListOrMap = !xqcApplication.modeOfListOrMap;
        setStatusBar();
        showOrHideView();
        setEnableRefreshOrLoadMore();

        if (binding != null && binding.indexTopSearch != null) {
            if (xqcApplication.modeOfListOrMap) {
                if (binding != null) {
                    binding.indexTopSearch.llTop.setVisibility(View.VISIBLE);
                    binding.scrollFilter.llTop.setVisibility(View.VISIBLE);
                    binding.flStation.setVisibility(View.VISIBLE);
                    binding.mapFm.llMapFm.setVisibility(View.GONE);
                    if (xqcApplication.recommendedStation) {
                        binding.scrollFilter.recommendedStation.setChecked(true);
                    } else {
                        binding.scrollFilter.recommendedStation.setChecked(false);
                    }
                }
            } else {
                if (binding != null) {
                    binding.flStation.setVisibility(View.GONE);
                    binding.mapFm.llMapFm.setVisibility(View.VISIBLE);
                    binding.indexTopSearch.llTop.setVisibility(View.GONE);
                    binding.scrollFilter.llTop.setVisibility(View.GONE);
                    if (xqcApplication.recommendedStation) {
                        binding.mapFm.indexTop.recommendedStation.setChecked(true);
                    } else {
                        binding.mapFm.indexTop.recommendedStation.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * List mode follows the recorded header style; map mode always uses the light status bar.
     */
    private void setStatusBar() {
        if (xqcApplication.modeOfListOrMap) {
            if (statusBarColor.equals("dark")) {
                StatusBarUtil.setDarkMode(getActivity());
            } else {
                StatusBarUtil.setLightMode(getActivity());
            }
        } else {
            StatusBarUtil.setLightMode(getActivity());
        }
    }

    /**
     * 清除地图上所有marker
     */
    private void cleanMarkers() {
        // Removes each marker from the map; the list keeps its references until addStationMarker
        // replaces it.
        if (mMarkers.size() > 0) {
            for (Marker m : mMarkers) {
                m.remove();
            }
        }
    }

    /**
     * 地图上添加场站
     */
    private void addStationMarker() {
        // Runs only with stations. It clears the map, rebuilds mMarkers and gives each marker a
        // rendered icon, a price title, an idle-count snippet and the station id as period. For
        // example, fast total 4 with idle 2 and slow total 0 gives snippet 快2.
        if (stationList.size() > 0) {
            aMap.clear(true);
            mMarkers = new ArrayList<>();
            for (StationBean stationBean : stationList) {
                String fast = "";
                String slow = "";
                View convertView = View.inflate(getContext(), R.layout.map_infowindow, null);
                TextView price = (TextView) convertView.findViewById(R.id.tv_station_price);
                TextView num = (TextView) convertView.findViewById(R.id.tv_station_num);
                if (stationBean.fastChargeCountVO != null && stationBean.fastChargeCountVO.total != null && stationBean.fastChargeCountVO.total > 0) {
                    fast = "快" + stationBean.fastChargeCountVO.idle;
                }
                if (stationBean.slowChargeCountVO != null && stationBean.slowChargeCountVO.total != null && stationBean.slowChargeCountVO.total > 0) {
                    slow = "慢" + stationBean.slowChargeCountVO.idle;
                }

                // A missing current fee gives the not-set label in both the icon and the title.
                String price1 = stationBean.priceInfo.thisStageFee != null ? "￥" + stationBean.priceInfo.thisStageFee : "电价未设置";
                price.setText(price1);
                num.setText(fast + slow);

                bitmap = convertViewToBitmap(convertView);
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(stationBean.lat), Double.parseDouble(stationBean.lng)))
                        .title(stationBean.priceInfo.thisStageFee != null ? "￥" + stationBean.priceInfo.thisStageFee : "电价未设置")
                        .snippet(fast + slow)
                        .period(stationBean.id)
                        .zIndex(-1)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .draggable(false));

                mMarkers.add(marker);
            }
        }
        // Afterwards the first marker gets the selected layout and, when isMapLocationMove is set,
        // the camera recentres on the first station.
        if (mMarkers.size() > 0) {
            if (stationList.size() > 0) {
                setSelectMarkerBg(mMarkers.get(0), true);
                lastMarker = mMarkers.get(0);
                lastMarker.setZIndex(-1);
                if (isMapLocationMove) {
                    setMapLocationMove(Double.parseDouble(stationList.get(0).lat), Double.parseDouble(stationList.get(0).lng));
                }
            }
        }
    }

    /**
     * Measures the view unconstrained, lays it out at its natural size and returns its drawing
     * cache; the result is also kept in the bitmap field.
     */
    private Bitmap convertViewToBitmap(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 经纬度变化定位
     *
     * @param locationLat
     * @param locationLng
     */
    public void setMapLocationMove(double locationLat, double locationLng) {
        // Moves the camera centre without animation and keeps the zoom; it does nothing before
        // initMap. The move reaches onCameraChangeFinish, which reloads unless isFirstCameraChange
        // is set.
        LatLng latLng = new LatLng(locationLat, locationLng);
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    /**
     * 设置公里数
     */
    public void setMapZoom() {
        // Jumps to the stored zoomLevel; it does nothing before initMap.
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While visible the status bar follows the recorded style and, in the white style, the
        // advert banner is stopped; while hidden the banner is always stopped.
        if (!isHidden) {
            if (statusBarColor.equals("dark")) {
                StatusBarUtil.setDarkMode(getActivity());
            } else {
                StatusBarUtil.setLightMode(getActivity());
                if (binding.ivSwper != null && statusBarColor.equals("white")) {
                    binding.ivSwper.stop();
                }
            }
        } else {
            if (binding.ivSwper != null) {
                binding.ivSwper.stop();
            }
        }

        showOrHideView();//权限也要显示
        // Permissions present clear the flag. When they are missing, the first resume after
        // creation starts location and the map, and later resumes reload once while isNeedReresh
        // holds. The flag is then set.
        if (!PermissionUtil.lacksPermissions(getContext())) {
            SharedPreferencesManager.putBoolean("n_c_a_isloccation_permission", false);
        } else {
            if (!SharedPreferencesManager.getBoolean("n_c_a_isloccation_permission")) {
                isNeedReresh = false;
                startLocation();//获取定位
                initMap();
            } else {
                if (isNeedReresh) {
                    isNeedReresh = false;
                    setRereshStationData();
                }
            }
            SharedPreferencesManager.putBoolean("n_c_a_isloccation_permission", true);
        }

        // For logged-in users it checks for a charging task and refreshes message and coupon
        // badges, skipped within 500 ms of another guarded call.
        boolean isLogin = SharedPreferencesManager.getBoolean("n_c_a_islogined", false);
        if (isLogin) {
            if (!isFastDoubleClick()) {
                CommUtil.hasChargeTask(getActivity(), "MainActivity", 3);
                netToGetNewMessage();
                hasNewCoupon();
            }
        }

        // Forwarded last so the map resumes after the header and data work.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * 列表模式刷新列表
     * 地图模式刷新地图
     */
    private void setRereshStationData() {
        // Single reload entry. List mode goes through autoRefresh, whose onRefresh also refetches
        // adverts and badges; map mode fetches directly with the toast on.
        pageNum = 1;
        if (xqcApplication.modeOfListOrMap) {//true=list,false=map
            isNeedToast = false;
            if (binding != null && binding.srlStation != null) {
                binding.srlStation.autoRefresh();
            }
        } else {
            isNeedToast = true;
            netToGetStationList();
        }
    }

    private void setEnableRefreshOrLoadMore() {
        // Map mode turns off pull-to-refresh and load-more, so map data comes only through direct
        // fetches of page 1.
        if (binding != null && binding.srlStation != null) {
            if (xqcApplication.modeOfListOrMap) {//true=list,false=map
                binding.srlStation.setEnableLoadMore(true);
                binding.srlStation.setEnableRefresh(true);
            } else {
                binding.srlStation.setEnableLoadMore(false);
                binding.srlStation.setEnableRefresh(false);
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so onResume knows whether to keep the advert banner running.
        isHidden = hidden;
        if (!isHidden) {
            LogUtils.i("IndexFm onHiddenChanged=" + isHidden);
            boolean isLogin = SharedPreferencesManager.getBoolean("n_c_a_islogined", false);
            if (isLogin) {
                if (!isFastDoubleClick()) {
                    CommUtil.hasChargeTask(getActivity(), "MainActivity", 3);
                    netToGetNewMessage();
                    hasNewCoupon();
                }
            }
            if (binding.ivSwper != null) {
                if (statusBarColor.equals("dark")) {
                    binding.ivSwper.start();
                } else {
                    binding.ivSwper.stop();
                }
            }
            // initTopView flips the list/map mode on every show before the menus are reset.
            initTopView();
            if (binding != null) {
                resetCheckedStatus(true);
                setFilterDialogShowOrGone(false);
                setFixedFilterDialogShowOrGone(false);
            }
            // Re-applies the recorded status bar style after the activity may have changed it
            // while hidden.
            if (statusBarColor.equals("dark")) {
                StatusBarUtil.setDarkMode(getActivity());
            } else {
                StatusBarUtil.setLightMode(getActivity());
            }
        } else {
            if (binding.ivSwper != null) {
                binding.ivSwper.stop();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mode lives on the application object, so it goes back to list for the next instance.
        xqcApplication.modeOfListOrMap = true;
        EventBus.getDefault().unregister(this);
        // Stops location updates, then forwards destroy to the MapView and releases banners before
        // dropping the binding.
        GdLocUtil.destroyLocation();
        if (myDrawable != null) {
            myDrawable = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (aMap != null) {
            aMap = null;
        }
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        }
        if (binding.ivSwper != null) {
            binding.ivSwper.destroy();
        }
        if (dialogOfAdv != null) {
            dialogOfAdv.destroyBanner();
        }
        binding.mapFm.banner.destroy();
        if (binding != null) {
            binding = null;
        }
    }


    /**
     * 获取广告
     */
    public void netToGetAdInfos() {
        // Fetches the home banner adverts. Failure still builds the banner, with one empty
        // placeholder.
        HashMap<String, Object> map = new HashMap<>();
        map.put("launchChannel", 1);
        map.put("advertiseType", 1);
        map.put("operatorId", 1);
        map.put("location", 1);
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getAdInfos(map), new ReqUtil.CallBack<ArrayList<AdvBean>>() {
            @Override
            public void success(ArrayList<AdvBean> list) {
                map.clear();
                setSwperDatas(list);
            }

            @Override
            public void unSuccess(Response data) {
                super.unSuccess(data);
                map.clear();
                if (binding != null) {
                    setSwperDatas(null);
                }
            }
        }, false, false);
    }

    private void setSwperDatas(ArrayList<AdvBean> data) {
        // Rebuilds colorLists and the advert banner. A bgColor containing "#" becomes [parsed,
        // -1]; missing, blank or unmarked colours become [-1, -1]. With no adverts there is one
        // empty placeholder with [-1, -1].
        List<AdvBean> srcList = new ArrayList<>();
        colorLists.clear();
        pagePosition = 0;
        if (data != null && data.size() > 0) {
            advBannerAdapter = null;
            for (int i = 0; i < data.size(); i++) {
                String bgColor = data.get(i).bgColor;
                int[] color;
                if (bgColor == null || bgColor.trim().isEmpty() || !bgColor.contains("#")) {
                    color = new int[]{-1, -1};
                } else {
                    color = new int[]{Color.parseColor(bgColor.trim()), -1};
                }
                colorLists.add(color);
            }
            srcList = data;
        } else {
            AdvBean advBean = new AdvBean();
            advBean.adPicUrl = "";
            srcList.add(advBean);
            colorLists.add(new int[]{-1, -1});
        }

        advBannerAdapter = new AdvBannerAdapter(srcList, getActivity(), "fm");
        if (binding.ivSwper != null) {
            binding.ivSwper.setAdapter(advBannerAdapter);
            binding.ivSwper.addBannerLifecycleObserver(getActivity());//添加生命周期观察者
            binding.ivSwper.setIndicator(new RectangleIndicator(getContext()));
            if (binding != null) {
                if (statusBarColor.equals("dark")) {
                    binding.ivSwper.start();
                }
            }
            if (data != null) {
                // With at most one advert, or on failure, the header colour is set here from the
                // first entry: -1 gives the white style, a real colour the gradient.
                if (data.size() <= 1) {
                    pagePosition = 0;
                    setSearchBarColor(colorLists.get(0)[0] == -1 ? 0 : 1);
                }
            } else {
                pagePosition = 0;
                setSearchBarColor(colorLists.get(0)[0] == -1 ? 0 : 1);
            }

            binding.ivSwper.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Page scrolling updates pagePosition and recolours the header continuously as
                    // the banner moves.
                    pagePosition = i;
                    setSearchBarColor(colorLists.get(i)[0] != -1 ? 1 : 0);
                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    public void netToGetAdInfosPop() {
        // Chooses today's pop-up adverts. On the first showing of the day, adverts with
        // displayFrequency "1" are marked seen and all are shown. Later that day, "2" adverts
        // always show and others show only if their id is not yet marked, being marked as they are
        // added.
        HashMap<String, Object> map = new HashMap<>();
        map.put("launchChannel", 1);
        map.put("advertiseType", 2);
        map.put("operatorId", 1);
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getAdInfos(map), new ReqUtil.CallBack<ArrayList<AdvBean>>() {
            @Override
            public void success(ArrayList<AdvBean> list) {
                map.clear();
                isPopAdvDialog = SharedPreferencesManager.getBoolean("n_c_a_adv_diaplay" + myYearMonthDay, false);
                if (isPopAdvDialog) {
                    List<AdvBean> popAdvBeans = new ArrayList<>();
                    for (AdvBean advBean : list) {
                        if (advBean.displayFrequency.equals("2")) {
                            popAdvBeans.add(advBean);
                        } else {
                            isPopAdvItemDialog = SharedPreferencesManager.getBoolean("n_c_a_adv_diaplay" + myYearMonthDay + advBean.id, false);
                            if (!isPopAdvItemDialog) {
                                SharedPreferencesManager.putBoolean("n_c_a_adv_diaplay" + myYearMonthDay + advBean.id, true);
                                popAdvBeans.add(advBean);
                            }
                        }
                    }
                    showDialogOfAdv(popAdvBeans);
                } else {
                    for (AdvBean advBean : list) {
                        if (advBean.displayFrequency.equals("1")) {
                            SharedPreferencesManager.putBoolean("n_c_a_adv_diaplay" + myYearMonthDay + advBean.id, true);
                        }
                    }
                    showDialogOfAdv(list);
                }
            }

            @Override
            public void unSuccess(Response data) {
                super.unSuccess(data);
                map.clear();
            }
        }, false, false);
    }

    private void showDialogOfAdv(List<AdvBean> list) {
        // An empty list shows nothing and leaves the day flag unset, so the next fetch takes the
        // first-showing branch again.
        if (list.size() <= 0) {
            return;
        }
        SharedPreferencesManager.putBoolean("n_c_a_adv_diaplay" + myYearMonthDay, true);
        dialogOfAdv = new DialogOfAdv(getContext());
        dialogOfAdv.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogOfAdv.setData(list, getActivity());
        dialogOfAdv.show();
    }

    /**
     * 获取消息
     */
    public void netToGetNewMessage() {
        // Reads isRead from the response by round-tripping it through JSON. 0 sets the unread
        // badge; any other value, a null payload or failure clears it.
        HashMap<String, Object> map = new HashMap<>();
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getNewMessage(map), new ReqUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                if (data != null) {
                    JSONObject object = JSONObject.parseObject(JSONObject.toJSONString(data));
                    if (object != null) {
                        if (object.getInteger("isRead") == 0) {
                            hasMessage = true;
                            setMsgView(true);
                        } else {
                            hasMessage = false;
                            setMsgView(false);
                        }
                    } else {
                        hasMessage = false;
                        setMsgView(false);
                    }
                } else {
                    hasMessage = false;
                    setMsgView(false);
                }
            }

            @Override
            public void unSuccess(Response data) {
                super.unSuccess(data);
                hasMessage = false;
                setMsgView(hasMessage);
            }
        }, false, false);
    }

    private void setMsgView(boolean hasMessage) {
        // Picks the badge or plain icon in the variant that suits the current header style: dark
        // icons on white, light icons on the gradient.
        if (binding != null && binding.indexTopSearch != null) {
            if (hasMessage) {
                if (statusBarColor.equals("white")) {
                    binding.indexTopSearch.ivRightMode.setImageResource(R.mipmap.icon_msg_hasb);
                } else {
                    binding.indexTopSearch.ivRightMode.setImageResource(R.mipmap.icon_msg_has);
                }
            } else {
                if (statusBarColor.equals("white")) {
                    binding.indexTopSearch.ivRightMode.setImageResource(R.mipmap.icon_msg_b);
                } else {
                    binding.indexTopSearch.ivRightMode.setImageResource(R.mipmap.icon_msg);
                }
            }
        }
    }

    /**
     * 是否有新红包
     */
    public void hasNewCoupon() {
        // Requests a single coupon with useState 1 and shows the red coupon badge when the
        // reported total is above 0.
        HashMap<String, Object> map = new HashMap<>();
        map.put("couponType", "");
        map.put("useState", 1);
        map.put("pageNum", 1);
        map.put("pageSize", 1);
        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().hasNewCoupon(map), new ReqUtil.CallBack<ResCouponListBean>() {
            @Override
            public void success(ResCouponListBean data) {
                map.clear();
                if (binding != null) {
                    if (data != null) {
                        if (data.total > 0) {
                            binding.ivRedCoupon.setVisibility(View.VISIBLE);
                        } else {
                            binding.ivRedCoupon.setVisibility(View.GONE);
                        }
                    } else {
                        binding.ivRedCoupon.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void unSuccess(Response data) {
                super.unSuccess(data);
                map.clear();
                if (binding != null) {
                    binding.ivRedCoupon.setVisibility(View.GONE);
                }
            }
        }, false, false);
    }

    /**
     * 获取场站列表
     */
    public void netToGetStationList() {
        // Builds the station query from shared state, ten per page. Optional keys go in only when
        // set: fee "2" for free and "3" for paid, and features joined with commas, so [a, b, c]
        // gives "a,b,c". isRecommend is sent only when true, always as 1.
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("distance", xqcApplication.distance);
        if (xqcApplication.freeFlag) {
            map.put("parkingFeeType", "2");
        } else if (xqcApplication.freeFlagNo) {
            map.put("parkingFeeType", "3");
        }
        map.put("lat", xqcApplication.lat);
        map.put("lng", xqcApplication.lng);
        map.put("locationLat", xqcApplication.locationLat);
        map.put("locationLng", xqcApplication.locationLng);
        map.put("stationType", xqcApplication.stationType);
        //筛选
        if (xqcApplication.serviceType != null && !xqcApplication.serviceType.isEmpty()) {
            map.put("serviceType", xqcApplication.serviceType);
        }
        if (xqcApplication.manageType != null && !xqcApplication.manageType.isEmpty()) {
            map.put("manageType", xqcApplication.manageType);
        }
        if (xqcApplication.feature != null && !xqcApplication.feature.isEmpty() && xqcApplication.feature.size() > 0) {
            String feature = "";
            for (int i = 0; i < xqcApplication.feature.size(); i++) {
                if (i != (xqcApplication.feature.size()-1)) {
                    feature += xqcApplication.feature.get(i)+",";
                }else{
                    feature += xqcApplication.feature.get(i);
                }
            }
            map.put("feature", feature);//服务设施，逗号分隔
        }
        if (xqcApplication.recommendedStation) {
            map.put("isRecommend", xqcApplication.recommendedStation ? 1 : 0);
        }

        ReqUtil.req(getActivity(), NetUtil.getInstance().getApi().getStationList(map), new ReqUtil.CallBack<ResListBean>() {
            @Override
            public void success(ResListBean data) {
                map.clear();
                if (binding != null && binding.srlStation != null) {
                    binding.srlStation.finishRefresh();
                    // The location banner shows until the permission prompt preference has been
                    // set.
                    if (SharedPreferencesManager.getBoolean("n_c_a_loccation_permission")) {
                        binding.rlToLocation.setVisibility(View.GONE);
                    } else {
                        binding.rlToLocation.setVisibility(View.VISIBLE);
                    }
                }
                // A null list leaves the current rows, markers and carousel untouched.
                if (binding != null && data.list != null) {
                    cleanMarkers();
                    if (binding != null && binding.srlStation != null) {
                        // With 23 stations at 10 per page, pages is 3, so requesting page 3 ends
                        // loading and shows the no-more-data notice.
                        if (pageNum >= data.pages) {
                            //没有更多了
                            isNoMoreData = true;
                            if (data.list.size() > 0) {
                                binding.rvStationNotice.setVisibility(View.VISIBLE);
                                binding.rvStationNotice.setText(getString(R.string.no_more_data));
                            }
                            binding.srlStation.finishLoadMoreWithNoMoreData();
                        } else {
                            isNoMoreData = false;
                            //更多数据
                            binding.rvStationNotice.setVisibility(View.INVISIBLE);
                            binding.srlStation.finishLoadMore();
                            binding.srlStation.resetNoMoreData();
                        }
                    }
                    // Page 1 replaces the list and the adapter data; later pages append to both.
                    if (pageNum == 1) {
                        //公里内场站数量
                        if (isNeedToast) {
                            ToastUtil.showShortTop(xqcApplication.distance + getString(R.string.km_search) + data.total + getString(R.string.how_match_station), toastTop);
                        }
                        stationList = data.list;
                        adapter.update(data.list);
                    } else {
                        stationList.addAll(data.list);
                        adapter.addAll(data.list);
                    }

                    // The carousel is rebuilt from the whole list on every response, including
                    // appended pages.
                    basePagerAdapter = null;
                    basePagerAdapter = new MyBannerAdapter(stationList, getActivity());
                    binding.mapFm.banner.setAdapter(basePagerAdapter);
                    binding.mapFm.banner.addBannerLifecycleObserver(getActivity());//添加生命周期观察者
                    if (stationList.size() > 0) {
                        //添加marker用于 选择到当前marker
                        if (!xqcApplication.modeOfListOrMap) {
                            addStationMarker();
                            binding.mapFm.banner.setStartPosition(1);
                            binding.mapFm.banner.setCurrentItem(1);
                        }
                        binding.noData.rlNoData.setVisibility(View.GONE);
                        binding.mapFm.banner.setVisibility(View.VISIBLE);
                    } else {
                        // No stations shows the empty view, sized by setNoDataLayout in list mode,
                        // and hides the carousel and the notice.
                        binding.noData.rlNoData.setVisibility(View.VISIBLE);
                        if (xqcApplication.modeOfListOrMap) {//true=list,false=map
                            setNoDataLayout();
                        }
                        binding.mapFm.banner.setVisibility(View.GONE);
                        binding.rvStationNotice.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void unSuccess(Response data) {
                // Failure shows the server message, ends both refresh animations and hides the
                // carousel, keeping the current rows.
                super.unSuccess(data);
                map.clear();
                ToastUtil.showShort(data.msg);
                if (binding != null && binding.srlStation != null) {
                    binding.srlStation.finishRefresh();
                    binding.srlStation.finishLoadMore();
                }
                if (binding != null) {
                    binding.mapFm.banner.setVisibility(View.GONE);
                }
            }
        }, false, false);
    }

    private int dip2px(float dpValue) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel for positive values. For
        // example, 128 dp at density 3 is 384.5, giving 384.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void setNoDataLayout() {
        // Sizes the empty view to the screen height minus fixed header space: 223 dp, less 128 dp
        // when the advert banner is visible, less 115 dp with an order. At 2400 px and density 3
        // that is 2400 − 669 − 384 − 345 = 1002.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.noData.rlNoData.getLayoutParams();
        int result = height - dip2px(223);
        if (binding.ivSwper != null && binding.ivSwper.getVisibility() == View.VISIBLE) {
            result = result - dip2px(128);
        }
        if (xqcApplication.orderId != null && !xqcApplication.orderId.isEmpty()) {
            result = result - dip2px(115);
        }
        layoutParams.height = result;
        binding.noData.rlNoData.setLayoutParams(layoutParams);
    }
}
