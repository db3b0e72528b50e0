/*
 * Filter drop-down panel that maps its check controls to and from the shared
 * NearbyFm.filAndSortBean. setFilValues() pushes a bean's values onto the controls. The OK button
 * reads the controls back into the shared bean through getFilData(), notifies the callback and
 * hides the panel. Reset only applies a fresh ReqStationFilAndSortBean to the controls, so the
 * shared bean changes only when OK is pressed.
 */
package com.elnevik.xqc.main.tabNearby.view_holder;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnevik.xqc.R;
import com.elnevik.xqc.main.tabNearby.activity.NearbyFm;
import com.elnevik.xqc.main.tabNearby.bean.ReqStationFilAndSortBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_fm_nearby_list_fil)
public class ViewNearbyListFil extends FrameLayout {
    /**
     * Set through ViewNearbyList.setClickCallBack; OK calls it directly, so it must be set before
     * the panel is used.
     */
    private ViewNearbyListClickCallBack clickCallBack;
    @ViewById protected CheckBox ck_free;
    @ViewById protected ViewCheckBox v_ck_public,v_ck_private,v_ck_fast,v_ck_slow, v_ck_2011,v_ck_2015;
    @ViewById protected CheckBox ck_save_fil;
    @ViewById protected TextView tv_reset_fil;
    @ViewById protected Button bt_ok;
    @ViewById protected View v_fil_bg;
    public ViewNearbyListFil(@NonNull Context context) {
        super(context);
    }

    public ViewNearbyListFil(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewNearbyListFil(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @AfterViews
    protected void init(){

    }
    protected void setClickCallBack(ViewNearbyListClickCallBack clickCallBackTemp){
        this.clickCallBack=clickCallBackTemp;
    }
    @Click({R.id.tv_reset_fil,R.id.bt_ok})
    protected void onClick(View view){
        switch (view.getId()){
            //重置按钮
            case R.id.tv_reset_fil:
                // The controls take whatever defaults a new bean carries; nothing is saved or sent
                // here.
                setFilValues(new ReqStationFilAndSortBean());
                break;
            //筛选确定按钮
            case R.id.bt_ok:
                // The shared bean is filled before toFilOk(), so the callback sees the new values.
                getFilData();
                clickCallBack.toFilOk();
                this.setVisibility(View.GONE);
                break;
        }
    }
    public void setVhFilBgClick(OnClickListener listener){
        // Lets the owner close the panel when the area behind the options is tapped.
        v_fil_bg.setOnClickListener(listener);
    }
    //获取筛选值
    private void getFilData() {
        NearbyFm.filAndSortBean.isSave=ck_save_fil.isChecked();
        NearbyFm.filAndSortBean.free=ck_free.isChecked();
        //充电站类型筛选
        if (v_ck_public.getChecked()==v_ck_private.getChecked()){
            NearbyFm.filAndSortBean.stationType="";
        }else {
            if (v_ck_public.getChecked()){NearbyFm.filAndSortBean.stationType="1";}
            if (v_ck_private.getChecked()){NearbyFm.filAndSortBean.stationType="2";}
        }
        //充电速度筛选
        if (v_ck_fast.getChecked()==v_ck_slow.getChecked()){
            // Same rule with numbers: fast only gives 0, slow only gives 1, and both or neither
            // gives -1.
            NearbyFm.filAndSortBean.fastCharge=-1;
        }else {
            if (v_ck_fast.getChecked()){NearbyFm.filAndSortBean.fastCharge=0;}
            if (v_ck_slow.getChecked()){NearbyFm.filAndSortBean.fastCharge=1;}
        }
        //2011 2015 协议
        if (v_ck_2011.getChecked()==v_ck_2015.getChecked()){
            // Same rule for protocol: 2011 only gives 1, 2015 only gives 2, and both or neither
            // gives -1.
            NearbyFm.filAndSortBean.protocol=-1;
        }else {
            if (v_ck_2011.getChecked()){NearbyFm.filAndSortBean.protocol=1;}
            if (v_ck_2015.getChecked()){NearbyFm.filAndSortBean.protocol=2;}
        }
    }
    //设置筛选值
    public void setFilValues(ReqStationFilAndSortBean filAndSortBean) {
        //是否免费
        ck_free.setChecked(filAndSortBean.free);
        //充电站类型
        v_ck_public.setChecked(false);
        // Both toggles are cleared, then at most one is set: "1" checks public, "2" checks
        // private, and any other value leaves both unchecked.
        v_ck_private.setChecked(false);
        if (!TextUtils.isEmpty(filAndSortBean.stationType)){
            if (String.valueOf(1).equals(filAndSortBean.stationType)){
                v_ck_public.setChecked(true);
            }else if (String.valueOf(2).equals(filAndSortBean.stationType)){
                v_ck_private.setChecked(true);
            }
        }
        //直流交流充电筛选
        v_ck_slow.setChecked(false);
        v_ck_fast.setChecked(false);
        // A negative value such as -1 leaves both unchecked, matching how getFilData encodes no
        // filter; 0 checks fast and 1 checks slow.
        if (filAndSortBean.fastCharge>=0){
            if (filAndSortBean.fastCharge==1){
                v_ck_slow.setChecked(true);
            }else if (filAndSortBean.fastCharge==0){
                v_ck_fast.setChecked(true);
            }
        }
        //2011 2015 协议
        v_ck_2011.setChecked(false);
        v_ck_2015.setChecked(false);
        // 1 checks 2011 and 2 checks 2015; other values leave both unchecked, so values written by
        // getFilData come back the same.
        if (filAndSortBean.protocol>=0){
            if (filAndSortBean.protocol==1){v_ck_2011.setChecked(true);}
            if (filAndSortBean.protocol==2){v_ck_2015.setChecked(true);}
        }
    }
}
