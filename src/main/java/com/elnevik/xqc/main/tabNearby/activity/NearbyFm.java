/*
 * Shows charging stations near the user in both a map view and a list view, driven by one
 * filter-and-sort object that is loaded from local storage. Setup wires callbacks into both views
 * and starts a location lookup. The map view reports the result back, and that starts a fetch.
 * Each fetch pages through the station endpoint thirty rows at a time and hands every page to both
 * views. The `first` offset also serves as a flag that a paging chain is still running. EventBus
 * messages update one row's collect state, relocate when the nearby tab is reselected, and show a
 * toast for payment events with code 2.
 */
package com.elnevik.xqc.main.tabNearby.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseFm;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.MainActivity;
import com.elnevik.xqc.main.tabMine.bean.EventWechat;
import com.elnevik.xqc.main.tabNearby.bean.EventForStationCollectBean;
import com.elnevik.xqc.main.tabNearby.bean.ReqStationFilAndSortBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.main.tabNearby.view_holder.ViewNearbyList;
import com.elnevik.xqc.main.tabNearby.view_holder.ViewNearbyListClickCallBack;
import com.elnevik.xqc.main.tabNearby.view_holder.ViewNearbyMap;
import com.elnevik.xqc.main.tabNearby.view_holder.ViewNearbyMapClickCallBack;
import com.elnevik.xqc.util.dataSave.NearbyFileSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.view.DialogForHttpReqLoading;
import com.elnevik.xqc.util.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fm_nearby)
public class NearbyFm extends BaseFm {

    @ViewById
    protected ViewNearbyList vh_list;

    @ViewById
    protected ViewNearbyMap vh_map;

