/*
 * Shows charging stations on a map. It gets the user's location, fetches the station list for the
 * located or chosen province and city, and draws one marker per station. The same data also
 * appears in a slide-up list, a slide-in filter panel and a slide-up detail card. A location fix
 * is written to LocationUtil, to the application singleton's coordinates and to isLocationSuccess;
 * that flag gates distance sorting, the user's own marker and navigation. Server replies return
 * through getResultTag, routed by request tag. The full reply is kept in allCzListBean and is the
 * starting point for each filter pass, and distance sorting runs on a worker thread that hands its
 * result back through mHandler.
 */
package com.elnevik.xqc.tab_czdh.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.activity.BaseFragment;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_czdh.adapter.CzListAdapter;
import com.elnevik.xqc.tab_czdh.bean.CollectStationBean;
import com.elnevik.xqc.tab_czdh.bean.CzFilBean;
import com.elnevik.xqc.tab_czdh.bean.CzdhListBean;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;
import com.elnevik.xqc.tab_czdh.util.GetAddressUtil;
import com.elnevik.xqc.tab_czdh.util.HandlerDataUtils;
import com.elnevik.xqc.util.LocationUtil;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.UtilMethod;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.dialog.NoticeDialog;
import com.elnevik.xqc.util.net.HttpTripTimeBean;
import com.elnevik.xqc.util.net.HttpUtils;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.share.ShareControlUtil;
import com.elnevik.xqc.util.share.ShareUtil;
import com.elnevik.xqc.util.sharedpreferences.AppMsgSharedpreferences;
import com.elnevik.xqc.util.sharedpreferences.CzFilSharedpreferences;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.view.ViewAnimationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Objects;

/**
 * The fragment handles clicks on the title-bar controls and taps on list rows itself. Clicks
 * inside the filter panel and the detail card are handled by the two inner holder classes.
 */
