/*
 * Signs a user in with a phone number and a server-issued verification code, then fetches the
 * user's profile and closes. Three requests share resultWithTag and are told apart by tag: 0 asks
 * for a code, 1 checks it and stores the returned user id and key, and the success of 1 starts 2,
 * which stores the profile. The code id, its request time and the phone are static, so reopening
 * the screen within 59 seconds restores the phone and the locked button, and a code older than
 * five minutes is refused before checking. A one-second Handler task that reposts itself redraws
 * the button's countdown until onDestroy removes it.
 */
package com.elnevik.xqc.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.start.bean.CheckCodeResultBean;
import com.elnevik.xqc.start.bean.GetCodeResultBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Epoch milliseconds of the last successful code response, 0 when none; reset to 0 together
     * with the two fields below on expiry, on a missing code or after login.
     */
    public static long getCodeTime = 0;
    public static String verifiyCodeId;
    public static String currentPhont;

    private NoHttpRequest request;
    private EditText v_phone_ET;
    private EditText v_code_ET;
    private Button v_get_code_BT;
    private Button v_ok_BT;
    private ImageView v_title_back_IV;
    private boolean isHaveBack;//是否可返回
    /**
     * Runs the countdown task on the main thread; clearing its callbacks is the only thing that
     * stops the self-reposting task.
     */
    private final Handler djsHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {//取消请求
            request.cancelRequest();
        }
        // Without this the countdown task keeps reposting itself and touching the button after the
        // screen is gone.
        djsHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //获取是否可返回
        isHaveBack = (boolean) getIntent().getExtras().get("isHaveBack");
        request = new NoHttpRequest();
        initView();
        // With a code requested 20 s ago, 20,000 < 59,000, so the saved phone is refilled and the
        // countdown resumes; at 59 s or later, or with getCodeTime 0, the button is just enabled.
        if (getCodeTime > 0 && System.currentTimeMillis() - getCodeTime < 59 * 1000) {
            v_get_code_BT.setClickable(false);
            v_phone_ET.setText(currentPhont);
            djs();
        } else {
            v_get_code_BT.setClickable(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (isHaveBack) {//可返回
                finish();
            }
            // Returning true consumes Back in both cases, so with isHaveBack false the key does
            // nothing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化View
     */
    private void initView() {
        v_title_back_IV = (ImageView) findViewById(R.id.v_title_back_IV);
        if (isHaveBack) {//可返回
            v_title_back_IV.setVisibility(View.VISIBLE);
        } else {
            v_title_back_IV.setVisibility(View.INVISIBLE);
        }
        v_phone_ET = (EditText) findViewById(R.id.v_phone_ET);
        v_code_ET = (EditText) findViewById(R.id.v_code_ET);
        v_get_code_BT = (Button) findViewById(R.id.v_get_code_BT);
        v_ok_BT = (Button) findViewById(R.id.v_ok_BT);
        v_title_back_IV.setOnClickListener(this);
        v_get_code_BT.setOnClickListener(this);
        v_ok_BT.setOnClickListener(this);
        findViewById(R.id.v_regist_TV).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_title_back_IV://返回键
                finish();
                break;
            case R.id.v_regist_TV://去注册
                RegistActivity.launchActivity(this);
                finish();
                break;
            case R.id.v_get_code_BT://获取验证码
                if (isPhoneInputOk()) {
                    sendToGetCode();
                }
                // The countdown task starts even if no request was sent, but the label counts down
                // only once a code response has set getCodeTime.
                djs();//倒计时
                break;
            case R.id.v_ok_BT://登录
                // && short-circuits, so the checks run phone, code, time and only the first
                // failure shows its toast.
                if (isPhoneInputOk() && isInputCodeOk() && isCodeTimeOk()) {
                    sendToCheckCode();
                }
                break;
        }
    }

    /**
     * 判断手机号输入是否正确
     */
    private boolean isPhoneInputOk() {
        String phoneNumber = v_phone_ET.getText().toString().trim();
        // Only the trimmed length is tested: exactly 11 characters passes, anything else, empty
        // included, shows the toast.
        if (!"".equals(phoneNumber) && phoneNumber.length() == 11) {
            return true;
        } else {
            ToastUtil.showToast(this, getString(R.string.please_check_phone_dentifying_code));
            return false;
        }
    }

    /**
     * 判断验证码输入是否正确
     */
    private boolean isInputCodeOk() {
        String code = v_code_ET.getText().toString().trim();
        if (!"".equals(code) && code.length() == 6) {
            return true;
        } else {
            ToastUtil.showToast(this, getString(R.string.please_check_phone_dentifying_code));
            return false;
        }
    }

    /**
     * 判断验证码时间是否过期
     */
    private boolean isCodeTimeOk() {
        // A code must exist and have a request time; sent at t, a submit at t+301,000 ms exceeds
        // 300,000 and is refused, while t+299,000 passes.
        if (!TextUtils.isEmpty(verifiyCodeId) && getCodeTime > 0) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - getCodeTime > 5 * 60 * 1000) {//超过5分钟过期
                ToastUtil.showToast(this, "验证码已过期");
                //清空
                verifiyCodeId = null;
                currentPhont = null;
                getCodeTime = 0;
                return false;
            } else
                return true;
        } else {
            // Both failure branches wipe the id, phone and time, so login keeps failing here until
            // a new code is fetched.
            ToastUtil.showToast(this, "请获取验证码");
            //清空
            verifiyCodeId = null;
            currentPhont = null;
            getCodeTime = 0;
            return false;
        }
    }

    /**
     * 发送获取验证码请求
     */
    private void sendToGetCode() {
        HashMap<String, Object> param = new HashMap<>();
        // The assignment inside put keeps the submitted phone, later saved at login and refilled
        // on re-creation.
        param.put("phoneNo", currentPhont = v_phone_ET.getText().toString().trim());
        param.put("type", "1");
        request.postFileOrStringRequest(0, "http://203.0.113.10:80/AppInterface/SendVerifiyCode", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    /**
     * 发送验证码登录请求
     */
    private void sendToCheckCode() {
        HashMap<String, Object> param = new HashMap<>();
        // Pairs the typed code with the id from the tag 0 reply, sent as tag 1.
        param.put("VerifiyCode", v_code_ET.getText().toString());
        param.put("VerifiyCodeId", verifiyCodeId);
        request.postFileOrStringRequest(1, "http://203.0.113.10:80/AppInterface/CheckVerifiyCode", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    /**
     * HTTP请求结果回调
     */
    NoHttpRequest.HttpResultWithTag resultWithTag = new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                case 0://获取验证码
                    GetCodeResultBean bean = new Gson().fromJson(renponseStr, GetCodeResultBean.class);
                    verifiyCodeId = bean.data.verifiyCodeId;
                    // The time is taken when the server answers, not at the tap, so the 59 s lock
                    // and the 5 min expiry both count from here.
                    getCodeTime = System.currentTimeMillis();
                    djs();
                    break;
                case 1://登录
                    CheckCodeResultBean checkBean = new Gson().fromJson(renponseStr, CheckCodeResultBean.class);
                    // The phone is saved before currentPhont is nulled below; the code state is
                    // cleared before the profile request goes out.
                    UserMsgSharedpreferences.getInstance().saveUserId(checkBean.data.consId);
                    UserMsgSharedpreferences.getInstance().saveUserKey(checkBean.data.key);
                    UserMsgSharedpreferences.getInstance().saveUserPhone(currentPhont);
                    //清空
                    verifiyCodeId = null;
                    currentPhont = null;
                    getCodeTime = 0;
                    getUserInfor();
                    break;
                case 2://成功获取用户信息
                    // Stores the profile reply as a raw string; the screen closes only after this
                    // third step succeeds.
                    UserMsgSharedpreferences.getInstance().saveUserDetail(renponseStr);
                    ToastUtil.showToast(LoginActivity.this, getString(R.string.toast_login_success));
                    finish();
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            // A failure at any tag only shows the server message and keeps the screen open.
            ToastUtil.showToast(LoginActivity.this, errorBean.errorMsg);
        }

        @Override
        public void responseToLogin() {

        }
    };

    /**
     * 发送获取用户信息请求
     */
    private void getUserInfor() {
        request.postFileOrStringRequest(2, "http://203.0.113.10:80/AppInterface/GetConsInfo", null, new LoadingDialogForHttp(this), resultWithTag);
    }

    /**
     * 启动登录并可返回
     */
    public static void launchActivity(final Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isHaveBack", true);
        activity.startActivity(intent);
    }

    /**
     * 启动登录并不可返回
     */
    public static void launchActivityAndNoBack(final Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("isHaveBack", false);
        activity.startActivity(intent);
    }

    /**
     * 获取验证码倒计时
     */
    private void djs() {
        djsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // Reposting first keeps the task firing every second; the 59 s test then picks
                // countdown or normal label.
                djs();
                if (getCodeTime > 0 && currentTime - getCodeTime < 59 * 1000) {//还处在倒计时内
                    // Integer division drops milliseconds: at 12,400 ms elapsed, 12,400 / 1000 =
                    // 12, so the label shows 60 - 12 = 48s; at 58,999 ms it shows 2s.
                    v_get_code_BT.setText("倒计时" + (60 - (currentTime - getCodeTime) / 1000) + "s");
                    v_get_code_BT.setClickable(false);
                } else {
                    v_get_code_BT.setText(getString(R.string.get_code));
                    v_get_code_BT.setClickable(true);
                }
            }
        }, 1 * 1000);
    }
}
