/*
 * The top block of a station detail screen. setValues fills it from two beans: the list entry
 * gives the pictures, thumbnail and distance, and the detail bean gives name, pile counts,
 * address, type, charge timing, fees, payment, mode, state, hours and phone. Tapping the thumbnail
 * opens the picture viewer and tapping the phone opens the dialer. setShowDetailClick lets the
 * host react to the show-all box. The fields are bound only after inflation, so setValues must
 * come after that.
 */
package com.elnevik.xqc.main.tabNearby.view_holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabNearby.activity.NearbyStationIconShowAc;
import com.elnevik.xqc.main.tabNearby.bean.ResStationBean;
import com.elnevik.xqc.main.tabNearby.bean.ResStationDetailBean;
import com.elnevik.xqc.util.http.DisplayImgUtil;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ac_nearby_station_detail_top)
public class ViewNearbyStationDetailTop extends LinearLayout {
    //场站图片数量控件
    @ViewById
    protected FrameLayout fl_icon_num;
    //场站图标
    @ViewById
    protected ImageView iv_icon;
    //导航按钮
    @ViewById
    protected ImageView iv_nav;
    //场站图片数量
    @ViewById
    protected TextView tv_icon_num;
    //    场站名称
    @ViewById
    protected TextView tv_name;
    //    快充空闲
    @ViewById
    protected TextView tv_fast;
    //    慢充空闲
    @ViewById
    protected TextView tv_slow;
    //    场站地址
    @ViewById
    protected TextView tv_add;
    //    场站类型
    @ViewById
    protected TextView tv_type;
    //    场站距离
    @ViewById
    protected TextView tv_distance;
    //场站是否分时
    @ViewById
    protected TextView tv_ontime;
    //    场站收费详情
    @ViewById
    protected TextView tv_pay_desc;
    //    场站支付信息
    @ViewById
    protected TextView tv_pay_type;
    //    场站运营模式
    @ViewById
    protected TextView tv_ope_mode;
    //    场站运营状态
    @ViewById
    protected TextView tv_ope_state;
    //    场站运营时间
    @ViewById
    protected TextView tv_ope_time;
    //    场站电话
    @ViewById
    protected TextView tv_phone;
    //    显示全部
    @ViewById
    protected CheckBox ck_show_detail;

    /**
     * Kept for loading resources and images and for starting activities. The thumbnail click casts
     * it to Activity, so the view has to be built with an Activity context.
     */
    private Context context;

    public ViewNearbyStationDetailTop(Context context) {
        super(context);
        this.context = context;
    }

    public ViewNearbyStationDetailTop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ViewNearbyStationDetailTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Empty; it is the hook called once every field has been bound.
     */
    @AfterViews
    protected void init() {

    }

    /**
     * Dials the text currently shown. An empty text or the placeholder opens nothing.
     */
    @Click
    protected void tv_phone() {
        final String phone = tv_phone.getText().toString();
        if (!TextUtils.isEmpty(phone) && !"暂无".equals(phone)) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the stored context is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Neither bean is null-checked, and neither are the three dict fields of bean. All of them
     * must be present.
     */
    public void setValues(final ResStationBean stationBean, ResStationDetailBean bean) {
        // With no pictures the count badge is hidden and no thumbnail is loaded.
        if (stationBean.stationPics == null || stationBean.stationPics.size() == 0) {
            fl_icon_num.setVisibility(GONE);
        } else {
            fl_icon_num.setVisibility(VISIBLE);
            // Concatenating with "" turns the count into a String. Passing a bare int to setText
            // would be taken as a resource id.
            tv_icon_num.setText("" + stationBean.stationPics.size());
            DisplayImgUtil.displayImg(context, iv_icon, stationBean.smallPic);
            iv_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at tap time against the same bean that the listener captured.
                    if (stationBean.stationPics != null && stationBean.stationPics.size() > 0) {
                        NearbyStationIconShowAc.launchAc((Activity) context, stationBean.stationPics);
                    }
                }
            });
        }

        tv_name.setText(bean.stationName);
        // Example: dcPileIdle 2 and dcPileTotal 5 put 2 and 5 between the fixed labels. The slow
        // line does the same with the ac counts.
        tv_fast.setText("空闲" + bean.dcPileIdle + "/共" + bean.dcPileTotal + "个");
        tv_slow.setText("空闲" + bean.acPileIdle + "/共" + bean.acPileTotal + "个");
        tv_add.setText(bean.address);

        tv_type.setText(bean.stationTypeDict.desc);
        // A value of -1 means no icon. Only type ids "1" and "2" pick one, so any other id leaves
        // the existing drawable on tv_type unchanged.
        int typeResId = -1;
        if (String.valueOf(1).equals(bean.stationTypeDict.id)) {
            typeResId = R.mipmap.pt_public_ico;
        } else if (String.valueOf(2).equals(bean.stationTypeDict.id)) {
            typeResId = R.mipmap.private_ico;
        }
        if (typeResId > 0) {
            Drawable drawable = context.getResources().getDrawable(typeResId);
            // setCompoundDrawables uses the drawable's bounds as they are. Without setBounds the
            // bounds stay zero and the icon is not drawn.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_type.setCompoundDrawables(drawable, null, null, null); // 左上右下位置
        }
        tv_distance.setText(stationBean.distance);

//        分时
        int ontimeResId = -1;
        if (String.valueOf(1).equals(bean.chargeType)) {
            ontimeResId = R.mipmap.list_timing_ico;
        } else if (String.valueOf(0).equals(bean.chargeType)) {
            ontimeResId = R.mipmap.list_timinggray_ico;
        }
        if (ontimeResId > 0) {
            Drawable drawable = context.getResources().getDrawable(ontimeResId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_ontime.setCompoundDrawables(drawable, null, null, null); // 左上右下位置
        }
        tv_pay_desc.setText(bean.feeDesc);
        tv_pay_type.setText(bean.payMent);
        tv_ope_mode.setText(bean.stationModelDict.desc);//运营模式
        tv_ope_state.setText(bean.stationStatusDict.desc);//营业状态
        tv_ope_time.setText(bean.busineHours);
        // With no number, the placeholder text is shown, which tv_phone() refuses to dial.
        // UtilMethod.setViewDrawables is then called with -1 for all four sides.
        if (!TextUtils.isEmpty(bean.stationTel)) {
            tv_phone.setText(bean.stationTel);
        } else {
            tv_phone.setText("暂无");
            UtilMethod.setViewDrawables(context, tv_phone, -1, -1, -1, -1);
        }
        // Ticks show-all on every fill. If a listener was already set through setShowDetailClick,
        // it fires whenever this changes the state.
        ck_show_detail.setChecked(true);
    }

    public void setShowDetailClick(CompoundButton.OnCheckedChangeListener changeListener) {
        ck_show_detail.setOnCheckedChangeListener(changeListener);
    }
}
