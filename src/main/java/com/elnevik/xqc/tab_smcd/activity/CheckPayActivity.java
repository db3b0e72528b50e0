/*
 * Shows an unsettled charging bill passed in through the intent and lets the user settle it from
 * the wallet, Alipay or WeChat. onCreate reads the bill and the cached user profile, fills the
 * labels, fetches wallet info and registers a broadcast receiver. The pay button then opens a
 * method-choice dialog whose options start background HTTP requests. Each request, the Alipay
 * thread and the receiver post back to the one shared handler, which picks a branch by the
 * message's what code, reads resultCode from the JSON reply, and then starts the next step, shows
 * an error, or opens the order detail screen.
 */
package com.elnevik.xqc.tab_smcd.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.start.activity.BaseActivity;
import com.elnevik.xqc.tab_czdh.util.AMapUtil;
import com.elnevik.xqc.tab_my.activity.MyOrderDetailActivity;
import com.elnevik.xqc.tab_my.activity.MyWalletActivity;
import com.elnevik.xqc.tab_my.bean.MyDetailBean;
import com.elnevik.xqc.tab_smcd.bean.GetWalletBean;
import com.elnevik.xqc.tab_smcd.bean.QueryBillStatusDataBean;
import com.elnevik.xqc.tab_smcd.bean.WeiXinPayBean;
import com.elnevik.xqc.tab_smcd.util.MyBroadCastReceiver;
import com.elnevik.xqc.util.pay.ZFBPayResult;
import com.elnevik.xqc.tab_smcd.util.ZFBPayThread;
import com.elnevik.xqc.util.ParseMD5;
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
 * <p/>
 * 未结算订单结算界面
 */

