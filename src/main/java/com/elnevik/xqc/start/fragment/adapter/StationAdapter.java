/*
 * Shows station records as a scrolling list in the station_item layout, using BaseQuickAdapter's
 * own data list, which starts empty. update replaces that list and addAll appends to it, and each
 * asks for a full redraw. convert fills one row from a StationBean much as the banner page does.
 * Unlike the banner page, it adds a top margin, collapses an empty recent-time label and sets no
 * tap on the row itself.
 */
package com.elnevik.xqc.start.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.entity.StationBean;
import com.elnevik.xqc.util.tools.CommUtil;

import java.util.ArrayList;
import java.util.List;

public class StationAdapter extends BaseQuickAdapter<StationBean, BaseViewHolder> {

    private Activity myActivity;


    public StationAdapter(Activity activity) {
        super(R.layout.station_item,new ArrayList<>());
        myActivity=activity;
    }

    public void update(List<StationBean> list) {
        getData().clear();
        getData().addAll(list);
        notifyDataSetChanged();
    }
    public void addAll(List<StationBean> list) {
        getData().addAll(list);
        notifyDataSetChanged();
    }

    /**
     * These fields are reassigned on every convert call and shared by all rows. They hold the
     * views of the row now being bound and only mean something during that call.
     */
    private TextView tvStationPrice;
    private ViewGroup.MarginLayoutParams layoutParams;
    private ImageView ivStationFlag;
    private ImageView ivStationHui;
    private LinearLayout llStationDiscount;

    @Override
    protected void convert(BaseViewHolder holder, StationBean bean) {
        layoutParams = (ViewGroup.MarginLayoutParams)holder.getView(R.id.ll_station_item).getLayoutParams();
        // Sets a top gap of 32 in pixels on each row at every bind, so reused rows keep the same
        // spacing.
        layoutParams.setMargins(0,32,0,0);
        holder.setText(R.id.tv_station_name,bean.stationName);
        holder.setText(R.id.tv_nav,bean.distance);
        // Only the distance label reacts to taps, opening the navigation choice for this station's
        // coordinates and name.
        holder.getView(R.id.tv_nav).setOnClickListener(view->{
            // 导航
            CommUtil.showSelectNavDialog(myActivity,bean.lat,bean.lng,bean.stationName);
        });
        // recentChargeTime must be non-null. GONE removes the label's space, so the row closes up
        // when there is no time.
        if (bean.recentChargeTime.isEmpty()){
            holder.getView(R.id.tv_recent_time).setVisibility(View.GONE);
        }else {holder.getView(R.id.tv_recent_time).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_recent_time,bean.recentChargeTime);
        }
        tvStationPrice=(TextView)holder.getView(R.id.tv_station_price);
        // Same rule as the banner: a null fee hides the unit and shows the placeholder at size 15,
        // otherwise the fee is shown at size 18.
        if (null==bean.priceInfo.thisStageFee){
            holder.getView(R.id.tv_station_price_unit).setVisibility(View.GONE);
            tvStationPrice.setTextSize(15);
             tvStationPrice.setText(myActivity.getString(R.string.ele_no_set));
        }else {
            holder.getView(R.id.tv_station_price_unit).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_station_price_unit,bean.priceInfo.unit);
            tvStationPrice.setTextSize(18);
            tvStationPrice.setText(bean.priceInfo.thisStageFee);}

        // Each charger row shows only for a positive total. Example: idle 0 and total 4 show "0"
        // and "/4".
        if(bean.fastChargeCountVO!=null&&bean.fastChargeCountVO.total!=null&&bean.fastChargeCountVO.total>0){
            holder.getView(R.id.tv_station_dc).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_station_dc_next).setVisibility(View.VISIBLE);
            CommUtil.setText((TextView) holder.getView(R.id.tv_station_dc),bean.fastChargeCountVO==null?"0":bean.fastChargeCountVO.idle+"","0");
            CommUtil.setText((TextView) holder.getView(R.id.tv_station_dc_next),bean.fastChargeCountVO==null?"/0":"/"+bean.fastChargeCountVO.total,"0");
        }else {holder.getView(R.id.tv_station_dc).setVisibility(View.GONE);
            holder.getView(R.id.tv_station_dc_next).setVisibility(View.GONE);}
        if(bean.slowChargeCountVO!=null&&bean.slowChargeCountVO.total!=null&&bean.slowChargeCountVO.total>0){
            holder.getView(R.id.tv_station_ac).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_station_ac_next).setVisibility(View.VISIBLE);
            CommUtil.setText((TextView) holder.getView(R.id.tv_station_ac),bean.slowChargeCountVO==null?"0":bean.slowChargeCountVO.idle+"","0");
            CommUtil.setText((TextView) holder.getView(R.id.tv_station_ac_next),bean.slowChargeCountVO==null?"/0":"/"+bean.slowChargeCountVO.total,"0");
        }else {holder.getView(R.id.tv_station_ac).setVisibility(View.GONE);
            holder.getView(R.id.tv_station_ac_next).setVisibility(View.GONE);}
        CommUtil.setText((TextView) holder.getView(R.id.tv_station_free),bean.parkingFeeTypeName+"："+bean.parkingFeeDesc,"");

        llStationDiscount=(LinearLayout)holder.getView(R.id.ll_station_discount);

        // Example: a rate of "9" gives "9折" and a rate of "0" gives 免服务费. A null or empty rate
        // hides the discount container.
        if (bean.priceInfo.rate!=null&&!bean.priceInfo.rate.isEmpty()){
            llStationDiscount.setVisibility(View.VISIBLE);
            String type= bean.priceInfo.rate+"折";
            if (bean.priceInfo.rate.equals("0")){type="免服务费";}
            CommUtil.setText((TextView)holder.getView(R.id.tv_station_discount),type,"");
        }else {llStationDiscount.setVisibility(View.GONE);}

    }
}
