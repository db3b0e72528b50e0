/*
 * Shows charging stations for the user's province and city on a map, as markers, as a slide-up
 * list sorted by the distance field, and in a detail panel opened from a marker or a name search.
 * A location fix, or a city picked in another screen, sets province, cityName and the current
 * coordinates; getDepotList posts them to the station endpoint, and the reply reaches handler case
 * 2000, which fills mainListData (all stations) and resultListData (the set the list shows) and
 * redraws the markers. Six checkboxes narrow mainListData or the keyword matches in filterListData
 * through checkCzdh into resultListData. Marking a station posts to a second endpoint whose reply
 * comes back as case 4000 (detail panel) or 5000 (list item). initView must run before any click,
 * location or handler callback, since each of them reads the views and the map it sets up.
 */
package com.elnevik.xqc.tab_czdh.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.activity.BaseFragment;
import com.elnevik.xqc.tab_czdh.adapter.AdapterCzdhList;
import com.elnevik.xqc.tab_czdh.adapter.FilterAdapter;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;
import com.elnevik.xqc.tab_czdh.util.AMapUtil;
import com.elnevik.xqc.tab_czdh.util.CitySelectListenerManager;
import com.elnevik.xqc.tab_czdh.util.GetAddressUtil;
import com.elnevik.xqc.tab_czdh.util.ParseJsonData;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.UtilMethod;
import com.elnevik.xqc.util.dialog.CustomDialog;
import com.elnevik.xqc.util.net.HttpUtils;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.net.SendHttpRequest;
import com.elnevik.xqc.util.share.ShareUtil;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.view.RTPullListView;
import com.elnevik.xqc.util.view.ViewAnimationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 充电导航 fragment
 */
