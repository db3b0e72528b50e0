/*
 * Runs the wallet screen: it loads the user's balance from the server, lets the user pick or type
 * an amount and recharge through Alipay or WeChat, and starts the balance-refund flow. A recharge
 * goes amount check, then payment dialog, then server order creation, then the payment result,
 * then a server query that updates the balance. The Alipay path stores the bill number when the
 * order is created and reads it back when payHandler receives the result. The WeChat path stores
 * the order bean and queries the server when an EventWechat with code 0 arrives through EventBus.
 * myBalance mirrors the balance shown in tvBalance, so a refund can be subtracted locally without
 * another request.
 */
package com.elnevik.xqc.main.tabMine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.gridlayout.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.start.activity.LongImgAc;
import com.elnevik.xqc.main.tabMine.bean.EventWechat;
import com.elnevik.xqc.main.tabMine.bean.ResAliSigned;
import com.elnevik.xqc.main.tabMine.bean.ResBeforeRefundItem;
import com.elnevik.xqc.main.tabMine.bean.ResOrderWechat;
import com.elnevik.xqc.main.tabMine.bean.ResPayResult;
import com.elnevik.xqc.main.tabMine.bean.ResQueryOrderDetail;
import com.elnevik.xqc.main.tabMine.bean.ResWalletInfo;
import com.elnevik.xqc.main.tabMine.view_holder.GridMoneyControl;
import com.elnevik.xqc.main.tabScan.activity.OrderAc_;
import com.elnevik.xqc.util.appCustom.CustomAuth;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.pay.DialogForPay;
import com.elnevik.xqc.util.pay.RequestAliPay;
import com.elnevik.xqc.util.pay.RequestWecatPay;
import com.elnevik.xqc.util.pay.ZFBPayResult;
import com.elnevik.xqc.util.pay.ZFBPayThread;
import com.elnevik.xqc.util.view.DialogForRefund;
import com.elnevik.xqc.util.view.ToastUtil;
import com.elnevik.xqc.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description：我的钱包,充值
 */

@EActivity(R.layout.ac_my_wallet)
public class WalletAc extends BaseAc {

    /**
     * Written by four paths: the wallet-info request, a local refund subtraction, the WeChat
     * result, and the Alipay success path through a wallet refresh.
     */
    @ViewById(R.id.tv_balance)
    protected TextView tvBalance;//当前余额
    @ViewById(R.id.et_recharge)
    protected EditText rechargeCount;//充值金额
    @ViewById(R.id.bt_consume)
    protected Button btnRecharge;//充值按钮
    @ViewById(R.id.tv_demand_invoice)
    protected TextView demandInvoice;//需要发票
    @ViewById
    protected GridLayout gl_layout;
    @ViewById(R.id.cb_czxy)
    protected CheckBox serviceCheckbox;//充值协议checkbox
    @ViewById
    protected TextView tv_request_arefund;//申请余额退款
    /**
     * Built once in initView and reused for both pending-order warnings; its dismiss callback
     * reads mBillPayNo.
     */
    private DialogForRefund dialogForRefund;
    @ViewById
    protected FrameLayout fl_needrecharge;
    @ViewById
    protected TextView tv_needrecharge;
    @ViewById
    protected LinearLayout ll_czfw;//充值协议布局
    @ViewById
    protected TextView tv_zhaqb;
    /**
     * Kept equal to the number in tvBalance so onResult can subtract a refund without a round
     * trip.
     */
    private double myBalance;//余额
    /**
     * Zero floor for balance checks; every comparison uses >=, so a balance of exactly 0 still
     * passes.
     */
    private static final int LIMIT_MIN_MONEY = 0;
    /**
     * Used both as the request code for the refund screen and as the result code onResult expects
     * back.
     */
    public static final int REQUESTREFUND = 200;
    /**
     * Filled in asynchronously by the Alipay order listener and read later by qureyZfbOrderDetail,
     * so the order must be created before the payment result is handled.
     */
    private String zfbBillNo;//充值单号

