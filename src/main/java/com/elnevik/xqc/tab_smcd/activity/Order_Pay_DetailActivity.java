/*
 * Shows one charging bill fetched by its billPayNo and lets the user settle it from the wallet
 * balance or through the ZFB or WX payment flows. Every network call goes through the shared
 * noHttpRequest with a numeric tag, and resultTag's callbacks branch on that tag. Tag 5 loads the
 * bill into qBData and redraws the view, tag 0 stores wallet data in gWBean, and tags 1 to 4 carry
 * the payment steps. The bill must load before any pay action, because pay and its dialogs read
 * qBData and gWBean. After a payment, ZFB results and incoming broadcasts reach the handler, which
 * asks the server for the bill status again through tag 3.
 */
package com.elnevik.xqc.tab_smcd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_czdh.util.AMapUtil;
import com.elnevik.xqc.tab_my.activity.MyWalletActivity;
import com.elnevik.xqc.tab_my.bean.MyDetailBean;
import com.elnevik.xqc.tab_my.bean.MyOrderDetailBean;
import com.elnevik.xqc.tab_my.bean.ZFBSignedBean;
import com.elnevik.xqc.tab_smcd.bean.GetWalletBean;
import com.elnevik.xqc.tab_smcd.bean.WeiXinPayBean;
import com.elnevik.xqc.util.pay.ZFBPayResult;
import com.elnevik.xqc.tab_smcd.util.MyBroadCastReceiver;
import com.elnevik.xqc.tab_smcd.util.ZFBPayThread;
import com.elnevik.xqc.util.ParseMD5;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dialog.CustomDialog;
import com.elnevik.xqc.util.dialog.LoadingDialogForHttp;
import com.elnevik.xqc.util.net.HttpUtils;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.elnevik.xqc.util.view.PowerDetailLayout;
import com.elnevik.xqc.util.view.PowerDetailLayout2;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Acts as its own click listener for the back icon and the pay button. It must be started with a
 * billPayNo extra, as launchActivity provides, because getData reads that extra without a
 * fallback.
 */
