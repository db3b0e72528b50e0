/*
 * Checks at app start whether the logged-in user has an unconfirmed bill and, if so, shows a
 * dialog whose buttons open the wallet or the order detail. netToGetOrder fetches the bill.
 * chackOrderData turns it into a coupon flag and a state code, and showDialogForOrder presents it.
 * A separate payment path, toPayOrder, offers Alipay, WeChat or wallet payment for a bill. Alipay
 * results come back through payHandler, and wallet or Alipay success goes through paySuccess,
 * which posts EventPaid.
 */
package com.elnevik.xqc.main.openAppUtil;

import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabMine.activity.WalletAc;
import com.elnevik.xqc.main.tabMine.bean.EventPaid;
import com.elnevik.xqc.main.tabMine.dialog.DialogPay;
import com.elnevik.xqc.main.tabNearby.bean.ResCheckOrderBean;
import com.elnevik.xqc.main.tabNearby.dialog.DialogForUnPayOrder;
import com.elnevik.xqc.main.tabScan.activity.OrderAc;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.pay.RequestAliPay;
import com.elnevik.xqc.util.pay.RequestWecatPay;
import com.elnevik.xqc.util.pay.ZFBPayResult;
import com.elnevik.xqc.util.pay.ZFBPayThread;
import com.elnevik.xqc.util.view.ToastUtil;
import com.elnevik.xqc.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OpenAppCheckOrder {

    /**
     * Serves as the context for requests, dialogs, toasts and activity launches.
     */
    private AppCompatActivity activity;
    /**
     * Hidden so an instance always has an activity.
     */
    private OpenAppCheckOrder(){}

    public OpenAppCheckOrder(AppCompatActivity ac){
        this.activity = ac;
    }

    public void netToGetOrder(){
        // No request is sent unless both the user id and user key are stored.
        if(TextUtils.isEmpty(UserMsgSF.getInstance().getUserId())
                || TextUtils.isEmpty(UserMsgSF.getInstance().getUserKey())){
            return;
        }

        HttpReq.build(activity)
                .setHttpMode(HttpReq.MODE_GET)
                .setUrl("/api/bill/noConfirm")
                .setDialogForLoading(null)
                .setHttpReqCallBack(new HttpReqCallBack<ResCheckOrderBean>(
                        new TypeToken<ResBaseBean<ResCheckOrderBean>>(){}){
                    @Override
                    public void succeed(ResCheckOrderBean orderBean) {
                        // A null body or an empty bill number means there is no pending bill, so
                        // nothing is shown.
                        if(orderBean == null || TextUtils.isEmpty(orderBean.billPayNo)){
                            return;
                        }
                        chackOrderData(orderBean);
                    }
                }).startRequest();
    }

    private void chackOrderData(ResCheckOrderBean orderBean) {

        boolean isHave = isHaveCoupon(orderBean.countCoupons);
        int orderStateTemp = checkOrderState(orderBean);

        // -1: 无需弹窗
        if(orderStateTemp!=-1){
            showDialogForOrder(orderBean, isHave, orderStateTemp);
        }
    }

    /**
     * Maps payState "2" to 0. Maps "3" to 2 when acctAmount is at most 1, to 1 when confirmState
     * is "0", and to -1 otherwise. Any other payState maps to 4. For example, "3" with acctAmount
     * 5 and confirmState "1" gives -1, so no dialog is shown.
     */
    private int checkOrderState(ResCheckOrderBean orderBean) {
        int orderStateTemp;

        if(orderBean.payState.equals("2")){ //未支付
            orderStateTemp = 0;
        } else if(orderBean.payState.equals("3")){ //已支付
            if(orderBean.acctAmount<=1){ //余额不足
                orderStateTemp = 2;
            } else {   //余额充足
                if(orderBean.confirmState.equals("0")) {
                    orderStateTemp = 1;
                } else {
                    orderStateTemp = -1;
                }
            }
        } else {
            orderStateTemp = 4;
        }

        return orderStateTemp;
    }

    /**
     * True only for a positive count, so 0 and negative counts both give false.
     */
    private boolean isHaveCoupon(int countCoupons) {
        boolean isHaveCoupon;

        if(countCoupons==0 || countCoupons <= 0){
            isHaveCoupon = false;
        }else{
            isHaveCoupon = true;
        }
        return isHaveCoupon;
    }

    /**
     * toPay and toWallet both open WalletAc. Each navigating callback then dismisses the dialog.
     * The callback and state are set before show.
     */
    private void showDialogForOrder(final ResCheckOrderBean orderBean, final boolean isHave, final int orderStateTemp) {

        final DialogForUnPayOrder dialog = new DialogForUnPayOrder(activity);
        dialog.setOrderClickCallBack(new DialogForUnPayOrder.DialogForOrderClickCallBack() {
            @Override
            public void toPay() {
                WalletAc.launchActivity(activity);
                toDismiss();
            }

            @Override
            public void toOrderDetail() {
                OrderAc.launchAc(activity, orderBean.billPayNo);
                toDismiss();
            }

            @Override
            public void toDismiss() {
                dialog.dismiss();
            }

            @Override
            public void toWallet() {
                WalletAc.launchActivity(activity);
                toDismiss();
            }
        });
        dialog.setOrderState(isHave, orderStateTemp);
        dialog.setValues(orderBean);
        dialog.show();
    }

    /**
     * Wallet payment is disabled when the balance is below the bill amount, for example 3 below
     * 10. The single billPayNo map is shared by all three payment routes.
     */
    private void toPayOrder(final ResCheckOrderBean orderBean) {
        DialogPay payDialogFragment = new DialogPay(activity);
        //订单的方式
        payDialogFragment.setType(DialogPay.Type.TYPE_ORDER);
        payDialogFragment.setWalletMoney(orderBean.acctAmount);
        if (orderBean.acctAmount < orderBean.amount) {
            payDialogFragment.setWalletUnable();
        }
        if (orderBean.userType.equals("0")) {
            payDialogFragment.setWalletType(true);
        }

        final Map<String, Object> maps = new HashMap<>();
        maps.put("billPayNo", orderBean.billPayNo);

        payDialogFragment.setOnPayClickListener(new DialogPay.OnPayClickListener() {
            @Override
            public void onAliPayClick() {
                RequestAliPay aliPay = new RequestAliPay(activity, payHandler);
                aliPay.createOrder(maps, "/api/bill/alipay");
            }

            @Override
            public void onWeChatClick() {
                // The static payFrom is set to 2 before the WeChat order is created.
                WXPayEntryActivity.payFrom = 2;
                RequestWecatPay wecatPay = new RequestWecatPay(activity);
                wecatPay.createOrder(maps, "/api/bill/wechat");
            }

            @Override
            public void onWalletClick() {
                netToPayByWallet(maps);
            }
        });

        payDialogFragment.show();
    }

    /**
     * Posts the bill number as JSON. The response body is ignored, and any success counts as paid.
     */
    private void netToPayByWallet(final Map<String, Object> maps) {
        HttpReq.build(activity)
                .setHttpMode(HttpReq.MODE_POST_JSON)
                .setUrl("/api/bill/wallet")
                .setParamMap(maps)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(
                        new TypeToken<ResBaseBean<Object>>(){}){
                    @Override
                    public void succeed(Object resOrderWechat) {
                        paySuccess();

                    }
                }).startRequest();

    }

    /**
     * Receives Alipay results posted by RequestAliPay. Only ZFB_PAY_FLAG messages are handled, and
     * their obj must be the result String.
     */
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ZFBPayThread.ZFB_PAY_FLAG: {
                    ZFBPayResult payResult = new ZFBPayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String memo = payResult.getMemo();
                    // Only "9000" leads to paySuccess. Every other status, including the
                    // separately tested ones, just shows the memo as a toast.
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySuccess();

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                        if (TextUtils.equals(resultInfo, "8000")) {
                            ToastUtil.showToast(activity, memo);
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            ToastUtil.showToast(activity, memo);
                        } else {
                            //也该看成其他情况
                            ToastUtil.showToast(activity, memo);
                        }


                    }

                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * The EventPaid post makes MainActivity re-check the unpaid bill and update its red dot.
     */
    private void paySuccess() {
        ToastUtil.showToast(activity, "支付成功");
        EventBus.getDefault().post(new EventPaid());
    }
}
