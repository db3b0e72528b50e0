/*
 * Settings screen with four entries. Password and phone change both open CheckPhoneAc with
 * different FROM_ flags, and about opens AboutAc. Logout clears saved user data, posts
 * LOGIN_STATE.LOGOUT on the default EventBus and closes this screen.
 */
package com.elnevik.xqc.main.tabMine._setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.main.start.LOGIN_STATE;
import com.elnevik.xqc.main.start.activity.CheckPhoneAc;
import com.elnevik.xqc.main.tabMine.activity.AboutAc;
import com.elnevik.xqc.util.dataSave.HandSfUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.greenrobot.eventbus.EventBus;

/**
 * 设置: 修改登录密码, 更换手机号, 关于, 退出登录
 */
@EActivity(R.layout.ac_mine_setting)
public class SettingAc extends BaseAc {

    @AfterViews
    protected void init() {
        initTitle(R.string.setting);
    }

    /**
     * One handler serves the four ids; the switch picks the action by the clicked view's id.
     */
    @Click({R.id.ll_set_pwd, R.id.ll_change_phone, R.id.ll_about, R.id.bt_logout})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_set_pwd:
                CheckPhoneAc.launchAc(this, CheckPhoneAc.FROM_SET_PWD);
                break;
            case R.id.ll_change_phone:
                CheckPhoneAc.launchAc(this, CheckPhoneAc.FROM_CHANGE_PHONE_OLD);
                break;
            case R.id.ll_about:
                AboutAc.launchAc(this);
                break;
            case R.id.bt_logout:
                // The main screen answers LOGOUT by reopening itself and the login page.
                HandSfUtil.clearForUserReLogin();
                EventBus.getDefault().post(LOGIN_STATE.LOGOUT);
                finish();
                break;
        }
    }

    public static void launchAc(Activity activity) {
        activity.startActivity(new Intent(activity, SettingAc_.class));
    }
}
