/*
 * Bridge between the H5 page in an X5 WebView and the native app: each @JavascriptInterface method
 * handles one named call from the page. Most calls write shared state into the XqcApplication
 * singleton (scan type, payment channel, order type, city and so on), start an activity, post an
 * EventBusBean, or answer the page by loading a javascript: URL that calls the JS function of the
 * same name. Work that touches the WebView or activity is posted through runOnUiThread. Payment
 * runs wechatPay/aliPay → unifyPay (server request) → doWXPay or doAliPay, and results come back
 * through H5WebviewAc.api and H5WebviewAc.mHandler.
 */
package com.elnevik.xqc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.databinding.H5TbsWebviewAcBinding;
import com.elnevik.xqc.start.activity.AuthLoginAc;
import com.elnevik.xqc.start.activity.H5WebviewAc;
import com.elnevik.xqc.start.activity.LoginSmsAc;
import com.elnevik.xqc.start.activity.MainActivity;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.NetUtil;
import com.elnevik.xqc.util.net.ReqUtil;
import com.elnevik.xqc.util.net.Response;
import com.elnevik.xqc.util.tools.AliPayUtil;
import com.elnevik.xqc.util.tools.CommUtil;
import com.elnevik.xqc.util.tools.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.smtt.sdk.WebView;
import com.yuyh.library.imgsel.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * H5交互页面
 */
public class JavaScriptInterface {
    /**
     * binding.wv is used for history navigation, while mWebView is used for loading javascript:
     * replies into the page.
     */
    private H5TbsWebviewAcBinding binding;
    private WebView mWebView;
    private Activity content;
    public JavaScriptInterface(WebView mWebView, Activity content, H5TbsWebviewAcBinding binding) {
        this.mWebView = mWebView;
        this.content = content;
        this.binding = binding;
    }
//-----------------电桩相关
    /**
     * 点击开始充电->进入扫码页面开始充电
     */
    @JavascriptInterface
    public void scanCodeCharging(String param) {
        // scanType is 1 here and 2 in inputCodeCharging; both calls then open the same screen
        // through CommUtil.goScanAc.
        XqcApplication.getInstence().scanType = 1;
        // Substring check before parsing: JSON without a chargeCustomerId key goes straight to
        // type 1. Example: {"type":"2","chargeCustomerId":"88"} sets type 2 and customer "88",
        // while {"type":"1","chargeCustomerId":"88"} sets type 1 and leaves chargeCustomerId
        // unchanged.
        if (param.contains("chargeCustomerId")) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(param);
                String type = jsonObject.getString("type");
                // contains, not equals, so any type string holding a "2" (such as "12") selects
                // type 2.
                if (type.contains("2")) {
                    XqcApplication.getInstence().scanChargingType = 2;
                    XqcApplication.getInstence().chargeCustomerId = jsonObject.getString("chargeCustomerId");
                }else{
                    XqcApplication.getInstence().scanChargingType = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            XqcApplication.getInstence().scanChargingType = 1;
        }

        CommUtil.goScanAc(XqcApplication.getInstence(), content, true);
    }