public class CzdhFragment extends BaseFragment implements View.OnClickListener, LocationSource, AMapLocationListener,
        AMap.OnMarkerClickListener, AdapterCzdhList.ItemOnClickListener, TextWatcher, PoiSearch.OnPoiSearchListener,
        AMap.CancelableCallback, AMap.OnMapLoadedListener, CompoundButton.OnCheckedChangeListener,
        CitySelectListenerManager.OnCityResultCallback, AMap.OnCameraChangeListener {
    /**
     * Log tag used when a location fix fails.
     */
    private static final String TAG = CzdhFragment.class.getSimpleName();

    /**
     * Fixed point the camera jumps to at zoom 12 once the map has loaded, before any location fix
     * arrives.
     */
    private static final LatLng KELU = new LatLng(22.562813, 113.940362);
    /**
     * Created from the layout in initView; the fragment lifecycle callbacks at the end of the
     * class forward to it, and mHandler hides or shows it.
     */
    public MapView mapView;
    private AMap aMap;
    /**
     * Zoom level last reported by onCameraChangeFinish, reused when the user asks to relocate; it
     * stays 0 until a camera move first finishes.
     */
    private float mapScale = 0f;

    // ---- 初始化------
    private ImageView v_title_fil_IV;
    private ImageView v_title_list_IV;
    private View v_fil_I;
    private Button reset_button;
    private CheckBox public_select_button;
    private CheckBox private_select_button;
    private CheckBox fast_select_button;
    private CheckBox slow_select_button;
    private CheckBox leisure_select_button;
    private CheckBox busy_select_button;
    private CheckBox save_condition_checkBox;
    private Button select_check_btn;
    private EditText searchText;
    // 地图上所有的充电站集合
    private ArrayList<CzdhListItemBean> mainListData = new ArrayList<>();
    // 展示在地图的list
    private ArrayList<CzdhListItemBean> resultListData = new ArrayList<>();
    /**
     * Parsed, distance-sorted stations from the last successful reply; its contents are copied
     * into mainListData and resultListData rather than shared with them.
     */
    private ArrayList<CzdhListItemBean> czdhListItemBeenList;

    /**
     * Output of the most recent checkCzdh run started by the filter panel's confirm button.
     */
    private ArrayList<CzdhListItemBean> selectListData;

    /**
     * Stays null until showListView first builds it; handler cases 2000 (on pull refresh) and 5000
     * use it, and both arise only once the list has been shown.
     */
    private AdapterCzdhList adapterCzdhList = null;
    /**
     * Both stay 0 until a successful fix, so xyzMoveCurrentPosition refuses to centre on them
     * before then; they are also passed to the parser with each station reply.
     */
    private double currentLat = 0;
    private double currentLon = 0;

    // ---------列表-----
    private View v_cz_list_I;
    private RTPullListView v_cz_LV;

    // --- 选择城市-- 关键词搜索------
    private FrameLayout select_city_layout;
    private TextView cityName_tv;
    /**
     * Set by a location fix or by onResultCallback, and sent with every station list request.
     */
    private String cityName;
    private String province;
    /**
     * Kept with query so onPoiSearched can discard results that belong to an older query.
     */
    private PoiResult poiResult;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    // Dialog 界面
    private View map_dialog_layout_bg;
    private View map_dialog_layout;
    /**
     * Station the detail panel or a list mark request works on. getDialogData replaces it with a
     * fresh copy, while itemOnClickListener points it at the adapter's own item, so the setMark
     * calls in case 5000 change that list entry directly.
     */
    private CzdhListItemBean czDBean;
    private TextView dialog_stationName_tv;
    private TextView km_number_tv;
    private TextView dialog_leisure_a;
    private TextView dialog_total_a;
    private TextView dialog_leisure_b;
    private TextView dialog_total_b;
    private TextView dialog_address_tv;
    private TextView dialog_zf_type;
    private TextView dialog_electric_charge;
    private TextView dialog_service_charge;
    private TextView dialog_parking_fee;
    private TextView runTime_tv;
    /**
     * Overwritten for every marker in addMarkerView, so after a redraw they hold the last station
     * drawn; updateResultData centres the camera there.
     */
    private double lat;
    private double lng;

    /**
     * Counts successful fixes; the initial station fetch in locationCallback runs only when the
     * count reaches exactly 1.
     */
    private int isFistLocation = 0;
    /**
     * Set to true after a failed station request, so the next location callback fetches again; a
     * failed fix resets it to false.
     */
    private boolean requestSta = false;// 展示充电站失败的状态

    private NoHttpRequest noHttpRequest;

    /**
     * True only between a pull-to-refresh and its reply, telling case 2000 to push the new data
     * into the list adapter.
     */
    boolean isRefresh = false;
    /**
     * Set by getDialogData when showStationDialog finds a match; the posted runnable opens the
     * panel only if it is true.
     */
    boolean isOver = false;

    /**
     * Location error dialog, built once and kept until its OK button dismisses it and clears this
     * field.
     */
    private Dialog mDialog = null;

    // 地图工具
    private View map_pop_window;

    // 收藏状态 (0 收藏 1未收藏)
    private String optType;
    // 收藏按钮
    private ImageView collect_Iv;
    // 列表项的收藏类型
    private String itemOptType;

    // 返回的stationId
    private String markStationId;
    /**
     * Coordinates of the tapped marker as strings; showStationDialog compares them by exact string
     * equality with each station's stored latitude and longitude, so the stored text must match
     * what String.valueOf prints for the double.
     */
    private String targetLat;
    private String targetLon;

    /**
     * Kept from onCreateView because the map view is created later, in initView, and needs this
     * bundle.
     */
    private Bundle savedInstanceState;

    // 接收 MainActivity 发来的消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 2050 hides the map and its zoom tools, 2051 shows them again, and 2053 closes
            // the list, the filter panel and the detail panel and clears the search box; clearing
            // the box does not open the search popup, because onTextChanged ignores empty text.
            switch (msg.what) {
                case 2050:
                    if (mapView != null) {
                        mapView.setVisibility(View.GONE);
                        hidePopview();
                    }
                    break;
                case 2051:
                    if (mapView != null) {
                        mapView.setVisibility(View.VISIBLE);
                        showPopview();
                    }
                    break;
                case 2053:
                    hideCzListView();
                    hideFilView();
                    hideCzDialogView();
                    searchText.setText("");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // hosted nowhere: no activity takes this handler
        } catch (Exception e) {
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; views are looked up later in initView.
        this.savedInstanceState = savedInstanceState;
        return inflater.inflate(R.layout.fragment_czdh_a, container, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every filter checkbox reports here, but only the save checkbox writes anything: toggling
        // it either way stores the current state of all six filters, and the others change nothing
        // until the confirm button runs selectStation.
        switch (buttonView.getId()) {
            case R.id.save_condition_checkBox:
                UserMsgSharedpreferences.getInstance().saveSearchCondition("isPublic", public_select_button.isChecked());
                UserMsgSharedpreferences.getInstance().saveSearchCondition("isPrivate", private_select_button.isChecked());
                UserMsgSharedpreferences.getInstance().saveSearchCondition("isFast", fast_select_button.isChecked());
                UserMsgSharedpreferences.getInstance().saveSearchCondition("isSlow", slow_select_button.isChecked());
                UserMsgSharedpreferences.getInstance().saveSearchCondition("isLeisure", leisure_select_button.isChecked());
                UserMsgSharedpreferences.getInstance().saveSearchCondition("isBusy", busy_select_button.isChecked());
                break;
        }
    }

    // 初始化view
    @Override
    protected void initView() {
        // Wires the title icons, filter panel, detail panel, search box, list and map, in this
        // order, because getSaveSearchCondition needs the checkboxes and init needs the map view
        // created.
        GetAddressUtil.initParserThread();
        // --- Title ---------
        v_title_fil_IV = (ImageView) findViewById(R.id.v_title_fil_IV);
        v_title_fil_IV.setOnClickListener(this);
        v_title_list_IV = (ImageView) findViewById(R.id.v_title_list_IV);
        v_title_list_IV.setOnClickListener(this);
        // --- 筛选界面 ----
        v_fil_I = findViewById(R.id.v_fil_I);
        reset_button = (Button) findViewById(R.id.reset_button);
        reset_button.setOnClickListener(this);
        public_select_button = (CheckBox) findViewById(R.id.public_select_button);
        public_select_button.setOnCheckedChangeListener(this);
        private_select_button = (CheckBox) findViewById(R.id.private_select_button);
        private_select_button.setOnCheckedChangeListener(this);
        fast_select_button = (CheckBox) findViewById(R.id.fast_select_button);
        fast_select_button.setOnCheckedChangeListener(this);
        slow_select_button = (CheckBox) findViewById(R.id.slow_select_button);
        slow_select_button.setOnCheckedChangeListener(this);
        leisure_select_button = (CheckBox) findViewById(R.id.leisure_select_button);
        leisure_select_button.setOnCheckedChangeListener(this);
        busy_select_button = (CheckBox) findViewById(R.id.busy_select_button);
        busy_select_button.setOnCheckedChangeListener(this);
        // 保存条件
        save_condition_checkBox = (CheckBox) findViewById(R.id.save_condition_checkBox);
        save_condition_checkBox.setOnCheckedChangeListener(this);
        select_check_btn = (Button) findViewById(R.id.select_check_btn);
        select_check_btn.setOnClickListener(this);

        // Dialog 界面
        map_dialog_layout = findViewById(R.id.map_dialog_layout);
        // The dimmed backgrounds of the detail panel and of the filter panel are looked up inside
        // their own included layouts; tapping either one closes its panel.
        map_dialog_layout_bg = map_dialog_layout.findViewById(R.id.map_dialog_layout_bg);
        map_dialog_layout_bg.setOnClickListener(this);

        // 底部背景
        v_fil_BG = v_fil_I.findViewById(R.id.v_fil_BG);
        v_fil_BG.setOnClickListener(this);

        // --- 筛选搜索内容 ---
        searchText = (EditText) findViewById(R.id.v_search_key_ET);
        searchText.addTextChangedListener(this);
        searchText.setOnClickListener(this);
        // ---- 列表界面 -----
        v_cz_list_I = findViewById(R.id.v_cz_list_I);
        v_cz_LV = (RTPullListView) findViewById(R.id.v_cz_LV);

        select_city_layout = (FrameLayout) findViewById(R.id.select_city);
        select_city_layout.setOnClickListener(this);
        cityName_tv = (TextView) findViewById(R.id.city_name);

        // ---  地图工具条 -------
        map_pop_window = findViewById(R.id.map_pop_window);

        // ---  高德地图 --------
        mapView = (MapView) findViewById(R.id.v_gaode_map_MV);
        // The map view must receive onCreate before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        init();

        // Makes the zoom and locate tools visible and routes their clicks to onClick.
        initPopView();
        //获取保存的筛选条件
        getSaveSearchCondition();
        // Shared request object passed to every SendHttpRequest this fragment starts.
        noHttpRequest = new NoHttpRequest();
    }

    /**
     * Restores the six filter boxes from stored preferences; these setChecked calls reach
     * onCheckedChanged, but only the save box's id writes anything, so nothing is saved here.
     */
    private void getSaveSearchCondition() {
        public_select_button.setChecked(UserMsgSharedpreferences.getInstance().getSearchCondition("isPublic"));
        private_select_button.setChecked(UserMsgSharedpreferences.getInstance().getSearchCondition("isPrivate"));
        fast_select_button.setChecked(UserMsgSharedpreferences.getInstance().getSearchCondition("isFast"));
        slow_select_button.setChecked(UserMsgSharedpreferences.getInstance().getSearchCondition("isSlow"));
        leisure_select_button.setChecked(UserMsgSharedpreferences.getInstance().getSearchCondition("isLeisure"));
        busy_select_button.setChecked(UserMsgSharedpreferences.getInstance().getSearchCondition("isBusy"));
    }

    /**
     * 初始化AMap对象
     * 设置地图---
     */
    private void init() {
        // Guard so the map is fetched and configured only once, even if initView runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        // Registering this fragment as the location source and enabling my-location makes the map
        // call activate, which starts the continuous location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置默认放大缩小按钮不显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // Location type 1 and logo position 2 are the map library's own setting values and are
        // passed through unchanged.
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setScaleControlsEnabled(false);// 设置比例尺不显示
        aMap.getUiSettings().setLogoPosition(2);// 设置logo
        aMap.setMyLocationType(1);
        aMap.setOnMapLoadedListener(this);// 设置地图加载成功事件
        aMap.setOnMarkerClickListener(this);// 设置图标点击事件
        aMap.setOnCameraChangeListener(this);// 设置地图状态改变事件
    }


    // 点击事件
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, including clicks on the search box,
        // which then reopens it.
        UtilMethod.hideKeyBoard(getActivity(), v);
        switch (v.getId()) {
            case R.id.map_dialog_layout_bg:// 隐藏点击Marker弹出的对话框
                hideCzDialogView();
                break;
            case R.id.zoom_in_Iv:
                aMap.animateCamera(CameraUpdateFactory.zoomIn(), 600, null);
                break;
            case R.id.zoom_out_Iv:
                aMap.animateCamera(CameraUpdateFactory.zoomOut(), 600, null);
                break;
            case R.id.location_Iv:
                // Marks the next fix as user requested, so locationCallback recentres and
                // refetches stations instead of stopping the client.
                isManual = true;
                searchText.setText("");
                initOneLocation();
                break;
            case R.id.select_city:
                // Registers this fragment so onResultCallback receives the city picked in the
                // address screen; onResultCallback removes the registration again.
                CitySelectListenerManager.getInstance().setOnResultListener(this);
                hideCzListView();
                hideFilView();
                hideCzDialogView();
                Intent intent = new Intent(getActivity(), GetAddressInfoActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.v_search_key_ET:// 搜索窗口点击
                UtilMethod.showKeyBoard(getActivity(), searchText);
                hideCzListView();
                hideFilView();
                hideCzDialogView();
                // An empty keyword makes twoFilterData list every station of the current set in
                // the search popup.
                this.filterData("");
                break;
            case R.id.v_title_fil_IV: // 筛选角标
                // Both the icon and the background stay unclickable until the slide animation
                // ends, so a second tap cannot start an overlapping animation.
                v_title_fil_IV.setClickable(false);
                v_fil_BG.setClickable(false);
                if (v_fil_I.getVisibility() == View.GONE) {
                    showFilView();
                } else {
                    hideFilView();
                }
                break;
            case R.id.v_title_list_IV:// 列表
                hideFilView();
                hideCzDialogView();
                if (v_cz_list_I.getVisibility() == View.VISIBLE) {
                    hideCzListView();
                } else {
                    // Opens the list with the set last produced by the filters or the latest
                    // fetch, not necessarily every station.
                    showAllList(resultListData);
                }
                break;
            case R.id.v_fil_BG:
                if (v_fil_I.getVisibility() == View.VISIBLE) {
                    v_title_fil_IV.setClickable(false);
                    v_fil_BG.setClickable(false);
                    hideFilView();
                }
                break;
            // Clears all six filters first and the save box last; if the save box was checked,
            // unchecking it fires onCheckedChanged and stores all six as false, while if it was
            // already unchecked no change event fires and nothing is stored.
            case R.id.reset_button:
                public_select_button.setChecked(false);
                private_select_button.setChecked(false);
                fast_select_button.setChecked(false);
                slow_select_button.setChecked(false);
                leisure_select_button.setChecked(false);
                busy_select_button.setChecked(false);
                save_condition_checkBox.setChecked(false);
                break;
            case R.id.select_check_btn:
                selectStation();
                break;
            default:
                break;
        }
    }

    // 选择充电站
    private void selectStation() {
        // With text in the search box, filtering starts from the last keyword matches in
        // filterListData; otherwise from every fetched station.
        hideFilView();
        String inputStr = searchText.getText().toString().trim();
        if (!"".equals(inputStr)) {
            selectListData = checkCzdh(inputStr, filterListData);
        } else {
            selectListData = checkCzdh("", mainListData);
        }

        // updateResultData sorts selectListData in place, so the copy made below into
        // resultListData is already in distance order.
        updateResultData(selectListData);

        // 设置数据同步
        resultListData.clear();
        // resultListData now holds only the filtered stations, which is what the list, later
        // keyword searches and the list icon use.
        resultListData.addAll(selectListData);
    }

    /*
     * 检查充电站
     */
    private ArrayList<CzdhListItemBean> checkCzdh(String inputStr, ArrayList<CzdhListItemBean> czlistData) {
        // //公共 || 专用
        ArrayList<CzdhListItemBean> mainListDataTemp0 = new ArrayList<>();
        // Three stages run in turn: station type, then charger kind, then busy state, each feeding
        // the next. An empty input shows the not-found toast, and each later stage, now empty too,
        // shows it again.
        if (czlistData != null && czlistData.size() > 0) {
            for (CzdhListItemBean czdhListItemBean : czlistData) {
                // 充电站类型(公共和专用)
                String stationType = czdhListItemBean.getStationType();
                String stationName = czdhListItemBean.getStationName();
                // 若两者的选项都因其一，也是全选的状态
                if (public_select_button.isChecked() == private_select_button.isChecked()) {
                    mainListDataTemp0.addAll(czlistData);
                    break;
                }
                // 若公共的佳选项被选中
                if (public_select_button.isChecked()) {
                    if (!TextUtils.isEmpty(inputStr)) {
                        if (!TextUtils.isEmpty(stationType) && stationType.contains("公共") && !TextUtils.isEmpty(stationName)
                                && stationName.contains(inputStr)) {
                            mainListDataTemp0.add(czdhListItemBean);
                        }
                    } else {
                        if (!TextUtils.isEmpty(stationType) && stationType.contains("公共")) {
                            mainListDataTemp0.add(czdhListItemBean);
                        }
                    }

                } else if (private_select_button.isChecked()) {// 若专用的选项被选中
                    if (!TextUtils.isEmpty(inputStr)) {
                        // A private station is one whose type is non-empty and does not contain
                        // 公共.
                        if (!TextUtils.isEmpty(stationType) && !stationType.contains("公共") && !TextUtils.isEmpty(stationName)
                                && stationName.contains(inputStr)) {
                            mainListDataTemp0.add(czdhListItemBean);
                        }
                    } else {
                        if (!TextUtils.isEmpty(stationType) && !stationType.contains("公共")) {
                            mainListDataTemp0.add(czdhListItemBean);
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.not_found_message));
        }

        // 快充或慢充
        ArrayList<CzdhListItemBean> mainListDataTemp1 = new ArrayList<>();
        if (mainListDataTemp0 != null && mainListDataTemp0.size() > 0) {
            for (CzdhListItemBean czdhListItemBean : mainListDataTemp0) {
                String stationName = czdhListItemBean.getStationName();
                // 直流桩总数
                String dcPileTotal = czdhListItemBean.getDcPileTotal();
                String acPileTotal = czdhListItemBean.getAcPileTotal();
                // 若快充和慢充条件都选择了，则无需筛选
                if (fast_select_button.isChecked() == slow_select_button.isChecked()) {
                    mainListDataTemp1.addAll(mainListDataTemp0);
                    break;
                }
                // 若快充被选中，判断桩数量直流桩是否超过0
                if (fast_select_button.isChecked()) {
                    if (!TextUtils.isEmpty(inputStr)) {
                        // Fast means the DC pile total is present and not exactly the string "0";
                        // slow applies the same test to the AC pile total.
                        if (!TextUtils.isEmpty(dcPileTotal) && !dcPileTotal.equals("0") && !TextUtils.isEmpty(stationName)
                                && stationName.contains(inputStr)) {
                            mainListDataTemp1.add(czdhListItemBean);
                        }
                    } else {
                        if (!TextUtils.isEmpty(dcPileTotal) && !dcPileTotal.equals("0")) {
                            mainListDataTemp1.add(czdhListItemBean);
                        }
                    }

                } else if (slow_select_button.isChecked()) {// 若慢充条件选中，判断交流桩数量
                    if (!TextUtils.isEmpty(inputStr)) {
                        if (!TextUtils.isEmpty(acPileTotal) && !acPileTotal.equals("0") && !TextUtils.isEmpty(stationName)
                                && stationName.contains(inputStr)) {
                            mainListDataTemp1.add(czdhListItemBean);
                        }
                    } else {
                        if (!TextUtils.isEmpty(acPileTotal) && !acPileTotal.equals("0")) {
                            mainListDataTemp1.add(czdhListItemBean);
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.not_found_message));
        }

        ArrayList<CzdhListItemBean> mainListDataTemp2 = new ArrayList<>();
        if (mainListDataTemp1 != null && mainListDataTemp1.size() > 0) {
            for (CzdhListItemBean czdhListItemBean : mainListDataTemp1) {
                String stationName = czdhListItemBean.getStationName();
                // 充电桩的状态
                String stationStatus = czdhListItemBean.getStationStatus();
                // Equal idle and busy boxes pass everything on; otherwise idle keeps status "0"
                // and busy keeps status "1". Example: public only, no charger filter and idle only
                // with no keyword returns the public stations whose status is "0".
                if (leisure_select_button.isChecked() == busy_select_button.isChecked()) {
                    mainListDataTemp2.addAll(mainListDataTemp1);
                    break;
                }
                // 若空闲条件选择了，则筛选执行桩状态为0
                if (leisure_select_button.isChecked()) {
                    if (!TextUtils.isEmpty(inputStr)) {
                        if (!TextUtils.isEmpty(stationStatus) && stationStatus.equals("0") && !TextUtils.isEmpty(stationName)
                                && stationName.contains(inputStr)) {
                            mainListDataTemp2.add(czdhListItemBean);
                        }
                    } else {
                        if (!TextUtils.isEmpty(stationStatus) && stationStatus.equals("0")) {
                            mainListDataTemp2.add(czdhListItemBean);
                        }
                    }

                } else if (busy_select_button.isChecked()) {// 若繁忙条件选择了，则筛选繁忙状态为1
                    if (!TextUtils.isEmpty(inputStr)) {
                        if (!TextUtils.isEmpty(stationStatus) && stationStatus.equals("1") && !TextUtils.isEmpty(stationName)
                                && stationName.contains(inputStr)) {
                            mainListDataTemp2.add(czdhListItemBean);
                        }
                    } else {
                        if (!TextUtils.isEmpty(stationStatus) && stationStatus.equals("1")) {
                            mainListDataTemp2.add(czdhListItemBean);
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.not_found_message));
        }
        // Holds only the stations that passed all three stages; an empty list means nothing
        // matched.
        return mainListDataTemp2;
    }


    // 更新地图数据
    private void updateResultData(ArrayList<CzdhListItemBean> listData) {
        // An empty result clears every marker, including the current-location marker, and leaves
        // the camera where it was.
        if (listData.size() > 0) {
            // 数据排序
            ArrayList<CzdhListItemBean> czListData = listSort(listData);
            // The adapter is updated only when the list is on screen; otherwise showAllList builds
            // a new adapter from resultListData the next time the list opens.
            if (v_cz_list_I.getVisibility() == View.VISIBLE) {
                adapterCzdhList.updateListView(czListData);
            }
            // The markers show only the filtered stations, replacing all markers on the map.
            addMarkerView(czListData);
            // lat and lng were left by addMarkerView at the last station drawn, which after the
            // ascending sort is the farthest one, and the camera moves there at zoom 12.
            this.xyzMoveCurrentPosition(12f, lat, lng);// 显示在可见的区域
        } else {
            aMap.clear();
            ToastUtil.showToast(getContext(), getString(R.string.not_found_message));
        }
    }


    // 显示过滤视图，用以充电站过滤
    private void showFilView() {
        hideCzDialogView();
        // Slides the panel in from the screen width minus the dp2px result for 90 to 0 over 500
        // ms; with a width of 1080 and dp2px returning 270, it starts at 810. Clicks disabled by
        // onClick come back when the animation ends.
        int startX = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(mContext, 90);
        v_fil_I.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(v_fil_I.findViewById(R.id.v_fil_SV), "translationX", startX, 0);
        animator.setDuration(500);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                v_title_fil_IV.setClickable(true);
                v_fil_BG.setClickable(true);
            }
        }));
    }

    // 隐藏过滤视图
    private void hideFilView() {
        // Runs the slide-out even when the panel is already hidden, which is how the other
        // handlers call it; the panel becomes GONE and the title icon and background clickable
        // again only when the animation ends.
        int endX = XqcApplication.getInstence().getScreenW() - UtilMethod.dp2px(mContext, 90);
        ObjectAnimator animator = ObjectAnimator.ofFloat(v_fil_I.findViewById(R.id.v_fil_SV), "translationX", 0, endX);
        animator.setDuration(500);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                v_fil_I.setVisibility(View.GONE);
                v_title_fil_IV.setClickable(true);
                v_fil_BG.setClickable(true);
            }
        }));
    }

    /// 展示卡片列表
    private void showCzListView() {
        // Slides the list up from the bottom of the screen over 300 ms and makes the list icon
        // clickable again when done.
        int startY = XqcApplication.getInstence().getScreenH();
        v_cz_list_I.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(v_cz_list_I, "translationY", startY, 0);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                v_title_list_IV.setClickable(true);
            }
        }));
    }


    // 展示卡片列表
    private void showListView(ArrayList<CzdhListItemBean> listData) {
        // Hides the map tools, switches the title icon to its map-icon state and builds a new
        // adapter for each opening, so the list always shows the list it is given.
        hidePopview();
        v_title_list_IV.setBackgroundResource(R.drawable.nav_title_map_btn);
        adapterCzdhList = new AdapterCzdhList(getActivity(), listData, this);
        v_cz_LV.setAdapter(adapterCzdhList);
        adapterCzdhList.notifyDataSetChanged();
        showCzListView();
        // 下拉刷新数据
        v_cz_LV.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            // A pull refresh refetches the current province and city; isRefresh makes case 2000
            // push the reply into this adapter, and without a network only a toast appears.
            @Override
            public void onRefresh() {
                if (HttpUtils.checkNetwork(getActivity())) {

                    isRefresh = true;
                    getDepotList(province, cityName);
                } else {
                    ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
                }
            }
        });
    }

    // 对充电站数据按距离排序
    private ArrayList<CzdhListItemBean> listSort(ArrayList<CzdhListItemBean> listData) {
        // Sorts the given list in place and returns that same list, so callers see their own list
        // reordered.
        Collections.sort(listData, comparator);
        return listData;
    }

    // 充电站升序排序
    private Comparator<CzdhListItemBean> comparator = new Comparator<CzdhListItemBean>() {
        @Override
        public int compare(CzdhListItemBean lhs, CzdhListItemBean rhs) {

            // Parses each station's distance text on every comparison and orders ascending: 1.2
            // against 3.5 gives -1, so the 1.2 station comes first.
            return Double.parseDouble(lhs.getKmNumber()) > Double.parseDouble(rhs.getKmNumber()) ? 1 : Double.parseDouble(lhs.getKmNumber()) == Double
                    .parseDouble(rhs.getKmNumber()) ? 0 : -1;
        }
    };

    /**
     * Shows the progress dialog, then sends the province, city, user id and user key; the reply
     * reaches handler under what 2000, where the dialog is closed.
     */
    private void getDepotList(String province, String city) {
        CustomDialog.showProcessDialog(getActivity());

        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("province", province);
        maps.put("city", city);
        maps.put("consId", consId);
        maps.put("key", key);
        new SendHttpRequest(noHttpRequest, 2000, "http://203.0.113.10:80/AppInterface/QueryStationList", handler, maps).start();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Case 2000 is the station list, case 4000 a mark request from the detail panel, and
            // case 5000 a mark request from a list item; each closes the progress dialog first.
            switch (msg.what) {
                // 展示充电站的信息列表
                case 2000:
                    CustomDialog.closeProcessDialog();
                    // Ends the pull-refresh animation on every reply, whether or not the list is
                    // refreshing.
                    v_cz_LV.onRefreshComplete();
                    String responseStr = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String resultCode = jsonObject.optString("resultCode");
                        jsonObject.optString("exception");
                        String data = jsonObject.optString("data");
                        // Result code 00000 is success; 10001 and 10002 ask the user to log in
                        // again, 10006 means no station matched, and any other code, or a reply
                        // that fails to parse, marks the request as failed so the next fix
                        // retries.
                        if ("00000".equals(resultCode)) {
                            requestSta = false;
                            // Station rows come from the data field of the reply, parsed together
                            // with the current coordinates and then sorted by distance.
                            czdhListItemBeenList = ParseJsonData.parseCzJson(currentLat, currentLon, data);
                            // 根据距离对数据进行升序排列
                            czdhListItemBeenList = listSort(czdhListItemBeenList);
                            // A successful but empty reply keeps the previous stations on screen
                            // and only shows a toast.
                            if (czdhListItemBeenList.size() > 0) {
                                mainListData.clear();
                                mainListData.addAll(czdhListItemBeenList);
                                // 同步充电站数据
                                resultListData.clear();
                                resultListData.addAll(czdhListItemBeenList);
                                // isRefresh is set only by the list's pull listener, so the
                                // adapter already exists when this branch runs.
                                if (isRefresh) {
                                    // 刷新数据
                                    isRefresh = false;
                                    adapterCzdhList.updateListView(resultListData);
                                }
                                // Draws every fetched station; any filters currently checked are
                                // not reapplied until the confirm button is pressed again.
                                addMarkerView(mainListData);// 添加标记
                            } else {
                                ToastUtil.showToast(getActivity(), getString(R.string.not_found_message));
                            }
                        } else if ("10001".equals(resultCode)) {// 在其他客户端登录
                            // Both session errors go through showLogout, whose OK button clears
                            // the stored user and fetches the stations again.
                            showLogout();
                        } else if ("10002".equals(resultCode)) {// key过期
                            showLogout();
                        } else if ("10006".equals(resultCode)) { // 未找到符合条件的充电站
                            requestSta = false;
                            ToastUtil.showToast(getActivity(), getString(R.string.no_result));
                        } else {
                            // Setting requestSta makes the next location callback call refreshCzdh
                            // again.
                            requestSta = true;
                            ToastUtil.showToast(getActivity(), getString(R.string.service_exception));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        requestSta = true;
                        CustomDialog.closeProcessDialog();
                        ToastUtil.showToast(getActivity(), getString(R.string.service_exception));
                    }
                    break;
                // 收藏
                case 4000:
                    CustomDialog.closeProcessDialog();
                    String responseStrA = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(responseStrA);
                        String resultCode = jsonObject.optString("resultCode");
                        // On success, markStatus decides the icon and the optType the next tap on
                        // this station will send: markStatus "0" switches to the unmarked icon and
                        // stores "1", anything else switches to the marked icon and stores "0".
                        if ("00000".equals(resultCode)) {
                            JSONObject json = new JSONObject(jsonObject.getString("data"));
                            String markStatus = json.getString("markStatus");
                            markStationId = json.getString("stationId");
                            // markStationId records the station this reply is about; the panel's
                            // next tap on that station sends the stored optType instead of reading
                            // the bean's mark, which this branch does not update.
                            if ("0".equals(markStatus)) {
                                optType = "1";
                                collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_nor);
                                ToastUtil.showToast(getActivity(), getString(R.string.cancel_collect));
                            } else {
                                optType = "0";
                                collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_dow);
                                ToastUtil.showToast(getActivity(), getString(R.string.collect_succeed));
                            }
                        } else if ("10001".equals(resultCode)) {// 在其他客户端登录
                            CustomDialog.loginOutDialog(getActivity());
                        } else if ("10002".equals(resultCode)) {// key过期
                            ToastUtil.startLoginActivity(getActivity());
                        } else {
                            collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_dow);
                            ToastUtil.showToast(getActivity(), getString(R.string.collect_failure));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getActivity(), getString(R.string.service_busyness));
                    }
                    break;
                // 取消、收藏
                case 5000:
                    CustomDialog.closeProcessDialog();
                    String responseStrB = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(responseStrB);
                        String resultCode = jsonObject.optString("resultCode");
                        if ("00000".equals(resultCode)) {
                            JSONObject json = new JSONObject(jsonObject.getString("data"));
                            String markStatus = json.getString("markStatus");
                            markStationId = json.getString("stationId");
                            if ("0".equals(markStatus)) {
                                itemOptType = "1";
                                // czDBean here is the adapter's own item, so setting its mark and
                                // then updating the list redraws the row with the new state.
                                czDBean.setMark("0");
                                ToastUtil.showToast(getActivity(), getString(R.string.cancel_collect));
                            } else {
                                itemOptType = "0";
                                czDBean.setMark("1");
                                ToastUtil.showToast(getActivity(), getString(R.string.collect_succeed));
                            }
                            adapterCzdhList.updateListView(resultListData);
                        } else if ("10001".equals(resultCode)) {// 在其他客户端登录
                            CustomDialog.loginOutDialog(getActivity());
                        } else if ("10002".equals(resultCode)) {// key过期
                            ToastUtil.startLoginActivity(getActivity());
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.collect_failure));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getActivity(), getString(R.string.service_busyness));
                    }
                    break;
            }
        }

    };

    /**
     * 卡片列表item的收藏/取消收藏点击
     */
    @Override
    public void itemOnClickListener(CzdhListItemBean czdhListItemBean) {
        // Chooses the operation to send: the stored itemOptType when this is the station named in
        // the last mark reply, else "0" when the item's mark is non-empty and not "0", else "1".
        // Without a stored user key it opens the login screen instead.
        czDBean = czdhListItemBean;
        if (TextUtils.isEmpty(UserMsgSharedpreferences.getInstance().getUserKey())) {
            ToastUtil.startLoginActivity(getActivity());
        } else if (HttpUtils.checkNetwork(getActivity())) {
            CustomDialog.showProcessDialog(getActivity());

            String consId = UserMsgSharedpreferences.getInstance().getUserId();
            String key = UserMsgSharedpreferences.getInstance().getUserKey();
            HashMap<String, Object> maps = new HashMap<>();
            if (czDBean.getStationId().equals(markStationId)) {
                maps.put("optType", itemOptType);
            } else if (!TextUtils.isEmpty(czdhListItemBean.getMark()) && !"0".equals(czdhListItemBean.getMark())) {
                maps.put("optType", "0");
            } else {
                maps.put("optType", "1");
            }
            maps.put("consId", consId);
            maps.put("key", key);
            maps.put("stationId", czdhListItemBean.getStationId());
            new SendHttpRequest(noHttpRequest, 5000, "http://203.0.113.10:80/AppInterface/MarkStation", handler, maps).start();
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
        }
    }

    /**
     * Not cancelable; pressing the button wipes the stored user info and refetches stations
     * without a session.
     */
    private void showLogout() {
        CustomDialog.showInfoDialog(getActivity(), getString(R.string.toast_re_login), false, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserMsgSharedpreferences.getInstance().clearUserInfo();
                refreshCzdh();
            }
        });
    }

    /**
     * Brings the map tools back and restores the list icon at once, but sets the list to GONE only
     * when the 300 ms slide-down ends.
     */
    private void hideCzListView() {
        showPopview();
        v_title_list_IV.setBackgroundResource(R.drawable.nav_title_list_btn);
        int endY = XqcApplication.getInstence().getScreenH();
        ObjectAnimator animator = ObjectAnimator.ofFloat(v_cz_list_I, "translationY", 0, endY);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                v_cz_list_I.setVisibility(View.GONE);
                v_title_list_IV.setClickable(true);
            }
        }));
    }

    // --Map 监听事件----
    @Override
    public boolean onMarkerClick(Marker marker) {
        // 获取 显示Dialog内容
        LatLng latLng = marker.getPosition();
        // Marker positions are turned into strings so showStationDialog can compare them with the
        // station coordinates, which are stored as strings.
        targetLat = String.valueOf(latLng.latitude);
        targetLon = String.valueOf(latLng.longitude);

        this.showStationDialog(marker, null, 1);
        // Returning false leaves the map's own marker handling to run as well.
        return false;
    }

    /**
     * flag 1 looks a station up by the marker's coordinates, flag 2 by exact station name; if
     * several match, the last one copied into czDBean wins.
     */
    private void showStationDialog(Marker marker, String stationName, int flag) {
        if (mainListData.size() > 0) {
            isOver = false;
            for (int j = 0; j < mainListData.size(); j++) {
                // A tap on the current-location marker matches no station, so isOver stays false
                // and nothing opens.
                if (flag == 1) {
                    // 同步数据
                    if (mainListData.get(j).getStationLat().equals(targetLat)
                            && mainListData.get(j).getStationLng().equals(targetLon)) {
                        getDialogData(j);
                    }
                } else {
                    if (!TextUtils.isEmpty(stationName) && mainListData.get(j).getStationName().equals(stationName)) {
                        getDialogData(j);
                    }
                }
            }
            // 数据处理完后再显示出来
            handler.post(new Runnable() {

                // Posted to the main-thread handler so the panel opens after the current event
                // finishes, and only if a match was copied.
                @Override
                public void run() {
                    if (isOver) {
                        showMapDialog();
                    }
                }
            });
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.not_found_message));
        }
    }

    /*
     * 获取dialog的数据
     */
    private void getDialogData(int j) {
        // 初始化数据
        czDBean = new CzdhListItemBean();
        // Copies the matching station's fields into a new bean, so panel edits never touch
        // mainListData; stationStatus is not among the copied fields.
        czDBean.setStationName(mainListData.get(j).getStationName());
        czDBean.setStationLat(mainListData.get(j).getStationLat());
        czDBean.setStationLng(mainListData.get(j).getStationLng());
        czDBean.setDcPileIdle(mainListData.get(j).getDcPileIdle());
        czDBean.setDcPileTotal(mainListData.get(j).getDcPileTotal());
        czDBean.setAcPileIdle(mainListData.get(j).getAcPileIdle());
        czDBean.setAcPileTotal(mainListData.get(j).getAcPileTotal());
        czDBean.setStationId(mainListData.get(j).getStationId());
        czDBean.setMark(mainListData.get(j).getMark());
        czDBean.setPayMent(mainListData.get(j).getPayMent());
        czDBean.setElectricityFee(mainListData.get(j).getElectricityFee());
        czDBean.setServiceFee(mainListData.get(j).getServiceFee());
        czDBean.setParkFee(mainListData.get(j).getParkFee());
        czDBean.setAddress(mainListData.get(j).getAddress());
        czDBean.setBusineHours(mainListData.get(j).getBusineHours());
        czDBean.setStationTel(mainListData.get(j).getStationTel());
        czDBean.setStationType(mainListData.get(j).getStationType());// 公共和私有充
        czDBean.setKmNumber(mainListData.get(j).getKmNumber());
        isOver = true;
    }

    // dialog被点击后，相应事件处理
    private void showMapDialog() {
        // Slides the panel up, looks up its views, fills them and re-registers every button
        // listener on each opening, then centres the camera on the station at zoom 14.
        this.showCzDialogView();
        collect_Iv = (ImageView) this.findViewById(R.id.dialog_collect_Iv);
        dialog_stationName_tv = (TextView) this.findViewById(R.id.dialog_stationName);
        km_number_tv = (TextView) this.findViewById(R.id.dialog_km_number);
        // 快充
        dialog_leisure_a = (TextView) this.findViewById(R.id.dialog_leisure_a);
        dialog_total_a = (TextView) this.findViewById(R.id.dialog_total_a);
        dialog_leisure_b = (TextView) this.findViewById(R.id.dialog_leisure_b);
        dialog_total_b = (TextView) this.findViewById(R.id.dialog_total_b);
        dialog_address_tv = (TextView) this.findViewById(R.id.dialog_address_tv);
        dialog_zf_type = (TextView) this.findViewById(R.id.dialog_zf_type);
        dialog_electric_charge = (TextView) this.findViewById(R.id.dialog_electric_charge);
        dialog_service_charge = (TextView) this.findViewById(R.id.dialog_service_charge);
        dialog_parking_fee = (TextView) this.findViewById(R.id.dialog_parking_fee);
        runTime_tv = (TextView) this.findViewById(R.id.dialog_runTime_tv);

        dialogSetText();

        // Share text is name/address/distance, for example "Station/Street/1.5公里".
        findViewById(R.id.dialog_share_Iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCzDialogView();
                StringBuilder sb = new StringBuilder();
                sb.append(czDBean.getStationName()).append("/").append(czDBean.getAddress()).append("/").append(czDBean.getKmNumber() + "公里");
                ShareUtil.oneKeyShare(getActivity(), sb.toString());
            }
        });
        // 收藏
        collect_Iv.setOnClickListener(new View.OnClickListener() {
            // The same operation choice as itemOnClickListener, but it uses optType, which
            // dialogSetText and case 4000 keep in step with the panel's icon.
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(UserMsgSharedpreferences.getInstance().getUserKey())) {
                    ToastUtil.startLoginActivity(getActivity());
                } else if (HttpUtils.checkNetwork(getActivity())) {
                    CustomDialog.showProcessDialog(getActivity());
                    String consId = UserMsgSharedpreferences.getInstance().getUserId();
                    String key = UserMsgSharedpreferences.getInstance().getUserKey();
                    HashMap<String, Object> maps = new HashMap<>();
                    // 判断是否收藏过
                    if (czDBean.getStationId().equals(markStationId)) {
                        maps.put("optType", optType);
                    } else if (!TextUtils.isEmpty(czDBean.getMark()) && !"0".equals(czDBean.getMark())) {
                        maps.put("optType", "0");
                    } else {
                        maps.put("optType", "1");
                    }
                    maps.put("consId", consId);
                    maps.put("key", key);
                    maps.put("stationId", czDBean.getStationId());
                    new SendHttpRequest(noHttpRequest, 4000, "http://203.0.113.10:80/AppInterface/MarkStation", handler, maps)
                            .start();
                } else {
                    ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
                }
            }
        });

        // Opening the detail screen needs a stored user key; the panel's bean is passed along as
        // an extra.
        this.findViewById(R.id.dialog_xiangqin_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserMsgSharedpreferences.getInstance().getUserKey())) {
                    ToastUtil.startLoginActivity(getActivity());
                } else {
                    hideCzDialogView();
                    Intent intent = new Intent(getActivity(), PowerStationActivity.class);
                    intent.putExtra("czDBean", czDBean);
                    getActivity().startActivity(intent);
                }
            }
        });

        // Navigation starts only when the app whose package is named in the check is installed;
        // otherwise a toast asks to install it.
        this.findViewById(R.id.dialog_daohang_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!AMapUtil.getInstallInfo("com.autonavi.minimap")) {
                    ToastUtil.showToast(getActivity(), getString(R.string.not_Install_navigate));
                } else {
                    hideCzDialogView();
                    LatLng latLng = new LatLng(Double.parseDouble(czDBean.getStationLat()), Double.parseDouble(czDBean.getStationLng()));
                    AMapUtil.startNaviSystem(latLng);
                }
            }
        });

        // Parses the coordinate strings again to centre the camera at zoom 14 on the chosen
        // station.
        this.xyzMoveCurrentPosition(14f, Double.parseDouble(czDBean.getStationLat()), Double.parseDouble(czDBean.getStationLng()));


    }

    /**
     * 设置Text值
     */
    private void dialogSetText() {
        // A mark of "1" shows the marked icon and sets the next operation to "0"; any other value
        // shows the unmarked icon and sets "1".
        if ("1".equals(czDBean.getMark())) {
            optType = "0";
            collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_dow);
        } else {
            optType = "1";
            collect_Iv.setBackgroundResource(R.drawable.pop_collect_btn_nor);
        }

        // The name and the four pile counts treat "" and the literal string "null" as missing,
        // showing an empty name or 0 instead.
        if (!"".equals(czDBean.getStationName()) && !"null".equals(czDBean.getStationName())) {
            dialog_stationName_tv.setText(czDBean.getStationName());
        } else {
            dialog_stationName_tv.setText("");
        }

        if (!"".equals(czDBean.getDcPileIdle()) && !"null".equals(czDBean.getDcPileIdle())) {
            dialog_leisure_a.setText("空闲" + czDBean.getDcPileIdle());
        } else {
            dialog_leisure_a.setText("空闲0");
        }

        if (!"".equals(czDBean.getDcPileTotal()) && !"null".equals(czDBean.getDcPileTotal())) {
            dialog_total_a.setText("共" + czDBean.getDcPileTotal() + "个");
        } else {
            dialog_total_a.setText("共0个");
        }

        if (!"".equals(czDBean.getAcPileIdle()) && !"null".equals(czDBean.getAcPileIdle())) {
            dialog_leisure_b.setText("空闲" + czDBean.getAcPileIdle());
        } else {
            dialog_leisure_b.setText("空闲0");
        }

        if (!"".equals(czDBean.getAcPileTotal()) && !"null".equals(czDBean.getAcPileTotal())) {
            dialog_total_b.setText("共" + czDBean.getAcPileTotal() + "个");
        } else {
            dialog_total_b.setText("共0个");
        }

        // The remaining text fields are set only when a value is present; otherwise the view keeps
        // the text it already had.
        if (!"".equals(czDBean.getAddress()) && !"null".equals(czDBean.getAddress())) {
            dialog_address_tv.setText(czDBean.getAddress());
        }

        if (!"".equals(czDBean.getPayMent()) && !"null".equals(czDBean.getPayMent())) {
            dialog_zf_type.setText(czDBean.getPayMent());
        }

        if (!"".equals(czDBean.getElectricityFee()) && !"null".equals(czDBean.getElectricityFee())) {
            dialog_electric_charge.setText(czDBean.getElectricityFee());
        }

        if (!"".equals(czDBean.getServiceFee()) && !"null".equals(czDBean.getServiceFee())) {
            dialog_service_charge.setText(czDBean.getServiceFee());
        }

        if (!"".equals(czDBean.getParkFee()) && !"null".equals(czDBean.getParkFee())) {
            dialog_parking_fee.setText(czDBean.getParkFee());
        }

        if (!"".equals(czDBean.getBusineHours()) && !"null".equals(czDBean.getBusineHours())) {
            runTime_tv.setText(czDBean.getBusineHours());
        }

        // Only "" counts as a missing distance here, shown as "- 公里".
        if (!"".equals(czDBean.getKmNumber())) {
            km_number_tv.setText(czDBean.getKmNumber() + "公里");
        } else {
            km_number_tv.setText("- 公里");
        }
    }

    // --地图定位的事件具体监听事监听事件--------

    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Continuous client started by activate or by a failed fix, polling every two minutes; it is
     * stopped and released after the first successful fix that was not user requested.
     */
    private AMapLocationClient mlocationClient;
    /**
     * Options for the continuous client; the single-shot client below keeps its own options.
     */
    private AMapLocationClientOption mLocationOption;

    /**
     * 高德地图的位置回调事件
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Continuous fixes and single-shot fixes both end up in locationCallback.
        locationCallback(amapLocation);
    }

    // 定位回调处理事件
    private void locationCallback(AMapLocation amapLocation) {
        // Handles every fix, successful or not, and closes any progress dialog first, since a
        // user-requested location opens one.
        LogUtil.i("czdh", "onLocationChanged");
        CustomDialog.closeProcessDialog();
        // Error code 0 is success: city, province and coordinates go into both the fragment and
        // the application object.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            cityName = XqcApplication.getInstence().myCity = amapLocation.getCity();// 获取当前市
            province = XqcApplication.getInstence().myProvince = amapLocation.getProvince();// 获取当前省
            currentLat = XqcApplication.getInstence().locationLat = amapLocation.getLatitude();
            currentLon = XqcApplication.getInstence().locationLng = amapLocation.getLongitude();
            // The city label keeps at most the first two characters, so "深圳市" shows as "深圳".
            cityName_tv.setText(cityName.length() > 2 ? (cityName.substring(0, 2)) : cityName);

            isFistLocation++;
            // A user-requested fix moves to the new position at the last zoom and refetches; other
            // successful fixes stop and release the continuous client.
            if (isManual) {
                isManual = false;
                xyzMoveCurrentPosition(mapScale, currentLat, currentLon);
                this.refreshCzdh();
            } else {
                stopLocation();
            }
        } else {
            // After a failed fix the continuous client is created if needed and started again, so
            // attempts continue.
            if (mlocationClient == null) {
                initLocationClient();
            }
            mlocationClient.startLocation();
            requestSta = false;
            if (amapLocation != null) {
                LogUtil.e(TAG, "定位失败" + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
            if (!HttpUtils.checkNetwork(getActivity())) {
                ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
            } else if (amapLocation != null && amapLocation.getErrorCode() == 12) {
                showErrorDialog();
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.location_failure));
            }
        }

        // Runs on the first successful fix, and after a failed station request; a failed fix has
        // just set requestSta to false, so it only triggers here while the fix count is 1.
        if (isFistLocation == 1 || requestSta) {
            refreshCzdh();
            this.xyzMoveCurrentPosition(12f, currentLat, currentLon);
        }
    }

    /**
     * 刷新充电站
     */
    private void refreshCzdh() {
        // Fetches the current province and city only when a network is present.
        if (HttpUtils.checkNetwork(getActivity())) {
            getDepotList(province, cityName);
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
        }
    }

    // 地图上添加Marker
    private void addMarkerView(ArrayList<CzdhListItemBean> mainListData) {
        // Clears the map and redraws the current-location marker before adding the station
        // markers.
        aMap.clear();
        this.onDrawPosition();// 绘制当前位置

        ArrayList<MarkerOptions> markerList = new ArrayList<>();
        for (int i = 0; i < mainListData.size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            lat = Double.parseDouble(mainListData.get(i).getStationLat());
            lng = Double.parseDouble(mainListData.get(i).getStationLng());

            // Public stations with status "0" and with status "1" each get their own icon; every
            // other station, 专用 or not, gets the same third icon.
            String stationStatus = mainListData.get(i).getStationStatus();
            String stationType = mainListData.get(i).getStationType();//公共和专用
            // 先判断符合条件的站(空闲 公共)
            if ("0".equals(stationStatus) && !TextUtils.isEmpty(stationType) && stationType.contains("公共")) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.nav_map_busypile_btn));
            } else if ("1".equals(stationStatus) && !TextUtils.isEmpty(stationType) && stationType.contains("公共")) {// 繁忙状态 公共
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.nav_map_faultpile_btn));
            } else if (!TextUtils.isEmpty(stationType) && stationType.contains("专用")) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_btn));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_btn));
            }
            markerOptions.position(new LatLng(lat, lng));
            markerList.add(markerOptions);
        }
        // All markers are added in one call; passing false keeps the camera where it is.
        aMap.addMarkers(markerList, false);

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        LogUtil.i("czdh", "activate");
        // Keeps the map's listener and starts the continuous client only when none exists, so a
        // repeated activate does not start a second one.
        mListener = listener;
        if (mlocationClient == null) {
            initLocationClient();
            mlocationClient.startLocation();
        }
    }

    /**
     * 初始化定位管理器, 在初始化AMapLocationClient时,一定要传入Context参数,如
     * 果您传入的是Activity.this有可能导致内存泄露,推荐使用getApplicationContext.
     */
    private void initLocationClient() {
        // Uses the application object as context and this fragment as the listener for the
        // continuous client.
        mlocationClient = new AMapLocationClient(XqcApplication.getInstence());
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(this);
        // 设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 1000 * 60 * 2 ms is a fix every 120 seconds.
        mLocationOption.setInterval(1000 * 60 * 2);// 在2分钟更新一次位置
        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void deactivate() {
        // Called by the map when my-location is turned off; it stops and releases the continuous
        // client.
        stopLocation();
    }

    /**
     * Stops and destroys the continuous client, then clears the field so the next activate or
     * failed fix builds a new one.
     */
    private void stopLocation() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    // 地图加载完成事件
    @Override
    public void onMapLoaded() {
        // Until a fix arrives the map starts at KELU, zoom 12.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(KELU, 12));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only the final zoom of each camera move is kept; intermediate changes are ignored.
        this.mapScale = cameraPosition.zoom;

    }

    // --- 对搜索内容的监听---
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each non-empty keystroke refilters and replaces the popup; clearing the box leaves the
        // popup as it is.
        String newText = s.toString().trim();
        // 搜索关键词不为空
        if (!"".equals(newText)) {
            filterData(newText);
        }
    }

    /**
     * Stations matching the last keyword, in the same order as the names in the popup;
     * selectStation filters these when the search box has text.
     */
    private ArrayList<CzdhListItemBean> filterListData = new ArrayList<>();

    /**
     * With no filter box checked, the keyword searches every fetched station; with any box checked
     * it searches resultListData and shows a toast when that set is empty.
     */
    private void filterData(String filterStr) {
        // 如果设置了搜索条件，则按右上角搜索条件搜索，否则按满足条件的所有充电站搜索
        if (!public_select_button.isChecked() && !private_select_button.isChecked() && !fast_select_button.isChecked() && !slow_select_button.isChecked()
                && !leisure_select_button.isChecked() && !busy_select_button.isChecked()) {
            twoFilterData(filterStr, mainListData);
        } else {
            if (resultListData != null && resultListData.size() > 0) {
                twoFilterData(filterStr, resultListData);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.not_found_message));
            }
        }
    }


    /**
     * Builds two index-aligned lists, names for the popup and beans for filterListData, by
     * case-sensitive substring match; an empty keyword takes the whole set.
     */
    private void twoFilterData(String filterStr, ArrayList<CzdhListItemBean> czDBeanListData) {
        List<String> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList.clear();
            filterListData.clear();
            for (CzdhListItemBean mainList : czDBeanListData) {
                String stationName = mainList.getStationName();
                filterDateList.add(stationName);
                filterListData.add(mainList);
            }
            isSearchDone = true;
        } else {
            filterDateList.clear();
            filterListData.clear();
            for (CzdhListItemBean czList : czDBeanListData) {
                String stationName = czList.getStationName();
                if (stationName.contains(filterStr)) {
                    filterDateList.add(stationName);
                    filterListData.add(czList);
                }
            }
            isSearchDone = true;
        }

        // Both branches set isSearchDone, so the popup is always rebuilt, even with no matches.
        if (isSearchDone) {
            isSearchDone = false;
            showSearchResult(filterDateList);
        }
    }

    /**
     * Set by twoFilterData and cleared again just before showing the popup.
     */
    private boolean isSearchDone = false;
    private ListView filter_list;
    private PopupWindow popupWindow;
    private FilterAdapter filterAdapter;
    private View v_fil_BG;

    /**
     * Dismisses any open popup, then builds a new one with a fresh adapter for each search.
     */
    private void showSearchResult(List<String> filterDateList) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.includ_czdh_filter_list, null);
        popupWindow = initPopWindow(contentView, filterDateList);
        filter_list = (ListView) contentView.findViewById(R.id.filter_list);
        filterAdapter = new FilterAdapter(getActivity(), filterDateList);
        filter_list.setAdapter(filterAdapter);
        filterAdapter.updateListView(filterDateList);
        filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UtilMethod.hideKeyBoard(getActivity(), searchText);
                String stationName = filterDateList.get(position);
                // The tapped name is looked up by exact name in mainListData to open the detail
                // panel.
                showStationDialog(null, stationName, 2);
                popupWindow.dismiss();
            }
        });
        filterListListensr();

    }


    /**
     * @param contentView   PopWondow布局的View视图
     * @param filterDateList 筛选出来的图标数据
     * @return
     */
    private PopupWindow initPopWindow(View contentView, List<String> filterDateList) {
        // Height follows the match count: 1 to 6 matches give count × 105 px (4 give 420), more
        // than 6 give the px2dp result for the screen height plus 20, and none give 0.
        PopupWindow popupWindow = new PopupWindow(contentView);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int popupHeight = 0;
        if (filterDateList.size() > 0 && filterDateList.size() <= 6) {
            popupWindow.setHeight(filterDateList.size() * 105);
        } else if (filterDateList.size() > 6) {
            popupWindow.setHeight((UtilMethod.px2dp(getActivity(), dm.heightPixels) + 20));
        } else {
            popupWindow.setHeight(popupHeight);
        }
        // Full screen width, dropped below the title bar.
        popupWindow.setWidth(dm.widthPixels);
        // Outside touches with a background drawable set let a tap outside dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(findViewById(R.id.main_title_layout));
        return popupWindow;
    }

    // 搜索按钮滑动监听
    private void filterListListensr() {
        filter_list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state hides the keyboard so it does not cover the list.
                UtilMethod.hideKeyBoard(getActivity(), view);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    // 关键词搜索
    protected void doSearchQuery(String keyWord) {
        // Starts an asynchronous search in the chosen city for a keyword; onResultCallback passes
        // the city name itself, and the result comes back in onPoiSearched.
        CustomDialog.showProcessDialog(getActivity());

        query = new PoiSearch.Query(keyWord, "", cityName);// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型
        // ，第三个参数表示POI搜索区域（空字符串代表全国）
        poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        CustomDialog.closeProcessDialog();
        // Only rCode 1000 goes on, and only for the query started last; other codes show an error
        // toast.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    // mainListData is cleared at once, so marker and search lookups find nothing
                    // until the station reply for the new city arrives.
                    mainListData.clear();
                    if (poiItems != null && poiItems.size() > 0) {
                        // 删除地图所有的Overlay
                        aMap.clear();
                        // The overlay is used only to move the camera over the found places;
                        // removeFromMap leaves no place markers on the map.
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.zoomToSpan();
                        if (HttpUtils.checkNetwork(getActivity())) {

                            // Fetches stations for the newly selected province and city.
                            getDepotList(province, cityName);
                        } else {
                            ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), getString(R.string.no_result));
                    }
                }
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.no_result));
            }
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.unknown_search_error));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    @Override
    public void onResultCallback(Intent intent) {
        // The registration made when the city screen was opened is removed before the intent is
        // read.
        CitySelectListenerManager.getInstance().clear();
        if (intent != null) {
            province = intent.getStringExtra("province");
            cityName = intent.getStringExtra("city");
            String subCity;
            // The label uses at most two characters; trim is applied only to the length test, not
            // to the text shown.
            if (cityName.trim().length() > 2) {
                subCity = cityName.substring(0, 2);
            } else {
                subCity = cityName;
            }
            cityName_tv.setText(subCity);
            doSearchQuery(cityName);
        }
    }

    /**
     * A non-empty set opens the list; an empty one fetches stations and restores the list icon
     * when there is no network.
     */
    private void showAllList(ArrayList<CzdhListItemBean> mainListData) {
        if (mainListData.size() > 0) {
            hidePopview();
            showListView(mainListData);
        } else {
            if (HttpUtils.checkNetwork(getActivity())) {
                getDepotList(province, cityName);
            } else {
                v_title_list_IV.setBackgroundResource(R.drawable.nav_title_list_btn);
                v_title_list_IV.setClickable(true);
                ToastUtil.showToast(getActivity(), getString(R.string.net_error_msg));
            }
        }
    }

    // --- 判断或设置地图显示的位置------
    private void xyzMoveCurrentPosition(float scale, double currentLat, double currentLon) {
        // Only positive latitude and longitude count as valid, so the unset 0,0 default is refused
        // with a location-failure toast instead of moving.
        if (currentLat > 0 && currentLon > 0) {
            LatLng currentPosition = new LatLng(currentLat, currentLon);
            // Animates to the point with no tilt or bearing; this fragment receives the end and
            // cancel callbacks, which do nothing.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentPosition, scale, 0, 0)), this);
        } else {
            ToastUtil.showToast(getActivity(), getString(R.string.location_failure));
        }
    }

    /**
     * Camera animation callbacks from xyzMoveCurrentPosition; nothing follows a cancelled or
     * finished move.
     */
    @Override
    public void onCancel() {
    }

    /**
     * 默认动画完成后调用
     */
    @Override
    public void onFinish() {

    }

    //--- 定位----
    // 声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    // 声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    // 是否手动触发单次定位
    private boolean isManual = false;

    /**
     * 单次定位
     */
    private void initOneLocation() {
        // Single-shot location for the locate button, on a client kept separate from the
        // continuous one and reused across taps.
        CustomDialog.showProcessDialog(getActivity());
        // 初始化client

        if (locationClient == null) {
            locationClient = new AMapLocationClient(XqcApplication.getInstence());
        }
        if (locationOption == null) {
            locationOption = new AMapLocationClientOption();
        }
        // 设置定位参数
        // 设置单次定位
        locationOption.setOnceLocation(true);
        // Options are reapplied on every tap before starting.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();

        // 设置定位回调监听
        locationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Stops the single-shot client and hands the fix to the shared callback, which
                // sees isManual set by the click.
                locationClient.stopLocation();
                locationCallback(amapLocation);
            }
        });
    }

    private void onDrawPosition() {

        // Draws the location marker even at 0,0 before the first fix.
        LatLng latLng = new LatLng(currentLat, currentLon);
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker)));

    }

    /**
     * Shows the map tools and wires the zoom in, zoom out and locate buttons to onClick.
     */
    private void initPopView() {
        showPopview();
        findViewById(R.id.zoom_in_Iv).setOnClickListener(this);
        findViewById(R.id.zoom_out_Iv).setOnClickListener(this);
        findViewById(R.id.location_Iv).setOnClickListener(this);
    }


    // 地图不可见时，隐藏放大缩小布局
    private void hidePopview() {
        // Visibility is changed only when it differs, so repeated calls do nothing.
        if (map_pop_window.getVisibility() == View.VISIBLE) {
            map_pop_window.setVisibility(View.GONE);
        }
    }

    // 显示放大缩小布局
    private void showPopview() {
        if (map_pop_window.getVisibility() == View.GONE) {
            map_pop_window.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorDialog() {
        // The dialog is built once and reused; its text and button listener are set again each
        // time it is shown.
        if (mDialog == null) {
            mDialog = CustomDialog.createDialog(R.layout.notice_dialog, getActivity(), false);
        }
        TextView title = (TextView) mDialog.findViewById(R.id.dialog_text);
        title.setText(getString(R.string.location_tishi));
        mDialog.findViewById(R.id.bt_normal_dialog_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                // Opens the system settings screen after dismissing the dialog and clearing the
                // field, so the next error builds a new dialog.
                Intent intent = new Intent("android.settings.SETTINGS");
                getActivity().startActivity(intent);
            }
        });
        mDialog.show();
    }

    /**
     * 显示查询的充电站详情信息
     */
    private void showCzDialogView() {
        int startY = XqcApplication.getInstence().getScreenH();
        // The dimmed background shows at once, while the panel slides up from the bottom of the
        // screen over 300 ms.
        map_dialog_layout_bg.setVisibility(View.VISIBLE);
        map_dialog_layout.setVisibility(View.VISIBLE);
        UtilMethod.hideKeyBoard(getActivity(), map_dialog_layout);
        ObjectAnimator animator = ObjectAnimator.ofFloat(map_dialog_layout.findViewById(R.id.map_dialog_main_layout), "translationY", startY, 0);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {

            }
        }));
    }


    // 隐藏充电站详情信息
    private void hideCzDialogView() {
        // The background disappears at once; the panel slides down and becomes GONE only when the
        // animation ends.
        map_dialog_layout_bg.setVisibility(View.GONE);
        int endY = XqcApplication.getInstence().getScreenH();
        ObjectAnimator animator = ObjectAnimator.ofFloat(map_dialog_layout.findViewById(R.id.map_dialog_main_layout), "translationY", 0, endY);
        animator.setDuration(300);
        animator.start();
        animator.addListener(new ViewAnimationListener(new ViewAnimationListener.AnimatorListenerForStartAndEnd() {

            @Override
            public void start(Animator animation) {
            }

            @Override
            public void end(Animator animation) {
                map_dialog_layout.setVisibility(View.GONE);
            }
        }));
    }


    // 保存地图状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state is saved into the same bundle that onCreateView keeps for the next
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must receive onResume and onPause along with the fragment.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map and the single-shot client; the continuous client is released through
        // deactivate or stopLocation.
        mapView.onDestroy();
        mListener = null;
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

}
