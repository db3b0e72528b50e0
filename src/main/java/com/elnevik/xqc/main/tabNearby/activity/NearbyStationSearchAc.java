/*
 * Searches charging stations by keyword around a given position. launchAc passes a filter bean and
 * coordinates; init reads them, opens the detail screen on row taps and lets the keyboard's search
 * key press the search button. A search click rejects empty input, otherwise netGetStationList
 * requests stations near lat/lng matching the keyword. Its callback replaces the list data, then
 * either shows the empty view or adds a single "no more" footer.
 */
package com.elnevik.xqc.main.tabNearby.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabNearby.adapter.NearbyStationSearchAdapter;
import com.elnevik.xqc.main.tabNearby.bean.ReqStationFilAndSortBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ac_nearby_station_search)
public class NearbyStationSearchAc extends BaseAc {

    @ViewById
    protected ImageView iv_back;
    @ViewById
    protected EditText et_search;
    @ViewById
    protected TextView tv_search;
    @ViewById
    protected ListView lv_station;
    private ReqStationFilAndSortBean filAndSortBean;
    private NearbyStationSearchAdapter adapter;
    private View viewLvNoMore;
    //位置信息
    private double lat, lng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void init() {
        filAndSortBean = (ReqStationFilAndSortBean) getIntent().getExtras().get("filAndSortBean");
        // Unboxing casts: the extras must be present as doubles, as launchAc puts them, or init
        // throws.
        lat = (double) getIntent().getExtras().get("lat");
        lng = (double) getIntent().getExtras().get("lng");
        adapter = new NearbyStationSearchAdapter(this);
        lv_station.setAdapter(adapter);
        lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A failed lookup of the tapped row, such as a tap on the footer whose position is
                // past the data, is caught and printed, so the tap does nothing.
                try {
                    NearbyStationDetailAc.launchAc(NearbyStationSearchAc.this, adapter.getDatas().get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                // Going through performClick reuses the empty-keyword check in click; returning
                // false keeps the default keyboard handling.
                if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
                    tv_search.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Starts the generated NearbyStationSearchAc_ subclass, which holds the AndroidAnnotations
     * bindings.
     */
    public static void launchAc(Activity activity, ReqStationFilAndSortBean filAndSortBean, double lat, double lng) {
        Intent intent = new Intent(activity, NearbyStationSearchAc_.class);
        intent.putExtra("filAndSortBean", filAndSortBean);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        activity.startActivity(intent);
    }

    //事件处理
    @Click({R.id.iv_back, R.id.tv_search})
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // TextUtils.isEmpty only rejects a zero-length string, so input of spaces alone
                // still sends a request.
                if (TextUtils.isEmpty(et_search.getText().toString())) {
                    ToastUtil.showToast(this, "请输入要搜索的关键字");
                    return;
                }
                netGetStationList(filAndSortBean);
                break;
        }
    }

    /**
     * GET /api/stations with lat, lng and stationName; the TypeToken describes a ResBaseBean
     * wrapping a station list, and succeed receives that inner list.
     */
    private void netGetStationList(ReqStationFilAndSortBean filAndSortBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("stationName", et_search.getText().toString());

        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/stations")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResStationBean>>(new TypeToken<ResBaseBean<ArrayList<ResStationBean>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<ResStationBean> stationBeans) {
                        // Data is replaced first, so the list shows only the latest search before
                        // the footer is adjusted.
                        adapter.update(stationBeans);
                        if (null == stationBeans || stationBeans.size() == 0) {
                            // On no results the footer is removed and forgotten, so a later
                            // non-empty search inflates a fresh one; the empty view shows while
                            // the adapter has no rows.
                            if (viewLvNoMore != null) {
                                lv_station.removeFooterView(viewLvNoMore);
                                viewLvNoMore = null;
                            }
                            View view = findViewById(R.id.incloud_empty);
                            lv_station.setEmptyView(view);
                        } else {
                            // The null check keeps one footer across repeated successful searches
                            // instead of stacking another each time.
                            if (viewLvNoMore == null) {
                                viewLvNoMore = View.inflate(NearbyStationSearchAc.this, R.layout.view_no_more, null);
                                lv_station.addFooterView(viewLvNoMore);
                            }
                        }
                    }
                })
                .startRequest();
    }
}
