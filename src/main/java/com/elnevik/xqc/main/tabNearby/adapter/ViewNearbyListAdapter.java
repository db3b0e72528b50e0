/*
 * Adapter for the nearby-station list, showing each station's picture, name, address, fast and
 * slow pile counts, type, distance, timing icon and collect state. convert also wires row actions:
 * opening the picture viewer, navigating from a location fix taken through one shared GdLocUtil,
 * sharing a station link, and toggling collection. Toggling goes through netToCollectStation,
 * which sends users with no stored id or key to the login screen; otherwise it posts the change
 * and, on success, flips item.mark, redraws and posts an EventBus event. The owner can call
 * clearLocation to detach the location helper.
 */
package com.elnevik.xqc.main.tabNearby.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.start.activity.CheckPhoneAc;
import com.elnevik.xqc.main.tabNearby.activity.NavigationActivity;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationIconShowAc;
import com.elnevik.xqc.main.tabNearby.bean.EventForStationCollectBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.main.tabNearby.util.GdLocCallBack;
import com.elnevik.xqc.main.tabNearby.util.GdLocUtil;
import com.elnevik.xqc.util.appCustom.CustomAuth;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.DisplayImgUtil;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.toolsMethod.ShareUtil;
import com.elnevik.xqc.util.view.ToastUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ViewNearbyListAdapter extends CommonAdapter<ResStationBean> {

    /**
     * Cast to Activity for launches, location and sharing, so the adapter must be built with an
     * Activity context.
     */
    private Context context;

    public ViewNearbyListAdapter(Context context) {
        super(context, R.layout.view_fm_nearby_list_item, new ArrayList<ResStationBean>());
        this.context = context;
    }

    public ViewNearbyListAdapter(Context context, List<ResStationBean> list) {
        super(context, R.layout.view_fm_nearby_list_item, list);
        this.context = context;
    }

    /**
     * Returns the live backing list, not a copy; changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<ResStationBean> getData() {
        return mDatas;
    }

    /**
     * Replaces every row; add appends without clearing.
     */
    public void update(List<ResStationBean> stationBeens) {
        mDatas.clear();
        mDatas.addAll(stationBeens);
        notifyDataSetChanged();
    }

    public void add(List<ResStationBean> stationBeens) {
        mDatas.addAll(stationBeens);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, final ResStationBean item, int position) {
        DisplayImgUtil.displayImg(context, (ImageView) viewHolder.getView(R.id.iv_icon), item.smallPic);
        //根据结果动态设置是否显示数量
        if (item.stationPics != null && item.stationPics.size() != 0) {
            // The picture count badge shows only with at least one picture and is hidden
            // otherwise, so recycled rows don't keep an old count.
            viewHolder.setVisible(R.id.fl_icon_num, true);
            viewHolder.setText(R.id.tv_icon_num, item.stationPics.size() + "");
        } else {
            viewHolder.setVisible(R.id.fl_icon_num, false);
        }
        //设置点击查看图片
        viewHolder.setOnClickListener(R.id.iv_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a station without pictures do nothing, so the viewer never gets an empty
                // list.
                if (null != item.stationPics && item.stationPics.size() > 0) {
                    NearbyStationIconShowAc.launchAc((Activity) context, item.stationPics);
                }
            }
        });

        viewHolder.setText(R.id.tv_name, item.stationName);
        viewHolder.setText(R.id.tv_add, item.address);
        // Idle over total, e.g. dcPileIdle 2 and dcPileTotal 5 give "空闲2/共5个"; dc piles fill the
        // fast line, ac piles the slow one.
        viewHolder.setText(R.id.tv_fast, "空闲" + item.dcPileIdle + "/共" + item.dcPileTotal + "个");
        viewHolder.setText(R.id.tv_slow, "空闲" + item.acPileIdle + "/共" + item.acPileTotal + "个");
        viewHolder.setText(R.id.tv_type, item.stationTypeDict.desc);

        // Type id "1" or "2" picks an icon; -1 means none. The > 0 test works because resource ids
        // are positive, and the else branch removes an icon left on a recycled row.
        int typeResId = -1;
        if (String.valueOf(1).equals(item.stationTypeDict.id)) {
            typeResId = R.mipmap.pt_public_ico;
        } else if (String.valueOf(2).equals(item.stationTypeDict.id)) {
            typeResId = R.mipmap.private_ico;
        }
        if (typeResId > 0) {
            Drawable drawable = context.getResources().getDrawable(typeResId);
            // Compound drawables need explicit bounds; the intrinsic size draws the icon unscaled.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            TextView tvType = viewHolder.getView(R.id.tv_type);
            tvType.setCompoundDrawables(drawable, null, null, null);
        } else {
            ((TextView) viewHolder.getView(R.id.tv_type)).setCompoundDrawables(null, null, null, null);
        }

        viewHolder.setText(R.id.tv_distance, item.distance);//有风险
        int ontimeResId = -1;
        // chargeType "1" and "0" pick the two timing icons; any other value clears the icon.
        if (String.valueOf(1).equals(item.chargeType)) {
            ontimeResId = R.mipmap.list_timing_ico;
        } else if (String.valueOf(0).equals(item.chargeType)) {
            ontimeResId = R.mipmap.list_timinggray_ico;
        }
        if (ontimeResId > 0) {
            Drawable drawable = context.getResources().getDrawable(ontimeResId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            TextView tvOntime = viewHolder.getView(R.id.tv_ontime);
            tvOntime.setCompoundDrawables(drawable, null, null, null);
        } else {
            ((TextView) viewHolder.getView(R.id.tv_ontime)).setCompoundDrawables(null, null, null, null);
        }

        //是否被收藏
        if (String.valueOf(0).equals(item.mark)) {
            // Any mark other than "1", including null, shows as not collected.
            viewHolder.setImageResource(R.id.iv_collect, R.mipmap.pop_collect_btn_nor);
        } else if (String.valueOf(1).equals(item.mark)) {
            viewHolder.setImageResource(R.id.iv_collect, R.mipmap.pop_collect_btn_dwn);
        } else {
            viewHolder.setImageResource(R.id.iv_collect, R.mipmap.pop_collect_btn_nor);
        }
        //设置点击事件
        viewHolder.setOnClickListener(R.id.iv_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The optType sent is the opposite of the current mark; an unknown mark counts as
                // uncollected and requests "1".
                if (String.valueOf(0).equals(item.mark)) {
                    netToCollectStation(item, "1");
                } else if (String.valueOf(1).equals(item.mark)) {
                    netToCollectStation(item, "0");
                } else {
                    netToCollectStation(item, "1");
                }
            }
        });

        //设置点击事件
        viewHolder.setOnClickListener(R.id.iv_nav, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One GdLocUtil is created lazily and reused by all rows; each tap replaces its
                // callback, so only the last tapped station gets the fix.
                if (gdLocUtil == null)
                    gdLocUtil = GdLocUtil.build((Activity) context);
                gdLocUtil.setCallBack(new GdLocCallBack() {
                        @Override
                        public void locSuccess(double lat, double lng) {
                            try {
                                // Station coordinates arrive as strings; an unparsable value is
                                // logged and navigation is skipped.
                                double eLat = Double.parseDouble(item.stationLat);
                                double eLng = Double.parseDouble(item.stationLng);
                                NavigationActivity.launchAc((Activity) context, lat, lng, eLat, eLng);
                            } catch (NumberFormatException e) {
                                LogUtil.e("数字转换失败");
                            }
                        }

                        @Override
                        public void locFail() {
                            ToastUtil.showToast(context, "定位失败、无法启用导航，请确认定位权限及gps开启");
                        }
                    });
                gdLocUtil.startLoc();
            }
        });

        //分享
        final boolean isAlreadyShare = CustomAuth.isNeedShare();//是否需要分享
        if (isAlreadyShare)//需要分享时显示分享按钮
            viewHolder.setVisible(R.id.iv_share, true);
        viewHolder.setOnClickListener(R.id.iv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is the share_cz_url resource followed by stationId, lat, lng and
                // appFrom query parameters.
                ShareUtil.oneKeyShare((Activity) context, item.stationName, item.address, context.getString(R.string.share_cz_url) +
                        "?stationId=" + item.stationId +
                        "&lat=" + item.stationLat +
                        "&lng=" + item.stationLng +
                        "&appFrom=" + context.getString(R.string.app_from));
            }
        });
    }

    /**
     * Shared by all rows; created on the first navigation tap and released through clearLocation.
     */
    private GdLocUtil gdLocUtil;

    //提供给外部清除
    public void clearLocation() {
        // Detaches the activity and removes the callback, so a location result arriving later has
        // nothing to run.
        if (gdLocUtil != null) {
            gdLocUtil.clearActivity();
            gdLocUtil.setCallBack(null);
        }
    }

    //收藏或取消收藏站点
    private void netToCollectStation(final ResStationBean item, String value) {
        //判断是否需要弹出登录框
        if (TextUtils.isEmpty(UserMsgSF.getInstance().getUserId()) && TextUtils.isEmpty(UserMsgSF.getInstance().getUserKey())) {
            // With neither a user id nor a key stored, the user is sent to the login check screen
            // and no request is made.
            CheckPhoneAc.launchAc((Activity) context, CheckPhoneAc.FROM_LOGIN);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("stationId", item.stationId);
        map.put("optType", value);//1收藏,0取消收藏

        // Posted as JSON; the response body is parsed as a plain Object and ignored, only reaching
        // succeed matters.
        HttpReq.build(context)
                .setHttpMode(HttpReq.MODE_POST_JSON)
                .setUrl("/api/me/mark/station")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object rspBaseBean) {
                        //本地切换收藏状态
                        item.mark = "1".equals(item.mark) ? "0" : "1";
                        // The flip matches the optType sent, an unknown mark becoming "1" as
                        // requested; the redraw updates the collect icon and the event carries the
                        // station id and its new mark.
                        notifyDataSetChanged();
                        //通过EventBus通知收藏状态变化
                        EventBus.getDefault().post(new EventForStationCollectBean(item.stationId, item.mark));
                    }
                })
                .startRequest();
    }

}
