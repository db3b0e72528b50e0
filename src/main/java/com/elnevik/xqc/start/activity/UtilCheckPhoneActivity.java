/*
 * Verifies a phone number with a server-sent code for the flow given by the integer "tag" extra.
 * Tags 0 and 1 are documented on launchActivity, and tag 2 is also handled. The get-code button
 * runs the existence check (request tag 2) first for tags 0 and 1. Its answer decides whether to
 * send a code (request tag 0) or toast, while other tags send directly. A sent code starts a
 * one-second Handler loop timed from the static getCodeTime that keeps the button disabled.
 * Confirm sends request tag 1 and, on success, opens UtilResetPwdActivity with the same tag. All
 * requests share one NoHttpRequest and one callback switched on the request tag.
 */
package com.elnevik.xqc.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_my.bean.CheckPhoneIsRegistBean;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;

import java.util.HashMap;

public class UtilCheckPhoneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView v_title_back_IV;
    private NoHttpRequest request = new NoHttpRequest();
    private EditText v_phone_ET, v_code_ET;
    private Button v_get_code_BT, v_ok_BT;
    private CheckBox cb_zcxy;
    /**
     * Millisecond time of the last successful code send; 0 means no countdown. It is static, so
     * the value outlives this activity instance, and it is reset to 0 after a successful check.
     */
    public static long getCodeTime = 0;
    /**
     * Stays -1 when the extra is missing. Get-code then sends directly with type "1", and a passed
     * check only toasts instead of opening the next screen.
     */
    private int tag = -1;
    /**
     * Drives the countdown. Its pending callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler();

    /**
     * @param activity
     * @param tag      0  注册    1  忘记密码
     */
    public static void launchActivity(Activity activity, int tag) {
        Intent intent = new Intent(activity, UtilCheckPhoneActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone);
        tag = getIntent().getIntExtra("tag", -1);
        initView();
        // The agreement row appears only in flow 0, matching the checkbox test in onClick.
        if (tag == 0) {
            findViewById(R.id.ll_zcxy).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_zcxy).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_zcxy).setOnClickListener(this);
    }

    private void initView() {
        v_title_back_IV = (ImageView) findViewById(R.id.v_title_back_IV);
        v_title_back_IV.setOnClickListener(this);
        v_phone_ET = (EditText) findViewById(R.id.v_phone_ET);
        v_code_ET = (EditText) findViewById(R.id.v_code_ET);
        v_get_code_BT = (Button) findViewById(R.id.v_get_code_BT);
        v_get_code_BT.setOnClickListener(this);
        // Set after setOnClickListener because that call makes the view clickable. The same
        // applies to v_ok_BT below.
        v_get_code_BT.setClickable(false);
        v_ok_BT = (Button) findViewById(R.id.v_ok_BT);
        v_ok_BT.setOnClickListener(this);
        v_ok_BT.setClickable(false);

        v_phone_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPhoneAndCode();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        v_code_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPhoneAndCode();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // In flows 1 and 2, a stored phone is prefilled. TYPE_NULL keeps the soft keyboard from
        // editing it, so the code goes to the saved number.
        if (!TextUtils.isEmpty(UserMsgSharedpreferences.getInstance().getUserPhone()) && (tag == 1 || tag == 2)) {
            v_phone_ET.setText(UserMsgSharedpreferences.getInstance().getUserPhone());
            v_phone_ET.setInputType(EditorInfo.TYPE_NULL);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_title_back_IV:
                finish();
                break;
            case R.id.v_get_code_BT://获取验证码
                // Flows 0 and 1 check the number's existence first, and the answer in case 2
                // decides whether a code is sent.
                if (tag == 0 || tag == 1) {
                    checkIsRegist();//先检查手机号是否注册过
                } else {
                    sendToGetCode();
                }
                break;
            case R.id.v_ok_BT:
                // Looked up lazily on the first confirm. The checkbox exists in the layout even
                // when its row is hidden, and its state matters only for tag 0.
                if (cb_zcxy == null) {
                    cb_zcxy = (CheckBox) findViewById(R.id.cb_zcxy);
                }
                if (!cb_zcxy.isChecked() && tag == 0) {
                    ToastUtil.showToast(this, "请确认同意勾选注册协议");
                    return;
                }
                sendToCheckCode();//验证验证码
                break;
            case R.id.tv_zcxy:
                ZcxyActivity.launchActivity(this);
                break;
        }
    }

    private void sendToGetCode() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phoneNo", v_phone_ET.getText().toString());
        // Tags 0 and 1 send type "0"; every other tag, including -1, sends "1".
        param.put("type", (tag == 0 || tag == 1) ? "0" : "1");
        request.postFileOrStringRequest(0, "http://charging-service.example/AppInterface/SendVerifiyCode", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    private void sendToCheckCode() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("VerifiyCode", v_code_ET.getText().toString());
        param.put("phoneNo", v_phone_ET.getText().toString());
        param.put("consFrom", "05");
        request.postFileOrStringRequest(1, "http://charging-service.example/AppInterface/CheckVerifiyCodeV13", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    private void checkIsRegist() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("phoneNo", v_phone_ET.getText().toString());
        request.postFileOrStringRequest(2, "http://charging-service.example/AppInterface/CheckExistPhone", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    NoHttpRequest.HttpResultWithTag resultWithTag = new NoHttpRequest.HttpResultWithTag(this) {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                case 0://验证码获取成功
                    // Recorded before djs() so that the first tick, one second later, measures
                    // elapsed time from this send.
                    getCodeTime = System.currentTimeMillis();
                    djs();
                    break;
                case 1://验证通过
                    if (tag == 0) {
                        UtilResetPwdActivity.launchActivity(UtilCheckPhoneActivity.this, 0);
                        finish();
                    } else if (tag == 1) {
                        UtilResetPwdActivity.launchActivity(UtilCheckPhoneActivity.this, 1);
                        finish();
                    } else if (tag == 2) {
                        UtilResetPwdActivity.launchActivity(UtilCheckPhoneActivity.this, 2);
                        finish();
                    }else { ToastUtil.showToast(UtilCheckPhoneActivity.this,"未传入tag");}
                    // finish() does not stop this method, so the reset and the phone save below
                    // still run. Clearing the time lets the next screen's button start without a
                    // countdown.
                    getCodeTime = 0;
                    UserMsgSharedpreferences.getInstance().saveUserPhone(v_phone_ET.getText().toString());
                    break;
                case 2:
                    CheckPhoneIsRegistBean bean3 = new Gson().fromJson(renponseStr, CheckPhoneIsRegistBean.class);
                    // A null isExist falls into the "registered" branch. For tag 0, not-registered
                    // sends the code and registered clears both fields with a toast. For other
                    // tags, not-registered toasts and registered sends the code.
                    if (bean3.data.isExist != null
                            && bean3.data.isExist.equals("0")) {//没有注册过——————————注册
                        if (tag == 0) {
                            sendToGetCode();
                        } else {//没有注册过——————————忘记、更换手机
                            ToastUtil.showToast(UtilCheckPhoneActivity.this, getString(R.string.my_account_not_exist));
                        }
                    } else {//注册过——————————更换手机号
                        if (tag == 0) {
                            v_phone_ET.setText("");
                            v_code_ET.setText("");
                            ToastUtil.showToast(UtilCheckPhoneActivity.this, getString(R.string.my_replace_phone));
                        } else {//注册过——————————忘记、更换手机
                            sendToGetCode();
                        }
                    }
                    break;
            }

        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            ToastUtil.showToast(UtilCheckPhoneActivity.this, errorBean.errorMsg);
        }

    };

    /**
     * Schedules one tick a second later, and each tick reschedules itself while under 59,000 ms
     * have passed. With ticks near 1,000 ms, 2,000 ms and so on, the label reads 59 down to 2 (60
     * minus whole seconds). At about 59,000 ms the test fails and the label is restored.
     */
    private void djs() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long nowTime = System.currentTimeMillis();//当前时间
                if (getCodeTime > 0 && (nowTime - getCodeTime) < 60 * 1000 - 1000) {
                    djs();
                    v_get_code_BT.setText("发送(" + (60 - (nowTime - getCodeTime) / 1000) + ")");
                    v_get_code_BT.setTextColor(Color.parseColor("#999999"));
                    // Re-asserted on every tick so the button cannot be pressed during the
                    // countdown.
                    v_get_code_BT.setClickable(false);
                } else {
                    // Restoring this exact string matters because checkPhoneAndCode enables the
                    // button only when the label equals get_code.
                    v_get_code_BT.setText(getString(R.string.get_code));
                    setYanzClick();

                }
            }
        }, 1000);
    }

    private void checkPhoneAndCode() {
        String code = v_code_ET.getText().toString();
        String phone = v_phone_ET.getText().toString();
        String str = v_get_code_BT.getText().toString();
        // The label comparison blocks enabling during a countdown. An 11-character phone while the
        // label reads "发送(42)" still leaves the button unclickable.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11 && str.equals(getString(R.string.get_code))) {
            v_get_code_BT.setClickable(true);
        } else {
            if (str.equals(getString(R.string.get_code))) {
            }
            v_get_code_BT.setClickable(false);
        }
        // Confirm needs exactly a 6-character code and an 11-character phone. As on the login
        // screen, selected means the disabled look.
        if (!TextUtils.isEmpty(code) && code.length() == 6 && !TextUtils.isEmpty(phone) && phone.length() == 11) {
            v_ok_BT.setSelected(false);
            v_ok_BT.setClickable(true);
        } else {
            v_ok_BT.setSelected(true);
            v_ok_BT.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null)
            request.cancelRequest();
        // Drops any queued countdown tick so it never updates this screen's views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Gives the enabled look, in contrast with the colour the countdown sets.
     */
    private void setYanzClick() {
        v_get_code_BT.setClickable(true);
        v_get_code_BT.setTextColor(Color.parseColor("#6dcfce"));
    }

    private void setYanzNoClick() {
        v_get_code_BT.setTextColor(Color.parseColor("#999999"));
        v_get_code_BT.setClickable(false);
    }
}