    /**
     * Static field that init replaces with the copy kept by NearbyFileSF. Both views, every
     * request and the search screen all read this same object.
     */
    public static ReqStationFilAndSortBean filAndSortBean = new ReqStationFilAndSortBean();
    /**
     * -1 marks an unknown position.
     */
    private double lat = -1, lng = -1;
    private String city;
    /**
     * Set by the list's sort callback. When true, the fetch filters by the located city through
     * the stationName parameter.
     */
    private boolean isCity;
    private DialogForHttpReqLoading dialog;
    /**
     * first is the offset of the page being requested and is 0 between paging chains. limit is the
     * page size, and a reply of exactly limit rows means another page is requested.
     */
    private int first = 0, limit = 30;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The saved filter is loaded before it is pushed into the views. The map is initialised before
     * location starts, because a located position triggers the first fetch through
     * mapClickCallBack.
     */
    @AfterViews
    protected void init() {
        filAndSortBean = NearbyFileSF.getInstance().getStationFilData();
        vh_map.init(((MainActivity) getActivity()).getSavedInstanceState());
        vh_map.setClickCallBack(mapClickCallBack);
        vh_map.setFilValues(filAndSortBean);
        vh_list.setClickCallBack(listClickCallBack);
        vh_list.setFilValues(filAndSortBean);
        vh_map.location();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (vh_map != null) {
            vh_map.onResumeDo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (vh_map != null) {
            vh_map.onPauseDo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vh_map != null) {
            vh_map.onDestroyDo();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        vh_map.onSaveInstanceStateDo(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here balances the register call in init, so events stop reaching the views
        // once they are torn down.
        EventBus.getDefault().unregister(this);
        if (vh_map != null) {
            vh_map.clearLocation();
            vh_map.destroyData();
        }
        if (vh_list != null) {
            vh_list.clearLocation();
        }
    }

    /**
     * Posted by the station detail screen after a collect or uncollect succeeds, so the matching
     * row changes without a refetch.
     */
    @Subscribe
    public void eventForUpdateCollectState(EventForStationCollectBean bean) {
        vh_list.updateOneItemCollectState(bean);
    }

    /**
     * Reselecting the nearby tab starts a new location lookup, and its callback then refetches
     * stations.
     */
    @Subscribe
    public void onEventForLoc(MainActivity.TAB_SELCT tabSel) {
        if (tabSel == MainActivity.TAB_SELCT.TAB_NEARBY) {
            vh_map.location();
        }
    }

    @Subscribe
    public void onEventForPaySuccess(EventWechat event) {
        if (event.getCode() == 2) {
            ToastUtil.showToast(getContext(), "支付成功");
        }
    }

    /**
     * toSort stores the fee sort order and the city flag before refetching. toFilOk refetches with
     * whatever filAndSortBean now holds. toSearch passes the filter and the last coordinates to
     * the search screen.
     */
    private ViewNearbyListClickCallBack listClickCallBack = new ViewNearbyListClickCallBack() {
        @Override
        public void toSort(String minFeeSort, boolean isCity) {
            filAndSortBean.minFeeSort = minFeeSort;
            NearbyFm.this.isCity = isCity;
            updateFilDataBeforGetStation();
        }

        @Override
        public void toFilOk() {
            updateFilDataBeforGetStation();
        }

        @Override
        public void toSearch() {
            NearbyStationSearchAc.launchAc(getActivity(), filAndSortBean, lat, lng);
        }
    };

    /**
     * Location success and failure both end in a fetch; failure just sends no coordinates or city.
     * toList only makes the list view visible.
     */
    private ViewNearbyMapClickCallBack mapClickCallBack = new ViewNearbyMapClickCallBack() {
        @Override
        public void toLocSuccess(double latTemp, double lng, String cityTemp) {
            locSuccess(latTemp, lng, cityTemp);
        }

        @Override
        public void toLocFail() {
            locFail();
        }

        @Override
        public void toList() {
            vh_list.setVisibility(View.VISIBLE);
        }

        @Override
        public void toSearch() {
            NearbyStationSearchAc.launchAc(getActivity(), filAndSortBean, lat, lng);
        }

        @Override
        public void toFilOk() {
            updateFilDataBeforGetStation();
        }
    };

    private void updateFilDataBeforGetStation() {
        // first is nonzero only while pages after the first are being fetched, so a new request at
        // that point is refused with a toast.
        if (first != 0) {
            Toast.makeText(getContext(), "数据加载中、稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            vh_map.setFilValues(filAndSortBean);
            vh_list.setFilValues(filAndSortBean);

            // Optional filters are added only when set: empty strings and negative numbers are
            // left out, while free is always sent.
            Map<String, Object> mapParam = new HashMap<>();
            mapParam.put("limit", limit);
            if (!TextUtils.isEmpty(filAndSortBean.stationType)) {
                mapParam.put("stationType", filAndSortBean.stationType);
            }
            // Both values must be above zero, so the -1 written by locFail leaves the position out
            // of the query.
            if (lat > 0 && lng > 0) {
                mapParam.put("lat", lat);
                mapParam.put("lng", lng);
            }
            if (filAndSortBean.fastCharge >= 0) {
                mapParam.put("fastCharge", filAndSortBean.fastCharge);
            }
            if (filAndSortBean.protocol >= 0) {
                mapParam.put("protocol", filAndSortBean.protocol);
            }
            if (!TextUtils.isEmpty(filAndSortBean.minFeeSort)) {
                mapParam.put("minFeeSort", filAndSortBean.minFeeSort);
            }

            // After a failed lookup, city is an empty string.
            if (isCity) {
                mapParam.put("stationName", city);
            }

            mapParam.put("free", filAndSortBean.free);

            netGetStationList(mapParam);
        }
    }

    /**
     * Each later page reuses this same map, with only first overwritten. The dialog is created and
     * shown only when none exists, which happens once per chain: later pages find the dismissed
     * dialog still set and show nothing. Every failure path resets first and drops the dialog, so
     * the next fetch is accepted.
     */
    private void netGetStationList(final Map<String, Object> mapParam) {
        mapParam.put("first", first);

        if (dialog == null) {
            dialog = new DialogForHttpReqLoading(getContext());
            dialog.showDialog();
        }

        HttpReq.build(getActivity())
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/stations")
                .setParamMap(mapParam)
                .setDialogForLoading(null)
                .setHttpReqCallBack(new HttpReqCallBack<List<ResStationBean>>(new TypeToken<ResBaseBean<List<ResStationBean>>>() {
                }) {

                    @Override
                    public void succeed(final List<ResStationBean> stationBeans) {
                        if(dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A retry from the error dialog answers the page it was sent for, after
                        // onHttpError reset first.
                        first = (Integer) mapParam.get("first");
                        handGetStationListResult(stationBeans,mapParam);
                    }

                    @Override
                    public void onHttpError() {
                        super.onHttpError();
                        if(dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        first = 0;
                        dialog = null;
                    }

                    @Override
                    public void onFailure(String failMsg) {
                        if(dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        first = 0;
                        dialog = null;
                    }

                    @Override
                    public void onUnSucceed(int errorCode, String errorMsg) {
                        if(dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        first = 0;
                        dialog = null;
                    }
                })
                .startRequest();
    }

    /**
     * First saves or clears the stored filter according to isSave. An empty first page clears both
     * views. A full page replaces the views' data when first is 0 and appends otherwise, then
     * moves first on by limit and requests again. A shorter page ends the chain. For example, with
     * 65 stations the offsets 0 and 30 each return 30 rows, and offset 60 returns 5 and resets
     * first to 0.
     */
    private void handGetStationListResult(final List<ResStationBean> stationBeans, final Map<String, Object> mapParam) {
        if(filAndSortBean.isSave) {
            NearbyFileSF.getInstance().setStationFilData(filAndSortBean);
        }else {
            NearbyFileSF.getInstance().clear();
        }

        if (first == 0 && (stationBeans == null || stationBeans.size() == 0)) {
            Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_SHORT).show();
            vh_list.update(true, null);
            vh_map.setMapStationPoint(true, new ArrayList<ResStationBean>(), true);
        } else if (stationBeans != null && stationBeans.size() == limit) {
            if (first == 0) {
                // The last argument is false while more pages follow, and true on the page that
                // ends the chain.
                vh_map.setMapStationPoint(true, stationBeans, false);
                vh_list.update(true, stationBeans);
            } else {
                vh_map.setMapStationPoint(false, stationBeans, false);
                vh_list.update(false, stationBeans);
            }
            first += limit;
            netGetStationList(mapParam);
        } else {
            if (first == 0) {
                vh_map.setMapStationPoint(true, stationBeans, true);
                vh_list.update(true, stationBeans);
            } else {
                vh_map.setMapStationPoint(false, stationBeans, true);
                vh_list.update(false, stationBeans);
            }
            first = 0;
            dialog = null;
        }
    }

    public void locSuccess(double latTemp, double lng, String cityTemp) {
        lat = latTemp;
        this.lng = lng;
        this.city = cityTemp;
        updateFilDataBeforGetStation();
    }

    public void locFail() {
        lat = -1;
        lng = -1;
        city = "";
        updateFilDataBeforGetStation();
    }
}
