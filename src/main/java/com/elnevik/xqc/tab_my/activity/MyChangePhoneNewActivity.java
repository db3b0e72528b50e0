/*
 * Changes the account phone number through a chain of requests. All of them report to
 * resultWithTag, which tells them apart by an integer tag. The get-code button first checks the
 * typed number; only when the server answers "0" is a code requested, and then the code id, the
 * number it went to and the send time are kept. The OK button validates the code locally, then has
 * the server check it, then posts the new phone. That last success updates the stored phone and
 * the cached user detail. A Handler-driven countdown keeps the get-code button disabled for about
 * 59 seconds after a code is sent.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.start.bean.GetCodeResultBean;
import com.elnevik.xqc.tab_my.bean.CheckPhoneIsRegistBean;
import com.elnevik.xqc.tab_my.bean.MyDetailBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;

/**
 * 更改手机号
 */
public class MyChangePhoneNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate. onDestroy cancels it and also removes the pending countdown ticks, so
     * nothing touches the views after the screen is gone.
     */
    private NoHttpRequest request;

    private ImageView v_title_back_IV;

    private EditText v_phone_ET;

    private EditText v_code_ET;

    private Button v_get_code_BT;

    private Button v_ok_BT;

    /**
     * Set from the code response and required by isCodeTimeOk. It is cleared once the server
     * accepts a code, so OK then needs a fresh code.
     */
    private String verifiyCodeId;

    /**
     * Static, so it outlives this activity; reopening the screen within the window resumes the
     * countdown instead of re-enabling the button. 0 means no countdown is running.
     */
    public static long getCodeTime = 0L;

    private String currentPhone;

    /**
     * currentPhone is overwritten on every get-code tap, whereas this field snapshots the number
     * only when a code was actually sent. Because the saved number is the snapshot, editing the
     * field afterwards does not change what gets submitted.
     */
    private String codePhone;

    private final Handler djsHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        djsHandler.removeCallbacksAndMessages(null);
        if (request != null) {
            request.cancelRequest();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_change_phone_new);
        request = new NoHttpRequest();
        initView();

        // For example, a code sent 20 s ago gives 20000 < 59000, so the button stays disabled and
        // ticking resumes after 1 s. This runs after initView because setOnClickListener makes a
        // view clickable again.
        if (getCodeTime > 0 && (System.currentTimeMillis() - getCodeTime < 59*1000)) {
            v_get_code_BT.setClickable(false);
            djs();
        } else {
            v_get_code_BT.setClickable(true);
        }
    }

    private void initView() {
        v_title_back_IV = (ImageView) findViewById(R.id.v_title_back_IV);
        v_phone_ET = (EditText) findViewById(R.id.v_phone_ET);
        v_code_ET = (EditText) findViewById(R.id.v_code_ET);
        v_get_code_BT = (Button) findViewById(R.id.v_get_code_BT);
        v_ok_BT = (Button) findViewById(R.id.v_ok_BT);


        v_title_back_IV.setOnClickListener(this);
        v_get_code_BT.setOnClickListener(this);
        v_ok_BT.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_title_back_IV:
                finish();
                break;
            case R.id.v_get_code_BT:
                checkIsRegist();
                break;
            case R.id.v_ok_BT:
                // && short-circuits, so a badly formed code shows only its own toast and the
                // code-id check is skipped.
                if(isInputCodeOk() && isCodeTimeOk()){
                    sendToCheckCode();
                }
                break;
        }
    }

    /**
     * 效验输入是否正确
     */
    private boolean isInputCodeOk(){
        boolean result = true;
        String code = v_code_ET.getText().toString().trim();
        // Accepts exactly six characters after trimming, for example "123456"; "12345" fails. The
        // characters are not checked to be digits.
        if ("".equals(code) || code.length() != 6) {
            result = false;
            ToastUtil.showToast(this, getString(R.string.please_check_code));
            return result;
        }
        return result;
    }

    /**
     * 效验验证码是否获取
     */
    private boolean isCodeTimeOk(){
        boolean result = true;
        if(TextUtils.isEmpty(verifiyCodeId)){
            ToastUtil.showToast(this,"请获取验证码");
            verifiyCodeId=null;
            result = false;
            return result;
        }
        return result;
    }

    private final int CHECK_IS_REGIST = 3;

    /**
     * 请求验证手机号是否存在
     */
    private void checkIsRegist(){
        HashMap<String, Object> param = new HashMap<>();
        // Taken exactly as typed, without trimming, and reused by sendToGetCode.
        currentPhone = v_phone_ET.getText().toString();
        param.put("phoneNo", currentPhone);

        request.postFileOrStringRequest(CHECK_IS_REGIST,
                "http://203.0.113.10:80/AppInterface/CheckExistPhone",
                param,
                new LoadingDialogForHttp(this),
                resultWithTag);
    }


    private final int SEND_TO_GET_CODE = 0;

    /**
     * 请求验证码
     */
    private void sendToGetCode() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phoneNo", currentPhone);
        param.put("type", "3");

        request.postFileOrStringRequest(SEND_TO_GET_CODE,
                "http://203.0.113.10:80/AppInterface/SendVerifiyCode",
                param,
                new LoadingDialogForHttp(this),
                resultWithTag);
    }

    private final int SEND_TO_CHECK_CODE = 1;

    /**
     * 检验验证码
     */
    private void sendToCheckCode() {
        HashMap<String, Object> param = new HashMap<>();
        // The code is trimmed here just as it was in isInputCodeOk.
        param.put("VerifiyCode", v_code_ET.getText().toString().trim());
        param.put("VerifiyCodeId", verifiyCodeId);

        request.postFileOrStringRequest(SEND_TO_CHECK_CODE,
                "http://203.0.113.10:80/AppInterface/CheckVerifiyCode",
                param,
                new LoadingDialogForHttp(this),
                resultWithTag);
    }

    private final int SEND_TO_UPDATE_USER_MSG = 2;

    /**
     * 修改信息
     * @param key 字段名
     * @param value 字段值
     */
    private void sendToUpdateMyMsg(String key,String value){
        // Posts a map with a single entry, so the request names only the one field being changed;
        // here it is called only with "consPhone".
        HashMap<String, Object> param = new HashMap<>();
        param.put(key, value);
        request.postFileOrStringRequest(SEND_TO_UPDATE_USER_MSG,
                "http://203.0.113.10:80/AppInterface/ModifyConsInfo",
                param,
                new LoadingDialogForHttp(this),
                resultWithTag);
    }

    NoHttpRequest.HttpResultWithTag resultWithTag = new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {

            switch (requestTag) {
                case SEND_TO_GET_CODE:
                    // Keeps the code id for the later check, snapshots the number, stamps the send
                    // time and starts the countdown.
                    GetCodeResultBean bean = new Gson().fromJson(renponseStr,GetCodeResultBean.class);
                    verifiyCodeId = bean.data.verifiyCodeId;
                    codePhone = currentPhone;
                    getCodeTime = System.currentTimeMillis();
                    djs();
                    break;
                case SEND_TO_CHECK_CODE:// 效验验证码
                    // The update is fired straight away. Clearing the id and the time makes the
                    // next tick re-enable the get-code button, and a failed update then needs a
                    // new code.
                    sendToUpdateMyMsg("consPhone",codePhone);
                    verifiyCodeId=null;
                    getCodeTime = 0L;
                    break;
                case SEND_TO_UPDATE_USER_MSG:// 修改手机号
                    ToastUtil.showToast(MyChangePhoneNewActivity.this,getString(R.string.toast_update_phone_success));
                    // Both the stored phone and the phone inside the cached detail JSON are
                    // updated before the screen closes.
                    UserMsgSharedpreferences.getInstance().saveUserPhone(codePhone);

                    MyDetailBean detailDataBean = new Gson().fromJson(UserMsgSharedpreferences.getInstance().getUserDetail(),MyDetailBean.class);
                    detailDataBean.data.consPhone = codePhone;
                    UserMsgSharedpreferences.getInstance().saveUserDetail(new Gson().toJson(detailDataBean));
                    finish();
                    break;
                case CHECK_IS_REGIST:
                    CheckPhoneIsRegistBean bean1 = new Gson().fromJson(renponseStr, CheckPhoneIsRegistBean.class);
                    // Only an exact "0" goes on to request a code. Null or any other value shows
                    // toast_phone_exist.
                    if(bean1.data.isExist != null && bean1.data.isExist.equals("0")){
                        sendToGetCode();
                    }else{
                        ToastUtil.showToast(MyChangePhoneNewActivity.this,getString(R.string.toast_phone_exist));
                    }
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            ToastUtil.showToast(MyChangePhoneNewActivity.this, errorBean.errorMsg);
        }

        @Override
        public void responseToLogin() {
            ToastUtil.showToast(MyChangePhoneNewActivity.this, getString(R.string.toast_re_login));
            LoginActivity.launchActivityAndNoBack(MyChangePhoneNewActivity.this);
        }
    };

    /**
     * 获取验证码倒计时，每秒刷新一次按钮
     */
    private void djs() {
        // While counting down, each tick schedules the next one before updating the button, giving
        // roughly one refresh per second.
        djsHandler.removeCallbacksAndMessages(null);
        djsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long cTime = System.currentTimeMillis();
                // Integer division sets the label. For example, 15400 ms elapsed gives 15, and 60
                // - 15 = 45, so the button shows "45s". The last tick inside the window shows at
                // least "2s".
                if (getCodeTime > 0 && (cTime - getCodeTime < 59 * 1000)) {
                    djs();
                    v_get_code_BT.setText(getString(R.string.my_count_down) + ((60 - ((cTime - getCodeTime)/1000)))+ "s");
                    v_get_code_BT.setClickable(false);
                }else{
                    // Reached once the window has passed or getCodeTime was reset. No further tick
                    // is scheduled, so the countdown stops here.
                    v_get_code_BT.setText(getString(R.string.get_code));
                    v_get_code_BT.setClickable(true);
                }

            }
        }, 1000);
    }

    /**
     * Starts this screen with no extras, since everything it needs is typed in by the user.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, MyChangePhoneNewActivity.class);
        activity.startActivity(intent);
    }
}
