/*
 * Footer row under the station list, inflated from view_station_lv_no_more by AndroidAnnotations,
 * which also fills tv_count; callers pass the station total to setCount.
 */
package com.elnevik.xqc.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 站点列表底部：共有多少个站点，没有更多
 */
@EViewGroup(R.layout.view_station_lv_no_more)
public class ViewForStationLvNoMore extends LinearLayout {

    @ViewById
    protected TextView tv_count;

    public ViewForStationLvNoMore(Context context) {
        super(context);
    }

    public ViewForStationLvNoMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The count is inserted unchanged: "12" shows 共12个充电站，没有更多了.
     */
    public void setCount(String count) {
        tv_count.setText("共" + count + "个充电站，没有更多了");
    }
}
