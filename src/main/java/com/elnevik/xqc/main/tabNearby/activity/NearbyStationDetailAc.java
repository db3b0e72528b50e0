/*
 * Shows one charging station's details and lets the user collect or uncollect it, navigate to it
 * and share it. The station summary comes in the launching intent. init adds a header view to the
 * equipment list and requests the full detail by station id. The detail reply sets the collect
 * icon, keeps the equipment items that the header's toggle shows or hides, and fills the header. A
 * collect request needs a user id or key. Once the request is accepted, the local mark flips and
 * an EventBus message with the station id and new mark is posted.
 */
package com.elnevik.xqc.main.tabNearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviTheme;
import com.amap.api.navi.AmapNaviType;
import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.start.activity.CheckPhoneAc;
import com.elnevik.xqc.main.tabNearby.adapter.NearbyStationDetailAcAdapter;
import com.elnevik.xqc.main.tabNearby.bean.EventForStationCollectBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationDetailBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationDetailItemBean;
import com.elnevik.xqc.main.tabNearby.util.GdLocUtil;
import com.elnevik.xqc.main.tabNearby.view_holder.ViewNearbyStationDetailTop;
import com.elnevik.xqc.main.tabNearby.view_holder.ViewNearbyStationDetailTop_;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.toolsMethod.ShareUtil;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 充电站详情
 */
@EActivity(R.layout.ac_nearby_station_detail)
public class NearbyStationDetailAc extends BaseAc {

    @ViewById
    protected ImageView iv_back, iv_collect, iv_nav, iv_share;

    @ViewById
    protected ListView lv_equipment;

    private GdLocUtil gdLocUtil;

    private ViewNearbyStationDetailTop detailTop;
    private NearbyStationDetailAcAdapter adapter;

    private ResStationBean stationBean;
    private ResStationDetailBean detailBean;
    /**
     * Stays empty until the detail reply arrives, so expanding the header before then shows no
     * rows.
     */
    private ArrayList<ResStationDetailItemBean> items = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void init() {
        // Reads the summary that launchAc stored under the same key.
        stationBean = (ResStationBean) getIntent().getExtras().get("stationBean");

        detailTop = ViewNearbyStationDetailTop_.build(this);
        detailTop.setShowDetailClick(showDetailListener);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        lv_equipment.addHeaderView(detailTop);
        lv_equipment.setAdapter(adapter = new NearbyStationDetailAcAdapter(this));

        netToGetStationDetail();
    }

    @Click({R.id.iv_back, R.id.iv_collect, R.id.iv_nav, R.id.iv_share})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_collect:
                // Taps are ignored until the detail has loaded. A mark of "1" sends optType "0" to
                // uncollect, and "0" or any other value sends "1" to collect.
                if (detailBean != null) {
                    if (String.valueOf(0).equals(detailBean.mark)) {
                        netToCollectStation(stationBean, "1");
                    } else if (String.valueOf(1).equals(detailBean.mark)) {
                        netToCollectStation(stationBean, "0");
                    } else {
                        netToCollectStation(stationBean, "1");
                    }
                }
                break;

            case R.id.iv_nav:
                // The coordinates are strings in the summary. If either fails to parse, only a log
                // line is written and navigation does not start.
                try {
                    checkGpsAndNav(this, Double.parseDouble(stationBean.stationLat), Double.parseDouble(stationBean.stationLng), stationBean.stationName);
                } catch (NumberFormatException e) {
                    LogUtil.e("数字转换失败");
                }
                break;

