/*
 * Shows the signed-in user's profile from a JSON string cached in UserMsgSharedpreferences. Name,
 * car model and email are edited in place, while plate, pay password and phone changes are handed
 * to other activities. onResume parses the cache and fills the rows each time the page comes to
 * the front. An edit sets currentUpdateID before opening its dialog, the dialog's confirm stores
 * updatedMsg and posts one key/value pair, and the tag-0 success callback uses both fields to
 * patch the cache and the matching row. Logout clears the stored settings after a confirmation
 * dialog.
 */
package com.elnevik.xqc.tab_my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.activity.LoginActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_my.bean.MyDetailBean;
import com.elnevik.xqc.tab_my.view.DialogChangeNameOrMail;
import com.elnevik.xqc.tab_my.view.DialogOkOrNo;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;

import java.util.HashMap;

public class MyDetailActivity extends BaseActivity implements View.OnClickListener {


    private ImageView v_back_IV;
    private ImageView v_my_icon_IV;
    private TextView v_my_name_msg_TV;
    private TextView v_my_car_card_msg_TV;
    private TextView v_my_car_style_msg_TV;
    private TextView v_my_mail_msg_TV;
    private TextView v_my_pay_pwd_msg_TV;
    private TextView v_my_change_phone_msg_TV;
    private Button v_logout_BT;
    /**
     * Parsed copy of the cached profile. It stays null while nothing is cached, and in that case
     * every edit dialog returns without opening.
     */
    private MyDetailBean detailDataBean;
    /**
     * The edit dialog opened most recently. Each edit replaces it, and the success callback
     * dismisses it and clears the field.
     */
    private DialogChangeNameOrMail dialog;

    /**
     * Set in onClick before the dialog opens. It is read only in updateViewBelowSendUpdateMsg, to
     * choose which field and row to patch.
     */
    private int currentUpdateID;//修改的TV ID
    /**
     * Text from the last confirmed dialog. It is kept so the success callback can write the same
     * value that was sent to the server.
     */
    private String updatedMsg;//修改的内容

