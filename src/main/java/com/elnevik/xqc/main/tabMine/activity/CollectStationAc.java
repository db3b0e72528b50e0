/*
 * Lists the user's collected stations. It first asks GdLocUtil for the device position, then loads
 * the list with that position as the lng/lat parameters. Tapping a row opens the station detail
 * screen. EventForStationCollectBean events from the default EventBus update the matching row's
 * mark, so collect changes made elsewhere show here. The activity registers with EventBus once
 * views are bound; in onDestroy it unregisters and detaches the location helper.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.main.tabMine.bean.RefreshAdapterBaseBean;
import com.elnevik.xqc.main.tabMine.view_holder.RequestRefreshListView;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationDetailAc;
import com.elnevik.xqc.main.tabNearby.bean.EventForStationCollectBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.main.tabNearby.util.GdLocCallBack;
import com.elnevik.xqc.main.tabNearby.util.GdLocUtil;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.ac_collect_station)
public class CollectStationAc extends BaseAc {

    @ViewById(R.id.rrlistview)
    protected RequestRefreshListView requestRefreshListView;//内容ListView

    /**
     * Built at most once per activity instance; its callback is what triggers the list load.
     */
    private GdLocUtil gdLocUtil;

    @AfterViews
    protected void initView() {
        EventBus.getDefault().register(this);
        initTitle(R.string.collect_title);
        if (gdLocUtil == null) {
            gdLocUtil = GdLocUtil.build(this)
                    .setCallBack(new GdLocCallBack() {
                        @Override
                        public void locSuccess(double lat, double lng) {
                            initData(lat, lng);
                        }

                        @Override
                        public void locFail() {
                            // A failed location still loads the list, sending -1 for both lat and
                            // lng instead of coordinates.
                            initData(-1, -1);
                        }
                    });
        }
        gdLocUtil.startLoc();

    }

    /**
     * Configures and fires the list request. It runs on every location callback, so each result
     * re-sets the map and the click listener and requests again.
     */
    private void initData(double lat, double lon) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("lng", lon);
        requestMap.put("lat", lat);
        requestRefreshListView.setRequestMap(requestMap);
        requestRefreshListView.init();
        requestRefreshListView.forbitRefresh();
        requestRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are cast to ResStationBean, so the adapter is expected to hold only that
                // type.
                ResStationBean data = (ResStationBean) parent.getAdapter().getItem(position);
                NearbyStationDetailAc.launchAc(CollectStationAc.this, data);
            }
        });
        requestRefreshListView.requestData();
    }

    @Subscribe
    public void onEventMainThread(EventForStationCollectBean event) {
        // Scans the loaded rows for the first ResStationBean whose stationId equals the event's,
        // copies the collect state into mark and stops. The list is redrawn whether or not a row
        // matched.
        List<RefreshAdapterBaseBean> dataList = requestRefreshListView.getDataList();
        for (RefreshAdapterBaseBean dataBean : dataList) {
            if (dataBean instanceof ResStationBean) {
                if (((ResStationBean) dataBean).stationId.equals(event.stationId)) {
                    ((ResStationBean) dataBean).mark = event.collectState;
                    break;
                }
            }
        }

        requestRefreshListView.notifyDataSetChanged();
    }

    public static void launchActivity(Activity context) {
        Intent intent = new Intent(context, CollectStationAc_.class);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaching the activity and the callback keeps a late location result from calling
        // initData on a destroyed screen.
        if (gdLocUtil != null) {
            gdLocUtil.clearActivity();
            gdLocUtil.setCallBack(null);
        }
    }
}
