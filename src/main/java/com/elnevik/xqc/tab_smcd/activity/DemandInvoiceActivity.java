/*
 * Screen for requesting a paper invoice against the amount a user has charged. onCreate queries
 * the remaining invoiceable balance. The submit button checks five fields, then sends the request.
 * Each request runs through SendHttpRequest with its own code, 22000 or 23000, and the shared
 * handler. handleMessage matches msg.what against those codes, reads msg.obj as JSON text and
 * branches on resultCode. A successful request opens a dialog that runs the balance query again. A
 * balance below 200, or code 50008, opens a dialog that closes the screen. onPause cancels
 * requests through the NoHttpRequest that both requests share.
 */
package com.elnevik.xqc.tab_smcd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.tab_smcd.bean.QueryInvoiceBean;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.CustomDialog;
import com.elnevik.xqc.util.net.HttpUtils;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.net.SendHttpRequest;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;

import java.util.HashMap;

import org.json.JSONObject;

public class DemandInvoiceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = DemandInvoiceActivity.class.getSimpleName();
    private ImageView image_back;
    private EditText payment_money;
    private EditText buyName_et;
    private EditText receiver_et;
    private EditText address_et;
    private EditText recipientPhone_et;
    private Button invoice_ok_btn;
    private TextView invoice_money_tv;
    /**
     * Created in onCreate before the first query, which passes it to SendHttpRequest, and
     * cancelled in onPause.
     */
    private NoHttpRequest noHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_invoice);
        initView();
        noHttpRequest = new NoHttpRequest();
        queryInvoiceRequest();
    }

    private void initView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(this);
        invoice_ok_btn = (Button) findViewById(R.id.invoice_ok_btn);
        invoice_ok_btn.setOnClickListener(this);
        payment_money = (EditText) findViewById(R.id.payment_money);
        buyName_et = (EditText) findViewById(R.id.invoice_title_et);
        receiver_et = (EditText) findViewById(R.id.receiver_et);
        address_et = (EditText) findViewById(R.id.address_et);
        recipientPhone_et = (EditText) findViewById(R.id.recipientPhone_et);
        invoice_money_tv = (TextView) findViewById(R.id.invoice_money_tv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.invoice_ok_btn:
                askforInvoice();
                break;
        }
    }

    /**
     * Fields are checked in screen order: amount, title, recipient, phone, address. The first
     * empty one shows its toast and stops, so each tap shows only one message. Trimming makes
     * input of only spaces count as empty.
     */
    private void askforInvoice() {
        // The amount is only checked for being non-empty; it is sent as text and is never parsed
        // as a number here.
        String money = payment_money.getText().toString().trim();
        //金额
        if ("".equals(money)) {
            ToastUtil.showToast(DemandInvoiceActivity.this, getString(R.string.please_input_money));
            return;
        }
        //发票抬头
        String buyName = buyName_et.getText().toString().trim();
        if ("".equals(buyName)) {
            ToastUtil.showToast(DemandInvoiceActivity.this, getString(R.string.please_input_invoice_title));
            return;
        }
        //收件人
        String receiverName = receiver_et.getText().toString().trim();
        if ("".equals(receiverName)) {
            ToastUtil.showToast(DemandInvoiceActivity.this, getString(R.string.please_input_recipients));
            return;
        }
        //联系电话
        String recipientPhone = recipientPhone_et.getText().toString().trim();
        // Only the length is checked, so any 11 or more characters pass. For example, "1380000000"
        // (10 characters) fails and "13800000000" passes.
        if ("".equals(recipientPhone) || recipientPhone.length() < 11) {
            ToastUtil.showToast(DemandInvoiceActivity.this, getString(R.string.please_input_recipient_phone));
            return;
        }
        //收件地址
        String address = address_et.getText().toString().trim();
        if ("".equals(address)) {
            ToastUtil.showToast(DemandInvoiceActivity.this, getString(R.string.please_input_addrese));
            return;
        }
        // Without a network, nothing is sent and no progress dialog opens; the user sees only the
        // toast.
        if (HttpUtils.checkNetwork(DemandInvoiceActivity.this)) {
            askforInvoice(money, receiverName, recipientPhone, address, buyName);
        } else {
            ToastUtil.showToast(DemandInvoiceActivity.this, getString(R.string.net_error_msg));
        }
    }

    private void queryInvoiceRequest() {
        if (HttpUtils.checkNetwork(this)) {
            queryInvoice();
        } else {
            ToastUtil.showToast(this, getString(R.string.net_error_msg));
        }
    }

    /**
     * Created without a Looper, so it binds to the thread that builds the activity, the main
     * thread, and can update views in handleMessage.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A bad JSON string, a null field, or a remainder that is not a number throws into the
            // catch, which shows the busy toast. The progress dialog is already closed by then,
            // because each case closes it first.
            try {
                switch (msg.what) {
                    case 22000:// 查询可开发票余额
                        CustomDialog.closeProcessDialog();
                        String responseStr = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String resultCode = jsonObject.optString("resultCode");
                        if ("00000".equals(resultCode)) {
                            QueryInvoiceBean qIBean = new Gson().fromJson(responseStr, QueryInvoiceBean.class);
                            invoice_money_tv.setText(qIBean.data.remainder);
                            // An empty remainder skips the limit. A remainder such as "150.00"
                            // parses to 150, which is below 200, so the dialog opens and tapping
                            // it finishes the screen.
                            if (!TextUtils.isEmpty(qIBean.data.remainder) && Double.parseDouble(qIBean.data.remainder) < 200) {
                                errorInfoDialog(getString(R.string.askfor_invoice_failure_50008));
                            }
                        } else if ("10001".equals(resultCode)) { //Key失效
                            CustomDialog.loginOutDialog(DemandInvoiceActivity.this);
                        } else if ("10002".equals(resultCode)) { //Key失效
                            ToastUtil.startLoginActivity(DemandInvoiceActivity.this);
                        } else {
                            ToastUtil.showToast(DemandInvoiceActivity.this, getString(R.string.service_busyness));
                            // The server's exception field is only logged; the user sees the
                            // generic busy toast.
                            LogUtil.e(TAG, "exception=" + jsonObject.optString("exception"));
                        }
                        break;
                    case 23000:// 请求发票
                        CustomDialog.closeProcessDialog();
                        String responseStr2 = (String) msg.obj;
                        JSONObject jsonObject2 = new JSONObject(responseStr2);
                        String resultCode2 = jsonObject2.optString("resultCode");
                        if ("00000".equals(resultCode2)) {
                            // The dialog's button runs the balance query again, so the balance
                            // shown is refreshed after a successful request.
                            showInfoDialog();
                        } else if ("10001".equals(resultCode2)) { //Key失效
                            CustomDialog.loginOutDialog(DemandInvoiceActivity.this);
                        } else if ("10002".equals(resultCode2)) { //Key失效
                            ToastUtil.startLoginActivity(DemandInvoiceActivity.this);
                        } else if ("50007".equals(resultCode2)) {
                            CustomDialog.errorInfoDialog(DemandInvoiceActivity.this, getString(R.string.askfor_invoice_failure_50007), false);
                        } else if ("50008".equals(resultCode2)) {
                            errorInfoDialog(getString(R.string.askfor_invoice_failure_50008));
                        } else if ("50009".equals(resultCode2)) {
                            CustomDialog.errorInfoDialog(DemandInvoiceActivity.this, getString(R.string.askfor_invoice_failure_50009), false);
                        } else {
                            ToastUtil.showToast(DemandInvoiceActivity.this, getString(R.string.service_busyness));
                            LogUtil.e(TAG, "exception=" + jsonObject2.optString("exception"));
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(DemandInvoiceActivity.this, getString(R.string.service_busyness));
            }
        }
    };

    //查询开发票的总额和已经开了的发票总额
    private void queryInvoice() {
        // This progress dialog is closed in the handler's 22000 case.
        CustomDialog.showProcessDialog(this);
        // The stored id and key sent here are what the 10001 and 10002 codes report as invalid.
        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("consId", consId);
        maps.put("key", key);
        // Code 22000 routes the reply to the balance case in handler.
        new SendHttpRequest(noHttpRequest, 22000, "http://203.0.113.10:80/AppInterface/QueryInvoice", handler, maps).start();
    }

    //请求发票
    private void askforInvoice(String money, String recipientName, String recipientPhone, String recipientAddr, String buyName) {
        // This progress dialog is closed in the handler's 23000 case.
        CustomDialog.showProcessDialog(this);
        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("consId", consId);
        maps.put("key", key);
        maps.put("money", money);
        maps.put("recipientName", recipientName);
        maps.put("recipientPhone", recipientPhone);
        maps.put("recipientAddr", recipientAddr);
        maps.put("buyName", buyName);
        // Code 23000 routes the reply to the request case in handler.
        new SendHttpRequest(noHttpRequest, 23000, "http://203.0.113.10:80/AppInterface/AskForInvoice", handler, maps).start();
    }

    private void showInfoDialog() {
        CustomDialog.showInfoDialog(this, getString(R.string.askfor_invoice_succeed), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through queryInvoiceRequest, so the network is checked again before the
                // balance query.
                queryInvoiceRequest();
            }
        });
    }

    /**
     * Used when no further invoice can be requested; tapping the button closes the screen.
     */
    private void errorInfoDialog(String msg) {
        CustomDialog.showInfoDialog(this, msg, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests are cancelled whenever the screen is paused. The balance query runs only from
        // onCreate and from the success dialog, so coming back to this screen does not repeat it.
        noHttpRequest.cancelRequest();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and returns true, so the default back handling does
        // not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DemandInvoiceActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
