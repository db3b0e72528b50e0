/*
 * Starts an Alipay payment by posting the order map as JSON to the given URL. On success it tells
 * the optional listener, then starts ZFBPayThread with the returned signedParams. The payment
 * result reaches payHandler with what ZFBPayThread.ZFB_PAY_FLAG.
 */
package com.elnevik.xqc.util.pay;

import android.app.Activity;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabMine.bean.ResAliSigned;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;

import java.util.Map;

/**
 * 支付宝支付：服务端下单取得签名参数，再由 ZFBPayThread 调起支付宝，结果交给 handler
 */
public class RequestAliPay {
    private Activity activity;
    private Handler payHandler;
    private OnAliOrderListener onAliOrderListener;

    public RequestAliPay(Activity activity, Handler payHandler) {
        this.activity = activity;
        this.payHandler = payHandler;
    }

    public void setOnAliOrderListener(OnAliOrderListener onAliOrderListener) {
        this.onAliOrderListener = onAliOrderListener;
    }

    public void createOrder(Map<String, Object> maps, String url) {
        // Failures and business errors go to the default HttpReqCallBack hooks, which only log, so
        // no payment starts in those cases.
        HttpReq.build(activity).setHttpMode(HttpReq.MODE_POST_JSON).setUrl(url).setParamMap(maps)
                .setHttpReqCallBack(new HttpReqCallBack<ResAliSigned>(new TypeToken<ResBaseBean<ResAliSigned>>() {
                }) {
                    @Override
                    public void succeed(ResAliSigned signed) {
                        // The listener may be null and runs before the payment thread starts.
                        if (onAliOrderListener != null) onAliOrderListener.onAliListener(signed);
                        new ZFBPayThread(activity, payHandler, signed.signedParams).start();
                    }
                }).startRequest();
    }

    public interface OnAliOrderListener {
        void onAliListener(ResAliSigned codeSendBean);
    }
}