    /**
     * 点击开始充电->进入输入桩码开始充电
     * param
     *  chargeCustomerId：订单付款客户id
     */
    @JavascriptInterface
    public void inputCodeCharging(String param) {
        // Same rules as scanCodeCharging; only scanType differs.
        XqcApplication.getInstence().scanType = 2;
        if (param.contains("chargeCustomerId")) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(param);
                String type = jsonObject.getString("type");
                if (type.contains("2")) {
                    XqcApplication.getInstence().scanChargingType = 2;
                    XqcApplication.getInstence().chargeCustomerId = jsonObject.getString("chargeCustomerId");
                }else{
                    XqcApplication.getInstence().scanChargingType = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            XqcApplication.getInstence().scanChargingType = 1;
        }
        CommUtil.goScanAc(XqcApplication.getInstence(), content, true);
    }

//----------通用类
    @JavascriptInterface
    public void makePhoneCall(String mobile) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mobile));
        content.startActivity(intent);
    }

    @JavascriptInterface
    public void goLogin(String n_c_a_return) {
        // Stored user info is cleared before either login screen opens, whichever path follows.
        SharedPreferencesManager.cleanUserInfo();
        // 判断当前手机网络环境是否支持认证登录
        if (JVerificationInterface.checkVerifyEnable(content)) {
            Intent intent = new Intent(content, AuthLoginAc.class);
            // "2" marks a login requested by the page; any other value shows the login-failed
            // message on the login screen instead.
            if (n_c_a_return.equals("2")) {
                intent.putExtra("flag", "goLogin");
            } else {
                intent.putExtra("msg", content.getString(R.string.login_fail));
            }
            content.startActivity(intent);
        } else {
            Intent intent = new Intent(content, LoginSmsAc.class);
            if (n_c_a_return.equals("2")) {
                intent.putExtra("flag", "goLogin");
            } else {
                intent.putExtra("msg", content.getString(R.string.login_fail));
            }
            content.startActivity(intent);
        }
    }

    /**
     * 退出登录，清除用户信息并回到首页
     */
    @JavascriptInterface
    public void goLogOut() {
        // A background thread holds the logout for about 100 ms and then hands it to the UI
        // thread. wait needs the monitor, hence the synchronized block on the Runnable itself; an
        // interrupt ends the wait early and logout still proceeds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        wait(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                content.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Order: clear the stored user, finish every activity, then open a fresh
                        // MainActivity.
                        SharedPreferencesManager.cleanUserInfo();
                        ActivityUtils.finishAllActivities();
                        Intent intent = new Intent(content, MainActivity.class);
                        content.startActivity(intent);
                    }
                });
            }
        }).start();
    }

    /**
     * 打开内置导航
     *
     * @param param
     *  lat：充电站纬度   param {"lat":“string”,"lng":"string","title":"string"}
     *  lng：充电站经度
     *  title: 充电站名称,方便用户核对
     */
    @JavascriptInterface
    public void locationNavigationMap(String param) {
        // Expects {"lat","lng","title"} as strings; a missing key is passed on as null, and
        // malformed JSON is only printed, with no dialog shown.
        try {
            JSONObject jsonObject = JSONObject.parseObject(param);
            //  lat：充电站纬度
            //  lng：充电站经度
            // title: 充电站名称,方便用户核对
            CommUtil.showSelectNavDialog(content, jsonObject.getString("lat"), jsonObject.getString("lng"), jsonObject.getString("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//------------------支付
    /**
     * 获取支付方式
     */
    @JavascriptInterface
    public void callhandler() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // payChannel is stored by unifyPay; "1" answers wechatPay and any other value
                // answers aliPay.
                if(XqcApplication.getInstence().payChannel.equals("1")){
                    mWebView.loadUrl("javascript:callhandler(wechatPay,'')");//支付方式(wechatPay/aliPay,充电使用)
                }else{
                    mWebView.loadUrl("javascript:callhandler(aliPay,'')");//支付方式(wechatPay/aliPay,充电使用)
                }
            }
        });
    }

    /**
     * 微信支付
     *
     * 参数：payReqVO {"bizNo":"string","orderType":0,"payNo":"string"}
     */
    @JavascriptInterface
    public void wechatPay(String param) {
        try {
            // Null or empty input stops with a toast before parsing; a parse error is caught
            // below.
            if (param == null || param.isEmpty()) {
                ToastUtil.showShort(content.getString(R.string.pay_param_empt));
                return;
            }
            LogUtils.i("param=" + param);
            // Parsing happens on the bridge thread; the payNo check, storing orderType and the
            // request all run on the UI thread.
            JSONObject jSONObject = JSONObject.parseObject(param);
            content.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (jSONObject.getString("payNo") == null || jSONObject.getString("payNo").isEmpty()) {
                        ToastUtil.showShort(content.getString(R.string.pay_orderid_empt));
                        return;
                    }

                    // Stored in the application singleton before the request, so code handling the
                    // payment result can read it.
                    XqcApplication.getInstence().orderType = jSONObject.getInteger("orderType");
                    unifyPay(jSONObject);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 阿里支付
     */
    @JavascriptInterface
    public void aliPay(String param) {
        try {
            if (param == null || param.isEmpty()) {
                ToastUtil.showShort(content.getString(R.string.pay_param_empt));
                return;
            }

            // Same flow as wechatPay; which SDK is launched is decided later in unifyPay by
            // payChannel, not by which bridge method was called.
            JSONObject myJSONObject = JSONObject.parseObject(param);

            content.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (myJSONObject.getString("payNo") == null || myJSONObject.getString("payNo").isEmpty()) {
                        ToastUtil.showShort(content.getString(R.string.pay_orderid_empt));
                        return;
                    }
                    XqcApplication.getInstence().orderType = myJSONObject.getInteger("orderType");
                    unifyPay(myJSONObject);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("Exception", e.getMessage());
        }
    }

    //微信支付&支付宝支付
    public void unifyPay(JSONObject json) {
        LogUtils.i("unifyPay");
        // Request body copied from the page JSON; absent keys become null entries, except
        // chargeCustomerId, which is only added when present.
        HashMap<String, Object> param = new HashMap<>();
        param.put("payNo", json.getString("payNo"));
        param.put("orderType", json.getInteger("orderType"));
        param.put("payChannel", json.getInteger("payChannel"));
        param.put("payOptions", json.getInteger("payOptions"));
        param.put("totalAmount", json.getString("totalAmount"));
        if (json.containsKey("chargeCustomerId")) {
            param.put("chargeCustomerId", json.getString("chargeCustomerId"));
            LogUtils.i("unifyPay2");
        }
        param.put("bizNo", json.getString("bizNo"));
        // Amount kept only for non-type-1 orders that send one. Example: orderType 2 with
        // totalAmount "30.00" stores "30.00"; orderType 1 stores "".
        if (json.getInteger("orderType") != 1 && json.containsKey("totalAmount")) {
            XqcApplication.getInstence().totalAmount = json.getString("totalAmount");
        } else {
            XqcApplication.getInstence().totalAmount = "";
        }
        // callhandler later reads this stored string to tell the page which channel is in use.
        XqcApplication.getInstence().payChannel = json.getString("payChannel");
        ReqUtil.req(content, NetUtil.getInstance().getApi().unifyPay(param), new ReqUtil.CallBack<ResPayInfoBean>() {
            @Override
            public void success(ResPayInfoBean bean) {
                LogUtils.i("prepayId=" + bean.prepayId);
                // The same totalAmount rule is repeated on the response bean, so it carries the
                // page's amount rather than the server's.
                bean.orderType = json.getInteger("orderType");
                if (json.getInteger("orderType") != 1 && json.containsKey("totalAmount")) {
                    bean.totalAmount = json.getString("totalAmount");
                } else {
                    bean.totalAmount = "";
                }
                // Only orderState 1 launches an SDK: payChannel 1 goes to WeChat and anything else
                // to Alipay. Other states show the server's message, if it has one.
                if (bean.orderState == 1) {//订单未支付
                    if (json.getInteger("payChannel") == 1) {
                        doWXPay(bean);
                    } else {
                        doAliPay(bean);
                    }

                } else {
                    if (bean.orderStateMsg != null && !bean.orderStateMsg.isEmpty()) {
                        ToastUtil.showShort(bean.orderStateMsg);
                    }
                }
            }

            @Override
            public void unSuccess(Response response) {
                // After the base handler runs, the server's msg is shown as a toast.
                super.unSuccess(response);
                ToastUtil.showShort(response.msg);
                LogUtils.i("unifyPay", response.msg);
                LogUtils.i("unifyPay", "unSuccess");
            }
        }, false, false);

    }

    /**
     * 调起微信支付
     */
    private void doWXPay(ResPayInfoBean bean) {
        LogUtils.i("doWXPay", bean.prepayId);
        // Server-signed fields are mapped onto the WeChat PayReq, with mchId as partnerId;
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
        PayReq request = new PayReq();
        request.appId = bean.appId;
        request.partnerId = bean.mchId;
        request.prepayId = bean.prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.nonceStr;
        request.timeStamp = bean.timeStamp;
        request.sign = bean.paySign;
        // Sent through the shared IWXAPI held by H5WebviewAc; the payment result comes back
        // through WeChat's callback, not to this method.
        H5WebviewAc.api.sendReq(request);
    }

    /**
     * 调起支付宝支付
     */
    private void doAliPay(ResPayInfoBean bean) {
        Map<String, String> params = AliPayUtil.buildOrderParamMap(bean); //订单数据。具体参考支付宝SDK文档
        String orderParam = AliPayUtil.buildOrderParam(params); //构造支付订单参数列表
        // Encoded order parameters, then "&", then paySign appended unchanged, form the string
        // passed to PayTask.
        final String orderInfo = orderParam + "&" + bean.paySign; //构造支付订单参数信息

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow finishes, so it runs on its own thread rather
                // than the UI thread.
                PayTask alipay = new PayTask(content);
                //调用支付接口 传递支付信息
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                //标识   用于在handler里面判断属于什么功能
                msg.what = H5WebviewAc.SDK_PAY_FLAG;
                //回调结果
                msg.obj = result;
                // The result map is delivered to H5WebviewAc's handler under SDK_PAY_FLAG; if no
                // handler is set, the result is dropped.
                if (H5WebviewAc.mHandler != null) {
                    H5WebviewAc.mHandler.sendMessage(msg);
                }
            }
        };

        //开启线程开始支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

//----------------其他
    /**
     * 回到上一页
     */
    @JavascriptInterface
    public void navigateBack() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Steps back in web history first; the activity finishes only when there is no
                // history and ActivityUtils still lists at least one activity.
                if (binding.wv.canGoBack()) {
                    binding.wv.goBack();
                } else if (content != null) {
                    if (ActivityUtils.getActivityList().size() > 0) {
                        content.finish();
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void reloadWebView() {

    }

    @JavascriptInterface
    public void replaceWebView() {

    }

    @JavascriptInterface
    public void pushNavgationWebView(String url, int position) {

    }


    @JavascriptInterface
    public void pushWebView() {

    }

    /**
     * 回退到最初的页面后关闭当前页
     */
    @JavascriptInterface
    public void popToRootViewController() {
        LogUtils.i("popToRootViewController");
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike navigateBack, finishing is not an alternative here: it follows the
                // history loop whenever the activity list is non-empty.
                while (binding.wv.canGoBack()) {
                    binding.wv.goBack();
                }
                if (content != null) {
                    if (ActivityUtils.getActivityList().size() > 0) {
                        content.finish();
                    }
                }
            }
        });
    }


    /**
     * 回到上一页，无法回退时关闭当前页
     */
    @JavascriptInterface
    public void goHomePage() {
        // Same behaviour as navigateBack and popViewController.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding.wv.canGoBack()) {
                    binding.wv.goBack();
                } else if (content != null) {
                    if (ActivityUtils.getActivityList().size() > 0) {
                        content.finish();
                    }
                }
            }
        });

    }

    /**
     * 关闭所有页面，回到首页
     */
    @JavascriptInterface
    public void popToHomeViewController() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike goLogOut, stored user info is kept and there is no delay.
                ActivityUtils.finishAllActivities();
                Intent intent = new Intent(content, MainActivity.class);
                content.startActivity(intent);
            }
        });
    }

    /**
     * 回到上一页，无法回退时关闭当前页
     */
    @JavascriptInterface
    public void popViewController() {
        LogUtils.i("popViewController");
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding.wv.canGoBack()) {
                    binding.wv.goBack();
                } else if (content != null) {
                    if (ActivityUtils.getActivityList().size() > 0) {
                        content.finish();
                    }
                }
            }
        });
    }

    /**
     * 手机震动 持续1秒
     */
    @JavascriptInterface
    public void vibrator() {
        Vibrator vibrator = (Vibrator) content.getSystemService(Context.VIBRATOR_SERVICE);
        // Skipped on devices without vibration hardware; vibrate(1000) runs for one second and
        // requires the VIBRATE permission.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(1000);
        }
    }

    /**
     *
     * 选择图片
     */
    @JavascriptInterface
    public void chooseImage() {
        CommUtil.showSelectImgDialog(content);
    }

    /**
     * H5主动获取token
     *
     */
    @JavascriptInterface
    public void getToken() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replies by calling the page's getToken with the stored n_c_a_authToken inside
                // single quotes.
                mWebView.loadUrl("javascript:getToken('" + SharedPreferencesManager.getString("n_c_a_authToken") + "')");//token （登录静默操作）
            }
        });
    }

    /**
     * H5主动获取定位
     *
     */
    @JavascriptInterface
    public void fetchLocation() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The location bean is serialised with fastjson and passed to the page's
                // fetchLocation as a quoted string.
                mWebView.loadUrl("javascript:fetchLocation('" + JSONObject.toJSONString(XqcApplication.getInstence().locationBean) + "')");//返回当前位置
            }
        });
    }

    /**
     * H5主动获取活动图片地址
     *
     */
    @JavascriptInterface
    public void fetchActUrl() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:fetchActUrl('" + XqcApplication.getInstence().actImgUrl + "')");
            }
        });
    }

    /**
     * 选择城市
     */
    @JavascriptInterface
    public void chooseCity(String param) {
        // Null or empty input is ignored silently.
        if (param == null || param.isEmpty()) {

        } else {
            JSONObject jsonObject = JSONObject.parseObject(param);
            XqcApplication.getInstence().selectCity = jsonObject.getString("cityName");
            XqcApplication.getInstence().selectCityId = jsonObject.getString("id");
            // The event carries only the tag, so subscribers read the city from the XqcApplication
            // fields set just before.
            EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_INDEX_CITY_SELECT));
        }
    }

    /**
     * 充电提示保持
     */
    @JavascriptInterface
    public void stopCharging() {
        // The counter is reset before CommUtil.hasChargeTask runs, with this page's caller name
        // and the argument 5.
        XqcApplication.getInstence().chargeTaskCount = 0;
        CommUtil.hasChargeTask(content, "H5Activity", 5);
    }

    /**
     * 分享功能
     */
    @JavascriptInterface
    public void appShare(String param) {
        if (param == null || param.isEmpty()) {
            ToastUtil.showShort(content.getString(R.string.param_null));
            return;
        }
        try {
            JSONObject json = JSONObject.parseObject(param);
            // The parsed share JSON travels as the event's sendBean.
            EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_SHARE_APP, json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void getEnvVersion() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:getEnvVersion('" + XqcApplication.getInstence().apiEnvVersion + "')");
            }
        });
    }

    @JavascriptInterface
    public void isGetLocation() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stored location-permission boolean reaches the page as the text 'true' or
                // 'false'.
                mWebView.loadUrl("javascript:isGetLocation('" + SharedPreferencesManager.getBoolean("n_c_a_loccation_permission") + "')");//定位开关 (true/false)
            }
        });
    }

    @JavascriptInterface
    public void toLocation() {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted from the UI thread, so EventBus subscribers in the default POSTING mode
                // also run on the UI thread.
                EventBus.getDefault().post(new EventBusBean(EventBusBean.TAG_TO_LOCATION));
            }
        });
    }


    @JavascriptInterface
    public void setNavigationBarTitle(String path) {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @JavascriptInterface
    public void aliCreditPay(String param) {
        // payType is set before the parameter check, so it changes even when the call is rejected.
        XqcApplication.getInstence().payType = "aliCreditPay";
        if (param == null || param.isEmpty()) {
            ToastUtil.showShort(content.getString(R.string.param_null));
            return;
        }
        try {
            JSONObject json = JSONObject.parseObject(param);
            // schemeUrl is opened as is by gotoZhimaCreditSign.
            final String orderStr = json.getString("schemeUrl");
            content.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i("gotoZhimaCreditSign", orderStr);
                    gotoZhimaCreditSign(orderStr);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoZhimaCreditSign(String orderStr) {
        // 跳转到支付宝签约页
        if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            Uri uri = Uri.parse(orderStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            content.startActivity(intent);
        } else {
            ToastUtil.showShort(content.getString(R.string.need_install_alipay));
        }

    }

    @JavascriptInterface
    public void wechatCreditPay(String param) {
        // Set before validation, like aliCreditPay; the value matches the businessType later sent
        // to WeChat.
        XqcApplication.getInstence().payType = "wxpayScoreUse";

        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (param == null || param.isEmpty()) {
                    ToastUtil.showShort(content.getString(R.string.param_null));
                    return;
                }
                try {
                    JSONObject myJSONObject = JSONObject.parseObject(param);
                    String query = myJSONObject.getString("query");

                    // Nested runOnUiThread: already on the UI thread, this queues gotoWxScore as a
                    // later UI message rather than running it inline.
                    content.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("gotoWxScore", query);
                            gotoWxScore(query);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void gotoWxScore(String query) {
        com.blankj.utilcode.util.LogUtils.i("gotoWxScore");
        // Two checks before sending the request: WeChat must be installed, and its reported
        // support level must reach the fixed threshold; each failure shows its own toast.
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            com.blankj.utilcode.util.LogUtils.i("gotoWxScore2");
            if (H5WebviewAc.api.getWXAppSupportAPI() >= 620889344) {
                WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
                req.businessType = "wxpayScoreUse";//授权单使用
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
        // Same flow as wechatCreditPay, but it opens the WeChat Pay Score detail page instead of
        // the usage page.
        XqcApplication.getInstence().payType = "wechatCreditPayInfo";
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (param == null || param.isEmpty()) {
                    ToastUtil.showShort(content.getString(R.string.param_null));
                    return;
                }
                try {
                    JSONObject myJSONObject = JSONObject.parseObject(param);
                    String query = myJSONObject.getString("query");

                    content.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            LogUtils.i("gotoWxScoreDetails", query);
                            gotoWxScoreDetails(query);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void gotoWxScoreDetails(String query) {
        // 判断是否安装了微信APP
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            // 判断微信版本是否支持
            if (H5WebviewAc.api.getWXAppSupportAPI() >= 620889344) {
//                微信支付分协议详情
//                调用方法：发起后跳转至微信支付分页面
                WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
                // Same install and version checks as gotoWxScore; only this businessType and the
                // not-installed message differ.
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

}
