/*
 * Collects a new password twice and submits it either as a registration or as a password reset.
 * The mode comes from the integer tag that launchActivity passes and onCreate reads once. initView
 * labels the screen for that mode and hooks both password fields to bindInputEvent, which keeps
 * the confirm button unclickable until each field holds at least six characters. A tap on the
 * button runs checkPwd, and only a matching pair is posted through the shared NoHttpRequest, with
 * request tag 1 for registration and 0 for reset. httpResultWithTag then branches on that request
 * tag to show a toast and close the screen.
 */
package com.elnevik.xqc.start.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_my.bean.MyDetailBean;
import com.elnevik.xqc.util.ParseMD5;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;

import java.util.HashMap;

public class UtilResetPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_text;
    private ImageView v_title_back_IV;
    private EditText v_user_name_ET;
    private TextView v_pwd_import_TV;
    private EditText v_pwd_ET;
    private EditText v_pwd_again_ET;
    private Button v_ok_BT;
    /**
     * Mode selector: 0 means registration, and any other value, including the default -1 when no
     * extra is present, means password reset.
     */
    private int tag = -1;
    private NoHttpRequest request = new NoHttpRequest();

    /**
     * Passes tag under the "tag" extra key, which onCreate reads back with -1 as the fallback.
     */
    public static void launchActivity(Activity activity, int tag) {
        Intent intent = new Intent(activity, UtilResetPwdActivity.class);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd);
        // Must run before initView, because initView picks the title, the button text and the hint
        // visibility from this value.
        tag = getIntent().getIntExtra("tag", -1);
        initView();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.pwd_setting_title_text);
        v_title_back_IV = (ImageView) findViewById(R.id.v_title_back_IV);
        v_title_back_IV.setOnClickListener(this);
        v_pwd_import_TV = (TextView) findViewById(R.id.v_pwd_import_TV);
        v_pwd_ET = (EditText) findViewById(R.id.v_pwd_ET);
        v_pwd_again_ET = (EditText) findViewById(R.id.v_pwd_again_ET);
        v_ok_BT = (Button) findViewById(R.id.v_ok_BT);
        v_ok_BT.setOnClickListener(this);
        // Set after setOnClickListener, since registering a click listener makes a view clickable
        // again; reversing the order would let the button fire before any input is checked.
        v_ok_BT.setClickable(false);
        if (tag == 0) {
            title_text.setText(getString(R.string.title_text_regist));
            v_ok_BT.setText(getString(R.string.title_text_regist));
            v_pwd_import_TV.setVisibility(View.GONE);
        } else {
            title_text.setText(getString(R.string.my_pwd_setting));
            v_ok_BT.setText("完成");
            v_pwd_import_TV.setVisibility(View.VISIBLE);
        }
        // Both watchers call bindInputEvent on every change, so editing either field re-evaluates
        // the button state from the current text of both.
        v_pwd_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bindInputEvent();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        v_pwd_again_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bindInputEvent();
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
                // checkPwd only tests equality; the six-character rule is enforced earlier by
                // bindInputEvent through clickability.
                if (checkPwd()) {
                    if (tag == 0) {
                        sendToRegist();
                    } else {
                        sendToModifyPayPwd();
                    }
                }
                break;
        }
    }


    /**
     * Request tag 1 routes the reply to the registration branch of httpResultWithTag; the phone
     * number comes from stored user data, not from this screen.
     */
    private void sendToRegist() {
        HashMap<String, Object> param = new HashMap<>();
        // The password field text goes through ParseMD5.parseStrToMd5L32 before it is added; the
        // confirmation field is never sent.
        param.put("password", ParseMD5.parseStrToMd5L32(v_pwd_ET.getText().toString()));
        param.put("phoneNo", UserMsgSharedpreferences.getInstance().getUserPhone());
        param.put("consFrom", "05");
        request.postFileOrStringRequest(1, "http://charge-service.example/AppInterface/Register", param, new LoadingDialogForHttp(this), httpResultWithTag);
    }

    /**
     * Same payload as sendToRegist minus consFrom, posted with request tag 0 so the reply lands in
     * the reset branch.
     */
    private void sendToModifyPayPwd() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("password", ParseMD5.parseStrToMd5L32(v_pwd_ET.getText().toString()));
        param.put("phoneNo", UserMsgSharedpreferences.getInstance().getUserPhone());
        request.postFileOrStringRequest(0, "http://charge-service.example/AppInterface/ResetPassword", param, new LoadingDialogForHttp(this), httpResultWithTag);
    }

    /**
     * Handles replies for both requests; requestTag is the first argument given to
     * postFileOrStringRequest.
     */
    NoHttpRequest.HttpResultWithTag httpResultWithTag = new NoHttpRequest.HttpResultWithTag(this) {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                case 0: // 密码重置成功
                    ToastUtil.showToast(UtilResetPwdActivity.this, getString(R.string.toast_pwd_reset_success));
                    // Rewrites the cached user detail JSON so hasLoginPwd reads "1" afterwards;
                    // when the stored string deserialises to null the cache is left unchanged and
                    // the screen still closes.
                    MyDetailBean detailDataBean = new Gson().fromJson(UserMsgSharedpreferences.getInstance().getUserDetail(), MyDetailBean.class);
                    if (detailDataBean != null) {
                        detailDataBean.data.hasLoginPwd = "1";
                        UserMsgSharedpreferences.getInstance().saveUserDetail(new Gson().toJson(detailDataBean));
                    }
                    finish();
                    break;
                case 1: // 注册成功
                    ToastUtil.showToast(UtilResetPwdActivity.this, getString(R.string.toast_regist_success));
                    finish();
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            // Shows the server's error message for either request and keeps the screen open so the
            // user can retry.
            ToastUtil.showToast(UtilResetPwdActivity.this, errorBean.errorMsg);
        }
    };

    /**
     * Exact, case-sensitive comparison: "abc123" against "abc123 " fails because of the trailing
     * space and shows the mismatch toast.
     */
    private boolean checkPwd() {
        boolean result;
        String pwd_one = v_pwd_ET.getText().toString();
        String pwd_two = v_pwd_again_ET.getText().toString();
        if (pwd_one.equals(pwd_two)) {
            result = true;
        } else {
            ToastUtil.showToast(this, getString(R.string.my_pwd_input_excption));
            result = false;
        }
        return result;
    }

    /**
     * Enables the button only when both fields hold six or more characters; for example "12345"
     * and "123456" leave it disabled, while "123456" in both enables it. The selected state is
     * inverted: selected marks the disabled look.
     */
    private void bindInputEvent() {
        String pwd = v_pwd_ET.getText().toString();
        String pwd_again = v_pwd_again_ET.getText().toString();
        if (!TextUtils.isEmpty(pwd) && (pwd.length() >= 6) && !TextUtils.isEmpty(pwd_again) && (pwd_again.length() >= 6)) {
            v_ok_BT.setSelected(false);
            v_ok_BT.setClickable(true);
        } else {
            v_ok_BT.setSelected(true);
            v_ok_BT.setClickable(false);
        }
    }
}
