/*
 * Banner adapter for advertisement records. Every tap logs a pop-up or banner event, chosen by
 * myType. A tap opens jumpUrl in H5WebviewAc only when jumpMode is 1 and jumpUrl starts with http.
 * Images load with Glide, and the unload_banner placeholder shows until each one arrives.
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
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.entity.AdvBean;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class AdvBannerAdapter extends BannerAdapter<AdvBean, AdvBannerAdapter.MyBannerHolder> {
    private Activity myActivity;
    /**
     * "pop" switches only the logged event name here; the image always comes from adPicUrl.
     */
    private String myType;

    public AdvBannerAdapter(List<AdvBean> datas,Activity mActivity,String myType) {
        super(datas);
        this.myActivity = mActivity;
        this.myType = myType;
    }

    /**
     * Clears and refills the adapter's own list, then redraws.
     */
    public void updateData(List<AdvBean> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * Adds to the end of the current list.
     */
    public void addData(List<AdvBean> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public MyBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adv_banner, parent, false);
        // Makes each page fill the banner container.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new MyBannerHolder(view);
    }

    @Override
    public void onBindView(MyBannerHolder holder, AdvBean data, int position, int size) {
        holder.rlIvSwper.setOnClickListener(v->{
            if("pop".equals(myType)){
                MobclickAgent.onEvent(myActivity, "banner_dialog_click");
            }else {
                MobclickAgent.onEvent(myActivity, "banner_click");
            }
            // The null check avoids unboxing a missing jumpMode. Any value other than 1, such as
            // 2, logs the event and does nothing else.
            if(data.jumpMode != null){
                if(data.jumpMode == 1 && !data.jumpUrl.isEmpty()){
                    if(data.jumpUrl.startsWith("http")){
                        Intent intent = new Intent(myActivity,H5WebviewAc.class);
                        intent.putExtra("data",data.jumpUrl);
                        intent.putExtra("from","privacy");
                        intent.putExtra("pay", "pay");
                        myActivity.startActivity(intent);
                    }
                }
            }
        });
        // The placeholder stays when adPicUrl is null or fails to load.
        Glide.with(myActivity).load(data.adPicUrl)
                .placeholder(R.mipmap.unload_banner)
                .into(holder.ivSwper);
    }

    /**
     * Holds the clickable container and the image view for one page.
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
