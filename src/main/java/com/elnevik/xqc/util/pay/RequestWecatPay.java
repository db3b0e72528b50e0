/*
 * Starts a WeChat payment by posting the order map as JSON to the given URL. The response goes to
 * the optional listener, then a PayReq built from its prepayId is sent through the WeChat SDK.
 */
package com.elnevik.xqc.util.pay;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.main.tabMine.bean.ResOrderWechat;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.view.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信支付：服务端下单取得 prepayId，再调起微信；结果由 WXPayEntryActivity 以 EventWechat 通知
 */
public class RequestWecatPay {
    private Activity activity;
    private OnWechatOrderListener onWechatOrderListener;

    public RequestWecatPay(Activity activity) {
        this.activity = activity;
    }

    public void setOnWechatOrderListener(OnWechatOrderListener onWechatOrderListener) {
        this.onWechatOrderListener = onWechatOrderListener;
    }

    public void createOrder(Map<String, Object> maps, String url) {
        // Errors go to the default HttpReqCallBack logging hooks; the listener and WeChat are
        // reached only through succeed.
        HttpReq.build(activity).setHttpMode(HttpReq.MODE_POST_JSON).setUrl(url).setParamMap(maps)
                .setHttpReqCallBack(new HttpReqCallBack<ResOrderWechat>(new TypeToken<ResBaseBean<ResOrderWechat>>() {
                }) {
                    @Override
                    public void succeed(ResOrderWechat resOrderWechat) {
                        // The listener may be null and runs before WeChat is called.
                        if (onWechatOrderListener != null) onWechatOrderListener.onWechatListener(resOrderWechat);
                        // A new IWXAPI is created for each successful order.
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                        PayReq req = new PayReq();
                        req.prepayId = resOrderWechat.prepayId;
                        // The check short-circuits, so sendReq is never called when WeChat is not
                        // installed. Either that case or a false return from sendReq shows the
                        // toast.
                        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
                            ToastUtil.showToast(activity, "未能调起微信支付");
                        }
                    }
                }).startRequest();
    }

    public interface OnWechatOrderListener {
        void onWechatListener(ResOrderWechat resOrderWechat);
    }
}
