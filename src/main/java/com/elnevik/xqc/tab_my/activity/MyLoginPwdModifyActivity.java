/*
 * Checks the user's current login password before letting them set a new one. The confirm button
 * stays disabled until the field holds at least six characters. Tapping it posts the processed
 * password, and on success the screen hands off to UtilResetPwdActivity and closes itself. A
 * failed check stays on this screen and shows the server's error message.
 */
package com.elnevik.xqc.tab_my.activity;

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

import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.activity.UtilResetPwdActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.util.ParseMD5;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;
import java.util.Objects;

public class MyLoginPwdModifyActivity extends BaseActivity implements View.OnClickListener {

    private EditText old_pwd_ET;
    private Button v_ok_BT;
    private NoHttpRequest request = new NoHttpRequest();

    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, MyLoginPwdModifyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd_modify);
        initView();
    }

    private void initView() {
        old_pwd_ET = (EditText) findViewById(R.id.v_pwd_ET);
        v_ok_BT = (Button) findViewById(R.id.v_ok_BT);
        // The listener is set before bindInputEvent runs because setOnClickListener makes a view
        // clickable. In the other order the button would start enabled.
        v_ok_BT.setOnClickListener(this);
        findViewById(R.id.v_title_back_IV).setOnClickListener(this);
        // Runs once now so the button starts disabled for the empty field, and the watcher below
        // runs it again on every text change.
        bindInputEvent();

        old_pwd_ET.addTextChangedListener(new TextWatcher() {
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

    private void bindInputEvent() {
        String pwd = old_pwd_ET.getText().toString();
        // Fewer than six characters makes the button unclickable and marks it selected, the state
        // this code uses while input is too short. Five characters stays blocked, and six enables
        // the button.
        if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
            v_ok_BT.setSelected(true);
            v_ok_BT.setClickable(false);
        } else {
            v_ok_BT.setSelected(false);
            v_ok_BT.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_title_back_IV:
                finish();
                break;
            case R.id.v_ok_BT:
                checkOldLoginPwd();
                break;
        }
    }

    private void checkOldLoginPwd() {
        HashMap<String, Object> param = new HashMap<>();
        // The field text is passed through ParseMD5.parseStrToMd5L32, and the result is posted
        // under the key password.
        param.put("password", ParseMD5.parseStrToMd5L32(old_pwd_ET.getText().toString()));
        request.postFileOrStringRequest(0,
                "http://api.example/AppInterface/CheckPwd", param,
                new LoadingDialogForHttp(this), httpResultWithTag);
    }

    /**
     * Created by the field initializer, before onCreate runs, and shared by every check this
     * screen posts.
     */
    NoHttpRequest.HttpResultWithTag httpResultWithTag = new NoHttpRequest.HttpResultWithTag(this) {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                case 0:
                    // Opens UtilResetPwdActivity with the argument 3, then finishes so that going
                    // back from that screen does not return here.
                    UtilResetPwdActivity.launchActivity(MyLoginPwdModifyActivity.this, 3);
                    finish();
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            ToastUtil.showToast(MyLoginPwdModifyActivity.this, errorBean.errorMsg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            // Calls cancelRequest on the request object used for the check when the screen is
            // destroyed.
            request.cancelRequest();
        }
    }
}
