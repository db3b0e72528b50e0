/*
 * Signs a user in with phone number and password. init wires the keyboard Go action to the login
 * button; netToLogin validates the inputs, posts them to the login endpoint and, on success,
 * replaces the stored user data, broadcasts LOGIN on EventBus and closes. The forgot-password link
 * opens CheckPhoneAc in its forgotten-password mode.
 */
package com.elnevik.xqc.main.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.start.LOGIN_STATE;
import com.elnevik.xqc.main.start.bean.ResVerifiyCodeCheckBean;
import com.elnevik.xqc.util.dataSave.HandSfUtil;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.view.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 输入密码登录界面
 */
@EActivity(R.layout.ac_login_pwd)
public class LoginPwdAc extends BaseAc {
    @ViewById
    protected EditText et_phone;
    @ViewById
    protected EditText et_pwd;
    @ViewById
    protected Button bt_login;
    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected TextView tv_right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void init() {
        iv_left.setVisibility(View.VISIBLE);
        tv_center.setText("登录");
        // Go on the password keyboard clicks the login button so the same validation runs;
        // returning false keeps the default key handling.
        et_pwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_GO) {
                    //当键盘上是“前往”时
                    bt_login.performClick();
                }
                return false;
            }
        });
    }

    @Click({R.id.bt_login, R.id.iv_left, R.id.tv_forgot_pwd})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                netToLogin();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_forgot_pwd:
                // Hands off to code verification while this screen stays open underneath.
                CheckPhoneAc.launchAc(this, CheckPhoneAc.FROM_FORGOT_PWD);
                break;
        }
    }

    public static void launchAc(Activity activity) {
        // Starts the AndroidAnnotations subclass LoginPwdAc_, which binds the views; no extras are
        // needed.
        Intent intent = new Intent(activity, LoginPwdAc_.class);
        activity.startActivity(intent);
    }

    /**
     * 登录
     */
    private void netToLogin() {
        final String phone = et_phone.getText().toString();
        // The phone must be 11 characters and the password at least 6, checked in that order, each
        // failure showing its own toast.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            final String pwd = et_pwd.getText().toString();
            if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6) {
                Map<String, Object> map = new HashMap<>();
                map.put("phoneNo", phone);
                map.put("consPwd", pwd);
                map.put("consFrom", "01");
                // The response is read into the code-check bean, whose key and consId fields are
                // stored on success.
                HttpReq.build(this).setHttpMode(HttpReq.MODE_POST_JSON).setUrl("/api/cons/_login").setParamMap(map).setHttpReqCallBack(new HttpReqCallBack<ResVerifiyCodeCheckBean>(new TypeToken<ResBaseBean<ResVerifiyCodeCheckBean>>() {
                }) {
                    @Override
                    public void succeed(ResVerifiyCodeCheckBean rspBaseBean) {
                        // Clears the previous user's data before saving the new key and id, the
                        // same steps as the code-login path in CheckPhoneAc.
                        HandSfUtil.clearForUserReLogin();
                        UserMsgSF.getInstance().saveUserKey(rspBaseBean.key);
                        UserMsgSF.getInstance().saveUserId(rspBaseBean.consId);
                        // The phone saved is the value that was sent with the request.
                        UserMsgSF.getInstance().saveUserPhone(phone);
                        EventBus.getDefault().post(LOGIN_STATE.LOGIN);
                        finish();
                    }
                }).startRequest();
            } else {
                ToastUtil.showToast(this, "密码不对，请确认密码是否正确");
            }

        } else {
            ToastUtil.showToast(this, "手机号码格式不对，请确认手机号");
        }

    }


}
