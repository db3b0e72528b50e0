/*
 * Shows a screen where the user types a new password twice and sends it to the server. Three entry
 * modes exist, and they differ only in the title shown. launchAc packs the mode, phone, user id
 * and key into intent extras, and init reads them back once the views are bound. The confirm
 * button checks that both fields match, then okClickByFrom and netToResetPwd send a PUT to
 * /api/cons/pwd. On success, HandSfUtil.clearForUserReLogin runs, LOGIN_STATE.RESET_PWD is posted
 * on the default EventBus, and the screen closes.
 */
package com.elnevik.xqc.main.start.activity;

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
import com.elnevik.xqc.main.start.LOGIN_STATE;
import com.elnevik.xqc.util.dataSave.HandSfUtil;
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
 * 简述：重置密码
 */
@EActivity(R.layout.ac_reset_pwd)
public class ResetPwdAc extends BaseAc {

    public static final int FROM_FORGOT_PWD = 1;
    public static final int FROM_UPDATE_PWD = 2;
    public static final int FROM_SET_PWD = 3;
    private int from;
    private String userId = "";
    private String userPhone = "";
    private String userKey = "";

    @ViewById
    protected ImageView iv_left;
    @ViewById
    protected TextView tv_center;
    @ViewById
    protected EditText et_pwd;
    @ViewById
    protected EditText et_pwd_again;
    @ViewById
    protected Button bt_ok;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void init() {
        // The extras are expected to come from launchAc. The cast to int unboxes the "from" value,
        // so starting this screen without that extra fails here.
        from = (int) getIntent().getExtras().get("from");
        userId = (String) getIntent().getExtras().get("userId");
        userPhone = (String) getIntent().getExtras().get("userPhone");
        userKey = (String) getIntent().getExtras().get("userKey");
        iv_left.setVisibility(View.VISIBLE);
        // A from value other than 1, 2 or 3 leaves the title text as the layout set it.
        switch (from) {
            case FROM_FORGOT_PWD:
                tv_center.setText("忘记密码");
                break;
            case FROM_UPDATE_PWD:
                tv_center.setText("修改密码");
                break;
            case FROM_SET_PWD:
                tv_center.setText("设置密码");
                break;
        }
    }

    @Click(value = {R.id.iv_left, R.id.bt_ok})
    protected void click(final View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_ok:
                String pwd = et_pwd.getText().toString();
                String pwdAgain = et_pwd_again.getText().toString();
                // The first toast only appears when both fields are empty. If one is empty and the
                // other is "a", they are unequal, so the mismatch toast shows instead. Two equal
                // non-empty values such as "abc" go on to okClickByFrom.
                if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(pwdAgain)){
                    ToastUtil.showToast(this, "请确认输入两次相同密码");
                }else if (!pwd.equals(pwdAgain)){
                    ToastUtil.showToast(this, "两次输入密码不同，请确认");
                }else {
                    okClickByFrom(pwd);
                }
                break;
        }
    }

    private void okClickByFrom(String pwd){
        // All three modes send the same request. Any other from value makes the confirm button do
        // nothing.
        switch (from){
            case FROM_FORGOT_PWD:
            case FROM_UPDATE_PWD:
            case FROM_SET_PWD:
                netToResetPwd(pwd);
                break;
        }
    }

    /**
     * 重置密码接口
     * @param pwd 密码
     */
    private void netToResetPwd(String pwd) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("phoneNo", userPhone);
        paramMap.put("password", pwd);
        // checkPwd gets the same value as password because click has already checked that the two
        // fields are equal.
        paramMap.put("checkPwd", pwd);
        paramMap.put("userKey", userKey);
        paramMap.put("userId", userId);
        HttpReq.build(this)
                .setHttpMode(HttpReq.MODE_PUT)
                .setUrl("/api/cons/pwd")
                .setParamMap(paramMap)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {}) {
                    @Override
                    public void succeed(Object registBean) {
                        // On success, stored user data is cleared and the RESET_PWD event is
                        // posted before the screen finishes. Listeners therefore receive the event
                        // while this activity is still closing.
                        HandSfUtil.clearForUserReLogin();
                        EventBus.getDefault().post(LOGIN_STATE.RESET_PWD);
                        finish();
                    }
                })
                .startRequest();
    }

    /**
     * 携带数据跳转
     * @param activity 上一界面
     * @param from  来自哪个界面
     * @param userPhone 用户手机号
     * @param userId 用户id
     * @param userKey 用户key值
     */
    public static void launchAc(Activity activity, int from, String userPhone, String userId, String userKey){
        // These extra keys must match the ones init reads back.
        Intent intent = new Intent(activity, ResetPwdAc_.class);
        intent.putExtra("from", from);
        intent.putExtra("userPhone", userPhone);
        intent.putExtra("userId", userId);
        intent.putExtra("userKey", userKey);
        activity.startActivity(intent);
    }

}