public class CzdhFragmentNew extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Public so mHandler can reach it. mHandler null-checks it before changing its visibility.
     */
    public MapView mapView;
    private TextView v_city_name_TV;
    private TextView v_search_key_TV;
    private ImageView v_title_fil_IV;
    private ImageView v_title_list_IV;
    private ImageView v_location_IV;
    /**
     * Container of the filter panel. onClick reads its visibility to decide whether to open or
     * close the panel.
     */
    private View v_fil_I;
    /**
     * Container of the station detail card. The collect reply reads its visibility to decide
     * whether the card's collect icon needs refreshing.
     */
    private View v_cz_detail_dialog_I;

    /**
     * The list slides vertically. A translationY of 0 means fully shown, and the screen height
     * means parked below the screen.
     */
    private ListView starionListView;
    private CzFilViewHolder czFilHolder;
    private CzDialogViewHolder czDialogHolder;

    private CzListAdapter czListAdapter;
    /**
     * The last non-empty station list from the server. Filtering always starts from its data, so
     * filters never compound on an already filtered list.
     */
    private CzdhListBean allCzListBean;


    /**
     * Zoom level used by moveToAdd every time it centres the camera on a point.
     */
    private static final float COMMON_CAMERA = 14f;


    private MapHelper mapHelper;
    private AMap aMap;

    /**
     * Kept from onCreateView so that initView can hand it to mapView.onCreate.
     */
    private Bundle savedInstanceState;

    /**
     * One request object serves both request kinds. Tag 0 (station list) and tag 1 (collect
     * toggle) pick the branch in getResultTag.
     */
    private NoHttpRequest noHttpRequest = new NoHttpRequest();
    /**
     * Exists only between reqToGetCzLsit and its successful reply. It collects send, receive and
     * end timestamps and is then saved and cleared.
     */
    private HttpTripTimeBean timeBeen;

    /**
     * Becomes true only after a fix with positive coordinates and non-empty city and province
     * names. No code here sets it back to false.
     */
    private boolean isLocationSuccess = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // hosted nowhere: no activity takes this handler
        } catch (Exception e) {
        }
    }

    /**
     * The worker thread in juliLowToHigh posts message 0 with the sorted list. The adapter is
     * therefore updated on this handler's thread, not on the worker.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            //这里可以进行UI操作
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // msg.obj is the sorted ArrayList that juliLowToHigh builds, so the unchecked
                    // cast matches what is sent.
                    czListAdapter.updateData((ArrayList<CzdhListItemBean>) msg.obj);
                    break;
                case 2050:
                    if (mapView != null) {
                        mapView.setVisibility(View.GONE);
                    }
                    break;
                case 2051:
                    if (mapView != null) {
                        mapView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored here because the map view is only created later, in initView.
        this.savedInstanceState = savedInstanceState;
        return inflater.inflate(R.layout.fragment_czdh, container, false);
    }

    @Override
    protected void initView() {
        GetAddressUtil.initParserThread();

        v_city_name_TV = (TextView) findViewById(R.id.v_city_name_TV);
        v_city_name_TV.setOnClickListener(this);
        // Starting label until a location fix or a city choice replaces it. onActivityResult
        // restores the same label when the city picker returns nothing.
        v_city_name_TV.setText("全国");
        v_search_key_TV = (TextView) findViewById(R.id.v_search_key_TV);
        v_search_key_TV.setOnClickListener(this);
        v_title_fil_IV = (ImageView) findViewById(R.id.v_title_fil_IV);
        v_title_fil_IV.setOnClickListener(this);
        v_title_list_IV = (ImageView) findViewById(R.id.v_title_list_IV);
        v_title_list_IV.setOnClickListener(this);
        v_location_IV = (ImageView) findViewById(R.id.v_location_IV);
        v_location_IV.setOnClickListener(this);
        v_fil_I = findViewById(R.id.v_fil_I);
        v_cz_detail_dialog_I = findViewById(R.id.v_cz_detail_dialog_I);


        starionListView = ((ListView) findViewById(R.id.v_cz_LV));
        // The adapter starts without data and gets its rows from the first station-list reply. Row
        // buttons report to MyCzClickListener.
        czListAdapter = new CzListAdapter(getActivity(), null, new MyCzClickListener());
        starionListView.setAdapter(czListAdapter);
        starionListView.setOnItemClickListener(this);
        // Parks the list one screen height down so it starts hidden. showCZListView later animates
        // it up to 0.
        starionListView.setTranslationY(XqcApplication.getInstence().getScreenH());

        // Asks for location permission early. If both permissions are granted later,
        // onRequestPermissionsResult starts locating.
        checkLocationPermission();

        mapView = (MapView) findViewById(R.id.v_gaode_map_MV);
        // The map view receives the saved state before getMap is used on the next line.
        mapView.onCreate(savedInstanceState);

        // aMap is assigned inline. It is the single map used by all camera moves and marker code
        // in this class.
        mapHelper = new MapHelper(aMap = mapView.getMap());
        // Both listeners are registered before mapHelper.init, so the first location result and
        // the first marker taps reach them.
        mapHelper.setLocationListener(new MyLocationListener());
        mapHelper.setOnMarkerClickListener(new MyOnMarkerClickListener());
        mapHelper.init();

        // Runs after aMap exists, because both of its branches animate the camera.
        initMapShow();


        // The holders bind their views after the map is set up. czFilHolder.initView also restores
        // the saved filter into its checkboxes.
        czDialogHolder = new CzDialogViewHolder();
        czDialogHolder.initView();

        czFilHolder = new CzFilViewHolder();
        czFilHolder.initView();


    }

    /**
     * Centres the map on the last saved location. If any of the four saved values is blank, it
     * centres on the application's last known coordinates and then zooms out to the whole map.
     */
    private void initMapShow() {
        String cityName = LocationUtil.getCity(getContext());
        String provinceName = LocationUtil.getProvince(getContext());
        String latitude = LocationUtil.getLat(getContext());
        String longitude = LocationUtil.getLon(getContext());
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            moveToAdd(XqcApplication.getInstence().locationLat, XqcApplication.getInstence().locationLng);
            // This runnable is queued after the one posted inside moveToAdd, so the zoom to level
            // 0 is issued after the centring animation has been started.
            mapView.post(new Runnable() {
                @Override
                public void run() {
                    aMap.animateCamera(CameraUpdateFactory.zoomTo(0), 600, null);
                }
            });
        } else {
            // All four saved values are present here, so the stored latitude and longitude strings
            // are parsed and used directly.
            moveToAdd(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_city_name_TV:
                // The city picker's result comes back in onActivityResult under reqCodeToSelCity.
                Intent intent = new Intent(getActivity(), GetAddressInfoActivity.class);
                startActivityForResult(intent, reqCodeToSelCity);
                break;
            case R.id.v_search_key_TV:
                intent = new Intent(getActivity(), CzSearchActivity.class);
                // Sends the rows the list currently shows, which may be filtered. The picked row
                // returns as the "item" extra under reqCodeToSearCz.
                intent.putExtra("czListItem", czListAdapter.getData());
                startActivityForResult(intent, reqCodeToSearCz);
                break;
            case R.id.v_title_fil_IV:
                // Opening the panel reloads the last saved filter into its views. Edits made
                // earlier without pressing the select button are replaced by what was saved.
                if (v_fil_I.getVisibility() == View.VISIBLE) {
                    hideFilView();
                } else {
                    showFilView();
                    czFilHolder.getCzFilMsgAndUpdateFilView();
                }
                break;
            case R.id.v_title_list_IV:
                // Only an exact 0 counts as shown. A list caught mid-animation at any other offset
                // is treated as hidden and slides in again.
                if (starionListView.getTranslationY() == 0) {
                    hideCZListView();
                } else {
                    showCZListView();
                }
                break;
            case R.id.v_location_IV:
                // Stays unclickable until MyLocationListener.onLocationChanged turns it back on.
                // This keeps repeated taps from stacking location requests.
                v_location_IV.setClickable(false);
                if (checkLocationPermission()) {
                    mapHelper.startLocation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example from a cancelled picker, skips both branches, since each of
        // them reads from data.
        if (data != null)
        if (requestCode == reqCodeToSelCity) {
            String city = data.getStringExtra("city");
            String province = data.getStringExtra("province");
            // The picker returning neither a province nor a city means no region, so the map zooms
            // fully out and the label resets.
            if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                aMap.animateCamera(CameraUpdateFactory.zoomTo(0), 600, null);
                v_city_name_TV.setText("全国");
            } else {
                searchCityMsg(province, city);
                // The label shows only the first two characters of the city name.
                v_city_name_TV.setText(city.substring(0, 2));
            }
        } else if (requestCode == reqCodeToSearCz) {
            // The station picked in CzSearchActivity opens in the detail card, and the camera
            // moves to its coordinates.
            CzdhListItemBean item = (CzdhListItemBean) data.getExtras().get("item");
            double lat = Double.parseDouble(item.stationLat);
            double lng = Double.parseDouble(item.stationLng);
            showCzDialogView();
            czDialogHolder.setValues(item);
            moveToAdd(lat, lng);
        }
    }

    private void searchCityMsg(final String province, final String city) {
        // The city name is both the keyword and the city limit of the POI query. The search type
        // is left empty.
        final PoiSearch.Query query = new PoiSearch.Query(city, "", city);//第一个参数表示查询关键字，第二个参数表示poi搜索类型，第三个参数表示查询城市
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                LogUtil.i("选择城市+onPoiSearched");
                // Only the first POI is used. An empty or null result leaves the camera and the
                // saved location unchanged.
                ArrayList<PoiItem> items = poiResult.getPois();
                if (items != null && items.size() > 0) {
                    PoiItem poiItem = items.get(0);
                    double lat = poiItem.getLatLonPoint().getLatitude();
                    double lon = poiItem.getLatLonPoint().getLongitude();
                    // The chosen city, province and coordinates overwrite the saved location, so a
                    // later initMapShow centres here.
                    LocationUtil.saveCity(getContext(), city);
                    LocationUtil.saveProvince(getContext(), province);
                    LocationUtil.saveCurrentLat(getContext(), "" + lat);
                    LocationUtil.saveCurrentLon(getContext(), "" + lon);
                    moveToAdd(lat, lon);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                LogUtil.i("选择城市+onPoiItemSearched");
            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list slides away first, so the detail card opened next is not covered by it.
        hideCZListView();
        if (parent.getAdapter() instanceof CzListAdapter) {
            CzdhListItemBean itemBean = (CzdhListItemBean) parent.getAdapter().getItem(position);
            if (itemBean != null) {
                // Only the row's coordinates are passed on. showStationDetail then finds the
                // station again by those coordinates.
                showStationDetail(Double.valueOf(itemBean.stationLat), Double.valueOf(itemBean.stationLng));
            }
        }
    }

    /**
     * @param doublelat double
     * @param doublelon double
     */
    private void showStationDetail(double doublelat, double doublelon) {
        // Searches the adapter's current rows for the first station whose parsed coordinates
        // exactly equal the given pair. With no match nothing happens; for example, tapping the
        // user's own location marker opens no card unless a station sits at exactly that spot.
        for (CzdhListItemBean czdhListItemBean : czListAdapter.getData()) {
            double lat = Double.parseDouble(czdhListItemBean.stationLat);
            double lng = Double.parseDouble(czdhListItemBean.stationLng);
            if (lat == doublelat && lng == doublelon) {
                showCzDialogView();
                czDialogHolder.setValues(czdhListItemBean);
                moveToAdd(lat, lng);
                break;
            }
        }
    }

    /**
     * 提示对话框
     *
     * @param string
     */
    private void showNoticeDialog(String string) {
        // Used by MyLocationListener when a fix fails, to show a fixed notice string.
        NoticeDialog dialog = new NoticeDialog();
        dialog.setNotice(string);
        dialog.setPerssionType(true);
        dialog.show(getFragmentManager(), "notice");
    }

    /**
     * 根据省市获取充电站列表
     *
     * @param province String
     * @param city     String
     */
    private void reqToGetCzLsit(String province, String city) {
        // Starts a timing record for this request. The tag 0 success branch completes it and saves
        // it.
        timeBeen = new HttpTripTimeBean();
        timeBeen.sendTime = "" + System.currentTimeMillis();
        timeBeen.funName = "http://station-service.example/AppInterface/QueryStationList";
        HashMap<String, Object> maps = new HashMap<String, Object>();
        // Both values can be empty strings when no fix has ever succeeded, because
        // MyLocationListener starts its names as "".
        maps.put("province", province);
        maps.put("city", city);
        // Tag 0 routes the reply to the station-list branch of getResultTag.
        noHttpRequest.postFileOrStringRequest(0, "http://station-service.example/AppInterface/QueryStationList", maps, new LoadingDialogForHttp(getActivity()), getResultTag());
    }


    private void reToCollect(CzdhListItemBean czDBean) {
        // Without a stored user key, the user sees a login prompt and no request is made.
        if (TextUtils.isEmpty(UserMsgSharedpreferences.getInstance().getUserKey())) {
            ToastUtil.showToast(getActivity(), getString(R.string.please_login));
            return;
        }
        HashMap<String, Object> maps = new HashMap<String, Object>();
        // Sends the opposite of the row's current mark. A row with mark "1" sends optType "0",
        // which cancels the collect; any other mark sends "1".
        maps.put("optType", "1".equals(czDBean.mark) ? "0" : "1");// 0-取消收藏;1-收藏
        maps.put("stationId", czDBean.stationId);
        // Tag 1 routes the reply to the collect branch, which updates the mark by stationId.
        noHttpRequest.postFileOrStringRequest(1, "http://station-service.example/AppInterface/MarkStation", maps, new LoadingDialogForHttp(getActivity()), getResultTag());
    }

    /**
     * 距离从低到高排序
     */
    private void juliLowToHigh() {
        // Without a fix there is no origin to measure from. kmNumber stays unset here and the list
        // keeps the server's order.
        if (!isLocationSuccess) {
            return;
        }
        // The new list copies references, not items. Sorting it leaves allCzListBean.data in its
        // original order, but the kmNumber written to each item is shared with it, and the filter
        // comparator later relies on that.
        final ArrayList<CzdhListItemBean> sortList = new ArrayList<>(allCzListBean.data);
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (CzdhListItemBean czItemBean : sortList) {
                    // Distance from the application's stored fix to each station, stored as a
                    // string in kmNumber.
                    czItemBean.kmNumber = HandlerDataUtils.computeKm(XqcApplication.getInstence().locationLat, XqcApplication.getInstence().locationLng, czItemBean.stationLat, czItemBean.stationLng);
                }
                Comparator<CzdhListItemBean> com1 = new Comparator<CzdhListItemBean>() {
                    public int compare(CzdhListItemBean item0, CzdhListItemBean item1) {
                        // strToDouble turns a missing or non-numeric distance into 0, so such
                        // stations sort to the front. The comparator returns only the sign of the
                        // difference.
                        double temp = strToDouble(item0.kmNumber) - strToDouble(item1.kmNumber);
                        int rt = 0;
                        if (temp != 0) {
                            if (temp > 0) {
                                rt = 1;
                            } else if (temp < 0) {
                                rt = -1;
                            }
                        }
                        return rt;
                    }
                };
                // Collections.sort is stable, so stations at equal distance keep their server
                // order.
                Collections.sort(sortList, com1);
                // Only the handler touches the adapter with the sorted result; this thread just
                // builds it.
                mHandler.obtainMessage(0, sortList).sendToTarget();
            }
        }.start();
    }

    private NoHttpRequest.HttpResultWithTag getResultTag() {
        // A fresh callback is built for each request, and each request passes its own tag back to
        // it.
        return new NoHttpRequest.HttpResultWithTag(getActivity()) {
            @Override
            public void responseSuccess(int requestTag, String responseStr) {
                switch (requestTag) {
                    case 0: // 根据地址获取充电站列表
                        // Marks when the reply arrived, before parsing starts.
                        timeBeen.receiveTime = "" + System.currentTimeMillis();
                        allCzListBean = new Gson().fromJson(responseStr, CzdhListBean.class);
                        // The adapter and the markers first get the server order. If a fix exists,
                        // juliLowToHigh later replaces the adapter rows with the distance-sorted
                        // copy; the markers stay as drawn.
                        if (allCzListBean != null && allCzListBean.data.size() > 0) {
                            czListAdapter.updateData(allCzListBean.data);
                            addCzMarker(allCzListBean.data);
                            juliLowToHigh();
                        } else {
                            // An empty reply leaves the previous rows and markers in place and
                            // only shows a toast.
                            ToastUtil.showToast(getActivity(), getString(R.string.not_found_message));
                        }
                        // The timing record is finished and saved on both the empty and the
                        // non-empty path, and then released.
                        timeBeen.endTime = "" + System.currentTimeMillis();
                        AppMsgSharedpreferences.getInstance().saveTripTime(timeBeen);
                        timeBeen = null;
                        break;
                    case 1://充电站收藏
                        CollectStationBean csBean_a = new Gson().fromJson(responseStr, CollectStationBean.class);
                        //收藏后更新本地数据列表里的mark字段
                        for (CzdhListItemBean czdhListItemBean : czListAdapter.getData()) {
                            // Only the first row with a matching stationId has its mark updated
                            // from the server's markStatus. A markStatus of "0" means the collect
                            // was cancelled.
                            if (csBean_a.data.stationId.equals(czdhListItemBean.stationId)) {
                                czdhListItemBean.mark = csBean_a.data.markStatus;
                                if ("0".equals(csBean_a.data.markStatus)) {
                                    ToastUtil.showToast(getActivity(), getString(R.string.cancel_collect));
                                } else {
                                    ToastUtil.showToast(getActivity(), getString(R.string.collect_succeed));
                                }
                                break;
                            }
                        }
                        // Refreshes the list so the collect state of each row redraws from the
                        // updated marks.
                        czListAdapter.notifyDataSetChanged();
                        //收藏后更新详情底部的收藏按钮的显示
                        if (v_cz_detail_dialog_I.getVisibility() == View.VISIBLE) {
                            if ("0".equals(csBean_a.data.markStatus)) {
                                czDialogHolder.v_shoucang_IV.setImageResource(R.drawable.pop_collect_btn_nor);
                                ToastUtil.showToast(getActivity(), getString(R.string.cancel_collect));
                            } else {
                                czDialogHolder.v_shoucang_IV.setImageResource(R.drawable.pop_collect_btn_dow);
                                ToastUtil.showToast(getActivity(), getString(R.string.collect_succeed));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void responseFail(int requestTag, BaseBean errorBean) {
                // Any failed request, list or collect, shows the error message carried in the
                // error bean.
                ToastUtil.showToast(getActivity(), errorBean.errorMsg);
            }
        };
    }

    /**
     * 地图上添加充电点的marker
     *
     * @param czdhListBean ArrayList<CzdhListItemBean>
     */
    private void addCzMarker(ArrayList<CzdhListItemBean> czdhListBean) {
        // Builds one marker option per station and then replaces everything on the map. A null or
        // empty list still clears the map and redraws only the user's marker.
        if (czdhListBean != null && czdhListBean.size() > 0) {
            ArrayList<MarkerOptions> markerList = new ArrayList<>();
            for (CzdhListItemBean czdhListItemBean : czdhListBean) {
                MarkerOptions markerOptions = new MarkerOptions();
                String stationStatus = czdhListItemBean.stationStatus;
                String stationType = czdhListItemBean.stationType;// 公共,专用,不满足任何字段给一个默认值
                String buildStatus = czdhListItemBean.buildStatus;// 正在建设

                int resId;

                // Icon checks run in order: a buildStatus of "0" wins over the type. For example,
                // a public station with buildStatus "0" gets the building icon whatever its status
                // is.
                if (!TextUtils.isEmpty(buildStatus) && buildStatus.equals("0")) {
                    resId = R.drawable.station_building;
                } else if (!TextUtils.isEmpty(stationType) && stationType.contains("公共")) {
                    // Among public stations, only stationStatus "0" gets the busy-pile icon. "1",
                    // empty or any other status gets the fault-pile icon.
                    if (!TextUtils.isEmpty(stationStatus) && "0".equals(stationStatus)) {
                        resId = R.drawable.nav_map_busypile_btn;
                    } else if (!TextUtils.isEmpty(stationStatus) && "1".equals(stationStatus)) {
                        resId = R.drawable.nav_map_faultpile_btn;
                    } else {
                        resId = R.drawable.nav_map_faultpile_btn;
                    }
                } else if (!TextUtils.isEmpty(stationType) && stationType.contains("专用")) {
                    resId = R.drawable.bus_btn;
                } else {
                    resId = R.drawable.bus_btn;
                }

                markerOptions.icon(BitmapDescriptorFactory.fromResource(resId));
                // Coordinates are parsed from the station's string fields. showStationDetail
                // parses the same fields when it matches a tapped marker.
                double lat = Double.parseDouble(czdhListItemBean.stationLat);
                double lng = Double.parseDouble(czdhListItemBean.stationLng);
                markerOptions.position(new LatLng(lat, lng));

                markerList.add(markerOptions);
            }
            // clear removes every marker, the user's own included. That is why addCurrentMarket
            // runs after the station markers are added.
            aMap.clear();
            // Passing false to addMarkers leaves the camera where it is instead of moving it to
            // fit the markers.
            aMap.addMarkers(markerList, false);
            addCurrentMarket();
        } else {
            aMap.clear();
            addCurrentMarket();
        }
    }


    /**
     * 在地图中添加当前用户位置的marker
     */
    private void addCurrentMarket() {
        // Without a fix there is no trustworthy user position, so no user marker is drawn.
        if (isLocationSuccess) {
            LatLng latLng = new LatLng(XqcApplication.getInstence().locationLat, XqcApplication.getInstence().locationLng);
            aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));
        }
    }

    /**
     * 设置地图移动到指定位置
     *
     * @param latitude  double
     * @param longitude double
     */
    private void moveToAdd(final double latitude, final double longitude) {
        // Posting to mapView defers the camera move to the view's thread after any pending work.
        // It animates to zoom COMMON_CAMERA (14) with no tilt and no bearing.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                LatLng currentPosition = new LatLng(latitude, longitude);
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(currentPosition, COMMON_CAMERA, 0f, 0f)), null);
            }
        });
    }

    private void showCZListView() {

        // Always animates from a full screen height up to 0 over 300 ms, whatever offset the list
        // is at. At the end the title icon switches to the map icon.
        int start_Y = XqcApplication.getInstence().getScreenH();
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(starionListView, "translationY", start_Y, 0);
        flipAnimator.setDuration(300);
        flipAnimator.start();

        // The listener is attached right after start. It still gets the end callback, because the
        // animation finishes on later frames.
        flipAnimator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {
            @Override
            public void start(Animator animation) {

            }

            @Override
            public void end(Animator animation) {
                v_title_list_IV.setImageResource(R.drawable.nav_title_map_btn);
            }
        }));
    }

    private void hideCZListView() {
        // Slides the list from 0 down to one screen height over 300 ms. At the end the title icon
        // switches back to the list icon.
        int end = XqcApplication.getInstence().getScreenH();
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(starionListView, "translationY", 0, end);
        flipAnimator.setDuration(300);
        flipAnimator.start();

        flipAnimator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {
            @Override
            public void start(Animator animation) {

            }

            @Override
            public void end(Animator animation) {
                v_title_list_IV.setImageResource(R.drawable.nav_title_list_btn);
            }
        }));
    }

    private void showFilView() {
        // Opening the filter always closes the detail card first.
        hideCzDialogView();
        // The panel starts 90 dp short of the screen width to the right. For example, a 1080 px
        // wide screen at density 3 gives 1080 - 270 = 810 px.
        int start_x = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(mContext, 90f);
        v_fil_I.setVisibility(View.VISIBLE);
        View v_fil_SV = v_fil_I.findViewById(R.id.v_fil_SV);
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(v_fil_SV, "translationX", start_x, 0);
        flipAnimator.setDuration(500);
        flipAnimator.start();

        flipAnimator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {
            @Override
            public void start(Animator animation) {

            }

            @Override
            public void end(Animator animation) {
            }
        }));
    }

    private void hideFilView() {
        // Uses the same offset as showFilView. The container is set to GONE only after the 500 ms
        // slide ends, so the panel stays visible while it moves out.
        int end = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(mContext, 90f);
        View v_fil_SV = v_fil_I.findViewById(R.id.v_fil_SV);
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(v_fil_SV, "translationX", 0, end);
        flipAnimator.setDuration(500);
        flipAnimator.start();

        flipAnimator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {
            @Override
            public void start(Animator animation) {

            }

            @Override
            public void end(Animator animation) {
                v_fil_I.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Returns true, after a toast, when there is no station list to work on. The select button
     * goes on only when this returns false.
     */
    private boolean haveCZ() {
        if (allCzListBean == null || allCzListBean.data == null || allCzListBean.data.isEmpty()) {
            Toast.makeText(mContext, R.string.no_cz, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    private void showCzDialogView() {
        int startY = XqcApplication.getInstence().getScreenH();
        // The list toggle is disabled while the card is shown. hideCzDialogView enables it again.
        v_title_list_IV.setClickable(false);
        // The background behind the card shows at once and closes the card when tapped. The card
        // itself slides up from one screen height over 300 ms.
        czDialogHolder.map_dialog_layout_bg.setVisibility(View.VISIBLE);
        v_cz_detail_dialog_I.setVisibility(View.VISIBLE);
        UtilMethod.hideKeyBoard(getActivity(), v_cz_detail_dialog_I);
        View map_dialog_main_layout = v_cz_detail_dialog_I.findViewById(R.id.map_dialog_main_layout);
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(map_dialog_main_layout, "translationY", startY, 0);
        flipAnimator.setDuration(300);
        flipAnimator.start();

        flipAnimator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {
            @Override
            public void start(Animator animation) {

            }

            @Override
            public void end(Animator animation) {
            }
        }));
    }

    private void hideCzDialogView() {
        // The toggle and the background are restored at once, but the card's container becomes
        // GONE only after its 300 ms slide down ends.
        v_title_list_IV.setClickable(true);
        czDialogHolder.map_dialog_layout_bg.setVisibility(View.GONE);
        int endY = XqcApplication.getInstence().getScreenH();
        View map_dialog_main_layout = v_cz_detail_dialog_I.findViewById(R.id.map_dialog_main_layout);
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(map_dialog_main_layout, "translationY", 0, endY);
        flipAnimator.setDuration(300);
        flipAnimator.start();
        flipAnimator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {
            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                v_cz_detail_dialog_I.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Returns true only when both coarse and fine location are granted; 0 is the platform's
     * granted value. Otherwise it requests both under code 200 and returns false, and locating
     * then starts from onRequestPermissionsResult.
     */
    private boolean checkLocationPermission() {
        boolean isHavePermission = true;
        int write_p = ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION");
        int read_p = ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION");
        if ((write_p != 0) ||
                (read_p != 0)) {
            requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 200);
            isHavePermission = false;
        }
        return isHavePermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 200 is the request code that checkLocationPermission uses.
        if (requestCode == 200) {
            if (grantResults.length > 0) {
                // The results follow the order of the request: index 0 is coarse and index 1 is
                // fine, and both must be granted.
                if (grantResults[0] == 0 && grantResults[1] == 0) {
                    mapHelper.startLocation();
                } else {
                    // Permission Denied
                    ToastUtil.showToast(mContext, "定位权限被禁用，请手动定位再申请");
                }
            }
        }
    }

    /**
     * Owns the filter panel. It turns the checkboxes and distance fields into a filtered, sorted
     * station list and saves or restores the choices through CzFilSharedpreferences. Filtering and
     * saving use different codes for the same checkbox pairs.
     */
    class CzFilViewHolder implements View.OnClickListener {

        /**
         * A tap on the panel's background closes the panel without applying anything.
         */
        private View v_fil_BG;

        private Button reset_button;
        private EditText v_cz_fil_juli_max_ET;
        private EditText v_cz_fil_juli_min_ET;
        private CheckBox v_low_to_high_CB;
        private CheckBox v_high_to_low_CB;

        private CheckBox public_select_button;
        private CheckBox private_select_button;
        private CheckBox fast_select_button;
        private CheckBox slow_select_button;
        private CheckBox leisure_select_button;
        private CheckBox busy_select_button;

        private CheckBox save_condition_checkBox;
        private Button select_check_btn;

        void initView() {
            v_fil_BG = findViewById(R.id.v_fil_BG);
            v_fil_BG.setOnClickListener(this);

            reset_button = (Button) findViewById(R.id.reset_button);
            reset_button.setOnClickListener(this);
            v_cz_fil_juli_max_ET = (EditText) findViewById(R.id.v_cz_fil_juli_max_ET);
            v_cz_fil_juli_min_ET = (EditText) findViewById(R.id.v_cz_fil_juli_min_ET);

            v_low_to_high_CB = (CheckBox) findViewById(R.id.v_low_to_high_CB);
            v_high_to_low_CB = (CheckBox) findViewById(R.id.v_high_to_low_CB);

            public_select_button = (CheckBox) findViewById(R.id.public_select_button);
            private_select_button = (CheckBox) findViewById(R.id.private_select_button);

            fast_select_button = (CheckBox) findViewById(R.id.fast_select_button);
            slow_select_button = (CheckBox) findViewById(R.id.slow_select_button);

            leisure_select_button = (CheckBox) findViewById(R.id.leisure_select_button);
            busy_select_button = (CheckBox) findViewById(R.id.busy_select_button);

            save_condition_checkBox = (CheckBox) findViewById(R.id.save_condition_checkBox);
            select_check_btn = (Button) findViewById(R.id.select_check_btn);
            select_check_btn.setOnClickListener(this);

            // Restores the saved filter as soon as the views are bound, before the panel is ever
            // opened.
            getCzFilMsgAndUpdateFilView();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_fil_BG:
                    hideFilView();
                    break;
                case R.id.reset_button:
                    resetCzFilMsg();
                    break;
                case R.id.select_check_btn:
                    // The choices are saved first, so they persist even when haveCZ then finds no
                    // stations and the panel stays open.
                    saveCzFilMsg();
                    if (!haveCZ()) {
                        hideFilView();
                        // Filters the full server list, not the rows on screen. The map markers
                        // are then redrawn from the filtered rows.
                        czListAdapter.updateData(filCzList(allCzListBean.data));
                        addCzMarker(czListAdapter.getData());
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 充电站列表的筛选
         *
         * @param czlistData ArrayList<CzdhListItemBean>
         */
        private ArrayList<CzdhListItemBean> filCzList(ArrayList<CzdhListItemBean> czlistData) {
            // Each checkbox pair collapses to "0" or "1" for the one box checked, or "01" when
            // both or neither are checked. "01" removes that restriction.
            String ggOrZy;
            if (public_select_button.isChecked() == private_select_button.isChecked()) {
                ggOrZy = "01";
            } else if (public_select_button.isChecked()) {
                ggOrZy = "0";
            } else {
                ggOrZy = "1";
            }

            String kcOrMc;
            if (fast_select_button.isChecked() == slow_select_button.isChecked()) {
                kcOrMc = "01";
            } else if (fast_select_button.isChecked()) {
                kcOrMc = "0";
            } else {
                kcOrMc = "1";
            }

            String kxOrFm;
            if (leisure_select_button.isChecked() == busy_select_button.isChecked()) {
                kxOrFm = "01";
            } else if (leisure_select_button.isChecked()) {
                kxOrFm = "0";
            } else {
                kxOrFm = "1";
            }

            ArrayList<CzdhListItemBean> mainListDataTemp = new ArrayList<>();
            String ggOrZyTemp;
            String kcOrMcTemp;
            String kxOrFmTemp;
            for (CzdhListItemBean czdhListItemBean : czlistData) {

                // Reset for each station, because the charging-speed code is built by appending.
                kcOrMcTemp = "";
                // 充电站公用专用判断
                String stationType = czdhListItemBean.stationType;
                // Any station type without the public text, including an empty type, counts as
                // "1".
                if (!TextUtils.isEmpty(stationType) && stationType.contains("公共")) {
                    ggOrZyTemp = "0";
                } else {
                    ggOrZyTemp = "1";
                }

                // 充电桩快充慢充判断
                String dcPileTotal = czdhListItemBean.dcPileTotal;
                String acPileTotal = czdhListItemBean.acPileTotal;
                // A non-zero fast total appends "0" and a non-zero slow total appends "1". A
                // station with 4 fast and 2 slow piles becomes "01"; one with no piles becomes "".
                if (!TextUtils.isEmpty(dcPileTotal) && !dcPileTotal.equals("0")) {//存在快充桩
                    kcOrMcTemp += "0";
                }
                if (!TextUtils.isEmpty(acPileTotal) && !acPileTotal.equals("0")) {//存在慢充桩
                    kcOrMcTemp += "1";
                }

                //充电站—充电状态判断
                String stationStatus = czdhListItemBean.stationStatus;
                // Only stationStatus "0" counts as idle ("0"). Every other status, empty included,
                // counts as busy ("1").
                if (!TextUtils.isEmpty(stationStatus) && stationStatus.equals("0")) {
                    kxOrFmTemp = "0";
                } else {
                    kxOrFmTemp = "1";
                }

                // A station must pass all three tests. For example, with only the fast box checked
                // (kcOrMc "0"), a station coded "01" passes because it contains "0", a station
                // coded "1" fails, and a station coded "" fails unless that restriction is off.
                if (ggOrZyTemp.equals(ggOrZy) || ggOrZy.equals("01")) {
                    if (kcOrMcTemp.contains(kcOrMc) || kcOrMc.equals("01")) {
                        if (kxOrFmTemp.equals(kxOrFm) || kxOrFm.equals("01")) {
                            mainListDataTemp.add(czdhListItemBean);
                        }
                    }
                }
            }

            // 价格比较
            Comparator<CzdhListItemBean> com1 = new Comparator<CzdhListItemBean>() {
                public int compare(CzdhListItemBean item0, CzdhListItemBean item1) {
                    double temp;
                    // Both price boxes in the same state means sorting by distance, nearest first.
                    // Otherwise it sorts by minFee and breaks price ties by distance.
                    if (v_low_to_high_CB.isChecked() == v_high_to_low_CB.isChecked()) {
                        //距离从近到远
                        temp = strToDouble(item0.kmNumber) - strToDouble(item1.kmNumber);
                    } else {
                        //按价格排序
                        if (v_low_to_high_CB.isChecked()) {
                            temp = strToDouble(item0.minFee) - strToDouble(item1.minFee);
                        } else {
                            // The operands are swapped to give high-to-low order. For example,
                            // fees 30 and 20 give 20 - 30 = -10, which puts the 30 first.
                            temp = strToDouble(item1.minFee) - strToDouble(item0.minFee);
                        }
                        if (temp == 0) {
                            temp = strToDouble(item0.kmNumber) - strToDouble(item1.kmNumber);
                        }
                    }
                    int rt = 0;
                    if (temp != 0) {
                        if (temp > 0) {
                            rt = 1;
                        } else if (temp < 0) {
                            rt = -1;
                        }
                    }
                    return rt;
                }
            };
            Collections.sort(mainListDataTemp, com1);

            if (mainListDataTemp != null && mainListDataTemp.size() > 0) {
                // The distance range is applied after sorting, and the filter keeps the order it
                // is given.
                mainListDataTemp = czdhListJlpx(mainListDataTemp);
            } else {
                // An empty result shows a toast and is still returned, so the list and the markers
                // are cleared.
                ToastUtil.showToast(getActivity(), getString(R.string.not_found_message));
            }
            return mainListDataTemp;
        }

        /**
         * 充电站列表间距的筛选
         *
         * @param mainListDataTemp ArrayList<CzdhListItemBean>
         */
        @Nullable
        private ArrayList<CzdhListItemBean> czdhListJlpx(ArrayList<CzdhListItemBean> mainListDataTemp) {
            // Keeps the stations whose kmNumber falls inside the typed range, ends included, and
            // keeps their order.
            ArrayList<CzdhListItemBean> mainListDataTemp_ = new ArrayList<>();
            double juli_max;
            double juli_min;
            String juli_min_str = v_cz_fil_juli_min_ET.getText().toString().trim();
            String juli_max_str = v_cz_fil_juli_max_ET.getText().toString().trim();
            // With both fields blank, every station is kept, including those with no distance.
            if (TextUtils.isEmpty(juli_min_str) && TextUtils.isEmpty(juli_max_str)) {
                mainListDataTemp_.addAll(mainListDataTemp);
            } else {
                // A blank minimum becomes 0 through strToDouble and a blank maximum has no upper
                // limit. For example, min "2" with a blank max keeps 2.0 and 15.3 but drops 1.5.
                juli_min = strToDouble(juli_min_str);
                juli_max = TextUtils.isEmpty(juli_max_str) ? Double.MAX_VALUE : strToDouble(juli_max_str);
                for (CzdhListItemBean czdhListItemBean : mainListDataTemp) {
                    String kmNumber = czdhListItemBean.kmNumber;
                    double czJuli = strToDouble(kmNumber);
                    // When any bound is given, a station with an empty kmNumber is dropped.
                    // Otherwise strToDouble would turn it into 0 and let it pass a minimum of 0.
                    if (!TextUtils.isEmpty(kmNumber) && (czJuli >= juli_min && czJuli <= juli_max)) {
                        mainListDataTemp_.add(czdhListItemBean);
                    }
                }
            }
            return mainListDataTemp_;
        }


        /**
         * 获取筛选信息、并更新到筛选VIew上
         */
        private void getCzFilMsgAndUpdateFilView() {
            // With no saved JSON, the views keep their current state.
            String czFilJson = CzFilSharedpreferences.getInstance().getCzFilJson();

            if (!TextUtils.isEmpty(czFilJson)) {
                CzFilBean czFilBean = new Gson().fromJson(czFilJson, CzFilBean.class);

                v_cz_fil_juli_min_ET.setText(czFilBean.juliStart);//距离最小值
                v_cz_fil_juli_max_ET.setText(czFilBean.juliEnd);//距离最大值

                //价格排序
                switch (czFilBean.dianjiaPaixu) {
                    case "0":
                        v_low_to_high_CB.setChecked(false);
                        v_high_to_low_CB.setChecked(false);
                        break;
                    case "1":
                        v_low_to_high_CB.setChecked(true);
                        v_high_to_low_CB.setChecked(false);
                        break;
                    case "2":
                        v_low_to_high_CB.setChecked(false);
                        v_high_to_low_CB.setChecked(true);
                        break;
                    default:
                        break;
                }
                //充电站类型
                switch (czFilBean.czType) {
                    // "0", and also "3", clear both type boxes. Any other unknown code leaves them
                    // unchanged.
                    case "0":
                    case "3":
                        public_select_button.setChecked(false);
                        private_select_button.setChecked(false);
                        break;
                    case "1":
                        public_select_button.setChecked(true);
                        private_select_button.setChecked(false);
                        break;
                    case "2":
                        public_select_button.setChecked(false);
                        private_select_button.setChecked(true);
                        break;
                    default:
                        break;
                }
                //充电桩分类
                switch (czFilBean.zhuangType) {
                    // Uses the same scheme as the station type: "0" or "3" clears both boxes, "1"
                    // checks fast and "2" checks slow.
                    case "0":
                    case "3":
                        fast_select_button.setChecked(false);
                        slow_select_button.setChecked(false);
                        break;
                    case "1":
                        fast_select_button.setChecked(true);
                        slow_select_button.setChecked(false);
                        break;
                    case "2":
                        fast_select_button.setChecked(false);
                        slow_select_button.setChecked(true);
                        break;
                    default:
                        break;
                }
                //充电桩状态
                int zhuangState = -1;
                switch (czFilBean.zhuangState) {
                    case "0":
                        zhuangState = 0;
                        break;
                    case "1":
                        zhuangState = 2;
                        break;
                    case "2":
                        zhuangState = 3;
                        break;
                    case "3":
                        zhuangState = 1;
                        break;
                    default:
                        break;
                }
                switch (zhuangState) {
                    case 0:
                    case 1:
                        leisure_select_button.setChecked(false);
                        busy_select_button.setChecked(false);
                        break;
                    case 2:
                        leisure_select_button.setChecked(true);
                        busy_select_button.setChecked(false);
                        break;
                    case 3:
                        leisure_select_button.setChecked(false);
                        busy_select_button.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 保存筛选条件
         */
        private void saveCzFilMsg() {
            CzFilBean czFilBean = new CzFilBean();
            // The distance text is stored as typed, untrimmed. czdhListJlpx trims it when the
            // filter runs.
            czFilBean.juliStart = v_cz_fil_juli_min_ET.getText().toString();
            czFilBean.juliEnd = v_cz_fil_juli_max_ET.getText().toString();

            //价格排序—0无选择,1低到高，2高到低
            if (v_low_to_high_CB.isChecked() == v_high_to_low_CB.isChecked()) {
                czFilBean.dianjiaPaixu = "0";
            } else if (v_low_to_high_CB.isChecked()) {
                czFilBean.dianjiaPaixu = "1";
            } else if (v_high_to_low_CB.isChecked()) {
                czFilBean.dianjiaPaixu = "2";
            }

            //充电站类型—0无选择,1公共,2专用
            if (public_select_button.isChecked() == private_select_button.isChecked()) {
                czFilBean.czType = "0";
            } else if (public_select_button.isChecked()) {
                czFilBean.czType = "1";
            } else if (private_select_button.isChecked()) {
                czFilBean.czType = "2";
            }

            //充电桩分类—0无选择,1快充,2慢充
            if (fast_select_button.isChecked() == slow_select_button.isChecked()) {
                czFilBean.zhuangType = "0";
            } else if (fast_select_button.isChecked()) {
                czFilBean.zhuangType = "1";
            } else if (slow_select_button.isChecked()) {
                czFilBean.zhuangType = "2";
            }

            //充电桩状态—0无选择,1空闲,2繁忙
            if (leisure_select_button.isChecked() == busy_select_button.isChecked()) {
                czFilBean.zhuangState = "0";
            } else if (leisure_select_button.isChecked()) {
                czFilBean.zhuangState = "1";
            } else if (busy_select_button.isChecked()) {
                czFilBean.zhuangState = "2";
            }

            // Overwrites the previously saved filter as a whole. getCzFilMsgAndUpdateFilView reads
            // it back.
            CzFilSharedpreferences.getInstance().saveCzFilJson(new Gson().toJson(czFilBean));
        }

        /**
         * 重置筛选项
         */
        private void resetCzFilMsg() {
            // Clears only the views. Nothing is saved until the select button is pressed.
            v_cz_fil_juli_min_ET.setText("");
            v_cz_fil_juli_max_ET.setText("");
            v_low_to_high_CB.setChecked(false);
            v_high_to_low_CB.setChecked(false);
            public_select_button.setChecked(false);
            private_select_button.setChecked(false);
            fast_select_button.setChecked(false);
            slow_select_button.setChecked(false);
            leisure_select_button.setChecked(false);
            busy_select_button.setChecked(false);
            save_condition_checkBox.setChecked(false);
        }
    }

    /**
     * Owns the station detail card. setValues fills it and remembers the station, and that station
     * is what the card's detail, collect and navigate actions act on.
     */
    class CzDialogViewHolder implements View.OnClickListener {
        TextView tv_yyms;
        TextView tv_czzt;

        /**
         * The station currently shown in the card. It is set by setValues and read by every button
         * in onClick.
         */
        CzdhListItemBean czDBean;

        View map_dialog_layout_bg;        //充电桩详情隐藏控件
        ImageView v_danghang_IV;        //导航
        TextView v_cz_name_TV;          //充电站名称
        TextView v_cz_leixing_and_juli_TV;//充电站类型和距离
        TextView v_fast_desc_TV;  //空闲快充桩
        TextView v_slow_desc_TV;//空闲慢充桩
        TextView v_pay_desc_TV;   //充电费
        TextView v_pay_type_TV;
        TextView v_open_time_TV;//开放时间
        TextView v_address_desc_TV; //地址详情
        LinearLayout v_xiangqing_LL;
        LinearLayout v_shoucang_LL;
        ImageView v_shoucang_IV;
        LinearLayout v_fenxiang_LL;

        void initView() {
            tv_yyms = (TextView) findViewById(R.id.tv_yyms);
            tv_czzt = (TextView) findViewById(R.id.tv_czzt);
            map_dialog_layout_bg = findViewById(R.id.map_dialog_layout_bg);

            v_danghang_IV = (ImageView) findViewById(R.id.v_danghang_IV);
            v_cz_name_TV = (TextView) findViewById(R.id.v_cz_name_TV);
            v_cz_leixing_and_juli_TV = (TextView) findViewById(R.id.v_cz_leixing_and_juli_TV);
            v_fast_desc_TV = (TextView) findViewById(R.id.v_fast_desc_TV);
            v_slow_desc_TV = (TextView) findViewById(R.id.v_slow_desc_TV);
            v_pay_desc_TV = (TextView) findViewById(R.id.v_pay_desc_TV);
            v_pay_type_TV = (TextView) findViewById(R.id.v_pay_type_TV);
            v_open_time_TV = (TextView) findViewById(R.id.v_open_time_TV);
            v_address_desc_TV = (TextView) findViewById(R.id.v_address_desc_TV);
            v_xiangqing_LL = (LinearLayout) findViewById(R.id.v_xiangqing_LL);
            v_shoucang_LL = (LinearLayout) findViewById(R.id.v_shoucang_LL);
            v_shoucang_IV = (ImageView) findViewById(R.id.v_shoucang_IV);
            v_fenxiang_LL = (LinearLayout) findViewById(R.id.v_fenxiang_LL);
            v_danghang_IV = (ImageView) findViewById(R.id.v_danghang_IV);

            // The share entry is hidden whenever ShareControlUtil says sharing should not be
            // shown.
            if (!ShareControlUtil.isShowShare(mContext)) {
                v_fenxiang_LL.setVisibility(View.GONE);
            }


            map_dialog_layout_bg.setOnClickListener(this);
            v_xiangqing_LL.setOnClickListener(this);
            v_shoucang_LL.setOnClickListener(this);
            v_fenxiang_LL.setOnClickListener(this);
            v_danghang_IV.setOnClickListener(this);
        }

        void setValues(CzdhListItemBean czDBean) {
            // Stored first, so the buttons in onClick act on the station that was just shown.
            this.czDBean = czDBean;
            tv_yyms.setText(czDBean.stationModel);
            tv_czzt.setText(czDBean.stationStat);
            v_cz_name_TV.setText(czDBean.stationName);
            // Shows idle fast piles over the fast total; the next line does the same for slow
            // piles.
            v_fast_desc_TV.setText("空闲" + czDBean.dcPileIdle + "/" + "共" + czDBean.dcPileTotal + "个");
            v_slow_desc_TV.setText("空闲" + czDBean.acPileIdle + "/" + "共" + czDBean.acPileTotal + "个");
            // kmNumber is set only by juliLowToHigh, which needs a location fix, so without one
            // the distance part shows whatever the server sent.
            v_cz_leixing_and_juli_TV.setText(czDBean.stationType + "  |  " + czDBean.kmNumber + "公里");
            v_pay_type_TV.setText(czDBean.payMent);
            v_open_time_TV.setText(czDBean.busineHours);
            v_address_desc_TV.setText(czDBean.address);
            v_pay_desc_TV.setText("充电费：" + czDBean.electricityFee + ";服务费：" + czDBean.serviceFee + ";停车费：" + czDBean.parkFee);
            // A mark of "1" shows the collected icon. Any other value shows the plain icon.
            if ("1".equals(czDBean.mark)) {
                v_shoucang_IV.setImageResource(R.drawable.pop_collect_btn_dow);
            } else {
                v_shoucang_IV.setImageResource(R.drawable.pop_collect_btn_nor);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.map_dialog_layout_bg:
                    hideCzDialogView();
                    break;
                case R.id.v_xiangqing_LL:
                    // The card slides away before the detail screen launches, so it is closed when
                    // the user comes back.
                    hideCzDialogView();
                    CzDetailActivtiy.launchActivity(getActivity(), czDBean);
                    break;
                case R.id.v_shoucang_LL:
                    // Toggles the collect state of this station. The reply refreshes both the list
                    // and this card's icon.
                    reToCollect(czDBean);
                    break;
                case R.id.v_fenxiang_LL:
                    ShareUtil.oneKeyShare(getActivity(), "");
                    break;
                case R.id.v_danghang_IV:
                    // Navigation starts only with a network connection and a location fix.
                    // Otherwise the tap does nothing.
                    if (HttpUtils.checkNetwork(getActivity()) && isLocationSuccess)
                        NavigationActivity.launchActivity(getActivity(), czDBean.stationLat, czDBean.stationLng);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 字符串转double类型，异常返回0
     *
     * @param str String字符串
     * @return double 0为发生异常
     */
    private double strToDouble(String str) {
        // Returns 0 when parsing throws for any reason, a null string included. A real 0 and a
        // failure therefore look the same to callers.
        double num = 0;
        try {
            num = Double.parseDouble(str);
        } catch (Exception e) {
        }
        return num;
    }

    /**
     * A single instance is registered in initView. cityName and provinceName keep the last
     * successful values across callbacks.
     */
    class MyLocationListener implements AMapLocationListener {

        String cityName = "";
        String provinceName = "";

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The location button comes back on every callback, whether the fix succeeded or
            // failed.
            v_location_IV.setClickable(true);
            //可在其中解析amapLocation获取相应内容。
            // errCode:0代表定位成功
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                cityName = aMapLocation.getCity();
                provinceName = aMapLocation.getProvince();
                // The chained assignment writes each coordinate to the application singleton,
                // which juliLowToHigh and addCurrentMarket read, and to a local.
                double latitude = XqcApplication.getInstence().locationLat = aMapLocation.getLatitude();
                double longitude = XqcApplication.getInstence().locationLng = aMapLocation.getLongitude();

                LocationUtil.saveCity(mContext, cityName);
                LocationUtil.saveProvince(mContext, provinceName);
                LocationUtil.saveCurrentLat(mContext, "" + latitude);
                LocationUtil.saveCurrentLon(mContext, "" + longitude);
                moveToAdd(latitude, longitude);
                // Like the city picker, the label shows only the first two characters of the city.
                v_city_name_TV.setText(cityName.substring(0, 2));

                // For example, latitude 39.9, longitude 116.4 and non-empty names set the flag. A
                // zero or negative coordinate leaves it at its previous value.
                if (latitude > 0 && longitude > 0 && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(provinceName)) {
                    isLocationSuccess = true;
                }
            } else {
                showNoticeDialog(getString(R.string.location_tishi));
                // A failed fix zooms out to the whole map, and the previous location is kept.
                aMap.animateCamera(CameraUpdateFactory.zoomTo(0), 600, null);
            }
            // The station list is requested after every callback. After a failure it uses the
            // names from the last success, or empty strings if there has never been one.
            reqToGetCzLsit(provinceName, cityName);
        }
    }

    class MyOnMarkerClickListener implements AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            LatLng latLng = marker.getPosition();
            // Finds the station by the marker's coordinates, the same lookup a list-row tap uses.
            showStationDetail(latLng.latitude, latLng.longitude);
            // Returning false leaves the tap unconsumed, so the map's own marker handling still
            // runs.
            return false;
        }
    }

    class MyCzClickListener implements CzListAdapter.CzClickListener {
        @Override
        public void itemOnClickListener(int onclickTag, CzdhListItemBean czItemBean) {
            // Row button tags: 0 shares, 1 toggles collect, 2 navigates (only with network and a
            // fix) and 3 opens the detail screen.
            switch (onclickTag) {
                case 0:
                    ShareUtil.oneKeyShare(getActivity(), "");
                    break;
                case 1:
                    reToCollect(czItemBean);
                    break;
                case 2:
                    if (HttpUtils.checkNetwork(getActivity()) && isLocationSuccess)
                        NavigationActivity.launchActivity(getActivity(), czItemBean.stationLat, czItemBean.stationLng);
                    break;
                case 3:
                    CzDetailActivtiy.launchActivity(getActivity(), czItemBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Request codes that tell the two picker results apart in onActivityResult: the city picker
     * uses this one and the station search uses the next.
     */
    final private int reqCodeToSelCity = 0;

    final private int reqCodeToSearCz = 1;
}
