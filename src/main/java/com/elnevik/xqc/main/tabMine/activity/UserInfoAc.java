/*
 * Loads the current user's profile (name, email, sex, birthday) from the server into editable
 * fields and saves changes back with a PUT. init fetches the profile and shows it through
 * setUserMsg. The sex dialog and the birthday picker write straight into their text views. On
 * save, netToUpdateUserInfo reads the fields back, requires every one to be filled, and maps the
 * sex text to a gender code. consBirthday is shared between the fetch, the picker's start date and
 * the picker's result.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabMine.bean.ResUserInfoBean;
import com.elnevik.xqc.main.tabMine.dialog.DialogForSelectSex;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;
import com.elnevik.xqc.util.view.DialogDatepicker;
import com.elnevik.xqc.util.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 个人信息界面
 */

@EActivity(R.layout.ac_user_info)
public class UserInfoAc extends BaseAc {

    @ViewById
    protected Button bt_save;
    @ViewById
    protected EditText et_email;
    @ViewById
    protected EditText et_name;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_birthday;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected TextView tv_right;
    @ViewById
    protected TextView tv_sex;

    /**
     * Birthday as the long value used by UtilMethod.longToDataTime and dataTimeToLong; 0 means
     * none is known yet.
     */
    private long consBirthday = 0;


    /**
     * 启动个人信息页面
     */
    public static void launchAc(Activity activity) {
        Intent intent = new Intent(activity, UserInfoAc_.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void init() {
        iv_left.setVisibility(View.VISIBLE);
        tv_center.setText("个人信息");

        netToGetUserInfo();
    }

    @Click({R.id.iv_left, R.id.bt_save, R.id.tv_birthday, R.id.tv_sex})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sex:
                DialogForSelectSex selectSex = new DialogForSelectSex(this);
                selectSex.setSelectCallBack(new DialogForSelectSex.DialogForSelectSecCallBack() {
                    @Override
                    public void selectCallBack(String sexId) {
                        tv_sex.setText(sexId);
                    }
                }).show();

                break;
            case R.id.tv_birthday:

                long currentBir;

                // With no stored birthday, the picker opens on the current time.
                if (consBirthday == 0) {
                    currentBir = System.currentTimeMillis();
                }else {
                    currentBir = consBirthday;
                }

                DialogDatepicker picker = DialogDatepicker.newInstance(UserInfoAc.this,currentBir,null, null, true);
                picker.setmDateSetListener(new DialogDatepicker.DateSetListener() {
                    @Override
                    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                        // The month is shown and parsed with +1, so a picked year 1990, month 4,
                        // day 7 becomes "1990-5-7" with no zero padding, and the same text is
                        // later sent on save.
                        consBirthday = UtilMethod.dataTimeToLong(year+"-"+(monthOfYear +1)+"-"+dayOfMonth, "yyyy-MM-dd");
                        tv_birthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                });
                picker.show();
                break;
            case R.id.bt_save:
                netToUpdateUserInfo();
                break;
        }
    }

    /**
     * 获取用户信息请求
     */
    private void netToGetUserInfo() {
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/cons/" + UserMsgSF.getInstance().getUserId())
                .setHttpReqCallBack(new HttpReqCallBack<ResUserInfoBean>
                        (new TypeToken<ResBaseBean<ResUserInfoBean>>() {
                        }) {
                    @Override
                    public void succeed(ResUserInfoBean rspBaseBean) {
                        // Stored before setUserMsg so the date picker opens on the server's
                        // birthday.
                        consBirthday = rspBaseBean.consBirthday;
                        setUserMsg(rspBaseBean);
                    }
                })
                .startRequest();
    }

    /**
     * 用户信息修改请求
     */
    private void netToUpdateUserInfo() {
        // The values are read back from the views, so the birthday goes out as the displayed text,
        // either the server's "yyyy-MM-dd" format or the picker's unpadded one.
        String name = et_name.getText().toString();
        String birthday = tv_birthday.getText().toString();
        String sex = tv_sex.getText().toString();
        String email = et_email.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "名字不能为空");
        } else if (TextUtils.isEmpty(birthday)) {
            ToastUtil.showToast(this, "生日不能为空");
        } else if (TextUtils.isEmpty(sex)) {
            ToastUtil.showToast(this, "性别不能为空");
        } else if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(this, "邮箱不能为空");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("consName", name);
            map.put("consEmail", email);
            map.put("consBirthday", birthday);

            // Any sex text other than "男" is sent as "02".
            if (sex.equals("男")) {
                map.put("consGender", "01");
            } else {
                map.put("consGender", "02");
            }



            HttpReq.build(this)
                    .setHttpMode(HttpReq.MODE_PUT)
                    .setUrl("/api/cons")
                    .setParamMap(map)
                    .setHttpReqCallBack(new HttpReqCallBack<Object>
                            (new TypeToken<ResBaseBean<Object>>(){}) {
                        @Override
                        public void succeed(Object temp) {
                            ToastUtil.showToast(UserInfoAc.this, "保存成功");
                        }
                    })
                    .startRequest();
        }
    }

    /**
     * 设置用户信息
     */
    private void setUserMsg(ResUserInfoBean msg) {
        et_name.setText(msg.consName);
        et_email.setText(msg.consEmail);
        // The sex field shows the desc text of consSexDict, which is the same text that
        // netToUpdateUserInfo compares against "男".
        tv_sex.setText(msg.consSexDict.desc);

        // A birthday of 0 leaves the field empty, which blocks saving until a date is picked.
        if (msg.consBirthday == 0) {
            tv_birthday.setText("");
        } else {
            tv_birthday.setText(UtilMethod.longToDataTime(msg.consBirthday, "yyyy-MM-dd"));
        }
    }


}
