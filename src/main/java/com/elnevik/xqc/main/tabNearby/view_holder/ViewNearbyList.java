/*
 * Shows the nearby station list under a header of search, filter, sort and map controls, and holds
 * two drop-down panels, one for filtering and one for sorting. Tapping filter or sort closes the
 * other panel, toggles its own, and flips the header arrow through setSortOrFilVisiable. update()
 * replaces or appends adapter data and keeps a footer showing the item count. Item taps open the
 * station detail screen. Search and panel actions go out through one ViewNearbyListClickCallBack,
 * which setClickCallBack also hands to both panels.
 */
package com.elnevik.xqc.main.tabNearby.view_holder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationDetailAc;
import com.elnevik.xqc.main.tabNearby.adapter.ViewNearbyListAdapter;
import com.elnevik.xqc.main.tabNearby.bean.EventForStationCollectBean;
import com.elnevik.xqc.main.tabNearby.bean.ReqStationFilAndSortBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.elnevik.xqc.util.view.ViewForStationLvNoMore;
import com.elnevik.xqc.util.view.ViewForStationLvNoMore_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_fm_nearby_list)
public class ViewNearbyList extends LinearLayout {
    /**
     * Kept from the constructor; the item click casts it to Activity to launch the detail screen.
     */
    private Context context;
    /**
     * Footer created lazily on the first non-empty result; null means no footer is attached.
     */
    private ViewForStationLvNoMore lvNoMore;

    @ViewById protected LinearLayout ll_fil,ll_sort;
    @ViewById protected TextView tv_search;
    @ViewById protected TextView tv_fil,tv_sort;
    @ViewById protected ImageView iv_to_map;
    @ViewById protected ListView lv_station;
    @ViewById protected ViewNearbyListFil vh_fil;
    @ViewById protected ViewNearbyListSort vh_sort;
    private ViewNearbyListAdapter adapter;    //站点列表内容
    private ViewNearbyListClickCallBack clickCallBack;
    public ViewNearbyList(Context context) {
        super(context);
        this.context=context;
    }

