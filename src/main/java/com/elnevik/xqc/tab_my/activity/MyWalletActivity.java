/*
 * Shows the user's wallet balance and tops it up through Alipay or WeChat Pay. Each server call
 * builds a map of the stored user id and key plus the call's own values, then starts a
 * SendHttpRequest with the shared handler and a numeric id; handleMessage has a case for each of
 * those ids. The Alipay path runs 14000 for signed params, then the Alipay SDK thread, then 16000
 * to check the bill, then 17000 to refresh the balance. The WeChat path runs 19000, the WeChat SDK
 * request, then a broadcast (case 1000) that triggers 13000. The fields weiXinPayBean and
 * zfbBillNo carry order data between these steps, so each query must come after its order call.
 */
package com.elnevik.xqc.tab_my.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.elnevik.xqc.tab_czdh.util.AMapUtil;
import com.elnevik.xqc.tab_smcd.activity.DemandInvoiceActivity;
import com.elnevik.xqc.tab_smcd.bean.GetWalletBean;
import com.elnevik.xqc.tab_smcd.bean.WeiXinPayBean;
import com.elnevik.xqc.tab_smcd.util.MyBroadCastReceiver;
import com.elnevik.xqc.util.pay.ZFBPayResult;
import com.elnevik.xqc.tab_smcd.util.ZFBPayThread;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.CustomDialog;
import com.elnevik.xqc.util.net.HttpUtils;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.net.SendHttpRequest;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyWalletActivity.class.getSimpleName();
    private ImageView image_back;
    private Button recharge_btn;
    private TextView demand_invoice_tv, balance_tv;
    private EditText recharge_et;
    /**
     * Payment-method dialog. Null means none is built, and every dismissal here resets it to null,
     * so the next rechargeDialog call builds a fresh one.
     */
    private Dialog dialog = null;
    private GetWalletBean gWBean;
    /**
     * Set only by a successful 19000 reply and read later by requestWeiXinPay and
     * queryWeixinPayDetails; it stays null until that reply arrives.
     */
    private WeiXinPayBean weiXinPayBean;
    /**
     * One instance is handed to every SendHttpRequest in this activity and is the object onPause
     * calls cancelRequest on.
     */
    private NoHttpRequest noHttpRequest;
    /**
     * Bill number from the 14000 reply, kept until the Alipay SDK result arrives so
     * qureyZfbOrderDetail can send it.
     */
    private String zfbBillNo;
    private IWXAPI api;
    /**
     * Built with handler and id 1000, the case in handleMessage that reads an Intent from msg.obj.
     */
    private MyBroadCastReceiver receiver = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initView();
        // Must exist before requestGetWalletInfo runs, because every request passes it to
        // SendHttpRequest and onPause cancels through it.
        noHttpRequest = new NoHttpRequest();
        // The balance is fetched on every creation; the reply lands in case 17000, which fills
        // balance_tv.
        requestGetWalletInfo();

        //注册广播接受者
        if (receiver == null) {
            // The null check means at most one receiver is registered per instance, matching the
            // single unregisterReceiver in onDestroy.
            receiver = new MyBroadCastReceiver(handler, 1000);
            registerReceiver(receiver, new IntentFilter("broadcast_recevier_ACTION"));
        }
    }

    private void initView() {
        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(this);
        demand_invoice_tv = (TextView) findViewById(R.id.demand_invoice_tv);
        demand_invoice_tv.setOnClickListener(this);
        balance_tv = (TextView) findViewById(R.id.balance_tv);
        recharge_btn = (Button) findViewById(R.id.recharge_btn);
        recharge_btn.setOnClickListener(this);
        recharge_et = (EditText) findViewById(R.id.recharge_et);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                ToastUtil.finishActivity(this);
                break;
            case R.id.demand_invoice_tv://申请发票Action
                demandInvoice();
                break;
            case R.id.recharge_btn://充值Action
                // Empty input and any text starting with 0 are refused before parsing, so "0.5"
                // and "050" both get the invalid-amount toast.
                String rechargeMoney = recharge_et.getText().toString().trim();
                if ("".equals(rechargeMoney) || rechargeMoney.startsWith("0")) {
                    ToastUtil.showToast(this, getString(R.string.input_money_Invalid));
                    return;
                }
                double cMoney;
                // Non-numeric text such as "12a" throws here and is reported with the same
                // invalid-amount toast.
                try {
                    cMoney = Double.parseDouble(rechargeMoney);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(this, getString(R.string.input_money_Invalid));
                    return;
                }
                // The negated >= also rejects NaN, since NaN >= 50.0 is false; for example, 49.99
                // is refused and 50 passes.
                if (!(cMoney >= 50.0)) {
                    ToastUtil.showToast(this, getString(R.string.recharge_money_min));
                    return;
                }
                // The trimmed text, not the parsed double, is passed on and sent as money, so
                // "50.00" reaches the server exactly as typed.
                rechargeDialog(rechargeMoney);
                break;
            default:
                break;
        }
    }

    /**
     * 申请发票
     */
    private void demandInvoice() {
        // An empty stored key counts as signed out and opens login instead of the invoice screen.
        if (TextUtils.isEmpty(UserMsgSharedpreferences.getInstance().getUserKey())) {
            ToastUtil.startLoginActivity(this);
            return;
        }
        Intent intent = new Intent(this, DemandInvoiceActivity.class);
        startActivity(intent);
    }

    /**
     * 请求获取钱包信息
     */
    private void requestGetWalletInfo() {
        // With no network, no request is made and balance_tv keeps its layout text.
        boolean isNetwork = HttpUtils.checkNetwork(this);
        if (isNetwork) {
            getWalletInfo();
            return;
        }
        ToastUtil.showToast(this, getString(R.string.net_error_msg));
    }

    /**
     * 充值方式选择
     * 支持微信和支付宝支付
     */
    private void rechargeDialog(final String rechargeMoney) {
        // The dialog object is reused while it stays non-null, but the listeners below are rebound
        // on every call so they capture the current rechargeMoney.
        if (dialog == null) {
            dialog = CustomDialog.createDialog(R.layout.recharge_select_dialog, this, true);
        }
        dialog.findViewById(R.id.zfbPay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and nulled before the request starts. The network is
                // checked again at tap time, not only when the dialog opened.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                boolean isZFBRounter = HttpUtils.checkNetwork(MyWalletActivity.this);
                if (isZFBRounter) {
                    zfbRecharge(rechargeMoney);
                } else {
                    ToastUtil.showToast(MyWalletActivity.this, getString(R.string.net_error_msg));
                }
            }
        });
        dialog.findViewById(R.id.wxPay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                boolean isWXRounter = HttpUtils.checkNetwork(MyWalletActivity.this);
                if (isWXRounter) {
                    wxRecharge(rechargeMoney);
                } else {
                    ToastUtil.showToast(MyWalletActivity.this, getString(R.string.net_error_msg));
                }
            }
        });
        dialog.show();
    }

    /**
     * 支付宝充值
     *
     * @param rechargeMoney 充值金额
     */
    private void zfbRecharge(String rechargeMoney) {
        // The progress dialog shown here is closed when the reply reaches case 14000, or stays
        // until the catch if parsing fails.
        CustomDialog.showProcessDialog(this);
        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("money", rechargeMoney);
        maps.put("consId", consId);
        maps.put("key", key);
        // Id 14000 matches the handler case that reads signedParams and rechargeBillNo from the
        // reply.
        new SendHttpRequest(noHttpRequest, 14000, "http://203.0.113.10:80/AppInterface/Alipay",
                handler, maps).start();
    }

    /**
     * 微信充值
     *
     * @param rechargeMoney 充值金额
     */
    private void wxRecharge(String rechargeMoney) {
        CustomDialog.showProcessDialog(this);
        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("money", rechargeMoney);
        maps.put("consId", consId);
        maps.put("key", key);
        // Id 19000 matches the case that parses the reply into weiXinPayBean and then calls
        // requestWeiXinPay.
        new SendHttpRequest(noHttpRequest, 19000, "http://203.0.113.10:80/AppInterface/WeixinPay",
                handler, maps).start();
    }

    /**
     * 查询微信支付结果及充值余额
     */
    private void queryWeixinPayDetails() {
        // Reached only from broadcast case 1000.
        CustomDialog.showProcessDialog(this);

        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();
        HashMap<String, Object> maps = new HashMap<>();

        // If no WeChat order was created in this activity, weiXinPayBean is null here; the
        // exception is thrown inside handleMessage and its catch shows the busy toast.
        maps.put("prepayId", weiXinPayBean.data.prepayId);
        maps.put("rechargeBillNo", weiXinPayBean.data.rechargeBillNo);
        maps.put("consId", consId);
        maps.put("key", key);
        // The reply lands in case 13000, which takes the new balance directly from the reply's
        // data.acctAmout.
        new SendHttpRequest(noHttpRequest, 13000, "http://203.0.113.10:80/AppInterface/WeixinPayResult",
                handler, maps).start();
    }

    /**
     * 请求获取钱包信息
     */
    private void getWalletInfo() {
        CustomDialog.showProcessDialog(this);

        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("consId", consId);
        maps.put("key", key);
        // The reply lands in case 17000; this is also the refresh step after a confirmed Alipay
        // recharge.
        new SendHttpRequest(noHttpRequest, 17000, "http://203.0.113.10:80/AppInterface/GetWalletInfo",
                handler, maps).start();
    }

    /**
     * 查询支付宝支付订单结果
     */
    private void qureyZfbOrderDetail() {
        CustomDialog.showProcessDialog(this);
        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();

        HashMap<String, Object> maps = new HashMap<>();
        // Uses the bill number saved by case 14000, so this must follow a successful Alipay order
        // request.
        maps.put("billNo", zfbBillNo);
        maps.put("consId", consId);
        maps.put("key", key);
        new SendHttpRequest(noHttpRequest, 16000, "http://203.0.113.10:80/AppInterface/BillRechargeDetail",
                handler, maps).start();
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * looper and its cases can update views directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Every request id and the broadcast id share this switch; any exception in a
                // case, including JSON errors and null fields, falls to the catch at the end.
                switch (msg.what) {
                    /**
                     * 请求微信充值信息
                     */
                    case 19000:
                        CustomDialog.closeProcessDialog();
                        String responseStr = (String) msg.obj;
                        // Non-JSON text makes this constructor throw, and the catch turns that
                        // into the busy toast.
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String resultCode = jsonObject.optString("resultCode");
                        if ("00000".equals(resultCode)) {
                            // The full response is mapped onto WeiXinPayBean; its data block
                            // supplies the PayReq fields and the later query fields.
                            weiXinPayBean = new Gson().fromJson(responseStr, WeiXinPayBean.class);
                            requestWeiXinPay();
                        } else if ("10001".equals(resultCode)) {//账号异地登录
                            CustomDialog.loginOutDialog(MyWalletActivity.this);
                        } else if ("10002".equals(resultCode)) {//未登录
                            ToastUtil.startLoginActivity(MyWalletActivity.this);
                        } else if ("50001".equals(resultCode)) {
                            CustomDialog.errorInfoDialog(MyWalletActivity.this, getString(R.string.invoking_wx_pay_failure), false);
                        } else {
                            ToastUtil.showToast(MyWalletActivity.this, getString(R.string.service_busyness));
                        }
                        break;

                    //微信支付结果查询
                    case 13000:
                        CustomDialog.closeProcessDialog();
                        String jsonString1 = (String) msg.obj;
                        JSONObject jsonObject1 = new JSONObject(jsonString1);
                        String resultCode1 = jsonObject1.optString("resultCode");
                        // optString returns an empty string when data is missing; new
                        // JSONObject("") then throws and lands in the catch.
                        String data = jsonObject1.optString("data");
                        if ("00000".equals(resultCode1)) {
                            JSONObject jsonObj = new JSONObject(data);
                            String wxAcctAmout = jsonObj.optString("acctAmout");
                            balance_tv.setText(wxAcctAmout + "");
                            CustomDialog.errorInfoDialog(MyWalletActivity.this, getString(R.string.weixin_pay_succeed), false);
                        } else if ("10001".equals(resultCode1)) {//账号异地登录
                            CustomDialog.loginOutDialog(MyWalletActivity.this);
                        } else if ("10002".equals(resultCode1)) {//未登录
                            ToastUtil.startLoginActivity(MyWalletActivity.this);
                        } else if ("50002".equals(resultCode1)) {//充值失败
                            ToastUtil.showToast(MyWalletActivity.this, getString(R.string.weixin_pay_failure));
                        } else {
                            ToastUtil.showToast(MyWalletActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                    /**
                     * 支付宝充值
                     */
                    case 14000:
                        CustomDialog.closeProcessDialog();
                        String responseStr1 = (String) msg.obj;
                        JSONObject jsonObject2 = new JSONObject(responseStr1);
                        String resultCode2 = jsonObject2.optString("resultCode");
                        String zfbData = jsonObject2.optString("data");
                        if ("00000".equals(resultCode2)) {
                            JSONObject zfbDataJson = new JSONObject(zfbData);
                            String zfbSignedParams = zfbDataJson.optString("signedParams");
                            // Saved before the install check, so the bill number is kept even when
                            // no payment starts.
                            zfbBillNo = zfbDataJson.optString("rechargeBillNo");
                            // Looks for the Alipay app by package name; without it only a toast is
                            // shown and no SDK thread starts.
                            boolean appInstalled = AMapUtil.getInstallInfo("com.eg.android.AlipayGphone");
                            if (appInstalled) {
                                startPayThread(zfbSignedParams);
                            } else {
                                ToastUtil.showToast(MyWalletActivity.this, getString(R.string.not_Install_AlipayGphone));
                            }
                        } else if ("10001".equals(resultCode2)) {//账号异地登录
                            CustomDialog.loginOutDialog(MyWalletActivity.this);
                        } else if ("10002".equals(resultCode2)) {//未登录
                            ToastUtil.startLoginActivity(MyWalletActivity.this);
                        } else {
                            ToastUtil.showToast(MyWalletActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                    /**
                     * 支付宝支付结果
                     */
                    case HttpUtils.ZFB_SDK_PAY_FLAG:
                        ZFBPayResult payResult = new ZFBPayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        payResult.getResult();
                        String resultMemo = payResult.getMemo();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            qureyZfbOrderDetail();//请求支付宝支付结果信息
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(MyWalletActivity.this, resultMemo);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast(MyWalletActivity.this, resultMemo);
                        } else {
                            // 其他值判断为支付失败
                            ToastUtil.showToast(MyWalletActivity.this, resultMemo);
                        }
                        break;
                    /**
                     * 支付宝充值结果
                     */
                    case 16000:
                        CustomDialog.closeProcessDialog();
                        String zfbRequestStr = (String) msg.obj;
                        JSONObject zfbJson = new JSONObject(zfbRequestStr);
                        String zfbResultCode = zfbJson.optString("resultCode");
                        // The exception field is read for every reply but logged only in the final
                        // else branch.
                        String exception = zfbJson.optString("exception");
                        String zfb_AcctAmout = zfbJson.optString("data");
                        if ("00000".equals(zfbResultCode)) {
                            JSONObject rechargeJson = new JSONObject(zfb_AcctAmout);
                            String rechargeState = rechargeJson.optString("rechargeState");
                            // Only state "02" refreshes the balance and shows the success toast.
                            // State "03" shows the failure dialog, and any other state, including
                            // an empty one, shows the settle_accounts_msg dialog.
                            if ("02".equals(rechargeState)) {
                                requestGetWalletInfo();
                                ToastUtil.showToast(MyWalletActivity.this, getString(R.string.zfb_pay_succeed));
                            } else if ("03".equals(rechargeState)) {
                                CustomDialog.errorInfoDialog(MyWalletActivity.this, getString(R.string.zfb_pay_failure), false);
                            } else {
                                CustomDialog.errorInfoDialog(MyWalletActivity.this, getString(R.string.settle_accounts_msg), false);
                            }
                        } else if ("10001".equals(zfbResultCode)) {//账号异地登录
                            CustomDialog.loginOutDialog(MyWalletActivity.this);
                        } else if ("10002".equals(zfbResultCode)) {//未登录
                            ToastUtil.startLoginActivity(MyWalletActivity.this);
                        } else {
                            ToastUtil.showToast(MyWalletActivity.this, getString(R.string.service_busyness));
                            LogUtil.e(TAG, "exception=" + exception);
                        }
                        break;
                    /**
                     * 获取钱包信息
                     */
                    case 17000:
                        CustomDialog.closeProcessDialog();
                        String responseStrWallet = (String) msg.obj;
                        JSONObject walletJson = new JSONObject(responseStrWallet);
                        String walletResultCode = walletJson.optString("resultCode");
                        if ("00000".equals(walletResultCode)) {
                            // Gson is used only after resultCode is "00000", so gWBean keeps its
                            // previous value on any other reply.
                            gWBean = new Gson().fromJson(responseStrWallet, GetWalletBean.class);
                            balance_tv.setText(gWBean.data.balance + "");
                        } else if ("10001".equals(walletResultCode)) {//账号异地登录
                            CustomDialog.loginOutDialog(MyWalletActivity.this);
                        } else if ("10002".equals(walletResultCode)) {//未登录
                            ToastUtil.startLoginActivity(MyWalletActivity.this);
                        } else {
                            ToastUtil.showToast(MyWalletActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                    //广播信息处理
                    case 1000:
                        Intent intent = (Intent) msg.obj;
                        String broadcast_action = intent.getAction();
                        // The action is compared to the same string used in the IntentFilter in
                        // onCreate; any other action is ignored.
                        if (broadcast_action != null && !broadcast_action.equals("")) {
                            if (broadcast_action.equals("broadcast_recevier_ACTION")) {
                                queryWeixinPayDetails();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(MyWalletActivity.this, getString(R.string.service_busyness));
            }
        }
    };

    /**
     * 启动支付宝支付线程
     */
    private void startPayThread(String zfbSignedParams) {
        // The thread is given handler; its outcome is handled in the ZFB_SDK_PAY_FLAG case, which
        // reads the raw result string from msg.obj.
        ZFBPayThread thread = new ZFBPayThread(this, handler, zfbSignedParams);
        thread.start();
    }

    /**
     * 调起微信支付
     */
    private void requestWeiXinPay() {
        // A new IWXAPI is created on each call, and its app id is taken from the server reply in
        // the PayReq below.
        api = WXAPIFactory.createWXAPI(this, null);

        PayReq req = new PayReq();
        req.appId = weiXinPayBean.data.appId;
        req.partnerId = weiXinPayBean.data.partnerId;
        req.prepayId = weiXinPayBean.data.prepayId;
        req.nonceStr = weiXinPayBean.data.nonceStr;
        req.timeStamp = weiXinPayBean.data.timeStamp;
        // packageValue and extData are fixed strings; every other PayReq field comes from the
        // 19000 reply.
        req.packageValue = "Sign=WXPay";
        req.sign = weiXinPayBean.data.sign;
        req.extData = "app data";
        // Without WeChat installed, no request is sent, so no broadcast follows and case 13000 is
        // never reached for this order.
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            ToastUtil.showToast(this, getString(R.string.not_weixin_installed));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack;
        // Back first closes an open payment dialog and nulls it; only a second press finishes the
        // activity. In both cases it returns true, so the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            } else {
                ToastUtil.finishActivity(this);
            }
            isBack = true;
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only when finishing, so a request still in flight when the user
        // leaves gets its reply cancelled through noHttpRequest.
        noHttpRequest.cancelRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; receiver is non-null here because
        // onCreate always sets it before registering.
        unregisterReceiver(receiver);
    }
}