    @AfterViews
    protected void initView() {
        initTitle(R.string.wallet);
        // When the agreement is not required, the agreement row and the tv_zhaqb entry are both
        // hidden.
        if(!CustomAuth.isNeedRechargeAgreement()){
            ll_czfw.setVisibility(View.GONE);
            tv_zhaqb.setVisibility(View.GONE);
        }

        // Registration is needed for onEventMainThread to receive WeChat results and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);
        GridMoneyControl gridMoneyControl = new GridMoneyControl(gl_layout);
        gridMoneyControl.setOnMoneyCheckListener(new GridMoneyControl.OnMoneyCheckListener() {

            @Override
            public void onCheckMoney(double money) {

                // Concatenating a double gives text such as "50.0" for 50, which parseMoney later
                // reads back as 50.0.
                rechargeCount.setText(money + "");

            }
        });
        // Called after the listener is set, so the grid's picks can reach the amount field.
        gridMoneyControl.setListener();

        dialogForRefund = new DialogForRefund(mActivity);
        // Its callback opens the order screen when the dialog reports code 1.
        dialogForRefund.setAfterDismiss(afterDismiss);
        requestGetWalletInfo();
    }

    private DialogForRefund.DoSomethingAfterDismiss afterDismiss = new DialogForRefund.DoSomethingAfterDismiss() {
        @Override
        public void afterClick(int code) {
            // Code 1 opens the pending order using the bill number saved by requestBeforeRefund;
            // other codes do nothing.
            if (code == 1) {
                OrderAc_.launchAc(mActivity, mBillPayNo);
            }
        }
    };