    public ViewNearbyList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public ViewNearbyList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }
    @AfterViews
    protected void init(){
        // The adapter exists only after this runs; update() and updateOneItemCollectState() use it
        // directly and so need init() first, while clearLocation() checks for null.
        lv_station.setAdapter(adapter=new ViewNearbyListAdapter(context));
        lv_station.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the context is not an Activity or the item is not a ResStationBean, the cast
                // fails; the exception is printed and the tap is ignored.
                try {
                    NearbyStationDetailAc.launchAc((Activity) context,
                            (ResStationBean) adapter.getItem(position)
                    );
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        //筛选项列表
        vh_fil.setVhFilBgClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background area behind the panel closes it and resets the filter
                // arrow.
                setSortOrFilVisiable(vh_fil,View.GONE);
            }
        });
        //排序项列表
        vh_sort.setVhSortBg(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSortOrFilVisiable(vh_sort,View.GONE);
            }
        });
    }
    /**
     * Must run after view binding, because it forwards the callback to both panels; the search
     * button uses the same callback.
     */
    public void setClickCallBack(ViewNearbyListClickCallBack clickCallBackTemp){
        this.clickCallBack=clickCallBackTemp;
        vh_fil.setClickCallBack(clickCallBack);
        vh_sort.setClickCallBack(clickCallBack);
    }

    @Click({R.id.iv_to_map,R.id.ll_sort,R.id.ll_fil,R.id.tv_search})
    protected void onClick(View view){
        switch (view.getId()){
            case R.id.iv_to_map:
                // Hides this list view itself; nothing else is notified here.
                this.setVisibility(View.GONE);
                break;
            //筛选按钮
            case R.id.ll_fil:
                // Closing the other panel first keeps at most one panel open; for example, with
                // sort open, tapping filter closes sort and opens filter.
                setSortOrFilVisiable(vh_sort,View.GONE);
                if (vh_fil.getVisibility()==View.GONE){
                    setSortOrFilVisiable(vh_fil,View.VISIBLE);
                }else {
                    setSortOrFilVisiable(vh_fil,View.GONE);
                }
                break;
            //排序按钮
            case R.id.ll_sort:
                setSortOrFilVisiable(vh_fil,View.GONE);
                if (vh_sort.getVisibility()==View.GONE){
                    setSortOrFilVisiable(vh_sort,View.VISIBLE);
                }else {
                    setSortOrFilVisiable(vh_sort,View.GONE);
                }
                break;
            case R.id.tv_search:
                clickCallBack.toSearch();
                break;
        }
    }
    //扫描结果
    public void update(boolean isFirst,List<ResStationBean> stationBeens){
        // isFirst true replaces the data: a null or empty list shows the empty view and removes
        // the footer. isFirst false appends the page and refreshes the footer count.
        if (isFirst){
            if (stationBeens==null || stationBeens.size()==0){
                // The empty view is looked up inside this layout by the incloud_empty id and
                // registered with the list each time a first page is empty.
                View view = this.findViewById(R.id.incloud_empty);
                lv_station.setEmptyView(view);
                adapter.update(new ArrayList<ResStationBean>());
                removeNoMoreView();
            }else {
                adapter.update(stationBeens);
                addNoMoreView();
            }
        }else {
            // Later pages skip the empty check, and the footer stays with an updated count.
            adapter.add(stationBeens);
            addNoMoreView();
        }
    }
    private void addNoMoreView(){
        // The footer is added once and then reused; with 3 items on the first page and 5 more
        // appended, its text goes from "3" to "8".
        if (lvNoMore==null){
            lvNoMore= ViewForStationLvNoMore_.build(this.getContext());
            lv_station.addFooterView(lvNoMore);
        }
        lvNoMore.setCount(""+adapter.getCount());
    }
    private void removeNoMoreView(){
        if (lvNoMore!=null) {
            // Clearing the reference lets addNoMoreView attach a fresh footer on the next
            // non-empty result.
            lv_station.removeFooterView(lvNoMore);
            lvNoMore = null;
        }
    }
    //更新收藏状态
    public void updateOneItemCollectState(EventForStationCollectBean bean){
        // Copies the collect state onto the first station with the same id; if none matches, the
        // list is only refreshed. bean.stationId must be non-null, since equals is called on it.
        for(ResStationBean stationBean:adapter.getData()){
            if (bean.stationId.equals(stationBean.stationId)){
                stationBean.mark = bean.collectState;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setFilValues(ReqStationFilAndSortBean filAndSortBean){
        vh_fil.setFilValues(filAndSortBean);
    }

    //判断排序或者筛选布局显示与隐藏并设置图标旋转
    private void setSortOrFilVisiable(View view,int visiable){
        // Only instances of the ViewNearbyListFil_ and ViewNearbyListSort_ subclasses change an
        // arrow: carnum_arrow for GONE and carnum_arrow2 for VISIBLE. INVISIBLE or any other view
        // changes only the visibility.
        view.setVisibility(visiable);
        if (view instanceof ViewNearbyListFil_){
            if (visiable==View.GONE){
                UtilMethod.setViewDrawables(context,tv_fil,0,0,R.mipmap.carnum_arrow,0);
            }else
            if (visiable==View.VISIBLE){
                UtilMethod.setViewDrawables(context,tv_fil,0,0,R.mipmap.carnum_arrow2,0);
            }
        }else
        if (view instanceof ViewNearbyListSort_){
            if (visiable==View.GONE){
                UtilMethod.setViewDrawables(context,tv_sort,0,0,R.mipmap.carnum_arrow,0);
            }else
            if (visiable==View.VISIBLE){
                UtilMethod.setViewDrawables(context,tv_sort,0,0,R.mipmap.carnum_arrow2,0);
            }
        }

    }

    public void clearLocation(){
        // Does nothing until init() has created the adapter.
        if (adapter!=null){adapter.clearLocation();}
    }
}