    private NoHttpRequest request = new NoHttpRequest();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null)
            request.cancelRequest();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_detail);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cache is re-read on every resume rather than once in onCreate, so the rows follow
        // whatever it holds when the page returns. With an empty cache the rows keep their layout
        // defaults and detailDataBean is not set.
        if (!TextUtils.isEmpty(UserMsgSharedpreferences.getInstance().getUserDetail())) {
            Gson gson = new Gson();
            detailDataBean = gson.fromJson(UserMsgSharedpreferences.getInstance().getUserDetail(), MyDetailBean.class);
            updateView(detailDataBean.data);
        }
    }

    private void initView() {
        v_back_IV = (ImageView) findViewById(R.id.v_back_IV);
        v_my_icon_IV = (ImageView) findViewById(R.id.v_my_icon_IV);
        v_my_name_msg_TV = (TextView) findViewById(R.id.v_my_name_msg_TV);
        v_my_car_card_msg_TV = (TextView) findViewById(R.id.v_my_car_card_msg_TV);
        v_my_car_style_msg_TV = (TextView) findViewById(R.id.v_my_car_style_msg_TV);
        v_my_mail_msg_TV = (TextView) findViewById(R.id.v_my_mail_msg_TV);
        v_my_pay_pwd_msg_TV = (TextView) findViewById(R.id.v_my_pay_pwd_msg_TV);
        v_my_change_phone_msg_TV = (TextView) findViewById(R.id.v_my_change_phone_msg_TV);
        v_logout_BT = (Button) findViewById(R.id.v_logout_BT);

        v_back_IV.setOnClickListener(this);
        v_my_icon_IV.setOnClickListener(this);
        v_my_name_msg_TV.setOnClickListener(this);
        v_my_car_card_msg_TV.setOnClickListener(this);
        v_my_car_style_msg_TV.setOnClickListener(this);
        v_my_mail_msg_TV.setOnClickListener(this);
        v_my_pay_pwd_msg_TV.setOnClickListener(this);
        v_my_change_phone_msg_TV.setOnClickListener(this);
        v_logout_BT.setOnClickListener(this);

    }

    private void updateView(MyDetailBean.MyDetailDataBean bean) {

        v_my_name_msg_TV.setText(bean.consName);
        v_my_car_card_msg_TV.setText(bean.carLincense);
        v_my_car_style_msg_TV.setText(bean.carModel);
        v_my_mail_msg_TV.setText(bean.consEmail);
        // The password itself is never shown; this row always displays a fixed mask.
        v_my_pay_pwd_msg_TV.setText("******");
        v_my_change_phone_msg_TV.setText(bean.consPhone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back_IV:
                finish();
                break;
            case R.id.v_my_name_msg_TV:
                currentUpdateID = R.id.v_my_name_msg_TV;
                showDialogToChangeName();
                break;
            case R.id.v_my_car_card_msg_TV:
                // The plate screen is given the current plate, so this tap does nothing until a
                // profile has been parsed.
                if (detailDataBean != null)
                    MyCarCardChangeActivity.launchActivity(this,detailDataBean.data.carLincense);
                break;
            case R.id.v_my_car_style_msg_TV:
                currentUpdateID = R.id.v_my_car_style_msg_TV;
                showDialogToChangeCarModel();
                break;
            case R.id.v_my_mail_msg_TV:
                currentUpdateID = R.id.v_my_mail_msg_TV;
                showDialogToChangeMail();
                break;
            case R.id.v_my_pay_pwd_msg_TV:
                // Both the pay-password screen and the phone screen get the phone number as it is
                // currently displayed in the row, not the value from the parsed bean.
                MyPayPwdActivity.launchActivity(this,v_my_change_phone_msg_TV.getText().toString());

                break;
            case R.id.v_my_change_phone_msg_TV:
                MyChangePhoneOldActivity.launchActivity(this,v_my_change_phone_msg_TV.getText().toString());

                break;
            case R.id.v_logout_BT:
                dialogToLogout();
                break;

        }
    }

    private void dialogToLogout() {

        final DialogOkOrNo dialog = new DialogOkOrNo(this);
        // Not cancelable, so only the two buttons close this dialog.
        dialog.setCancelable(false);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logout() clears the stored settings and finishes the activity; no server request
                // is made.
                logout();
                dialog.dismiss();
            }
        });
        dialog.setNoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void logout() {
        UserMsgSharedpreferences.getInstance().clearSetting();
        finish();
    }

    /**
     * 修改姓名
     */
    private void showDialogToChangeName() {
        if (detailDataBean == null) return;
        dialog = new DialogChangeNameOrMail(this);
        dialog.setCancelable(true);
        // Passes 8 as the editor length for names.
        dialog.setEditorLength(8);
        dialog.setTitle(getString(R.string.my_name_edit));
        dialog.setChangeInitMsg(detailDataBean.data.consName);
        dialog.setOnlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the success callback dismisses this dialog; responseFail just shows a
                // toast.
                updatedMsg = dialog.getChangedMsg();
                sendToUpdateMyMsg("consName", updatedMsg);
            }
        });
        dialog.show();
    }

    /**
     * 修改邮箱
     */
    private void showDialogToChangeMail() {
        if (detailDataBean == null) return;
        dialog = new DialogChangeNameOrMail(this);
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.my_mail_edit));
        dialog.setChangeInitMsg(detailDataBean.data.consEmail);

        // Passes the set of characters the email editor accepts.
        dialog.setEditorModel("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.@_-");
        dialog.setOnlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatedMsg = dialog.getChangedMsg();
                // The text only needs to contain both "." and "@" somewhere. For example, "a.b@c"
                // is sent, while "a@b" gets the format toast and no request is made.
                if (updatedMsg.contains(".") && updatedMsg.contains("@"))
                    sendToUpdateMyMsg("consEmail", updatedMsg);
                else
                    ToastUtil.showToast(MyDetailActivity.this, "邮箱格式不正确，请确认邮箱格式");

            }
        });
        dialog.show();
    }

    /**
     * 修改车辆型号
     */
    private void showDialogToChangeCarModel() {
        if (detailDataBean == null) return;
        dialog = new DialogChangeNameOrMail(this);
        dialog.setCancelable(true);
        dialog.setTitle(getString(R.string.my_car_style_edit));
        dialog.setChangeInitMsg(detailDataBean.data.carModel);
        dialog.setOnlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatedMsg = dialog.getChangedMsg();
                sendToUpdateMyMsg("carModel", updatedMsg);
            }
        });
        dialog.show();
    }

    /**
     * 修改内容
     *
     * @param key
     * @param value
     */
    private void sendToUpdateMyMsg(String key, String value) {
        // Sends one profile field per request, keyed by the name the caller passes (consName,
        // consEmail or carModel), always under tag 0.
        HashMap<String, Object> param = new HashMap<>();
        param.put(key, value);
        request.postFileOrStringRequest(0, "http://203.0.113.10:80/AppInterface/ModifyConsInfo", param,
                new LoadingDialogForHttp(this), httpResult);
    }

    NoHttpRequest.HttpResultWithTag httpResult = new NoHttpRequest.HttpResultWithTag() {
        @Override
        public void responseSuccess(int requestTag, String renponseStr) {
            switch (requestTag) {
                case 0://修改个人信息
                    // The cache and the row are patched before the dialog is closed. The dialog
                    // read here is the one held in the field, which is the most recently opened
                    // one.
                    updateViewBelowSendUpdateMsg();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {//返回错误信息
            // The server's error message is shown as it is.
            ToastUtil.showToast(MyDetailActivity.this, errorBean.errorMsg);
        }

        @Override
        public void responseToLogin() {//服务器返回需要重新登陆--弹出Toast，并且进入登陆页
            ToastUtil.showToast(MyDetailActivity.this, getString(R.string.toast_re_login));
            // After the toast, the user is sent to the login page.
            LoginActivity.launchActivityAndNoBack(MyDetailActivity.this);
        }
    };


    private void updateViewBelowSendUpdateMsg() {
        Gson gson = new Gson();
        // The cache is parsed again instead of reusing detailDataBean, so every other stored field
        // is written back unchanged. For example, a name edit to "abc" sets consName to "abc" in
        // the saved JSON and in the name row, with no further request.
        detailDataBean = gson.fromJson(UserMsgSharedpreferences.getInstance().getUserDetail(), MyDetailBean.class);
        // An id that matches none of the three cases, such as the initial 0, leaves the cache and
        // the rows unchanged.
        switch (currentUpdateID){
            case R.id.v_my_name_msg_TV:
                detailDataBean.data.consName = updatedMsg;
                UserMsgSharedpreferences.getInstance().saveUserDetail(new Gson().toJson(detailDataBean));
                v_my_name_msg_TV.setText(updatedMsg);
                break;
            case R.id.v_my_car_style_msg_TV:
                detailDataBean.data.carModel = updatedMsg;
                UserMsgSharedpreferences.getInstance().saveUserDetail(new Gson().toJson(detailDataBean));
                v_my_car_style_msg_TV.setText(updatedMsg);
                break;
            case R.id.v_my_mail_msg_TV:
                detailDataBean.data.consEmail = updatedMsg;
                UserMsgSharedpreferences.getInstance().saveUserDetail(new Gson().toJson(detailDataBean));
                v_my_mail_msg_TV.setText(updatedMsg);
                break;
        }

    }

    /**
     * Starts the page with no extras, because all of its data comes from the cache.
     */
    public static void launchActivity(Activity activity) {
        Intent intent = new Intent(activity, MyDetailActivity.class);
        activity.startActivity(intent);
    }

}