            case R.id.iv_share:
                // The share link appends station id, coordinates and the app-from string as query
                // parameters to the base URL from resources.
                ShareUtil.oneKeyShare(NearbyStationDetailAc.this, stationBean.stationName,
                        stationBean.address,
                        getString(R.string.share_cz_url) + "?stationId=" + stationBean.stationId
                                + "&lat=" + stationBean.stationLat + "&lng=" + stationBean.stationLng + "&appFrom=" + getString(R.string.app_from));
                break;
        }
    }

    /**
     * Checking the header toggle fills the adapter with the detail items, and unchecking it
     * empties the adapter, so equipment rows appear only on request.
     */
    private CompoundButton.OnCheckedChangeListener showDetailListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                adapter.update(items);
            } else {
                adapter.clear();
            }
        }
    };

    /**
     * With GPS on, opens the AMap driving route page to the station with no start point passed,
     * using built-in voice and the white theme. With GPS off, it only opens the system location
     * settings, so the user must tap again after enabling it.
     */
    public void checkGpsAndNav(Activity context, double endLat, double endLon, String name) {
        if (UtilMethod.checkGpsIsOpen(context)) {
            Poi end = new Poi(name, new LatLng(endLat, endLon), "");
            AmapNaviParams amapP = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER);
            amapP.setUseInnerVoice(true);
            amapP.setTheme(AmapNaviTheme.WHITE);
            AmapNaviPage.getInstance().showRouteActivity(context, amapP, null);
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivityForResult(intent, 0);
        }
    }

    private void netToGetStationDetail() {
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/stations/" + stationBean.stationId)
                .setHttpReqCallBack(new HttpReqCallBack<ResStationDetailBean>(new TypeToken<ResBaseBean<ResStationDetailBean>>() {
                }) {

                    @Override
                    public void succeed(ResStationDetailBean detailBeanTemp) {
                        detailBean = detailBeanTemp;

                        // "1" shows the filled collect icon, and "0" or any other value shows the
                        // plain one. The collect reply repeats this mapping.
                        if (String.valueOf(0).equals(detailBeanTemp.mark)) {
                            iv_collect.setImageResource(R.mipmap.nav_collect_btn);
                        } else if (String.valueOf(1).equals(detailBeanTemp.mark)) {
                            iv_collect.setImageResource(R.mipmap.nav_collect_btn_dwn);
                        } else {
                            iv_collect.setImageResource(R.mipmap.nav_collect_btn);
                        }

                        // Kept for the header toggle; the adapter is filled only when the toggle
                        // is checked.
                        items = detailBeanTemp.items;

                        detailTop.setValues(stationBean, detailBeanTemp);
                    }
                })
                .startRequest();
    }

    private void netToCollectStation(final ResStationBean item, String state) {
        // The phone check screen opens only when both the user id and the user key are empty;
        // otherwise the request is sent.
        if (TextUtils.isEmpty(UserMsgSF.getInstance().getUserId()) && TextUtils.isEmpty(UserMsgSF.getInstance().getUserKey())) {
            CheckPhoneAc.launchAc(this,CheckPhoneAc.FROM_LOGIN);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("stationId", item.stationId);
            map.put("optType", state);   //1-收藏，0-取消收藏

            HttpReq.build(this)
                    .setHttpMode(HttpReq.MODE_POST_JSON)
                    .setUrl("/api/me/mark/station")
                    .setParamMap(map)
                    .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                    }) {

                        @Override
                        public void succeed(Object rspBaseBean) {
                            // Flip the local state instead of fetching the detail again: "1"
                            // becomes "0", and anything else becomes "1".
                            detailBean.mark = ("1".equals(detailBean.mark) ? "0" : "1");
                            if (String.valueOf(0).equals(detailBean.mark)) {
                                iv_collect.setImageResource(R.mipmap.nav_collect_btn);
                            } else if (String.valueOf(1).equals(detailBean.mark)) {
                                iv_collect.setImageResource(R.mipmap.nav_collect_btn_dwn);
                            } else {
                                iv_collect.setImageResource(R.mipmap.nav_collect_btn);
                            }

                            // NearbyFm subscribes to this event and updates the matching row in
                            // its list.
                            EventBus.getDefault().post(new EventForStationCollectBean(detailBean.stationId, detailBean.mark));
                        }

                    }).startRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gdLocUtil != null) {
            gdLocUtil.clearActivity();
            gdLocUtil.setCallBack(null);
        }
    }

    /**
     * Starts the generated NearbyStationDetailAc_ subclass, which binds the annotated views and
     * calls init. Starting this class directly would skip that binding.
     */
    public static void launchAc(Activity activity, ResStationBean stationBean) {
        Intent intent = new Intent(activity, NearbyStationDetailAc_.class);
        intent.putExtra("stationBean", stationBean);
        activity.startActivity(intent);
    }
}
