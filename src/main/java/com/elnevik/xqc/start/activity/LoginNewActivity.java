/*
 * Runs a phone-and-password login screen. The submit button is enabled only while both fields hold
 * at least six characters. Submitting sends request tag 1 with the phone and the password hashed
 * by ParseMD5. On success, the shared callback stores the returned id and key plus the typed
 * phone, then chains request tag 2 for the user details, stores that raw response, toasts and
 * closes. Both requests share one NoHttpRequest and one callback keyed by the integer tag. The
 * register and forgot-password links open UtilCheckPhoneActivity with tag 0 or 1.
 */
package com.elnevik.xqc.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.start.bean.CheckCodeResultBean;
import com.elnevik.xqc.util.ParseMD5;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;

import java.util.HashMap;

public class LoginNewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView v_title_back_IV;
    /**
     * One request object serves both login steps and is cancelled in onDestroy.
     */
    private NoHttpRequest request = new NoHttpRequest();
    private EditText v_phone_ET, v_pwd_ET;
    private Button v_ok_BT;
    private TextView v_regist_TV, v_forget_pwd_TV;

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginNewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        initView();
    }

    /**
     * Runs on every keystroke in either field. The selected state is inverted: selected means the
     * disabled look. For example, phone "123456" with password "12345" fails the password length
     * test, so the button is selected and unclickable.
     */
    private void checkPhoneAndCode() {

        String pwd = v_pwd_ET.getText().toString();
        String phone = v_phone_ET.getText().toString();
        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6 && !TextUtils.isEmpty(phone) && phone.length() >= 6) {
            v_ok_BT.setSelected(false);
            v_ok_BT.setClickable(true);
        } else {
            v_ok_BT.setSelected(true);
            v_ok_BT.setClickable(false);
        }
    }

    private void initView() {
        v_title_back_IV = (ImageView) findViewById(R.id.v_title_back_IV);
        v_phone_ET = (EditText) findViewById(R.id.v_phone_ET);
        v_pwd_ET = (EditText) findViewById(R.id.v_pwd_ET);
        v_ok_BT = (Button) findViewById(R.id.v_ok_BT);
        v_regist_TV = (TextView) findViewById(R.id.v_regist_TV);
        v_regist_TV.setOnClickListener(this);
        v_title_back_IV.setOnClickListener(this);
        v_ok_BT.setOnClickListener(this);
        // Must come after setOnClickListener, which makes a view clickable, or the button would
        // accept taps before any text is entered.
        v_ok_BT.setClickable(false);
        v_forget_pwd_TV = (TextView) findViewById(R.id.v_forget_pwd_TV);
        v_forget_pwd_TV.setOnClickListener(this);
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
        v_pwd_ET.addTextChangedListener(new TextWatcher() {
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_title_back_IV:
                finish();
                break;
            case R.id.v_ok_BT:
                loginRequest();
                break;
            case R.id.v_regist_TV:
                UtilCheckPhoneActivity.launchActivity(this, 0);
                break;
            case R.id.v_forget_pwd_TV:
                UtilCheckPhoneActivity.launchActivity(this, 1);
                break;
        }
    }

    private void loginRequest() {
        HashMap<String, Object> param = new HashMap<>();
        // Only the hashed form of the password leaves the device; the phone number is sent as
        // typed.
        param.put("password", ParseMD5.parseStrToMd5L32(v_pwd_ET.getText().toString()));
        param.put("phoneNo", v_phone_ET.getText().toString());
        param.put("consFrom", "05");
        // Tag 1 routes the reply to case 1 of resultWithTag, which starts the second step.
        request.postFileOrStringRequest(1, "http://charging-service.example/AppInterface/UserLogin", param, new LoadingDialogForHttp(this), resultWithTag);
    }

    private void getUserInfor() {
        // Sent with no parameters. It runs only after case 1 has saved the user id and key.
        request.postFileOrStringRequest(2, "http://charging-service.example/AppInterface/GetConsInfo", null, new LoadingDialogForHttp(this), resultWithTag);
    }

    /**
     * A single handler for both requests. It switches on the tag passed to
     * postFileOrStringRequest, so the tags in loginRequest and getUserInfor must stay 1 and 2.
     */
    NoHttpRequest.HttpResultWithTag resultWithTag = new NoHttpRequest.HttpResultWithTag(this) {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                //登录成功
                case 1:
                    CheckCodeResultBean bean = new Gson().fromJson(renponseStr, CheckCodeResultBean.class);
                    // The login reply is parsed as CheckCodeResultBean, and its data.consId and
                    // data.key become the stored user id and key.
                    UserMsgSharedpreferences.getInstance().saveUserId(bean.data.consId);
                    UserMsgSharedpreferences.getInstance().saveUserKey(bean.data.key);
                    // The phone is read from the field at response time, not at request time.
                    UserMsgSharedpreferences.getInstance().saveUserPhone(v_phone_ET.getText().toString());
                    // The screen stays open until the details request also succeeds, so a failure
                    // there leaves the user on the login form with a toast.
                    getUserInfor();
                    break;
                case 2://获取用户信息成功
                    UserMsgSharedpreferences.getInstance().saveUserDetail(renponseStr);
                    ToastUtil.showToast(LoginNewActivity.this, getString(R.string.toast_login_success));
                    finish();
                    break;
            }

        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            // Failures of either step end here. Only the server message is shown, and no saved
            // values are rolled back.
            ToastUtil.showToast(LoginNewActivity.this, errorBean.errorMsg);
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly instead of passing the key up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels anything still in flight on the shared request object when the screen goes away.
        if (request != null)
            request.cancelRequest();
    }

}
