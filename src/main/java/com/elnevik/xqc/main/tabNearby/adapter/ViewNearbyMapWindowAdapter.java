/*
 * Builds the custom info window for a map marker whose object is a station, or a cluster holding
 * exactly one station. The window shows name, address, distance and idle/total counts, with DC
 * piles on the fast line and AC piles on the slow line. Tapping it opens that station's detail
 * page. For any other marker object, getInfoWindow returns null.
 */
package com.elnevik.xqc.main.tabNearby.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationDetailAc;
import com.elnevik.xqc.main.tabNearby.bean.Cluster;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;

/**
 * 地图站点弹窗：站点标记或只含一个站点的聚合点，点击进入详情
 */
public class ViewNearbyMapWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;

    public ViewNearbyMapWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Object object = marker.getObject();
        final ResStationBean bean;
        if (object instanceof ResStationBean) {
            bean = (ResStationBean) object;
        } else if (object instanceof Cluster && ((Cluster) object).getClusterCount() == 1) {
            bean = ((Cluster) object).getClusterItems().get(0);
        } else {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_nearby_map_window, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.stationName);
        ((TextView) view.findViewById(R.id.tv_add)).setText(bean.address);
        ((TextView) view.findViewById(R.id.tv_fast)).setText("空闲" + bean.dcPileIdle + "/共" + bean.dcPileTotal + "个");
        ((TextView) view.findViewById(R.id.tv_slow)).setText("空闲" + bean.acPileIdle + "/共" + bean.acPileTotal + "个");
        ((TextView) view.findViewById(R.id.tv_distance)).setText(bean.distance);
        // Example: with dcPileIdle 2 and dcPileTotal 5, the fast line above reads 空闲2/共5个.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so this adapter must be built with an Activity,
                // or a tap throws ClassCastException.
                NearbyStationDetailAc.launchAc((Activity) context, bean);
            }
        });
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
