/*
 * Shows a local captcha page from the app's assets in a full-window WebView and receives its
 * result through a JavaScript bridge registered as "obj". The page calls captchaResult with a JSON
 * string, and its integer "ret" field decides the outcome. A ret of 2 posts event 1028 and closes
 * the screen; 0 stores "ticket" in XqcApplication.ticket and posts TAG_LOGIN_VERIFY, leaving the
 * screen open; any other value posts event 1027. Results reach other screens only through
 * EventBus.
 */
package com.elnevik.xqc.start.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.base.EventBusBean;
import com.elnevik.xqc.databinding.VerifyAcBinding;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yuyh.library.imgsel.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证
 */
public class VerifyAC extends Activity {

    private VerifyAcBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VerifyAcBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    private void initView() {
        // Touching outside the window finishes the activity. The window is then stretched to full
        // size on a white background.
        this.setFinishOnTouchOutside(true);
        this.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WebSettings webSettings = binding.verifyWv.getSettings();

        //设置成宽屏模式
        webSettings.setUseWideViewPort(true);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        //硬件加速
        binding.verifyWv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The app's version name is appended to the WebView's default user agent after "
        // chargeandroidapp/".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " chargeandroidapp/"
                + AppUtils.getAppVersionName());
        //控制重定向加载
        binding.verifyWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, redirects included, is loaded in this same WebView; returning
                // true tells the WebView the URL has been handled.
                view.loadUrl(url);
                return true;
            }
        });
        // JavaScript is enabled and the "obj" bridge added before loadUrl, so the page's scripts
        // can find the bridge when it loads.
        binding.verifyWv.getSettings().setJavaScriptEnabled(true);
        binding.verifyWv.addJavascriptInterface(new JavaInterface(), "obj");

        binding.verifyWv.loadUrl("file:///android_asset/verify_tenxun.html");
    }

    public class JavaInterface {
        @JavascriptInterface
        public void captchaResult(final String result) {
            LogUtils.i("captchaResult=" + result);
            // Bridge methods are called off the main thread, so posting events and calling
            // finish() are moved to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null or empty results are ignored. Malformed JSON, or a missing "ret" that
                    // breaks the Integer comparison, is caught and only printed, and no event is
                    // posted.
                    if (result != null && !result.isEmpty() && binding.verifyWv != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = JSONObject.parseObject(result);
                            //关闭弹窗,结束当前activity
                            if (jsonObject.getInteger("ret") == 2) {
                                EventBus.getDefault().post(new EventBusBean(1028));
                                finish();
                            } else if (jsonObject.getInteger("ret") == 0) {
                                //验证成功
                                XqcApplication.getInstence();
                                XqcApplication.ticket = jsonObject.getString("ticket");
                                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_LOGIN_VERIFY));
                            } else {
                                //验证不成功
                                EventBus.getDefault().post(new EventBusBean(1027));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cache is cleared, the "obj" bridge removed and the WebView destroyed before the
        // binding is dropped.
        if (binding.verifyWv != null) {
            binding.verifyWv.clearCache(true);
            binding.verifyWv.removeJavascriptInterface("obj");
            binding.verifyWv.destroy();
        }
        if (binding != null) {
            binding = null;
        }
    }


}
