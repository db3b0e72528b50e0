/*
 * Wraps the caller's Handler in a new one on the same Looper. Messages whose what is
 * HttpUtils.ZFB_SDK_PAY_FLAG are re-sent with what ZFB_PAY_FLAG, keeping obj.
 */
package com.elnevik.xqc.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.elnevik.xqc.util.net.HttpUtils;

/**
 * 调起支付宝支付（tab_smcd.util.ZFBPayThread 同一实现）；结果以 what = 1500（中间一代的支付宝回调码）交给 handler
 */
public class ZFBPayThread extends com.elnevik.xqc.tab_smcd.util.ZFBPayThread {
    public static final int ZFB_PAY_FLAG = 1500;

    public ZFBPayThread(Activity activity, final Handler mHandler, String payInfo) {
        super(activity, new Handler(mHandler.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Returning false hands any other message to the wrapper Handler's default
                // handleMessage, which does nothing with it.
                if (msg.what != HttpUtils.ZFB_SDK_PAY_FLAG) return false;
                mHandler.obtainMessage(ZFB_PAY_FLAG, msg.obj).sendToTarget();
                return true;
            }
        }), payInfo);
    }
}
