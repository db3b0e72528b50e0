package com.elnevik.xqc.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调起支付宝支付，结果以 what = 1500 交给 handler（中间一代的支付宝回调码）
 */
public class ZFBPayThread extends Thread {
    public static final int ZFB_PAY_FLAG = 1500;
    private Handler handler;
    private String payInfo;
    private Activity activity;

    public ZFBPayThread(Activity activity, Handler mHandler, String payInfo) {
        this.activity = activity;
        this.handler = mHandler;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo, true);
        Message msg = handler.obtainMessage();
        msg.what = ZFB_PAY_FLAG;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