    @Click({R.id.tv_czxy, R.id.bt_consume, R.id.tv_demand_invoice, R.id.tv_request_arefund, R.id.tv_zhaqb})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_czxy:
                LongImgAc.launchActivity(this,LongImgAc.AGREEMENT_CZ);
                break;
            case R.id.bt_consume://充值
                // Recharge stops here unless the agreement box is ticked, even before the amount
                // is checked.
                if(!serviceCheckbox.isChecked()){
                    ToastUtil.showToast(this,"请确认同意勾选充值协议");
                    return;
                }
                String rechargeMoney = this.rechargeCount.getText().toString().trim();
                this.rechargeMoney(rechargeMoney);
                break;
            case R.id.tv_demand_invoice:
                //需要发票
                this.demandInvoice();
                break;
            case R.id.tv_request_arefund:
                //请求退款之前的处理
                this.requestBeforeRefund();
                break;
            case R.id.tv_zhaqb:
                InsuranceAc.toZHAQBUrl(this,"账户安全宝");
                break;
        }
    }

    //退款返回成功以后返回此页面执行相应的操作
    @OnActivityResult(REQUESTREFUND)
    protected void onResult(int resultCode, Intent data) {
        // Any other result code is ignored entirely, and in that case the balance is not refreshed
        // either.
        if (resultCode == REQUESTREFUND) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("count")) {
                double count = data.getDoubleExtra("count", 0);
                // A positive refund is subtracted locally only when the remaining balance stays at
                // or above the floor. Otherwise the server is asked for the real balance.
                if (count > 0 && myBalance >= LIMIT_MIN_MONEY) {
                    if ((myBalance - count) >= LIMIT_MIN_MONEY) {
                        // Building BigDecimals from strings avoids binary rounding: 0.3 minus 0.1
                        // in double gives 0.19999999999999998, but the decimal subtraction gives
                        // exactly 0.2.
                        BigDecimal b1 = new BigDecimal(String.valueOf(myBalance));
                        BigDecimal b2 = new BigDecimal(String.valueOf(count));
                        myBalance = b1.subtract(b2).doubleValue();
                        tvBalance.setText("" + myBalance);
                    } else {
                        //退款后小于0，则发起请求后台计算
                        requestGetWalletInfo();
                    }
                } else {
                    //如果退款返回相应的数字改变数据，防止发生错误，还是重新请求一次。
                    requestGetWalletInfo();
                }
            } else {
                //如果退款返回时没带相应的数字 改变数据，防止发生错误，还是重新请求一次。
                requestGetWalletInfo();
            }

        }
    }

    //充值
    private void rechargeMoney(String rechargeMoney) {
        // Empty input, text that will not parse such as "abc" (read as 0), and values of zero or
        // below such as "-5" all show the same invalid-amount toast. Only a positive number opens
        // the payment dialog.
        if (TextUtils.isEmpty(rechargeMoney))
            ToastUtil.showToast(this, getString(R.string.input_money_Invalid));
        else if (parseMoney(rechargeMoney) > 0)
            this.rechargeDialog(rechargeMoney);//充值界面
        else
            ToastUtil.showToast(this, getString(R.string.input_money_Invalid));
    }

    /**
     * Bad text returns 0 instead of throwing, which the caller's > 0 test then rejects.
     */
    private static double parseMoney(String money) {
        try {
            return Double.parseDouble(money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //需要发票
    private void demandInvoice() {
        DemandInvoiceAc.launchActivity(this);
    }


    //充值界面
    private void rechargeDialog(final String rechargeMoney) {
        // A new dialog is built on every recharge tap. The raw string typed by the user is passed
        // on as the amount, not the parsed double.
        final DialogForPay dialogForPay = new DialogForPay(this);
        dialogForPay.setWalletVisiable(false);
        // The first listener starts the Alipay recharge and the second starts WeChat. Each
        // dismisses the dialog after starting its request.
        dialogForPay.setOnClickListener(new View.OnClickListener() {//支付宝
            @Override
            public void onClick(View v) {
                zfbRecharge(rechargeMoney);
                dialogForPay.dismiss();
            }
        }, new View.OnClickListener() {//微信
            @Override
            public void onClick(View v) {
                wxRecharge(rechargeMoney);
                dialogForPay.dismiss();
            }
        });
        dialogForPay.show();
    }

    /**
     * Set only when the pre-refund check returns a pending bill, then read by afterDismiss to open
     * that order.
     */
    private String mBillPayNo;

    /**
     * Asks the server whether a refund may start. With no pending bill the refund-amount screen
     * opens; with one, a warning dialog is shown instead.
     */
    private void requestBeforeRefund() {
        String url = "/api/me/refund/before";
        HttpReq.build(this).setHttpMode(HttpReq.MODE_GET).setUrl(url)
                .setHttpReqCallBack(new HttpReqCallBack<ResBeforeRefundItem>(
                        new TypeToken<ResBaseBean<ResBeforeRefundItem>>() {
                        }) {
                    @Override
                    public void succeed(ResBeforeRefundItem resBean) {
                        if (resBean != null) {

                            if (TextUtils.isEmpty(resBean.billPayNo)) {
                                // The refundable amount goes to the refund screen, and its result
                                // returns through onResult under REQUESTREFUND.
                                if (resBean.amount >= LIMIT_MIN_MONEY) {
                                    //如果余额大于等于0则弹出输入框
                                    RequestRefundAc_.launchAc(mActivity, resBean.amount, REQUESTREFUND);
                                }
                            } else {
                                mBillPayNo = resBean.billPayNo;
                                // Only payState 1 and 2 produce a dialog; any other state with a
                                // bill number shows nothing.
                                if (resBean.payState == 1) {
                                    //支付状态(1-待结算;2-待支付)
                                    dialogForRefund.setTitle("有订单未结算");
                                    dialogForRefund.setMsg("您还有待结算状态的个人订单，订单结算前无法申请余额退款");
                                    dialogForRefund.setMaimImage(R.mipmap.dialog_refund_warrming_ico);
                                    dialogForRefund.setbtText("去结算");
                                    dialogForRefund.show();
                                } else if (resBean.payState == 2) {
                                    dialogForRefund.setTitle("有订单未支付");
                                    dialogForRefund.setMsg("您还有待支付状态的个人订单，订单支付前无法申请余额退款");
                                    dialogForRefund.setMaimImage(R.mipmap.dialog_refund_warrming_ico);
                                    dialogForRefund.setbtText("去支付");
                                    dialogForRefund.show();
                                }
                            }
                        }
                    }
                }).startRequest();
    }

    /**
     * The balance is looked up by the stored user id, and the response replaces both the displayed
     * text and myBalance.
     */
    private void requestGetWalletInfo() {
        String url = "/api/cons/walletInfo/" + UserMsgSF.getInstance().getUserId();
        HttpReq.build(this).setHttpMode(HttpReq.MODE_GET).setUrl(url)
                .setHttpReqCallBack(new HttpReqCallBack<ResWalletInfo>(
                        new TypeToken<ResBaseBean<ResWalletInfo>>() {
                        }) {
                    @Override
                    public void succeed(ResWalletInfo codeSendBean) {
                        tvBalance.setText("" + codeSendBean.balance);
                        myBalance = codeSendBean.balance;
                        // The notice banner is only ever made visible here, so once shown it stays
                        // for the life of the screen.
                        if (!TextUtils.isEmpty(codeSendBean.message)) {
                            fl_needrecharge.setVisibility(View.VISIBLE);
                            tv_needrecharge.setText(codeSendBean.message);
                        }
                    }
                }).startRequest();
    }


    /**
     * **************************************************************
     * 支付宝逻辑
     **************************************************************
     */

    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages whose what equals ZFB_PAY_FLAG are handled, and their obj is cast to
            // the raw result string.
            switch (msg.what) {
                //支付宝支付结果
                case ZFBPayThread.ZFB_PAY_FLAG: {
                    ZFBPayResult payResult = new ZFBPayResult((String) msg.obj);
                    String memo = payResult.getMemo();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if ("9000".equals(resultStatus)) {
                        // Only this status leads to a server check of the bill. Every other status
                        // just shows the memo text from the payment result.
                        qureyZfbOrderDetail();

                    } else if ("8000".equals(resultStatus)) {
                        // 判断resultStatus 为8000则代表支付结果确认中
                        ToastUtil.showToast(WalletAc.this, memo);

                    } else if ("6001".equals(resultStatus)) {
                        // 该笔订单已经取消
                        ToastUtil.showToast(WalletAc.this, memo);

                    } else {
                        // 其他值就可以判断为支付失败
                        ToastUtil.showToast(WalletAc.this, memo);
                    }
                    break;
                }
            }
        }
    };


    /**
     * 支付宝后台创建订单
     */
    private void zfbRecharge(String money) {

        Map<String, Object> maps = new HashMap<>();
        maps.put("money", money);

        // payHandler is passed so the payment result comes back to handleMessage above.
        RequestAliPay requestAliPay = new RequestAliPay(this, payHandler);
        requestAliPay.setOnAliOrderListener(new RequestAliPay.OnAliOrderListener() {
            @Override
            public void onAliListener(ResAliSigned codeSendBean) {
                // Saves the bill number that the later detail query sends as billNo.
                zfbBillNo = codeSendBean.rechargeBillNo;
            }
        });
        requestAliPay.createOrder(maps, "/api/alipay");
    }

    /**
     * 查询支付宝订单详情
     */
    private void qureyZfbOrderDetail() {
        // Queries the recharge bill saved at order creation. The server's state decides the
        // outcome, not the client-side status.
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("billNo", zfbBillNo);

        HttpReq.build(this).setHttpMode(HttpReq.MODE_GET).setUrl("/api/me/billRechargeDetail").setParamMap(maps)
                .setHttpReqCallBack(new HttpReqCallBack<ResQueryOrderDetail>(
                        new TypeToken<ResBaseBean<ResQueryOrderDetail>>() {
                        }) {
                    @Override
                    public void succeed(ResQueryOrderDetail resOrder) {
                        // State "02" refreshes the wallet and "03" shows the failure toast. Any
                        // other state id falls through to the generic message.
                        if ("02".equals(resOrder.rechargeStateDict.id)) {
                            //充值成功
                            //余额更新
                            requestGetWalletInfo();
                            ToastUtil.showToast(WalletAc.this, getString(R.string.zfb_pay_succeed));
                        } else if ("03".equals(resOrder.rechargeStateDict.id)) {
                            //充值失败
                            ToastUtil.showToast(WalletAc.this, getString(R.string.zfb_pay_failure));
                        } else {
                            ToastUtil.showToast(WalletAc.this, getString(R.string.settle_accounts_msg));
                        }
                    }
                }).startRequest();
    }

    /**
     * **************************************************************
     * 微信逻辑
     **************************************************************
     */
    private ResOrderWechat weiXinPayBean;//微信充值post过来的数据

    private void wxRecharge(String money) {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("money", money);

        RequestWecatPay requestWecatPay = new RequestWecatPay(this);
        requestWecatPay.setOnWechatOrderListener(new RequestWecatPay.OnWechatOrderListener() {
            @Override
            public void onWechatListener(ResOrderWechat resOrderWechat) {
                // Stored so the later EventWechat can query this order's result.
                weiXinPayBean = resOrderWechat;
            }
        });
        WXPayEntryActivity.payFrom = 0;
        requestWecatPay.createOrder(maps, "/api/wechat/pay");
    }

    /**
     * 调用查单接口
     */
    private void queryWeixinPayDetails(ResOrderWechat weiXinPayBean) {
        // The order's prepay id and recharge bill number from wxRecharge identify which payment
        // the server should report on.
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("prepayId", weiXinPayBean.prepayId);
        maps.put("rechargeBillNo", weiXinPayBean.rechargeBillNo);

        HttpReq.build(this).setHttpMode(HttpReq.MODE_PUT).setUrl("/api/wechat/pay/result").setParamMap(maps)
                .setHttpReqCallBack(new HttpReqCallBack<ResPayResult>(
                        new TypeToken<ResBaseBean<ResPayResult>>() {
                        }) {
                    @Override
                    public void succeed(ResPayResult resWechatPay) {
                        // The account amount returned by the server becomes the new balance
                        // directly, without a wallet-info request.
                        rechargeSucced(resWechatPay.acctAmout);
                    }
                }).startRequest();
    }

    /**
     * Updates the label and myBalance together so later local refund arithmetic starts from the
     * same value.
     */
    private void rechargeSucced(double acctAmout) {
        tvBalance.setText("" + acctAmout);
        myBalance = acctAmout;
        ToastUtil.showToast(WalletAc.this, "微信充值成功!");
    }

    /**
     * 支付逻辑 页面跳转
     */
    private void startPayThread(final String payInfo) {
        // Hands payHandler to the payment thread so its messages reach handleMessage on the
        // handler's thread.
        new ZFBPayThread(this, payHandler, payInfo).start();
    }

    @Subscribe
    public void onEventMainThread(EventWechat event) {
        // Only event code 0 triggers the server query; other codes are ignored here.
        if (event.getCode() == 0) {
            queryWeixinPayDetails(weiXinPayBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in initView, so the destroyed screen stops
        // receiving WeChat events.
        EventBus.getDefault().unregister(this);
    }

    public static void launchActivity(Activity mContext) {
        // Targets WalletAc_, the subclass AndroidAnnotations generates for @EActivity, which wires
        // the views and the click and result annotations.
        Intent intent = new Intent(mContext, WalletAc_.class);
        mContext.startActivity(intent);
    }
}
