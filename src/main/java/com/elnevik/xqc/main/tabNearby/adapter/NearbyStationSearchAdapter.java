/*
 * Shows station search results as rows of name, address and distance. update refills the one
 * backing list in place and refreshes the view, and getDatas exposes that same list.
 */
package com.elnevik.xqc.main.tabNearby.adapter;

import android.content.Context;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点搜索结果
 */
public class NearbyStationSearchAdapter extends CommonAdapter<ResStationBean> {

    public NearbyStationSearchAdapter(Context context) {
        super(context, R.layout.ac_nearby_station_search_item, new ArrayList<ResStationBean>());
    }

    public void update(List<ResStationBean> stationBeans) {
        mDatas.clear();
        // A null argument leaves the list empty instead of failing.
        if (stationBeans != null) {
            mDatas.addAll(stationBeans);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so edits to it appear on the next refresh.
     */
    public List<ResStationBean> getDatas() {
        return mDatas;
    }

    @Override
    protected void convert(ViewHolder viewHolder, ResStationBean item, int position) {
        viewHolder.setText(R.id.tv_name, item.stationName);
        viewHolder.setText(R.id.tv_add, item.address);
        viewHolder.setText(R.id.tv_distance, item.distance);
    }
}
