/*
 * Runs Alipay's PayTask.pay with the given order string on this worker thread, then hands the
 * returned result string to the Handler as a Message whose what is HttpUtils.ZFB_SDK_PAY_FLAG.
 */
package com.elnevik.xqc.tab_smcd.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.elnevik.xqc.util.net.HttpUtils;

public class ZFBPayThread extends Thread {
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
        // 调用pay接口，获取支付结果
        String result = alipay.pay(payInfo, true);
        // Posting through the Handler moves the result back onto the Handler's thread.
        Message msg = handler.obtainMessage();
        msg.what = HttpUtils.ZFB_SDK_PAY_FLAG;
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
