/*
 * Connects script in the app's web page to native Android actions: charging scans, payment,
 * navigation, login state, sharing and opening other apps. Each @JavascriptInterface method is
 * called from page script, possibly off the main thread, so most of them switch to the UI thread
 * with runOnUiThread before touching views, starting activities or posting EventBus events.
 * Answers to page queries go back by calling a global JavaScript function of the same name through
 * loadUrl("javascript:..."). Values other screens need, such as scan mode, pay channel, order type
 * and selected city, are written to fields of the application singleton. Payments run
 * wechatPay/aliPay, then unifyPay (server call), then doWXPay or doAliPay, and the Alipay result
 * is handed to H5WebviewAc's static handler.
 */
package com.elnevik.xqc.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.databinding.H5TbsWebviewAcBinding;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.activity.LoginIndexAc;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.AliPayUtil;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class JavaTbsScriptInterface {
    /**
     * Web view used only to call back into page script; history navigation below goes through
     * binding.wv instead.
     */
    private WebView mWebView;
    /**
     * Static, so every new instance overwrites it with the same application singleton.
     */
    private static XqcApplication xqcApplication;
    /**
     * Hosting activity; used to start activities, read string resources, get system services and
     * reach the UI thread.
     */
    private Activity content;

    /**
     * View binding of the hosting screen; its wv web view is checked for back history by the
     * navigation handlers.
     */
    private H5TbsWebviewAcBinding binding;

    /**
     * Besides keeping the references, publishes the host activity as XqcApplication.aContent, so
     * the most recently built bridge decides which activity app-wide code sees.
     */
    public JavaTbsScriptInterface(WebView webView, Activity context, H5TbsWebviewAcBinding bindingView) {
        mWebView = webView;
        content = context;
        binding = bindingView;
        xqcApplication = XqcApplication.getInstence();
        XqcApplication.aContent = context;
    }


    /**
     * Marks the session as a camera scan (scanType 1) and picks the charging mode before opening
     * the scan screen. A JSON body is parsed only when the raw text contains "chargeCustomerId".
     * Example: {"type":"2","chargeCustomerId":"88"} stores mode 2 and customer "88"; any other
     * body, or one without that key, stores mode 1.
     */
    @JavascriptInterface
    public void scanCodeCharging(String dataStr) {
        LogUtils.i(dataStr);
        xqcApplication.scanType = 1;
        if (dataStr.contains("chargeCustomerId")) {
            try {
                JSONObject dataJson = JSONObject.parseObject(dataStr);

                String type = dataJson.getString("type");
                // Tests whether the type text contains "2" rather than comparing it for equality.
                if (type.contains("2")) {
                    xqcApplication.scanChargingType = 2;
                    xqcApplication.chargeCustomerId = dataJson.getString("chargeCustomerId");
                } else {
                    xqcApplication.scanChargingType = 1;
                }

                CommUtil.goScanAc(xqcApplication, content, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            xqcApplication.scanChargingType = 1;
            CommUtil.goScanAc(xqcApplication, content, true);
        }

    }

    //输入编码充电
    @JavascriptInterface
    public void inputCodeCharging(String dataStr) {
        // Same flow as scanCodeCharging except that scanType is 2, marking manual code entry; both
        // branches open the same screen with the same arguments, and only the stored mode differs.
        xqcApplication.scanType = 2;
        if (dataStr.contains("chargeCustomerId")) {
            try {
                JSONObject dataJson = JSONObject.parseObject(dataStr);
                String type = dataJson.getString("type");
                if (type.contains("2")) {
                    xqcApplication.scanChargingType = 2;
                    xqcApplication.chargeCustomerId = dataJson.getString("chargeCustomerId");
                    CommUtil.goScanAc(xqcApplication, content, true);
                } else {
                    xqcApplication.scanChargingType = 1;
                    CommUtil.goScanAc(xqcApplication, content, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            xqcApplication.scanChargingType = 1;
            CommUtil.goScanAc(xqcApplication, content, true);
        }
    }

    @JavascriptInterface
    public void makePhoneCall(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so the
        // user must confirm it.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        content.startActivity(intent);
    }

    @JavascriptInterface
    public void goLogin(String flag) {
        // Stored user info is cleared before the login screen opens. Flag "2" passes flag=goLogin;
        // any other flag passes the localized login_fail text as msg.
        Log.d("JavascriptInterface goLogin", "JavascriptInterface goLogin flag = " + flag);
        SharedPreferencesManager.cleanUserInfo();
        Intent intent = new Intent(content, LoginIndexAc.class);
        if (flag.equals("2")) {
            intent.putExtra("flag", "goLogin");
        } else {
            intent.putExtra("msg", content.getString(R.string.login_fail));
        }
        content.startActivity(intent);
    }


    @JavascriptInterface
    public void goLogOut() {
        // Waits about 100 ms on a new thread, then on the UI thread clears stored user info,
        // closes every activity and opens MainActivity. Info is cleared first so the new
        // MainActivity starts logged out. All activities are finished before the new one is
        // started, so the new one stays open.
        new Thread(new Runnable() {
            public void run() {
                try {
                    synchronized (this) {
                        this.wait(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                content.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesManager.cleanUserInfo();
                        ActivityUtils.finishAllActivities();
                        Intent intent = new Intent(content, MainActivity.class);
                        content.startActivity(intent);

                    }
                });

            }
        }).start();

    }

    //调用地图
    @JavascriptInterface
    public void locationNavigationMap(String dataStr) {
        try {
            // Expects lat, lng and title keys; a missing key is passed on as null, and malformed
            // JSON is printed and ignored.
            JSONObject dataJson = JSONObject.parseObject(dataStr);
            CommUtil.showSelectNavDialog(content,
                    dataJson.getString("lat"), dataJson.getString("lng"), dataJson.getString("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取支付渠道
    @JavascriptInterface
    public void callhandler() {
        // Reports the pay channel of the last unifyPay call: "1" calls the page's callhandler with
        // wechatPay, anything else with aliPay. Both are passed as bare JavaScript identifiers,
        // not strings, so the page must define globals with those names.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (xqcApplication.payChannel.equals("1")) {
                    mWebView.loadUrl("javascript:callhandler(wechatPay,'')");
                } else {
                    mWebView.loadUrl("javascript:callhandler(aliPay,'')");
                }
            }
        });
    }

    //微信支付
    @JavascriptInterface
    public void wechatPay(String param) {
        // An empty parameter shows a toast and stops. The JSON is parsed on the calling thread;
        // the payNo check, the orderType store and unifyPay run on the UI thread. The channel
        // actually used is decided later by the payChannel key, not by which of wechatPay or
        // aliPay the page called.
        try {
            if (param == null || param.isEmpty()) {
                ToastUtil.showShort(content.getString(R.string.pay_param_empt));
                return;
            }
            com.yuyh.library.imgsel.utils.LogUtils.i("param=" + param);
            JSONObject jsonObject = JSONObject.parseObject(param);
            content.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (jsonObject.getString("payNo") == null || jsonObject.getString("payNo").isEmpty()) {
                        ToastUtil.showShort(content.getString(R.string.pay_orderid_empt));
                    } else {
                        // Saved on the application before the request so other screens can read
                        // the order type while payment is in progress.
                        xqcApplication.orderType = jsonObject.getInteger("orderType");

                        unifyPay(jsonObject);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as wechatPay, and also logs the exception message when parsing fails.
     */
    @JavascriptInterface
    public void aliPay(String param) {
        com.yuyh.library.imgsel.utils.LogUtils.i("aliPay", param);
        try {
            if (param == null || param.isEmpty()) {
                ToastUtil.showShort(content.getString(R.string.pay_param_empt));
                return;
            }
            JSONObject myJSONObject = JSONObject.parseObject(param);
            content.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (myJSONObject.getString("payNo") == null || myJSONObject.getString("payNo").isEmpty()) {
                        ToastUtil.showShort(content.getString(R.string.pay_orderid_empt));
                    } else {
                        xqcApplication.orderType = myJSONObject.getInteger("orderType");
                        unifyPay(myJSONObject);
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            com.yuyh.library.imgsel.utils.LogUtils.i("Exception", e.getMessage());
        }

    }


    /**
     * Copies payNo, orderType, payChannel, payOptions, totalAmount, bizNo and chargeCustomerId
     * (when present) from the page JSON into the request body. It records the total amount on the
     * application only for non-type-1 orders: orderType 2 with totalAmount "12.50" stores "12.50",
     * while orderType 1 stores "". It also stores payChannel for callhandler, then sends the
     * request and starts the matching payment SDK.
     */
    public void unifyPay(JSONObject jsonObject) {
        com.yuyh.library.imgsel.utils.LogUtils.i("unifyPay");
        HashMap<String, Object> param = new HashMap<>();
        param.put("payNo", jsonObject.getString("payNo"));
        param.put("orderType", jsonObject.getInteger("orderType"));
        param.put("payChannel", jsonObject.getInteger("payChannel"));
        param.put("payOptions", jsonObject.getInteger("payOptions"));

        param.put("totalAmount", jsonObject.getString("totalAmount"));
        if (jsonObject.containsKey("chargeCustomerId")) {
            param.put("chargeCustomerId", jsonObject.getString("chargeCustomerId"));
            com.yuyh.library.imgsel.utils.LogUtils.i("unifyPay2");
        }

        param.put("bizNo", jsonObject.getString("bizNo"));

        if (jsonObject.getInteger("orderType") != 1 && jsonObject.containsKey("totalAmount")) {
            xqcApplication.totalAmount = jsonObject.getString("totalAmount");
        } else {
            xqcApplication.totalAmount = "";
        }
        xqcApplication.payChannel = jsonObject.getString("payChannel");

        // Requests server-side payment details; the response carries the SDK parameters plus an
        // order state.
        ReqUtil.req(content, NetUtil.getInstance().getApi().unifyPay(param), new ReqUtil.CallBack<ResPayInfoBean>() {
            @Override
            public void success(ResPayInfoBean bean) {
                com.yuyh.library.imgsel.utils.LogUtils.i("prepayId=" + bean.prepayId);
                // The response is given the same orderType and amount rules as the application
                // fields above, so the payment result screen sees consistent values.
                bean.orderType = jsonObject.getInteger("orderType");
                if (jsonObject.getInteger("orderType") != 1 && jsonObject.containsKey("totalAmount")) {
                    bean.totalAmount = jsonObject.getString("totalAmount");
                } else {
                    bean.totalAmount = "";
                }

                int orderState = bean.orderState;
                // Only order state 1 starts a payment: payChannel 1 goes to WeChat and any other
                // channel to Alipay. Other states show the server's orderStateMsg if it has one,
                // and otherwise do nothing.
                if (orderState == 1) {
                    if (jsonObject.getInteger("payChannel") == 1) {
                        doWXPay(bean);
                    } else {
                        doAliPay(bean);
                    }
                } else if (bean.orderStateMsg != null && !bean.orderStateMsg.isEmpty()) {
                    ToastUtil.showShort(bean.orderStateMsg);
                }
            }

            @Override
            public void unSuccess(Response response) {
                // On failure the server message is shown as a toast after the base handling.
                super.unSuccess(response);
                ToastUtil.showShort(response.msg);
                com.yuyh.library.imgsel.utils.LogUtils.i("unifyPay", response.msg);
                com.yuyh.library.imgsel.utils.LogUtils.i("unifyPay", "unSuccess");
            }
        }, false, false);
    }

    /**
     * Fills a WeChat PayReq from the server reply: mchId becomes partnerId, paySign becomes sign,
     * and the package is the fixed "Sign=WXPay" value the WeChat app-pay API expects. It sends
     * through the static api held by H5WebviewAc, so that field must already be set.
     */
    private void doWXPay(ResPayInfoBean payInfoBean) {
        com.yuyh.library.imgsel.utils.LogUtils.i("doWXPay", payInfoBean.prepayId);
        PayReq req = new PayReq();
        req.appId = payInfoBean.appId;
        req.partnerId = payInfoBean.mchId;
        req.prepayId = payInfoBean.prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = payInfoBean.nonceStr;
        req.timeStamp = payInfoBean.timeStamp;
        req.sign = payInfoBean.paySign;

        H5WebviewAc.api.sendReq(req);

    }

    private void doAliPay(ResPayInfoBean payInfoBean) {

        // The order string is the encoded parameter map followed by "&" and the server-provided
        // signature, which is appended unchanged.
        Map<String, String> payParams = AliPayUtil.buildOrderParamMap(payInfoBean);
        String orderParam = AliPayUtil.buildOrderParam(payParams);

        String orderInfo = orderParam + "&" + payInfoBean.paySign;

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread. The
        // result map is wrapped in an SDK_PAY_FLAG message for H5WebviewAc's handler, and it is
        // dropped if no handler is registered.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(content);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = H5WebviewAc.SDK_PAY_FLAG;
                msg.obj = result;

                if (H5WebviewAc.mHandler != null) {
                    H5WebviewAc.mHandler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //返回app
    @JavascriptInterface
    public void navigateBack() {
        // Goes back one page in the web history; when there is no history, finishes the host
        // activity as long as the activity list is not empty.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding.wv.canGoBack()) {
                    binding.wv.goBack();
                } else {
                    if (content != null && ActivityUtils.getActivityList().size() > 0) {
                        content.finish();
                    }
                }

            }
        });
    }

    //返回app
    @JavascriptInterface
    public void navigateBackRoot() {
        // Keeps calling goBack while the web view reports back history, then finishes the host
        // activity.
        com.yuyh.library.imgsel.utils.LogUtils.i("navigateBackRoot");
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                while (binding.wv.canGoBack()) {
                    binding.wv.goBack();
                }
                if (content != null && ActivityUtils.getActivityList().size() > 0) {
                    content.finish();
                }
            }
        });
    }

    //返回app
    @JavascriptInterface
    public void popViewController() {
        // Same behavior as navigateBack: back one page, or finish the activity when there is no
        // history.
        com.yuyh.library.imgsel.utils.LogUtils.i("popViewController");
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding.wv.canGoBack()) {
                    binding.wv.goBack();
                } else {
                    if (content != null && ActivityUtils.getActivityList().size() > 0) {
                        content.finish();
                    }
                }
            }
        });
    }

    //返回app
    @JavascriptInterface
    public void popToHomeViewController() {
        // Ignores web history: closes every activity and starts a fresh MainActivity.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.finishAllActivities();
                Intent intent = new Intent(content, MainActivity.class);
                content.startActivity(intent);
            }
        });
    }

    //返回app
    @JavascriptInterface
    public void popToRootViewController() {
        // Same behavior as navigateBackRoot: unwinds web history, then finishes the host activity.
        com.yuyh.library.imgsel.utils.LogUtils.i("popToRootViewController");
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                while (binding.wv.canGoBack()) {
                    binding.wv.goBack();
                }
                if (content != null && ActivityUtils.getActivityList().size() > 0) {
                    content.finish();
                }
            }
        });
    }

    //返回app
    @JavascriptInterface
    public void goHomePage() {
        // Despite its name, behaves like navigateBack and only steps back one page or finishes the
        // activity.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding.wv.canGoBack()) {
                    binding.wv.goBack();
                } else {
                    if (content != null && ActivityUtils.getActivityList().size() > 0) {
                        content.finish();
                    }
                }

            }
        });

    }

    //获取token
    @JavascriptInterface
    public void getToken() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stored token is placed inside single quotes, so a token of abc runs
                // javascript:getToken('abc').
                mWebView.loadUrl("javascript:getToken('" + SharedPreferencesManager.getString("n_c_a_authToken") + "')");
            }
        });
    }

    //上传图片
    @JavascriptInterface
    public void chooseImage() {
        // Opens the image source selection dialog; picking and uploading the image are handled by
        // CommUtil and its callers.
        CommUtil.showSelectImgDialog(content);
    }

    //获取经纬度
    @JavascriptInterface
    public void fetchLocation() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The location bean is serialized to JSON and passed as one quoted string, so the
                // page receives text that it must parse itself.
                mWebView.loadUrl("javascript:fetchLocation('" + JSONObject.toJSONString(xqcApplication.locationBean) + "')");
            }
        });
    }

    //获取主页活动url
    @JavascriptInterface
    public void fetchActUrl() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns the activity image URL cached on the application, as a quoted string.
                mWebView.loadUrl("javascript:fetchActUrl('" + xqcApplication.actImgUrl + "')");
            }
        });
    }

    //选择城市
    @JavascriptInterface
    public void chooseCity(String param) {

        // Stores the city name and id on the application before posting TAG_INDEX_CITY_SELECT, so
        // subscribers read the new values from there; the event itself carries no data. This
        // handler has no try block, so a parse exception propagates to the caller.
        if (param != null && !param.isEmpty()) {
            JSONObject jsonObject = JSONObject.parseObject(param);
            xqcApplication.selectCity = jsonObject.getString("cityName");
            xqcApplication.selectCityId = jsonObject.getString("id");

            content.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBusBean eventBusBean = new EventBusBean(EventBusBean.TAG_INDEX_CITY_SELECT);
                    EventBus.getDefault().post(eventBusBean);
                }
            });

        }
    }

    //震动
    @JavascriptInterface
    public void vibrator() {
        // "vibrator" is the Context.VIBRATOR_SERVICE name; the device vibrates for 1000 ms only if
        // it has a vibrator.
        Vibrator vibrator = (Vibrator) content.getSystemService("vibrator"); //震动1秒
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(1000);
        }
    }


    //停止充电
    @JavascriptInterface
    public void stopCharging() {
        // Resets the application's charge task counter to 0 before re-checking charge tasks and
        // posting TAG_STOP_CHARGE on the UI thread.
        xqcApplication.chargeTaskCount = 0;
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommUtil.hasChargeTask(content, "H5Activity", 5);
                EventBusBean eventBusBean = new EventBusBean(EventBusBean.TAG_STOP_CHARGE);
                EventBus.getDefault().post(eventBusBean);
            }
        });
    }


    @JavascriptInterface
    public void appShare(String param) {
        // The parsed JSON object travels as the payload of the TAG_SHARE_APP event, and a
        // subscriber performs the actual share; an empty parameter only shows a toast.
        if (param != null && !param.isEmpty()) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(param);
                content.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBusBean eventBusBean = new EventBusBean(EventBusBean.TAG_SHARE_APP, jsonObject);
                        EventBus.getDefault().post(eventBusBean);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ToastUtil.showShort(content.getString(R.string.param_null));
        }
    }

    @JavascriptInterface
    public void pushNavgationWebView(String url, int isFinish) {

    }

    @JavascriptInterface
    public void pushWebView() {

    }

    @JavascriptInterface
    public void reloadWebView() {

    }

    @JavascriptInterface
    public void replaceWebView() {

    }


    //获取接口环境版本
    @JavascriptInterface
    public void getEnvVersion() {
        // Returns the API environment version held on the application, as a quoted string.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:getEnvVersion('" + xqcApplication.apiEnvVersion + "')");
            }
        });
    }

    //是否已授予定位权限
    @JavascriptInterface
    public void isGetLocation() {

        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stored boolean is concatenated into the script, so the page receives the
                // string 'true' or 'false'.
                mWebView.loadUrl("javascript:isGetLocation('" + SharedPreferencesManager.getBoolean("n_c_a_loccation_permission") + "')");
            }
        });


    }

    @JavascriptInterface
    public void toLocation() {

        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posts TAG_TO_LOCATION without data; locating is left to the event's subscribers.
                EventBusBean eventBusBean = new EventBusBean(EventBusBean.TAG_TO_LOCATION);
                EventBus.getDefault().post(eventBusBean);
            }
        });


    }

    @JavascriptInterface
    public void setNavigationBarTitle(String param) {

        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });


    }

    @JavascriptInterface
    public void aliCreditPay(String param) {
        // payType is set to "aliCreditPay" before the parameter is checked, so an empty call still
        // changes it. The schemeUrl from the JSON is opened on the UI thread.
        xqcApplication.payType = "aliCreditPay";
        if (param != null && !param.isEmpty()) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(param);
                String url = jsonObject.getString("schemeUrl");
                content.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.yuyh.library.imgsel.utils.LogUtils.i("gotoZhimaCreditSign", url);
                        gotoZhimaCreditSign(url);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            ToastUtil.showShort(content.getString(R.string.param_null));
        }


    }

    /**
     * Opens the sign-up URL with ACTION_VIEW only when the Alipay package is installed; otherwise
     * shows the install prompt.
     */
    private void gotoZhimaCreditSign(String url) {

        //如果已安装支付宝
        if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            content.startActivity(intent);
        } else {
            ToastUtil.showShort(content.getString(R.string.need_install_alipay));
        }
    }

    @JavascriptInterface
    public void wechatCreditPay(String param) {
        // Sets payType to "wxpayScoreUse", then validates and parses on the UI thread and passes
        // the page's query string to gotoWxScore.
        xqcApplication.payType = "wxpayScoreUse";
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (param != null && !param.isEmpty()) {
                    try {
                        JSONObject dataJson = JSONObject.parseObject(param);
                        String query = dataJson.getString("query");
                        com.yuyh.library.imgsel.utils.LogUtils.i("gotoWxScore", query);
                        gotoWxScore(query);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(content.getString(R.string.param_null));
                }
            }
        });


    }

    /**
     * Three checks in order: WeChat must be installed, its supported API level from the shared
     * H5WebviewAc.api must reach the fixed threshold, and only then is a wxpayScoreUse business
     * view request sent. Each failed check shows its own toast.
     */
    private void gotoWxScore(String query) {
        LogUtils.i("gotoWxScore");
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            LogUtils.i("gotoWxScore2");
            int wxSdkVersion = H5WebviewAc.api.getWXAppSupportAPI();
            if (wxSdkVersion >= 620889344) {

                WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
                req.businessType = "wxpayScoreUse";
                req.query = query;
                H5WebviewAc.api.sendReq(req);
            } else {
                ToastUtil.showShort(content.getString(R.string.need_update_wx));
            }
        } else {
            ToastUtil.showShort(content.getString(R.string.need_install_wx));
        }
    }

    @JavascriptInterface
    public void wechatCreditPayInfo(String param) {
        // Same flow as wechatCreditPay, but payType becomes "wechatCreditPayInfo" and the query
        // opens the detail view.
        xqcApplication.payType = "wechatCreditPayInfo";
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (param != null && !param.isEmpty()) {
                    try {
                        JSONObject dataJson = JSONObject.parseObject(param);
                        String query = dataJson.getString("query");
                        com.yuyh.library.imgsel.utils.LogUtils.i("gotoWxScoreDetails", query);
                        gotoWxScoreDetails(query);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(content.getString(R.string.param_null));
                }
            }
        });


    }

    /**
     * Same checks as gotoWxScore, with businessType wxpayScoreDetail and a different not-installed
     * message resource.
     */
    private void gotoWxScoreDetails(String query) {
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            int wxSdkVersion = H5WebviewAc.api.getWXAppSupportAPI();
            if (wxSdkVersion >= 620889344) {

                WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
                req.businessType = "wxpayScoreDetail";
                req.query = query;
                H5WebviewAc.api.sendReq(req);
            } else {
                ToastUtil.showShort(content.getString(R.string.need_update_wx));
            }
        } else {
            ToastUtil.showShort(content.getString(R.string.need_install_wxapp));
        }
    }

    //手机号账号登录
    @JavascriptInterface
    public void bingLoginPhone(String param) {
        // The success toast appears before parsing, so it still shows if the JSON later fails. The
        // page's login result is copied into a ResLoginBean and saved through setUserInfo;
        // MainActivity is then started and the existing activities are closed.
        com.yuyh.library.imgsel.utils.LogUtils.i("bingLoginPhone", param);
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (param != null && !param.isEmpty()) {
                    try {
                        ToastUtil.showShort(content.getString(R.string.login_seccess));
                        JSONObject jsonObject = JSONObject.parseObject(param);
                        ResLoginBean resLoginBean = new ResLoginBean();
                        resLoginBean.authToken = jsonObject.getString("authToken");
                        resLoginBean.operatorId = jsonObject.getInteger("operatorId");
                        resLoginBean.openId = jsonObject.getString("openId");
                        resLoginBean.id = jsonObject.getInteger("id");
                        resLoginBean.phone = jsonObject.getString("phone");
                    resLoginBean.unionId = jsonObject.getString("unionId");

                        SharedPreferencesManager.setUserInfo(resLoginBean);

                        com.yuyh.library.imgsel.utils.LogUtils.i("UNIONID_STR", SharedPreferencesManager.getString("n_c_a_unionId"));

                        Intent intent = new Intent(content, MainActivity.class);
                        content.startActivity(intent);
                        ActivityUtils.finishAllActivities();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(content.getString(R.string.param_null));
                }

            }
        });

    }

    //绑定微信
    @JavascriptInterface
    public void toBingWchat() {


        // Only posts TAG_WCHAT_LOGIN; WeChat binding itself is done by that event's subscribers.
        com.yuyh.library.imgsel.utils.LogUtils.i("toBingWchat");

        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_WCHAT_LOGIN));
            }
        });
    }

    //打开小程序
    @JavascriptInterface
    public void openApplet(String param) {

        com.yuyh.library.imgsel.utils.LogUtils.i("openApplet", param);

        // Dispatches on the channel key: "wechat" opens a WeChat mini program, "ali" opens Alipay,
        // and any other or missing value shows the param_null toast.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (param != null && !param.isEmpty()) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(param);
                        String channel = jsonObject.getString("channel");
// channel=wechat 微信打开小程序  channel=ali 支付宝打开小程序
                       if("wechat".equals(channel)){
                           gotoWechat(jsonObject);
                       }else if("ali".equals(channel)){
                            gotoAliAPP(jsonObject);
                       }else{
                           ToastUtil.showShort(content.getString(R.string.param_null));
                       }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(content.getString(R.string.param_null));
                }

            }
        });
    }

    /**
     * Builds a new IWXAPI instance instead of using H5WebviewAc.api, and reads userName, path and
     * miniProgramType from the page JSON into a launch request.
     */
    public void gotoWechat(JSONObject jsonObject){
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            IWXAPI api = WXAPIFactory.createWXAPI(content, "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = jsonObject.getString("userName");
            req.path = jsonObject.getString("path");
            req.miniprogramType = jsonObject.getInteger("miniProgramType"); // 微信小程序发布版本类型
            api.sendReq(req);
        } else {
            ToastUtil.showShort(content.getString(R.string.need_install_wxapp));
        }
    }
    /**
     * Opens the page-supplied qrcode value as a URI with ACTION_VIEW, and only when the Alipay
     * package is installed.
     */
    public void gotoAliAPP(JSONObject jsonObject){
        if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(jsonObject.getString("qrcode"));
            intent.setData(content_url);
            content.startActivity(intent);

        } else {
            ToastUtil.showShort(content.getString(R.string.need_install_aliapp));
        }
    }
}
