/*
 * Hosts a captcha page from the app's assets in a dialog and turns its result into EventBus
 * events. The constructor picks one set of three event tags by type. initWebView then loads the
 * page with a JavaScript bridge named obj. The page calls captchaResult, which moves to the main
 * thread and posts the success, failure or close tag. A successful result also stores the ticket
 * in XqcApplication.ticket.
 */
package com.elnevik.xqc.util.viewGroup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.databinding.VerifyDialogBinding;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 滑动验证弹框（发送短信验证码前的人机验证）
 * 验证页通过 obj.captchaResult(result) 回传结果：
 * ret 0 验证成功，保存ticket后发出成功事件；ret 2 用户关闭验证，发出关闭事件并关闭弹框；其它为验证失败。
 * type 1（验证码登录）：成功1026 / 失败1027 / 关闭1028
 * type 2（忘记密码）：成功1029 / 失败1030 / 关闭1031
 */
public class ShowVerifyDialog extends Dialog {

    private VerifyDialogBinding binding;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Fixed for each dialog by the constructor: type 2 selects the FPWD tags, and any other type
     * selects the login ones.
     */
    private final int tagSuccess, tagFail, tagClose;

    public ShowVerifyDialog(Context context, int type) {
        super(context);
        if (type == 2) {
            tagSuccess = EventBusBean.TAG_LOGIN_VERIFY_FPWD;
            tagFail = EventBusBean.TAG_VERIFY_FINISHED_FPWD;
            tagClose = EventBusBean.TAG_VERIFY_FREQUENT_FPWD;
        } else {
            tagSuccess = EventBusBean.TAG_LOGIN_VERIFY;
            tagFail = EventBusBean.TAG_VERIFY_FINISHED;
            tagClose = EventBusBean.TAG_VERIFY_FREQUENT;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        binding = VerifyDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        //点击外部可关闭
        setCanceledOnTouchOutside(true);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = binding.verifyWv.getSettings();
        //设置成宽屏模式
        webSettings.setUseWideViewPort(true);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        binding.verifyWv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // No cache, so each opening loads the page afresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // UA带上app版本，页面据此识别
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " chargeandroidapp/" + AppUtils.getAppVersionName());
        //控制重定向加载
        binding.verifyWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated URL inside this WebView; returning true tells the WebView
                // the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });
        // JavaScript must be on for the page to run and to reach the obj bridge.
        webSettings.setJavaScriptEnabled(true);
        binding.verifyWv.addJavascriptInterface(new JavaInterface(), "obj");
        binding.verifyWv.loadUrl("file:///android_asset/verify_tenxun.html");
    }

    public class JavaInterface {
        @JavascriptInterface
        public void captchaResult(final String result) {
            // JS回调在子线程，切回主线程处理
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty result posts nothing and leaves the dialog open.
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // If the result isn't JSON or has no ret, the exception from parsing or
                        // unboxing is caught below and nothing is posted.
                        int ret = jsonObject.getInteger("ret");
                        if (ret == 2) {
                            //关闭验证
                            EventBus.getDefault().post(new EventBusBean(tagClose));
                            // Only ret 2 dismisses the dialog here; success and failure leave it
                            // open.
                            dismiss();
                        } else if (ret == 0) {
                            //验证成功
                            XqcApplication.ticket = jsonObject.getString("ticket");
                            // Posted after the ticket is stored, so subscribers can already read
                            // it.
                            EventBus.getDefault().post(new EventBusBean(tagSuccess));
                        } else {
                            //验证不成功
                            EventBus.getDefault().post(new EventBusBean(tagFail));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