public class Order_Pay_DetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by setText from qBData and myDetailBean each time a bill response with tag 5 arrives.
     */
    private TextView title, order_id, station_name_tv, devide_id_tv, battery_type_tv, vip_name_tv,
            plate_number_tv, pay_status_tv, service_money_tv_b, start_time_tv, stop_time_tv, stop_money_tv,
            v_xiaoji_TV, youhui_num, money_total_tv;
    private Button check_pay_button;

    /**
     * The bill currently shown. It is null until the first tag-5 response, and the click, pay and
     * response handlers dereference it, so they rely on the bill having loaded.
     */
    private MyOrderDetailBean.MyOrderDetailDataBean qBData;
    /**
     * Parsed from the user detail JSON in shared preferences. setText takes the member name and
     * plate number from its data.
     */
    private MyDetailBean myDetailBean;
    /**
     * Wallet info from the tag-0 response. It stays null until that response arrives, which pay()
     * checks before offering any payment.
     */
    private GetWalletBean gWBean;

    private LinearLayout layoutContent;


    /**
     * Request tag for the bill load that redraws the screen. The other tags are the literals 0 to
     * 4 used in the request calls and in responseSuccess.
     */
    private static final int REQUEST_ORDER_DETIAL = 5;
    /**
     * Extra key written by launchActivity. setText reads the same "type" key as a literal.
     */
    private static final String TYPE = "type";
    public static final String ORDER_TYPE_DETAIL = "order_detail";
    public static final String ORDER_TYPE_PAY = "order_pay";
    private IWXAPI api;
    private WeiXinPayBean weiXinPayBean;
    private String type;
    private MyBroadCastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pay);
        initView();
        getData();
        // The receiver gets the handler and the code 1000, which handleMessage treats as a refresh
        // broadcast whose Intent is in msg.obj.
        receiver = new MyBroadCastReceiver(handler, 1000);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(receiver, new IntentFilter(HttpUtils.BROADCAST_RECEVIER_ACTION));
    }

    private void getData() {
        String userDetailJson = UserMsgSharedpreferences.getInstance().getUserDetail();
        myDetailBean = new Gson().fromJson(userDetailJson, MyDetailBean.class);
        Intent intent = getIntent();
        // The bill number comes from the launching Intent and is the only input needed to load the
        // screen.
        String orderNum = intent.getExtras().getString("billPayNo");
        requestOrder(orderNum);
    }

    /**
     * Posts tag 5 to the bill detail endpoint. It is used for the first load and for reloads after
     * a wallet payment or an info dialog, and each success redraws the whole view.
     */
    private void requestOrder(String billPayNo) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("billPayNo", billPayNo);
        noHttpRequest.postFileOrStringRequest(REQUEST_ORDER_DETIAL, "http://api.example/AppInterface/BillPayDetailV14", param
                , new LoadingDialogForHttp(this), resultTag);
    }

    private void initView() {
        ImageView v_back_iv = (ImageView) findViewById(R.id.v_back_iv);
        v_back_iv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        order_id = (TextView) findViewById(R.id.order_id);
        station_name_tv = (TextView) findViewById(R.id.station_name_tv);
        devide_id_tv = (TextView) findViewById(R.id.devide_id_tv);
        battery_type_tv = (TextView) findViewById(R.id.battery_type_tv);
        vip_name_tv = (TextView) findViewById(R.id.vip_name_tv);
        plate_number_tv = (TextView) findViewById(R.id.plate_number_tv);
        pay_status_tv = (TextView) findViewById(R.id.pay_status_tv);
        service_money_tv_b = (TextView) findViewById(R.id.service_money_tv_b);
        start_time_tv = (TextView) findViewById(R.id.start_time_tv);
        stop_time_tv = (TextView) findViewById(R.id.stop_time_tv);
        stop_money_tv = (TextView) findViewById(R.id.stop_money_tv);
        v_xiaoji_TV = (TextView) findViewById(R.id.v_xiaoji_TV);
        youhui_num = (TextView) findViewById(R.id.youhui_num);
        money_total_tv = (TextView) findViewById(R.id.money_total_tv);
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        check_pay_button = (Button) findViewById(R.id.check_pay_button);
        check_pay_button.setOnClickListener(this);
    }

    /**
     * Fills every field from the loaded bill. It runs again on each reload, so anything it adds to
     * layoutContent must be cleared first.
     */
    private void setText(MyOrderDetailBean.MyOrderDetailDataBean qBData) {
        // The title depends only on the "type" extra: ORDER_TYPE_DETAIL gives the detail title,
        // and any other value, or none, gives the pay title.
        if (ORDER_TYPE_DETAIL.equals(getIntent().getStringExtra("type"))) {
            title.setText(R.string.my_order_detail);
        } else {
            title.setText(R.string.pay);
        }
        order_id.setText(qBData.billPayNo);
        station_name_tv.setText(qBData.stationName);
        devide_id_tv.setText(qBData.pileNo);
        battery_type_tv.setText(qBData.pileType);
        vip_name_tv.setText(myDetailBean.data.consName);
        plate_number_tv.setText(myDetailBean.data.carLincense);
        // Group payment model "01" turns the button into a plain confirm. onClick then only hides
        // it and sends no payment request.
        if (!TextUtils.isEmpty(qBData.groupPayModel)
                && "01".equals(qBData.groupPayModel)) {
            check_pay_button.setText("确定");
        } else {
            check_pay_button.setText("确认支付");
        }
        // Clears price rows from a previous load. Without this step, a reload after payment would
        // stack a second set of rows.
        removePowerLayout();
        // Flat pricing adds two rows at positions 3 and 4. Time-of-use pricing ("1") adds four
        // energy rows and one service row at positions 3 to 7, after the first three children of
        // layoutContent.
        if (!"1".equals(qBData.isDiffPrice)) {  //普通电价
            PowerDetailLayout powerDetailLayout = new PowerDetailLayout(this);
            powerDetailLayout.setChargeData(qBData.elcePrice, qBData.chargePower, qBData.elceFee);
            layoutContent.addView(powerDetailLayout, 3);
            PowerDetailLayout serviceDetailLayout = new PowerDetailLayout(this);
            serviceDetailLayout.setServiceData(qBData.servicePrice, qBData.chargePower, qBData.serviceFee);
            layoutContent.addView(serviceDetailLayout, 4);

        } else {//分时电价0：不启用 1：启用

            PowerDetailLayout2 powerDetailLayout1 = new PowerDetailLayout2(this);
            powerDetailLayout1.setJJData(qBData.prcZxyg1, qBData.powerZxyg1);
            layoutContent.addView(powerDetailLayout1, 3);

            PowerDetailLayout2 powerDetailLayout2 = new PowerDetailLayout2(this);
            powerDetailLayout2.setFJData(qBData.prcZxyg2, qBData.powerZxyg2);
            layoutContent.addView(powerDetailLayout2, 4);

            PowerDetailLayout2 powerDetailLayout3 = new PowerDetailLayout2(this);
            powerDetailLayout3.setPJData(qBData.prcZxyg3, qBData.powerZxyg3);
            layoutContent.addView(powerDetailLayout3, 5);

            PowerDetailLayout2 powerDetailLayout4 = new PowerDetailLayout2(this);
            powerDetailLayout4.setGJData(qBData.prcZxyg4, qBData.powerZxyg4);
            layoutContent.addView(powerDetailLayout4, 6);

            PowerDetailLayout2 powerDetailLayout5 = new PowerDetailLayout2(this);
            powerDetailLayout5.setService(qBData.servicePrice, qBData.serviceFee);
            layoutContent.addView(powerDetailLayout5, 7);

        }
        // Only an unpaid bill ("2") fetches wallet info, so that pay() has a balance to work with.
        // Any other status hides the pay button.
        if (qBData.billStatus.equals("2")) //未支付时要查询钱包信息
        {
            requestGetWalletInfo();
        } else {
            check_pay_button.setVisibility(View.GONE);
        }

        start_time_tv.setText(qBData.startTime);
        stop_time_tv.setText(qBData.endTime);
        // Statuses 1 to 4 map to labels. Any other value leaves the label text and colour as they
        // are in the layout.
        if (!TextUtils.isEmpty(qBData.billStatus)
                && "1".equals(qBData.billStatus))  //1、待结算；2未支付；3、已支付；4、已支付(部分支付)，
        {
            pay_status_tv.setText("待结算");
            pay_status_tv.setTextColor(Color.RED);
        } else if (!TextUtils.isEmpty(qBData.billStatus) && "2".equals(qBData.billStatus)) {
            pay_status_tv.setText("未支付");
            pay_status_tv.setTextColor(Color.RED);
        } else if (!TextUtils.isEmpty(qBData.billStatus)
                && ("3".equals(qBData.billStatus) || "4".equals(qBData.billStatus))) {
            pay_status_tv.setText("已支付");
            pay_status_tv.setTextColor(Color.BLACK);
        }
        // Subtotal, discount and amount due come straight from the server strings, with no
        // arithmetic here.
        v_xiaoji_TV.setText("¥" + qBData.totalFee);
        youhui_num.setText(qBData.preAmount);
        money_total_tv.setText("¥" + qBData.payAmount);
    }

    /**
     * 删除电费和服务费试图
     */
    private void removePowerLayout() {
        // When a child is removed, the later children shift down one slot. The index is stepped
        // back so the child that moved into slot i is examined next.
        int count = layoutContent.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = layoutContent.getChildAt(i);
            if (childView instanceof PowerDetailLayout2 || childView instanceof PowerDetailLayout) {
                layoutContent.removeView(childView);
                i--;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.v_back_iv:
                finishActivity();
                break;
            // Group-pay bills need no payment step. The toast and the hidden button are the whole
            // action.
            case R.id.check_pay_button:
                if (!TextUtils.isEmpty(qBData.groupPayModel)
                        && "01".equals(qBData.groupPayModel)) {
                    ToastUtil.showToast(this, getString(R.string.operation_done));
                    check_pay_button.setVisibility(View.GONE);
                } else
                    pay();
                break;
        }
    }

    /**
     * If wallet info has not arrived, the first tap only requests it and returns, so the user must
     * tap again to pay. userType "0" goes straight to wallet payment, and any other user type
     * chooses a method in the dialog.
     */
    private void pay() {
        if (gWBean == null) {
            requestGetWalletInfo();
            return;
        }
        // When checkNetwork returns false, this method takes no further action.
        if (HttpUtils.checkNetwork(this)) {
            if ("0".equals(qBData.userType)) {
                walletPay();
            } else {
                selectPayDialog(qBData.totalFee, gWBean.data.balance);
            }
        }
    }

    /**
     * A wallet with a pay password ("1") asks for the six-digit password first. Otherwise the
     * payment is sent at once with an empty payWord.
     */
    private void walletPay() {
        if ("1".equals(gWBean.data.hasPayWord)) {
            inputPaypassword(qBData.billPayNo);
        } else {
            sendNotPayOrder(qBData.billPayNo, "");
        }
    }

    /**
     * A cached method-selection dialog. dismisPayDialog clears it, so the next selectPayDialog
     * call builds a fresh one.
     */
    private Dialog dialog = null;

    private void selectPayDialog(final String totalFee, final String balance) {
        if (dialog == null)
            dialog = CustomDialog.createDialog(R.layout.select_pay_dialog, this, true);
        TextView zfbTv = (TextView) dialog.findViewById(R.id.zfbPay_tv);
        TextView wxTV = (TextView) dialog.findViewById(R.id.wxPay_tv);
        TextView balance_text = (TextView) dialog.findViewById(R.id.balance_text);
        balance_text.setText("余额：" + balance + "元");
        // The listeners are set again on each call, so they capture the totalFee and balance
        // passed to this call even when the dialog is reused.
        dialog.findViewById(R.id.wallet_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty strings count as 0.0. For example, totalFee "12.5" against balance "10"
                // gives 12.5 > 10, so the insufficient-balance toast appears and the dialog stays
                // open. Against balance "20", the dialog closes and walletPay runs.
                double totalMoney = Double.parseDouble(TextUtils.isEmpty(totalFee) ? "0.0" : totalFee);
                double balanceF = Double.parseDouble(TextUtils.isEmpty(balance) ? "0.0" : balance);
                if (totalMoney > balanceF) {
                    ToastUtil.showToast(Order_Pay_DetailActivity.this, getString(R.string.wallet_balance_insufficient));
                } else {
                    dismisPayDialog();
                    walletPay();
                }
            }
        });
        zfbTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismisPayDialog();
                // Checks that the ZFB app package is installed before asking the server for signed
                // parameters. The dialog is already dismissed in either case.
                if (!AMapUtil.getInstallInfo("com.eg.android.AlipayGphone"))
                {
                    ToastUtil.showToast(Order_Pay_DetailActivity.this, getString(R.string.not_Install_AlipayGphone));
                } else {
                    zfbPay(qBData.billPayNo);
                }

            }
        });
        wxTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismisPayDialog();
                wxPay(qBData.billPayNo);
            }
        });
        dialog.show();
    }

    /**
     * The cached dialog is cleared only while it is showing. If it was closed some other way, it
     * stays cached and is reused.
     */
    private void dismisPayDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private Dialog paywordDialog = null;

    /**
     * The six password boxes. They are rebound to the views of each new password dialog.
     */
    private ImageView items[] = new ImageView[6];

    private void inputPaypassword(final String billPayNo) {
        // Any earlier password dialog is closed and replaced, so items always refers to the boxes
        // of the dialog on screen.
        if (paywordDialog != null)
            paywordDialog.dismiss();
        paywordDialog = CustomDialog.createDialog(R.layout.payword_input_dialog, this, true);
        items[0] = (ImageView) paywordDialog.findViewById(R.id.item0);
        items[1] = (ImageView) paywordDialog.findViewById(R.id.item1);
        items[2] = (ImageView) paywordDialog.findViewById(R.id.item2);
        items[3] = (ImageView) paywordDialog.findViewById(R.id.item3);
        items[4] = (ImageView) paywordDialog.findViewById(R.id.item4);
        items[5] = (ImageView) paywordDialog.findViewById(R.id.item5);
        final EditText inputPassWord = (EditText) paywordDialog.findViewById(R.id.editText_password);
        inputPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each box shows as filled when its index is below the text length. For example,
                // "123" fills boxes 0 to 2 and leaves boxes 3 to 5 empty.
                String password = inputPassWord.getText().toString();
                for (int i = 0; i < 6; i++) {
                    if (i < password.length()) {
                        items[i].setImageResource(R.drawable.input_ps_boxps);
                    } else {
                        items[i].setImageResource(R.drawable.input_ps_boxbc);
                    }
                }

                // The sixth character closes the dialog and sends the password hashed by ParseMD5.
                // The dialog field is set to null so the next call creates a new one.
                if (password.length() == 6) {
                    if (paywordDialog != null && paywordDialog.isShowing()) {
                        paywordDialog.dismiss();
                        paywordDialog = null;
                    }
                    sendNotPayOrder(billPayNo, ParseMD5.parseStrToMd5L32(password));
                }
            }
        });
        paywordDialog.show();
    }

    private void requestGetWalletInfo() {
        // Wallet info is requested only when checkNetwork succeeds, and gWBean stays null
        // otherwise.
        if (HttpUtils.checkNetwork(this))
            getWalletInfo();
    }

    private void getWalletInfo() {
        // Tag 0 sends no parameters. The response is stored in gWBean.
        noHttpRequest.postFileOrStringRequest(0, "http://api.example/AppInterface/GetWalletInfo"
                , null, new LoadingDialogForHttp(this), resultTag);
    }

    /**
     * Tag 1 wallet payment. payWord is either the hashed password or an empty string when the
     * wallet has no password.
     */
    private void sendNotPayOrder(String billPayNo, final String password) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("billPayNo", billPayNo);
        maps.put("payWord", password);
        noHttpRequest.postFileOrStringRequest(1, "http://api.example/AppInterface/PayUnfinishedBillByWallet"
                , maps, new LoadingDialogForHttp(this), resultTag);
    }

    /**
     * Shared by every request in this screen. onPause cancels its requests.
     */
    private NoHttpRequest noHttpRequest = new NoHttpRequest();

    /**
     * Tag 2 asks the server for signed ZFB parameters, which the success handler passes on to
     * ZFBPayThread.
     */
    private void zfbPay(String billPayNo) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("billPayNo", billPayNo);
        noHttpRequest.postFileOrStringRequest(2, "http://api.example/AppInterface/PayUnfinishedBillByAlipay"
                , maps, new LoadingDialogForHttp(this), resultTag);
    }

    /**
     * Both callbacks branch on the request tag passed when each request was posted.
     */
    NoHttpRequest.HttpResultWithTag resultTag = new NoHttpRequest.HttpResultWithTag(this) {
        @Override
        public void responseSuccess(int requestTag, String responseStr) {
            // Any successful response makes the content area visible if it is GONE.
            if (layoutContent.getVisibility() == View.GONE) {
                layoutContent.setVisibility(View.VISIBLE);
            }
            switch (requestTag) {
                case 0: //获取钱包信息
                    // The wallet data is only stored here. The user's next tap on pay uses it.
                    gWBean = new Gson().fromJson(responseStr, GetWalletBean.class);

                    break;
                case 1: //钱包支付
                    // After a wallet payment succeeds, the bill is reloaded with tag 5 so that the
                    // status and button reflect the payment.
                    ToastUtil.showToast(Order_Pay_DetailActivity.this, getString(R.string.pay_succeed));
                    requestOrder(qBData.billPayNo);
                    break;
                case 2: //支付宝支付
                    ZFBSignedBean zfbSignedBean = new Gson().fromJson(responseStr, ZFBSignedBean.class);
                    // The signed string runs on a background thread, and the result comes back to
                    // the handler as ZFB_SDK_PAY_FLAG.
                    startPayThread(zfbSignedBean.data.signedParams);
                    break;
                case 3: //再次请求账单详情
                    // Only "3" counts as success and opens an info dialog that reloads the bill.
                    // "1" reports pending settlement, and any other status, such as "2" or "4",
                    // shows the pay-failure dialog.
                    MyOrderDetailBean qbBean = new Gson().fromJson(responseStr, MyOrderDetailBean.class);
                    if ("1".equals(qbBean.data.billStatus)) { //待结算
                        CustomDialog.errorInfoDialog(Order_Pay_DetailActivity.this, getString(R.string.wait_settle_accounts), false);
                    } else if ("3".equals(qbBean.data.billStatus)) {//支付成功 //1、待结算；2未支付；3、已支付；4、已支付(部分支付)，
                        infoDialog(getString(R.string.pay_succeed));
                    } else {
                        CustomDialog.errorInfoDialog(Order_Pay_DetailActivity.this, getString(R.string.pay_failure), false);
                    }
                    break;
                case 4: //微信支付
                    // Tag 4 response holds the prepay fields that requestWeiXinPay copies into a
                    // PayReq.
                    weiXinPayBean = new Gson().fromJson(responseStr, WeiXinPayBean.class);
                    requestWeiXinPay();
                    break;
                case REQUEST_ORDER_DETIAL: //订单详情获取成功
                    //解析返回的数据
                    MyOrderDetailBean bean = new Gson().fromJson(responseStr, MyOrderDetailBean.class);
                    // Replaced on every tag-5 response, so later clicks act on the latest bill.
                    qBData = bean.data;
                    setText(qBData);
                    break;
            }
        }

        @Override
        public void responseFail(int requestTag, BaseBean errorBean) {
            // Specific server codes are handled only for wallet payment (tag 1) and the WX request
            // (tag 4). Every other failure, including a failed bill load or wallet fetch, only
            // shows the busy toast.
            if (requestTag == 1 && "50003".equals(errorBean.resultCode)) { //只能使用现金支付
                CustomDialog.errorInfoDialog(Order_Pay_DetailActivity.this, errorBean.errorMsg, false);
            } else if (requestTag == 1 && "50004".equals(errorBean.resultCode)) { //已有待结算账单，无法支付当前订单
                CustomDialog.errorInfoDialog(Order_Pay_DetailActivity.this, errorBean.errorMsg, false);
            } else if (requestTag == 1 && "50005".equals(errorBean.resultCode)) { //已有待支付的账单，无法支付此订单
                // Code 50005 uses infoDialog, so confirming it reloads the bill instead of only
                // closing.
                infoDialog(errorBean.errorMsg);
            } else if (requestTag == 1 && "50006".equals(errorBean.resultCode)) {//订单已结算，无法支付此订单
                CustomDialog.errorInfoDialog(Order_Pay_DetailActivity.this, errorBean.errorMsg, false);
            } else if (requestTag == 4 && "50001".equals(errorBean.resultCode)) {//商户已关闭
                CustomDialog.errorInfoDialog(Order_Pay_DetailActivity.this, errorBean.errorMsg, false);
            } else {
                ToastUtil.showToast(Order_Pay_DetailActivity.this, getString(R.string.service_busyness));
            }

        }
    };

    /**
     * Tag 3 calls the same endpoint as requestOrder, but its response only judges the payment
     * status and does not redraw the view.
     */
    private void billPayDetail() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("billPayNo", qBData.billPayNo);
        noHttpRequest.postFileOrStringRequest(3, "http://api.example/AppInterface/BillPayDetailV14"
                , maps, new LoadingDialogForHttp(this), resultTag);
    }

    /**
     * Tag 4 asks the server for WX prepay data for this bill.
     */
    private void wxPay(String billPayNo) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("billPayNo", billPayNo);
        noHttpRequest.postFileOrStringRequest(4, "http://api.example/AppInterface/PayUnfinishedBillByWeixin"
                , maps, new LoadingDialogForHttp(this), resultTag);
    }

    /**
     * Confirming the dialog reloads the bill with tag 5, so the screen shows the updated status.
     */
    private void infoDialog(String msg) {
        CustomDialog.showInfoDialog(this, msg, false,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestOrder(qBData.billPayNo);
                    }
                });
    }

    /**
     * Builds the payment request from the server's prepay fields. It is sent only when the WX app
     * is installed, and otherwise the user only sees a toast.
     */
    private void requestWeiXinPay() {
        api = WXAPIFactory.createWXAPI(this, null);
        PayReq req = new PayReq();
        req.appId = weiXinPayBean.data.appId;
        req.partnerId = weiXinPayBean.data.partnerId;
        req.prepayId = weiXinPayBean.data.prepayId;
        req.nonceStr = weiXinPayBean.data.nonceStr;
        req.timeStamp = weiXinPayBean.data.timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = weiXinPayBean.data.sign;
        req.extData = "app data"; // optional
        if (api.isWXAppInstalled()) {
            api.sendReq(req);
        } else {
            ToastUtil.showToast(this, getString(R.string.not_weixin_installed));
        }
    }

    /**
     * The thread gets the handler so it can post its result string back to the main thread.
     */
    private void startPayThread(String payInfo) {
        ZFBPayThread zfbPayThread = new ZFBPayThread(this, handler, payInfo);
        zfbPayThread.start();
    }

    private void startMyWalletActivity() {
        Intent intent = new Intent(this, MyWalletActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on the main thread. Any exception while handling a message becomes an operation-error
     * toast instead of a crash.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1000: //广播刷新
                        Intent refreshintent = (Intent) msg.obj;
                        String action = refreshintent.getAction();
                        // Only the literal action "broadcast_recevier_ACTION" triggers the status
                        // check. Other broadcasts that pass the receiver's filter are ignored.
                        if (null != action && !action.equals("") && action.equals("broadcast_recevier_ACTION")) {
                            /*
                             * 请求服务器
                             */
                            billPayDetail();
                        }
                        break;
                    case HttpUtils.ZFB_SDK_PAY_FLAG: //支付宝支付结果
                        ZFBPayResult payResult = new ZFBPayResult((String) msg.obj);
                        String memo = payResult.getMemo();
                        String resultStatus = payResult.getResultStatus();
                        // Only status "9000" asks the server to confirm the bill. Every other
                        // status, including "8000" and "6001", only shows the memo text.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            billPayDetail();
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(Order_Pay_DetailActivity.this, memo);
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtil.showToast(Order_Pay_DetailActivity.this, memo);
                        } else {
                            ToastUtil.showToast(Order_Pay_DetailActivity.this, memo);
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(Order_Pay_DetailActivity.this, getString(R.string.operation_error));
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving for another app, such as a payment screen, pauses this activity. Requests are
        // cancelled here, and the status is fetched again later through tag 3.
        noHttpRequest.cancelRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // The back key follows the same path as the back icon, so the exit broadcast is always
        // sent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            ret = true;
        } else
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    public void finishActivity() {
        // Sends the "_B" broadcast before finishing, so that receivers of that action can react to
        // this screen closing.
        Intent intent = new Intent("broadcast_recevier_ACTION_B");
        sendBroadcast(intent);
        finish();
    }

    /**
     * The only shown way to start this screen with both extras getData and setText read. type
     * should be ORDER_TYPE_DETAIL or ORDER_TYPE_PAY.
     */
    public static void launchActivity(Context activity, String billPayNo, String type) {
        Intent intent = new Intent(activity, Order_Pay_DetailActivity.class);
        intent.putExtra("billPayNo", billPayNo);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }
}