public class CheckPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Labels filled once by setText from qBData and myDetailBean; none of them are updated after a
     * payment.
     */
    private TextView order_id,station_name_tv,devide_id_tv,battery_type_tv,
                vip_name_tv,plate_number_tv,pay_status_tv,
                service_money_tv,electric_quantity_tv_b,electricize_money_tv,power_fare_tv,
                electric_quantity_tv_a,service_money_tv_b,start_time_tv,stop_time_tv,stop_money_tv,money_total_tv;
    private Button check_pay_button;
    /**
     * Payment-method dialog, built lazily by selectPayDialog; each option sets it back to null
     * after dismissing it, so the next call builds a fresh one, while a dialog closed any other
     * way is reused with its listeners set again.
     */
    private Dialog dialog = null;
    private MyDetailBean myDetailBean;
    /**
     * Bill being settled, read from the intent extra "qBData"; its billPayNo is sent by every pay
     * and query request and passed to the order detail screen.
     */
    private QueryBillStatusDataBean qBData;
    /**
     * Created once in onCreate with the handler and code 1000, so its events reach handler case
     * 1000.
     */
    private MyBroadCastReceiver receiver = null;
    /**
     * Filled only by a successful 12000 reply and read right after by requestWeiXinPay.
     */
    private WeiXinPayBean weiXinPayBean;
    /**
     * Wallet info; stays null until a 17000 reply with resultCode 00000, and while it is null the
     * pay button only re-requests it instead of opening the dialog.
     */
    private GetWalletBean gWBean;
    private IWXAPI api;
    /**
     * One box image per password digit; rebound to the new dialog's views each time
     * inputPaypassword runs.
     */
    private ImageView[] items = new ImageView[6];//6位密码是尺寸
    private Dialog paywordDialog = null;
    /**
     * Shared by every SendHttpRequest in this screen so onPause can cancel them all through one
     * object.
     */
    private NoHttpRequest noHttpRequest;
    private static final String TAG = CheckPayActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and getIntentData must run before
        // initView because setText reads qBData and myDetailBean.
        this.setContentView(R.layout.activity_check_pay);

        //获取界面传来的值
        getIntentData();

        // Created before requestGetWalletInfo below, which hands it to the first SendHttpRequest.
        noHttpRequest = new NoHttpRequest();

        //初始化界面
        initView();

        //获取用户钱包信息
        requestGetWalletInfo();

        // Registered only once; the action string must match the one checked in handler case 1000.
        if(receiver == null){
            //动态注册广播
            receiver = new MyBroadCastReceiver(handler, 1000);
            // Handler case 1000 expects the received Intent in msg.obj and re-queries the bill
            // status through billPayDetail.
            registerReceiver(receiver, new IntentFilter("broadcast_recevier_ACTION"));
        }
    }

    /**
     * Stores the bean as a Serializable extra under "qBData", the same key getIntentData reads
     * back.
     */
    public static void launchActivity(Activity activity, QueryBillStatusDataBean bean){
        Intent intent = new Intent(activity, CheckPayActivity.class);
        intent.putExtra("qBData", bean);
        activity.startActivity(intent);
    }

    private void getIntentData() {
        // The user profile is kept as a JSON string in shared preferences and parsed with Gson;
        // setText dereferences myDetailBean.data, so a profile must have been saved before this
        // screen opens.
        String userDetail = UserMsgSharedpreferences.getInstance().getUserDetail();
        Gson gson = new Gson();
        myDetailBean = gson.fromJson(userDetail, MyDetailBean.class);

        // setText and every request read qBData, so launchActivity is expected to have supplied
        // it.
        qBData = (QueryBillStatusDataBean) getIntent().getSerializableExtra("qBData");
    }

    private void initView() {
        ImageView v_back_iv = (ImageView)findViewById(R.id.v_back_iv);

        order_id = (TextView)findViewById(R.id.order_id);
        station_name_tv = (TextView)findViewById(R.id.station_name_tv);
        devide_id_tv = (TextView)findViewById(R.id.devide_id_tv);
        battery_type_tv = (TextView)findViewById(R.id.battery_type_tv);
        vip_name_tv = (TextView)findViewById(R.id.vip_name_tv);
        plate_number_tv = (TextView)findViewById(R.id.plate_number_tv);
        pay_status_tv = (TextView)findViewById(R.id.pay_status_tv);
        service_money_tv = (TextView)findViewById(R.id.service_money_tv);
        electric_quantity_tv_b = (TextView)findViewById(R.id.electric_quantity_tv_b);
        electricize_money_tv = (TextView)findViewById(R.id.electricize_money_tv);
        power_fare_tv = (TextView)findViewById(R.id.power_fare_tv);
        electric_quantity_tv_a = (TextView)findViewById(R.id.electric_quantity_tv_a);
        service_money_tv_b = (TextView)findViewById(R.id.service_money_tv_b);
        start_time_tv = (TextView)findViewById(R.id.start_time_tv);
        stop_time_tv = (TextView)findViewById(R.id.stop_time_tv);
        stop_money_tv = (TextView)findViewById(R.id.stop_money_tv);
        money_total_tv = (TextView)findViewById(R.id.money_total_tv);

        check_pay_button = (Button)findViewById(R.id.check_pay_button);

        // Both clicks go to onClick, which switches on the view id.
        check_pay_button.setOnClickListener(this);
        v_back_iv.setOnClickListener(this);
        //初始化数据
        setText();
    }

    //初始化数据
    private void setText(){
        order_id.setText(qBData.billPayNo);
        station_name_tv.setText(qBData.stationName);
        devide_id_tv.setText(qBData.pileNo);
        battery_type_tv.setText(qBData.pileType);
        vip_name_tv.setText(myDetailBean.data.consName);
        plate_number_tv.setText(myDetailBean.data.carLincense);
        // groupPayModel "01" labels the button 确定 and onClick then skips payment entirely; an
        // empty or any other value labels it 确认支付 and leads to the payment dialog.
        if(!TextUtils.isEmpty(qBData.groupPayModel)){
            if("01".equals(qBData.groupPayModel)){
                check_pay_button.setText("确定");
            }else{
                check_pay_button.setText("确认支付");
            }
        }else{
            check_pay_button.setText("确认支付");
        }

        // Price and quantity labels are only set when the value is non-empty, otherwise the
        // layout's default text stays.
        if(!TextUtils.isEmpty(qBData.elcePrice)){
            power_fare_tv.setText("￥"+qBData.elcePrice+"/度");
        }
        if(!"".equals(qBData.chargePower)){
            electric_quantity_tv_b.setText(qBData.chargePower);
        }
        // Fees are shown with a ￥ prefix even when empty, while the total below is shown as the
        // raw string.
        electricize_money_tv.setText("￥"+qBData.elceFee);
        //服务费
        if(!"".equals(qBData.servicePrice)){
            service_money_tv.setText("￥"+qBData.servicePrice+"/度");//电服务费单价
        }
        if(!"".equals(qBData.chargePower)){
            electric_quantity_tv_a.setText(qBData.chargePower);//电量
        }
        service_money_tv_b.setText("￥"+qBData.serviceFee);

        // The same totalFee string is later parsed as a number in the wallet option of
        // selectPayDialog.
        money_total_tv.setText(qBData.totalFee);

        start_time_tv.setText(qBData.startTime);
        stop_time_tv.setText(qBData.endTime);

        //根据订单状态显示支付状态
        if(!TextUtils.isEmpty(qBData.billStatus) && "1".equals(qBData.billStatus)){
            // billStatus "1" and "2" show red text, "3" shows black; any other value leaves the
            // label as the layout defines it.
            pay_status_tv.setText("待结算");
            pay_status_tv.setTextColor(0xffff0000);
        }else if(!TextUtils.isEmpty(qBData.billStatus) && "2".equals(qBData.billStatus)){
            pay_status_tv.setText("未支付");
            pay_status_tv.setTextColor(0xffff0000);
        }else if(!TextUtils.isEmpty(qBData.billStatus) && "3".equals(qBData.billStatus)){
            pay_status_tv.setText("已付费");
            pay_status_tv.setTextColor(0xff000000);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image and the pay button are handled; other ids fall through.
        switch(v.getId()){
            case R.id.v_back_iv://返回按键
                // Same exit as the hardware back key in onKeyDown.
                ToastUtil.finishActivity(this);
                break;

            case R.id.check_pay_button://确认支付按键
                if(!TextUtils.isEmpty(qBData.groupPayModel)){
                    // For "01" nothing is paid here: a done toast is shown, then the order detail
                    // screen opens and this screen finishes.
                    if("01".equals(qBData.groupPayModel)){
                        ToastUtil.showToast(CheckPayActivity.this, getString(R.string.operation_done));
                        MyOrderDetailActivity.launchActivity(this, qBData.billPayNo);
                        finish();
                    }else{
                        // When wallet info has not arrived yet, this click only fetches it again;
                        // the user must tap once more after the 17000 reply sets gWBean.
                        if(gWBean == null){
                            requestGetWalletInfo();
                        }else if(HttpUtils.checkNetwork(CheckPayActivity.this)){
                            // The network is checked before the dialog, since every option in it
                            // starts a request.
                            selectPayDialog(qBData.totalFee, gWBean.data.balance);
                        }else{
                            ToastUtil.showToast(CheckPayActivity.this, getString(R.string.net_error_msg));
                        }
                    }
                }else{
                    // Same handling as the non-"01" branch above, for bills with no groupPayModel.
                    if(gWBean == null){
                        requestGetWalletInfo();
                    }else if(HttpUtils.checkNetwork(CheckPayActivity.this)){
                        selectPayDialog(qBData.totalFee, gWBean.data.balance);
                    }else{
                        ToastUtil.showToast(CheckPayActivity.this, getString(R.string.net_error_msg));
                    }
                }
                break;
        }
    }

    /**
     * 选择支付方式
     * @param totalFee 当前支付金额
     * @param balance 用户钱包余额
     */
    private void selectPayDialog(final String totalFee, final String balance) {
        // Created once and reused until an option clears it, so listeners are set again on each
        // call.
        if(dialog == null){
            dialog = CustomDialog.createDialog(R.layout.select_pay_dialog, CheckPayActivity.this, false);
        }
        // The balance text is refreshed on every call because gWBean may have been replaced by a
        // later wallet reply.
        TextView balance_text = (TextView) dialog.findViewById(R.id.balance_text);
        balance_text.setText("余额：" + balance + "元");
        dialog.findViewById(R.id.wallet_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty values count as 0.0; for example totalFee "12.50" and balance "10" give
                // 12.5 > 10, so only the insufficient-balance toast shows and the dialog stays
                // open, while an empty totalFee always passes the check.
                double totalMoney = Double.parseDouble(TextUtils.isEmpty(totalFee) ? "0.0" : totalFee);
                double balanceF = Double.parseDouble(TextUtils.isEmpty(balance) ? "0.0" : balance);
                if(totalMoney > balanceF){
                    ToastUtil.showToast(CheckPayActivity.this, getString(R.string.wallet_balance_insufficient));
                }else{
                    //钱包支付
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                        dialog = null;
                    }
                    // hasPayWord "1" asks for the six-digit password first; any other value pays
                    // at once with an empty payWord.
                    if("1".equals(gWBean.data.hasPayWord)){//需要输入支付密码
                        inputPaypassword(qBData.billPayNo);
                    }else{
                        sendNotPayOrder(qBData.billPayNo, "");
                    }
                }
            }
        });
        dialog.findViewById(R.id.zfbPay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //支付宝支付
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                    dialog = null;
                }
                // The Alipay app is checked by package name through AMapUtil.getInstallInfo; when
                // it is missing only a toast is shown and the dialog is already closed.
                if(!AMapUtil.getInstallInfo("com.eg.android.AlipayGphone")){//支付宝安装状况
                    ToastUtil.showToast(CheckPayActivity.this, getString(R.string.not_Install_AlipayGphone));
                }else {
                    zfbPay(qBData.billPayNo);
                }
            }
        });
        dialog.findViewById(R.id.wxPay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信支付
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                    dialog = null;
                }
                // WeChat installation is only checked later in requestWeiXinPay, after the server
                // has returned the payment parameters.
                wxPay(qBData.billPayNo);
            }
        });
        dialog.show();
    }

    /**
     * 输入支付密码
     * @param billPayNo
     */
    private void inputPaypassword(final String billPayNo) {
        // Any earlier password dialog is dropped so each call starts with empty input and freshly
        // bound box views.
        if(paywordDialog != null){
            paywordDialog.dismiss();
            paywordDialog = null;
        }
        if(paywordDialog == null){
            paywordDialog = CustomDialog.createDialog(R.layout.payword_input_dialog, CheckPayActivity.this, true);
        }
        items[0] = (ImageView) paywordDialog.findViewById(R.id.item0);
        items[1] = (ImageView) paywordDialog.findViewById(R.id.item1);
        items[2] = (ImageView) paywordDialog.findViewById(R.id.item2);
        items[3] = (ImageView) paywordDialog.findViewById(R.id.item3);
        items[4] = (ImageView) paywordDialog.findViewById(R.id.item4);
        items[5] = (ImageView) paywordDialog.findViewById(R.id.item5);
        // The hidden EditText holds the digits, and the six box images only mirror how many have
        // been typed.
        final EditText inputPassWord = (EditText) paywordDialog.findViewById(R.id.editText_password);//获取edittext用来监听你输入的密码
        inputPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All six boxes are redrawn on each change: for example three digits mark items 0
                // to 2 filled and items 3 to 5 empty.
                String passWord = inputPassWord.getText().toString();
                for(int j = 0; j < 6; j++) {
                    if (j < passWord.length()) {
                        items[j].setImageResource(R.drawable.input_ps_boxps);
                    } else {
                        items[j].setImageResource(R.drawable.input_ps_boxbc);
                    }
                }
                // Submission happens when the length reaches six; the dialog is dismissed and
                // cleared first, so a new password needs a new call to inputPaypassword.
                if(passWord.length() == 6){//输入了6位密码后执行接口（提交）
                    if(paywordDialog != null && paywordDialog.isShowing()){
                        paywordDialog.dismiss();
                        paywordDialog = null;
                    }
                    // The string returned by ParseMD5.parseStrToMd5L32, not the typed digits, is
                    // sent as payWord.
                    String string = ParseMD5.parseStrToMd5L32(passWord);
                    sendNotPayOrder(billPayNo, string);
                }
            }
        });
        paywordDialog.show();
    }


    /**
     * 获取用户钱包信息接口
     */
    private void requestGetWalletInfo() {
        // Offline, only a toast is shown and gWBean keeps its previous value.
        if(HttpUtils.checkNetwork(CheckPayActivity.this)){
            getWalletInfo();
        }else{
            ToastUtil.showToast(CheckPayActivity.this, getString(R.string.net_error_msg));
        }
    }

    private void getWalletInfo() {
        // The progress dialog opened here is closed at the start of handler case 17000; every
        // request method pairs its showProcessDialog with the close in its own handler branch.
        CustomDialog.showProcessDialog(CheckPayActivity.this);

        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();

        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("consId", consId);
        maps.put("key", key);

        // The what code 17000 ties this reply to its handler branch; consId and key come from
        // shared preferences and are sent with every request in this screen.
        SendHttpRequest sendHttpRequest = new SendHttpRequest(noHttpRequest, 17000, "http://203.0.113.10:80/AppInterface/GetWalletInfo", handler, maps);
        sendHttpRequest.start();
    }



    /**
     * 余额支付接口
     * @param billPayNo
     * @param string
     */
    private void sendNotPayOrder(String billPayNo, String string) {
        CustomDialog.showProcessDialog(CheckPayActivity.this);

        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();

        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("billPayNo", billPayNo);
        maps.put("payWord", string);
        maps.put("consId", consId);
        maps.put("key", key);

        // Reply arrives as what 11000; payWord is empty when the wallet has no password.
        SendHttpRequest sendHttpRequest = new SendHttpRequest(noHttpRequest, 11000, "http://203.0.113.10:80/AppInterface/PayUnfinishedBillByWallet", handler, maps);
        sendHttpRequest.start();
    }

    /**
     * 支付宝支付
     * @param billPayNo
     */
    private void zfbPay(String billPayNo) {
        CustomDialog.showProcessDialog(CheckPayActivity.this);

        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();

        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("billPayNo", billPayNo);
        maps.put("consId", consId);
        maps.put("key", key);

        // Reply arrives as what 21000 and carries the signed parameters handed to the Alipay
        // thread.
        SendHttpRequest sendHttpRequest = new SendHttpRequest(noHttpRequest, 21000, "http://203.0.113.10:80/AppInterface/PayUnfinishedBillByAlipay", handler, maps);
        sendHttpRequest.start();
    }

    /**
     * 微信支付接口
     * @param billPayNo
     */
    private void wxPay(String billPayNo) {
        CustomDialog.showProcessDialog(CheckPayActivity.this);

        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();

        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("billPayNo", billPayNo);
        maps.put("consId", consId);
        maps.put("key", key);

        // Reply arrives as what 12000 and carries the fields copied into the WeChat PayReq.
        SendHttpRequest sendHttpRequest = new SendHttpRequest(noHttpRequest, 12000, "http://203.0.113.10:80/AppInterface/PayUnfinishedBillByWeixin", handler, maps);
        sendHttpRequest.start();
    }

    /**
     * 支付状态查询接口
     */
    private void billPayDetail() {
        // Called after Alipay reports 9000 and after the payment broadcast, so the server, not the
        // client result, decides the final status.
        CustomDialog.showProcessDialog(CheckPayActivity.this);

        String consId = UserMsgSharedpreferences.getInstance().getUserId();
        String key = UserMsgSharedpreferences.getInstance().getUserKey();

        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("billPayNo", qBData.billPayNo);
        maps.put("consId", consId);
        maps.put("key", key);

        // Reply arrives as what 20000.
        SendHttpRequest sendHttpRequest = new SendHttpRequest(noHttpRequest, 20000, "http://203.0.113.10:80/AppInterface/BillPayDetail", handler, maps);
        sendHttpRequest.start();
    }

    //提示信息，确认后跳转到订单详情界面
    private void infoDialog(String msg) {
        // The dialog's only action opens the order detail for this bill and finishes this screen.
        CustomDialog.showInfoDialog(CheckPayActivity.this, msg, false, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                MyOrderDetailActivity.launchActivity(CheckPayActivity.this, qBData.billPayNo);
                finish();
            }
        });
    }

    //发起微信支付请求
    private void requestWeiXinPay(){
        // A new API object is created on every payment attempt, with a null app id passed to
        // createWXAPI.
        api = WXAPIFactory.createWXAPI(this, null);
        PayReq req = new PayReq();
        req.appId = weiXinPayBean.data.appId;//微信开发平台的appId
        req.partnerId = weiXinPayBean.data.partnerId;
        req.prepayId = weiXinPayBean.data.prepayId;
        req.nonceStr = weiXinPayBean.data.nonceStr;
        req.timeStamp = weiXinPayBean.data.timeStamp;
        // packageValue is the fixed string "Sign=WXPay"; the other signed fields come straight
        // from the server reply.
        req.packageValue = "Sign=WXPay";
        req.sign = weiXinPayBean.data.sign;
        req.extData = "app data"; // optional

        // When WeChat is not installed only a toast is shown, and the server-side order prepared
        // by the 12000 request is left as is.
        if(api.isWXAppInstalled()){//判断微信是否安装，如果安装，调起微信支付
            api.sendReq(req);
        }else{
            ToastUtil.showToast(CheckPayActivity.this, getString(R.string.not_weixin_installed));
        }
    }

    /**
     * 支付宝支付
     */
    private void startPayThread(String payInfo) {
        // The thread is given the handler; case HttpUtils.ZFB_SDK_PAY_FLAG expects the raw result
        // string in msg.obj.
        ZFBPayThread payThread = new ZFBPayThread(CheckPayActivity.this, handler, payInfo);
        payThread.start();
    }

    /**
     * 跳转到我的钱包
     */
    private void startMyWalletActivity(){
        // Opens the wallet screen and finishes this one so back does not return here.
        Intent intent = new Intent(CheckPayActivity.this, MyWalletActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Created as a field, so it runs on the main thread and can touch views and dialogs directly;
     * every reply of this screen is dispatched here by msg.what.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any JSON, cast or null error in a branch is caught at the end and shown as the busy
            // toast.
            try {
                switch (msg.what) {
                    case 17000://用户钱包详情
                        // The progress dialog is closed before parsing, so a malformed reply does
                        // not leave it on screen.
                        CustomDialog.closeProcessDialog();
                        String responseStr = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(responseStr);
                        String resultCode = jsonObject.optString("resultCode");

                        // Only 00000 stores gWBean; 10001 and 10002 follow the same login handling
                        // in every request branch below.
                        if("00000".equals(resultCode)){
                            Gson gson = new Gson();
                            gWBean = gson.fromJson(responseStr, GetWalletBean.class);
                        }else if ("10001".equals(resultCode)){
                            //显示登录超时
                            CustomDialog.loginOutDialog(CheckPayActivity.this);
                        }else if ("10002".equals(resultCode)){
                            //跳转到登录界面
                            ToastUtil.startLoginActivity(CheckPayActivity.this);
                        }else{
                            ToastUtil.showToast(CheckPayActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                    case 11000://余额支付
                        CustomDialog.closeProcessDialog();
                        responseStr = (String) msg.obj;
                        jsonObject = new JSONObject(responseStr);
                        resultCode = jsonObject.optString("resultCode");

                        // On success the user goes straight to the order detail screen and this
                        // screen finishes.
                        if("00000".equals(resultCode)){
                            ToastUtil.showToast(CheckPayActivity.this, getString(R.string.pay_succeed));

                            //跳转到订单详情界面
                            MyOrderDetailActivity.launchActivity(CheckPayActivity.this, qBData.billPayNo);
                            finish();
                        }else if ("10001".equals(resultCode)){
                            //显示登录超时
                            CustomDialog.loginOutDialog(CheckPayActivity.this);
                        }else if ("10002".equals(resultCode)){
                            //跳转到登录界面
                            ToastUtil.startLoginActivity(CheckPayActivity.this);
                        } else if("50003".equals(resultCode)){//余额不足
                            CustomDialog.errorInfoDialog(CheckPayActivity.this, getString(R.string.wallet_balance_insufficient), false);
                        } else if("50004".equals(resultCode)){//待结算
                            CustomDialog.errorInfoDialog(CheckPayActivity.this, getString(R.string.wait_settle_accounts), false);
                        } else if("50005".equals(resultCode)){//已结算，提示后跳转到订单详情界面
                            // 50005 goes through infoDialog, so confirming it also ends on the
                            // order detail screen.
                            infoDialog(getString(R.string.already_settle_accounts));
                        } else if("50006".equals(resultCode)){//给出提示，密码错误
                            CustomDialog.errorInfoDialog(CheckPayActivity.this, getString(R.string.pay_password_error), false);
                        }else{
                            ToastUtil.showToast(CheckPayActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                    case 21000://支付宝支付
                        CustomDialog.closeProcessDialog();
                        responseStr = (String) msg.obj;
                        jsonObject = new JSONObject(responseStr);
                        resultCode = jsonObject.optString("resultCode");
                        // data is itself a JSON string and is parsed again below only on success.
                        String data = jsonObject.optString("data");

                        if("00000".equals(resultCode)){
                            // The signedParams string is passed unchanged to ZFBPayThread.
                            JSONObject jsonObject1 = new JSONObject(data);
                            String signedParams = jsonObject1.optString("signedParams");

                            //启动支付宝支付
                            startPayThread(signedParams);
                        }else if ("10001".equals(resultCode)){
                            //显示登录超时
                            CustomDialog.loginOutDialog(CheckPayActivity.this);
                        }else if ("10002".equals(resultCode)){
                            //跳转到登录界面
                            ToastUtil.startLoginActivity(CheckPayActivity.this);
                        } else{
                            ToastUtil.showToast(CheckPayActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                    case 12000://微信支付
                        CustomDialog.closeProcessDialog();
                        responseStr = (String) msg.obj;
                        jsonObject = new JSONObject(responseStr);
                        resultCode = jsonObject.optString("resultCode");

                        if("00000".equals(resultCode)){
                            Gson gson = new Gson();
                            // The whole reply is mapped with Gson, and requestWeiXinPay reads its
                            // data fields.
                            weiXinPayBean = gson.fromJson(responseStr, WeiXinPayBean.class);

                            //启动微信支付
                            requestWeiXinPay();
                        }else if ("10001".equals(resultCode)){
                            //显示登录超时
                            CustomDialog.loginOutDialog(CheckPayActivity.this);
                        }else if ("10002".equals(resultCode)){
                            //跳转到登录界面
                            ToastUtil.startLoginActivity(CheckPayActivity.this);
                        } else if("50001".equals(resultCode)){
                            CustomDialog.errorInfoDialog(CheckPayActivity.this, getString(R.string.invoking_wx_pay_failure), false);
                        } else{
                            ToastUtil.showToast(CheckPayActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                    case HttpUtils.ZFB_SDK_PAY_FLAG://支付宝支付结果
                        // No process dialog is closed here because startPayThread did not open
                        // one.
                        ZFBPayResult payResult = new ZFBPayResult((String) msg.obj);
                        // The return value of getResult is not used; memo and status are read from
                        // the getters below.
                        payResult.getResult();
                        String memo = payResult.getMemo();
                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 向服务器查询订单支付状态
                            billPayDetail();
                        } else {
                            // Any status other than 9000 only shows the memo text, and the bill is
                            // not re-queried.
                            if (TextUtils.equals(resultStatus, "8000")) {
                                ToastUtil.showToast(CheckPayActivity.this, memo);
                            } else {
                                if (TextUtils.equals(resultStatus, "6001")) {
                                    ToastUtil.showToast(CheckPayActivity.this, memo);
                                } else {
                                    ToastUtil.showToast(CheckPayActivity.this, memo);
                                }
                            }
                        }
                        break;
                    case 20000://支付状态查询接口
                        CustomDialog.closeProcessDialog();
                        responseStr = (String) msg.obj;
                        jsonObject = new JSONObject(responseStr);
                        resultCode = jsonObject.optString("resultCode");
                        data = jsonObject.optString("data");

                        // billStatus "1" shows the pending-settlement error, "3" shows success and
                        // leads to the order detail screen, and any other value shows the payment
                        // failure message.
                        if("00000".equals(resultCode)){
                            JSONObject jsonObject_1 = new JSONObject(data);
                            String billStatus = jsonObject_1.optString("billStatus");

                            //返回订单状态
                            if("1".equals(billStatus)){//1-待结算，3-已付费
                                CustomDialog.errorInfoDialog(CheckPayActivity.this, getString(R.string.wait_settle_accounts), false);
                            }else if("3".equals(billStatus)){
                                infoDialog(getString(R.string.pay_succeed));
                            }else{
                                CustomDialog.errorInfoDialog(CheckPayActivity.this, getString(R.string.pay_failure), false);
                            }
                        }else if ("10001".equals(resultCode)){
                            CustomDialog.loginOutDialog(CheckPayActivity.this);
                        }else if ("10002".equals(resultCode)){
                            ToastUtil.startLoginActivity(CheckPayActivity.this);
                        }else{
                            ToastUtil.showToast(CheckPayActivity.this, getString(R.string.service_busyness));
                        }
                        break;
                    case 1000://收到支付广播，重新查询订单状态
                        // msg.obj must be the Intent sent by MyBroadCastReceiver, otherwise the
                        // cast throws and the catch below shows the busy toast.
                        Intent intent = (Intent) msg.obj;
                        String action = intent.getAction();
                        // The action is compared again with the string registered in onCreate
                        // before re-querying.
                        if(action != null && !action.equals("")){
                            if(action.equals("broadcast_recevier_ACTION")){
                                billPayDetail();
                            }
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Reached from any branch; since each branch closes its progress dialog first,
                // only the toast is left to show.
                e.printStackTrace();
                ToastUtil.showToast(CheckPayActivity.this, getString(R.string.service_busyness));
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // All pending requests are cancelled through the shared object; nothing restarts them when
        // the screen resumes.
        noHttpRequest.cancelRequest();
    }

    @Override
    protected void onDestroy() {
        // The receiver registered once in onCreate is unregistered here, matching its lifetime to
        // the activity.
        super.onDestroy();
        //取消广播
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and exits the same way as the back image.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtil.finishActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
