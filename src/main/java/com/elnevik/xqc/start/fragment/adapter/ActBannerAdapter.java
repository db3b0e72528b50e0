/*
 * Banner adapter for campaign items, shared by the pop-up and the inline banner. myType chooses
 * which click event is logged and which cover image is shown. A tap opens campaignUrl in
 * H5WebviewAc when it is an http link. Otherwise an http poster URL is handed over through
 * XqcApplication.actImgUrl, and a fixed H5 page is opened to show it.
 */
package com.elnevik.xqc.start.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnevik.xqc.Constant;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.mine.entity.ResActBean;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ActBannerAdapter extends BannerAdapter<ResActBean, ActBannerAdapter.MyBannerHolder> {
    /**
     * Used for analytics events, Glide loading and starting activities.
     */
    private Activity myActivity;
    /**
     * "pop" selects the pop-up event and campaignCoverUrl; any other value, including null,
     * selects the banner event and campaignStationCoverUrl.
     */
    private String myType;

    public ActBannerAdapter(List<ResActBean> datas, Activity mActivity,String myType) {
        super(datas);
        this.myActivity = mActivity;
        this.myType = myType;
    }

    /**
     * Replaces the whole list in place and redraws every page.
     */
    public void updateData(List<ResActBean> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so repeated calls keep older items.
     */
    public void addData(List<ResActBean> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public MyBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adv_banner, parent, false);
        // Fills the banner page in both directions whatever the layout file declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new MyBannerHolder(view);
    }

    @Override
    public void onBindView(MyBannerHolder holder, ResActBean data, int position, int size) {
        // The event is logged on every tap, even when the item has no usable link.
        holder.rlIvSwper.setOnClickListener(v->{
            if("pop".equals(myType)){
                MobclickAgent.onEvent(myActivity, "banner_dialog_click");
            }else {
                MobclickAgent.onEvent(myActivity, "banner_click");
            }

            if(!data.campaignUrl.isEmpty() && data.campaignUrl.startsWith("http")){
                Intent intent = new Intent(myActivity,H5WebviewAc.class);
                intent.putExtra("data",data.campaignUrl);
                intent.putExtra("pay", "pay");
                intent.putExtra("from","privacy");
                myActivity.startActivity(intent);
            }else {
                // Reached only when campaignUrl is not an http link; a poster URL that is not http
                // does nothing.
                if(!data.campaignPosterUrl.isEmpty()){
                    if(data.campaignPosterUrl.startsWith("http")){

                            // The poster URL travels through this application field rather than
                            // the intent, so it must be set before the page starts.
                            XqcApplication.getInstence().actImgUrl = data.campaignPosterUrl;

                        Intent intent = new Intent(myActivity,H5WebviewAc.class);
                        // Opens a fixed page under Constant.H5BASEURL and passes the campaign name
                        // as the "showNetImgOfApp" extra.
                        intent.putExtra("data", Constant.H5BASEURL+"subMine/showNetImgOfApp/showNetImgOfApp");
                        intent.putExtra("from","privacy");
                        intent.putExtra("showNetImgOfApp",data.campaignName);
                        myActivity.startActivity(intent);
                    }
                }
            }
        });
        // Chooses the cover by myType, matching the event choice above.
        if("pop".equals(myType)){
            Glide.with(myActivity).load(data.campaignCoverUrl).into(holder.ivSwper);
        }else {
            Glide.with(myActivity).load(data.campaignStationCoverUrl).into(holder.ivSwper);
        }
    }

    /**
     * Looks up the two views once per holder so binding reuses them.
     */
    class MyBannerHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlIvSwper;
        public ImageView ivSwper;

        public MyBannerHolder(View view) {
            super(view);
            rlIvSwper = (RelativeLayout) view.findViewById(R.id.rl_iv_swper);
            ivSwper = (ImageView) view.findViewById(R.id.iv_swper);
        }
    }
}
