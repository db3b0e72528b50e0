/*
 * Binds station records into pages of a banner carousel, each page built from the station_item
 * layout. BannerAdapter keeps the list in mDatas; updateData and addData change it and ask for a
 * full redraw. onCreateHolder inflates one page and MyBannerHolder looks up its views once.
 * onBindView then fills them from one StationBean: name, distance, price, fast and slow charger
 * counts, parking fee and discount. It also sets a tap on the card that opens a web page for the
 * station, and a tap on the distance label that opens a navigation choice.
 */
package com.elnevik.xqc.start.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.entity.StationBean;
import com.elnevik.xqc.util.tools.CommUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MyBannerAdapter extends BannerAdapter<StationBean,MyBannerAdapter.MyBannerHolder> {
    /**
     * Used as the Context for intents, dialogs and string lookups, so it must be an Activity that
     * is still alive when a page is tapped.
     */
    private Activity myActivity;

    public MyBannerAdapter(List<StationBean> datas, Activity ac) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
        myActivity=ac;
    }
    /**
     * Replaces the whole list and then redraws every page, so positions from before the call no
     * longer hold.
     */
    public void updateData(List<StationBean> data) {
        //更新数据
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Appends to the end of the current list and then redraws all pages, not only the new ones.
     */
    public void addData(List<StationBean> data) {
        //追加数据
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public MyBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.station_item, parent, false);
        // Forces the inflated page to match its parent in both width and height, so each banner
        // page fills the pager's area whatever the layout file sets.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        return new MyBannerHolder(view);
    }

    @Override
    public void onBindView(MyBannerHolder holder, StationBean data, int position, int size) {
        // Listeners are set again on every bind because holders are reused, so each lambda
        // captures the StationBean now shown.
        holder.llStationItem.setOnClickListener(view->{
            Intent intent=new Intent(myActivity, H5WebviewAc.class);
            // The extra is a relative page path with query values. Example: lng 120.1, lat 30.2
            // and id 7 give "subPages/stations/stationDetail?lng=120.1&lat=30.2&stationId=7".
            intent.putExtra("data","subPages/stations/stationDetail?lng="+XqcApplication.getInstence().locationLng
                    +"&lat="+XqcApplication.getInstence().locationLat+"&stationId="+data.id );
            myActivity.startActivity(intent);
        });
        holder.tvNav.setOnClickListener(view->{
            // 导航
            CommUtil.showSelectNavDialog(myActivity,data.lat,data.lng,data.stationName);
        });
        holder.tvStationName.setText(data.stationName);
        holder.tvNav.setText(data.distance);
        // recentChargeTime must not be null here, or isEmpty throws. INVISIBLE keeps the label's
        // space in the layout. Both branches set visibility because a reused page may still carry
        // the last state.
        if (data.recentChargeTime.isEmpty()){
            holder.tvRecentTime.setVisibility(View.INVISIBLE);
        }else {holder.tvRecentTime.setVisibility(View.VISIBLE);
            holder.tvRecentTime.setText(data.recentChargeTime);}

        // priceInfo must not be null. With no current fee, the unit is hidden and a smaller
        // placeholder string is shown. Otherwise the unit is shown and the fee is drawn at size
        // 18.
        if (null==data.priceInfo.thisStageFee){
            holder.tvStationPriceUnit.setVisibility(View.GONE);
            holder.tvStationPrice.setTextSize(15);
            holder.tvStationPrice.setText(myActivity.getString(R.string.ele_no_set));
        }else {
            holder.tvStationPriceUnit.setVisibility(View.VISIBLE);
            holder.tvStationPriceUnit.setText(data.priceInfo.unit);
            holder.tvStationPrice.setTextSize(18);
            holder.tvStationPrice.setText(data.priceInfo.thisStageFee);}

        // Counts show only when total is positive. Example: idle 3 and total 8 give "3" and "/8";
        // a total of 0 or null hides both labels.
        if(data.fastChargeCountVO!=null&&data.fastChargeCountVO.total!=null&&data.fastChargeCountVO.total>0){
            holder.tvStationDc.setVisibility(View.VISIBLE);
            holder.tvStationDcNext.setVisibility(View.VISIBLE);
            CommUtil.setText(holder.tvStationDc,data.fastChargeCountVO==null?"0":data.fastChargeCountVO.idle+"","0");
            CommUtil.setText(holder.tvStationDcNext,data.fastChargeCountVO==null?"/0":"/"+data.fastChargeCountVO.total,"0");
        }else {holder.tvStationDc.setVisibility(View.GONE);
            holder.tvStationDcNext.setVisibility(View.GONE);}
        if(data.slowChargeCountVO!=null&&data.slowChargeCountVO.total!=null&&data.slowChargeCountVO.total>0){
            holder.tvStationAc.setVisibility(View.VISIBLE);
            holder.tvStationAcNext.setVisibility(View.VISIBLE);
            CommUtil.setText(holder.tvStationAc,data.slowChargeCountVO==null?"0":data.slowChargeCountVO.idle+"","0");
            CommUtil.setText(holder.tvStationAcNext,data.slowChargeCountVO==null?"/0":"/"+data.slowChargeCountVO.total,"0");
        }else {holder.tvStationAc.setVisibility(View.GONE);
            holder.tvStationAcNext.setVisibility(View.GONE);}
        // Joins the type and the description with a full-width colon, for example "typeName：desc".
        CommUtil.setText(holder.tvStationFree,data.parkingFeeTypeName+"："+data.parkingFeeDesc,"");

        // Example: a rate of "8.5" shows "8.5折". A rate of exactly "0" is replaced by the fixed
        // text 免服务费. A null or empty rate hides the whole discount row.
        if (data.priceInfo.rate!=null&&!data.priceInfo.rate.isEmpty()){
            holder.llStationDiscount.setVisibility(View.VISIBLE);
            String type= data.priceInfo.rate+"折";
            if (data.priceInfo.rate.equals("0")){type="免服务费";}
            CommUtil.setText(holder.tvStationDiscount,type,"");
        }else {holder.llStationDiscount.setVisibility(View.GONE);}
    }

    /**
     * Keeps the results of findViewById for one inflated page, so each bind skips the lookups.
     */
    class MyBannerHolder extends RecyclerView.ViewHolder {
        public RelativeLayout llStationItem;
        public TextView tvStationName;
        public TextView tvNav;
        public TextView tvRecentTime;
        public TextView tvStationPrice;

        public TextView tvStationPriceUnit;
        public TextView tvStationDc;
        public TextView tvStationDcNext;
        public TextView tvStationAc;
        public TextView tvStationAcNext;
        public TextView tvStationFree;
        private ImageView ivStationFlag;
        private ImageView ivStationHui;
        private TextView tvStationDiscount;
        private LinearLayout llStationDiscount;

        public MyBannerHolder(View itemView) {
            super(itemView);
            llStationItem=itemView.findViewById(R.id.ll_station_item);
            tvStationName=itemView.findViewById(R.id.tv_station_name);
            tvNav=itemView.findViewById(R.id.tv_nav);
            tvRecentTime=itemView.findViewById(R.id.tv_recent_time);
            tvStationPrice=itemView.findViewById(R.id.tv_station_price);

            tvStationPriceUnit=itemView.findViewById(R.id.tv_station_price_unit);
            tvStationDc=itemView.findViewById(R.id.tv_station_dc);
            tvStationDcNext=itemView.findViewById(R.id.tv_station_dc_next);
            tvStationAc=itemView.findViewById(R.id.tv_station_ac);
            tvStationAcNext=itemView.findViewById(R.id.tv_station_ac_next);
            tvStationFree=itemView.findViewById(R.id.tv_station_free);

            ivStationFlag=itemView.findViewById(R.id.iv_station_flag);
            ivStationHui=itemView.findViewById(R.id.iv_station_hui);
            llStationDiscount=itemView.findViewById(R.id.ll_station_discount);
            tvStationDiscount=itemView.findViewById(R.id.tv_station_discount);

        }
    }
}
