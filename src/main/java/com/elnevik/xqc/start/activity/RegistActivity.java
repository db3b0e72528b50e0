/*
 * Registers a phone number with a two-step code exchange: one tap requests a code for the typed
 * phone, and another submits the typed code with the id the server returned. Both requests share
 * resultWithTag and are told apart by tag, 0 storing the code id and 1 showing a success toast
 * while the screen stays open. Unlike the login screen, the code id lives in instance fields, so
 * it is lost when the activity is re-created, and there is no countdown or expiry check.
 */
package com.elnevik.xqc.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.start.bean.GetCodeResultBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private NoHttpRequest request;
    private EditText v_phone_ET;
    private EditText v_code_ET;
    private Button v_get_code_BT;
    private Button v_ok_BT;
    private ImageView v_title_back_IV;
    /**
     * Null until a tag 0 reply arrives.
     */
    private String verifiyCodeId;
    private String currentPhone;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request!=null) {//取消请求
            request.cancelRequest();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        request=new NoHttpRequest();
        initView();
    }

    /**
     * 初始化View
     */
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
            case R.id.v_title_back_IV://返回键
                finish();
                break;
            case R.id.v_get_code_BT://获取验证码
                // A code is requested only for an 11-character phone; otherwise a toast shows and
                // nothing is sent.
                if (isPhoneInputOk()) {
                    sendToGetCode();
                }
                break;
            case R.id.v_ok_BT://注册
                // Only input lengths are checked here; whether a code id exists is left to the
                // server's answer.
                if (isPhoneInputOk()&&isInputCodeOk()) {
                    sendToCheckCode();
                }
                break;
        }
    }

    /**
     * 发送获取验证码请求
     */
    private void sendToGetCode() {
        HashMap<String,Object> param=new HashMap<>();
        // The assignment keeps the submitted phone in currentPhone as well as sending it.
        param.put("phoneNo", currentPhone=v_phone_ET.getText().toString().trim());
        param.put("type","1");
        // Same endpoint and type as the login screen's code request, as tag 0.
        request.postFileOrStringRequest(0, "http://203.0.113.10:80/AppInterface/SendVerifiyCode", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    /**
     * 发送注册请求
     */
    private void sendToCheckCode() {
        HashMap<String,Object> param=new HashMap<>();
        param.put("VerifiyCode", v_code_ET.getText().toString());
        // Sends the code as typed with the id from the latest code reply, as tag 1.
        param.put("VerifiyCodeId",verifiyCodeId);
        request.postFileOrStringRequest(1, "http://203.0.113.10:80/AppInterface/CheckVerifiyCode", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    /**
     * HTTP请求结果回调
     */
    NoHttpRequest.HttpResultWithTag resultWithTag=new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                case 0://获取验证码
                    GetCodeResultBean bean=new Gson().fromJson(renponseStr, GetCodeResultBean.class);
                    // Each newer code reply overwrites the id, so registration always pairs with
                    // the most recent code.
                    verifiyCodeId=bean.data.verifiyCodeId;
                    break;
                case 1://注册
                    // Success only shows a toast; the user leaves the screen by the back arrow.
                    ToastUtil.showToast(RegistActivity.this, getString(R.string.toast_regist_success));
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            // Any failing tag shows the server's error message.
            ToastUtil.showToast(RegistActivity.this, errorBean.errorMsg);
        }

        @Override
        public void responseToLogin() {

        }
    };

    /**
     * 启动注册
     */
    public static void launchActivity(final Activity activity){
        Intent intent=new Intent(activity, RegistActivity.class);
        // No extras are needed, unlike LoginActivity.
        activity.startActivity(intent);
    }

    /**
     * 判断手机号输入是否正确
     */
    private boolean isPhoneInputOk() {
        String phoneNumber=v_phone_ET.getText().toString().trim();
        // Exactly 11 characters after trimming; empty input fails by length too.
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
        String code=v_code_ET.getText().toString().trim();
        // Exactly 6 characters after trimming, with the same toast as the phone check.
        if (!"".equals(code) && code.length() == 6) {
            return true;
        } else {
            ToastUtil.showToast(this, getString(R.string.please_check_phone_dentifying_code));
            return false;
        }
    }
}
