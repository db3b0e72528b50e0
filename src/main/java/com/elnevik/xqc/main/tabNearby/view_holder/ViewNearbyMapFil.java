/*
 * A filter panel for the nearby map with a save flag, a free-only box, and three pairs of boxes:
 * station type, charge mode and protocol. setFilValues copies a bean into the boxes. OK goes
 * through getFilData, which writes the boxes into the static NearbyFm.filAndSortBean, and then
 * calls toFilOk. Reset reloads the boxes from a new bean, and tapping the backdrop hides the
 * panel. Each pair is read as one choice: exactly one ticked box selects a value, while both or
 * neither mean no filter, stored as an empty string or -1.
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

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_fm_nearby_map_fil)
public class ViewNearbyMapFil extends FrameLayout {
    /**
     * Set through setClickCallBack and used without a null check when OK is pressed.
     */
    private ViewNearbyMapClickCallBack callBack;
    @ViewById
    protected View v_fil_bg;

    //保存
    @ViewById
    protected CheckBox ck_save_fil;
    //重置
    @ViewById
    protected TextView tv_reset_fil;
    //确定
    @ViewById
    protected Button bt_ok;
    //免费
    @ViewById
    protected CheckBox ck_free;
    //站点类型
    @ViewById
    protected ViewCheckBox v_ck_public, v_ck_private;
    //充电方式
    @ViewById
    protected ViewCheckBox v_ck_fast, v_ck_slow;
    //协议 1:2011  2:2015
    @ViewById
    protected ViewCheckBox v_ck_2011, v_ck_2015;

    public ViewNearbyMapFil(@NonNull Context context) {
        super(context);
    }

    public ViewNearbyMapFil(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewNearbyMapFil(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickCallBack(ViewNearbyMapClickCallBack callBackTemp) {
        this.callBack = callBackTemp;
    }

    @Click({R.id.v_fil_bg, R.id.tv_reset_fil, R.id.bt_ok})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_fil://重置其他属性
                // Reset only changes the boxes. The shared bean stays as it is until OK is
                // pressed, and the save box is left alone because setFilValues does not touch it.
                setFilValues(new ReqStationFilAndSortBean());
                break;
            case R.id.bt_ok://确定
                // getFilData must run first so that the callback reads the new values from the
                // shared bean.
                getFilData();
                callBack.toFilOk();
                break;
            case R.id.v_fil_bg:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Writes straight into the object held in the static field of NearbyFm, so every reader of
     * that field sees the change at once.
     */
    private void getFilData() {
        NearbyFm.filAndSortBean.isSave = ck_save_fil.isChecked();
        NearbyFm.filAndSortBean.free = ck_free.isChecked();

//        站点类型
        if (v_ck_public.getChecked() != v_ck_private.getChecked()) {
            if (v_ck_public.getChecked()) {
                NearbyFm.filAndSortBean.stationType = "1";
            }
            if (v_ck_private.getChecked()) {
                NearbyFm.filAndSortBean.stationType = "2";
            }
        } else {
            NearbyFm.filAndSortBean.stationType = "";
        }
//    充电方式
        if (v_ck_fast.getChecked() != v_ck_slow.getChecked()) {
            if (v_ck_fast.getChecked()) {
                NearbyFm.filAndSortBean.fastCharge = 0;
            }
            if (v_ck_slow.getChecked()) {
                NearbyFm.filAndSortBean.fastCharge = 1;
            }
        } else {
            NearbyFm.filAndSortBean.fastCharge = -1;
        }
//协议 1:2011  2:2015
        if (v_ck_2011.getChecked() != v_ck_2015.getChecked()) {
            if (v_ck_2011.getChecked()) {
                NearbyFm.filAndSortBean.protocol = 1;
            }
            if (v_ck_2015.getChecked()) {
                NearbyFm.filAndSortBean.protocol = 2;
            }
        } else {
            NearbyFm.filAndSortBean.protocol = -1;
        }
    }

    /**
     * The reverse of getFilData. Only the free box and the three pairs are set from the bean;
     * isSave is not read.
     */
    public void setFilValues(ReqStationFilAndSortBean filAndSortBean) {
        ck_free.setChecked(filAndSortBean.free);
//        站点类型
        if (!TextUtils.isEmpty(filAndSortBean.stationType)) {
            if (String.valueOf(1).equals(filAndSortBean.stationType)) {
                v_ck_public.setChecked(true);
            } else if (String.valueOf(2).equals(filAndSortBean.stationType)) {
                v_ck_private.setChecked(true);
            }
        } else {
            v_ck_public.setChecked(false);
            v_ck_private.setChecked(false);
        }
//    充电方式
        if (filAndSortBean.fastCharge >= 0) {
            if (filAndSortBean.fastCharge == 1) {
                v_ck_slow.setChecked(true);
            }
            if (filAndSortBean.fastCharge == 0) {
                v_ck_fast.setChecked(true);
            }
        } else {
            v_ck_slow.setChecked(false);
            v_ck_fast.setChecked(false);
        }
//协议 1:2011  2:2015
        if (filAndSortBean.protocol >= 0) {
            if (filAndSortBean.protocol == 1) {
                v_ck_2011.setChecked(true);
            }
            if (filAndSortBean.protocol == 2) {
                v_ck_2015.setChecked(true);
            }
        } else {
            v_ck_2011.setChecked(false);
            v_ck_2015.setChecked(false);
        }
    }
}
