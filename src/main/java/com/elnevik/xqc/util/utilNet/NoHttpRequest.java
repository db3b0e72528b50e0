/*
 * Sends form POSTs through a NoHttp request queue owned by each instance and turns replies into
 * callbacks on a HttpResultWithTag. postFileOrStringRequest checks connectivity, moves the URL
 * onto the stored API address, appends the stored user id and key, adds String and File
 * parameters, and shows and hides an optional blocking dialog around the call. A reply whose JSON
 * resultCode is "00000" goes to responseSuccess; other codes pass through handerResponseFail,
 * which may also ask for login. cancelRequest cancels everything queued here and hides the latest
 * dialog.
 */
package com.elnevik.xqc.util.utilNet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.ToastUtil;
import com.elnevik.xqc.util.dataSave.MMKV_KEYS;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;
import com.elnevik.xqc.util.net.DefailtErrorMsg;
import com.elnevik.xqc.util.sharedpreferences.UserMsgSharedpreferences;
import com.yolanda.nohttp.BasicBinary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NoHttpRequest {

    /**
     * Only the dialog of the most recent post is kept, so cancelRequest can hide that one and no
     * earlier one.
     */
    private Dialog currentDialog;
    /**
     * Replies from urls starting with one of these three payment addresses are passed on raw,
     * without result-code parsing or logging.
     */
    private final String wxUrl = "https://api.mch.weixin.qq.com/pay/unifiedorder";// 微信支付地址
    private final String wxPayUrl = "http://wxpay.weixin.qq.com/pub_v2/app/app_pay.php?plat=android";// 微信支付地址
    private final String zfbPayUrl = "http://notify.msp.hk/notify.htm";// 支付宝回调地址
    private RequestQueue queueRequest;

    public NoHttpRequest() {
        queueRequest = NoHttp.newRequestQueue();
    }

    /**
     * 取消网络请求
     */
    public void cancelRequest () {
        queueRequest.cancelAll();
        // The dialog was made non-cancelable when posted, so this is where it gets hidden on
        // cancel.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog.onWindowFocusChanged(true);
        }
    }

    /**
     * requetTag comes back in every callback so one listener can serve several requests. dialog
     * may be null (no dialog is shown).
     */
    public void postFileOrStringRequest (final int requetTag, final String url, HashMap<String, Object> parameMap, final Dialog dialog, final HttpResultWithTag httpResult) {
         // With no connection nothing is queued, and the failure is reported at once, on the
         // calling thread, with code "-1" and the http_fail_3 text.
         if (!isNetworkAvailable(XqcApplication.getInstence())) {
             httpResult.responseFail(requetTag, new BaseBean("-1", "",
                     XqcApplication.getInstence().getString(R.string.http_fail_3)));
         } else {
             // Non-cancelable, so the user cannot close the dialog while the request is pending;
             // the callbacks or cancelRequest hide it.
             if (dialog != null) dialog.setCancelable(false);
             currentDialog = dialog;
             // Moves the url onto the API address and appends consId and key when a user id is
             // stored; the logs and the payment check below still use the url as passed.
             String lastUrl = addUrlCommonParams(url);
             Request<String> request = NoHttp.createStringRequest(lastUrl, RequestMethod.POST);
             request.setConnectTimeout(20 * 1000);// 设置连接超时，
             request.setReadTimeout(20 * 1000);//设置读取超时

             // 不记录带有用户key的完整地址
             LogUtil.i("xqc_http","接口路径:"+url);

             if (parameMap != null && parameMap.size() > 0) {
                 LogUtil.i("xqc_http","接口参数:"+parameMap.toString());
                 Iterator<Map.Entry<String, Object>> entries = parameMap.entrySet().iterator();
                 while (entries.hasNext()) {
                     Map.Entry<String, Object> entry = entries.next();
                     String key = entry.getKey();
                     Object value  = entry.getValue();
                     // Only String and File values are sent; null values and values of any other
                     // type are skipped without notice.
                     if (value instanceof String) {
                         request.add(key, (String) value);
                     }
                     if (value instanceof File) {
                         BasicBinary binary = new FileBinary((File) value);
                            request.add(key, binary);
                     }
                 }
             }
             // what is always 0; the requetTag captured by the listener is what tells requests
             // apart.
             queueRequest.add(0, request, new OnResponseListener<String>() {
                 @Override
                 public void onStart(int what) {
                     // Shown only when the request starts, and only if not already visible.
                     if (dialog != null && !dialog.isShowing()){
                         dialog.show();
                         dialog.onWindowFocusChanged(true);
                     }
                 }

                 @Override
                 public void onSucceed(int what, Response<String> response) {

                     if (dialog != null && dialog.isShowing()){
                         dialog.dismiss();
                         dialog.onWindowFocusChanged(true);
                     }
                     String res = response.get();
                     if (url.startsWith(wxPayUrl) || url.startsWith(zfbPayUrl) || url.startsWith(wxUrl)) {
                         httpResult.responseSuccess(requetTag, res);
                     } else {
                         LogUtil.i("xqc_http","接口返回:"+res);
                         if (!TextUtils.isEmpty(res)) {
                             // Any exception in this block, including one from handerResponseFail
                             // or from the caller's own success callback, is caught and reported
                             // as a failure with the http_fail_0 text.
                             try {
                                 BaseBean baseBean = new Gson().fromJson(res, BaseBean.class);
                                 // Only "00000" counts as success, and the caller gets the full
                                 // reply text rather than the parsed bean.
                                 if ("00000".equals(baseBean.resultCode)) {
                                     httpResult.responseSuccess(requetTag, res);
                                 } else {
                                     handerResponseFail(httpResult, requetTag, baseBean);
                                 }
                             } catch (Exception e) {
                                 LogUtil.e(e.getMessage());
                                 httpResult.responseFail(requetTag, new BaseBean("-1", "",
                                         XqcApplication.getInstence().getString(R.string.http_fail_0)));
                             }
                         } else {
                             // An empty body is reported as a failure with the http_fail_1 text.
                             httpResult.responseFail(requetTag, new BaseBean("-1", "",
                                     XqcApplication.getInstence().getString(R.string.http_fail_1)));
                         }
                     }
                 }

                 @Override
                 public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                     if (dialog != null && dialog.isShowing()){
                         dialog.dismiss();
                         dialog.onWindowFocusChanged(true);
                     }
                     // The exception message is only logged; the caller always gets the generic
                     // http_fail text, and responseCode is not used.
                     LogUtil.e("xqc_http","接口返回:"+exception.getMessage());
                     httpResult.responseFail(requetTag, new BaseBean("-1", "",
                             XqcApplication.getInstence().getString(R.string.http_fail)));
                 }

                 @Override
                 public void onFinish(int what) {
                     // Closes the dialog here too if it is still visible; the isShowing checks
                     // make a repeat call do nothing.
                     if (dialog != null && dialog.isShowing()){
                         dialog.dismiss();
                         dialog.onWindowFocusChanged(true);
                     }
                 }
             });
         }
    }

    /**
     * Example: with id U and key K stored, a url ending in /pay/list becomes the API address plus
     * pay/list?consId=U&key=K, and a url that already has a query gets &consId=U&key=K appended.
     * With no stored id, the moved url is returned without either parameter.
     */
    private String addUrlCommonParams (String url) {
        url = toApiAddress(url);
        String userID = UserMsgSharedpreferences.getInstance().getUserId();
        String userKey= UserMsgSharedpreferences.getInstance().getUserKey();
        if (TextUtils.isEmpty(userID)) {
            return url;
        }
        else {
            return url + (url.contains("?") ? "&" : "?") + "consId=" + userID + "&key=" + userKey;
        }
    }


    /**
     * "99999" reports the generic text and stops. "10001" and "10002" call responseToLogin(tag, bean),
     * then continue to the table lookups. An appError code reports the generic text. A userError code
     * reports its mapped text. A code in neither table, other than "10001" and "10002", reports the
     * generic text.
     */
    private void handerResponseFail (HttpResultWithTag httpResult, int requetTag, BaseBean baseBean) {
        LogUtil.e("xqc_http",baseBean.resultCode + ":" + baseBean.exception);

        String errorMsg1 = XqcApplication.getInstence().getString(R.string.http_fail);

        if (baseBean.resultCode.equals("99999")) {
            httpResult.responseFail(requetTag, new BaseBean(baseBean.resultCode, errorMsg1, errorMsg1));
            return;
        }
        // 通知调用方需要登录
        if (baseBean.resultCode.equals("10001") || baseBean.resultCode.equals("10002")) {
            // The login callback comes first; if the same code is also in a table, it is then
            // reported as a failure as well.
            httpResult.responseToLogin(requetTag, baseBean);
        }

        String errorMsg2 = DefailtErrorMsg.appError.get(baseBean.resultCode);
        if (!TextUtils.isEmpty(errorMsg2)) {
            httpResult.responseFail(requetTag, new BaseBean(baseBean.resultCode, errorMsg1, errorMsg1));
        }

        String errorMsg3 = DefailtErrorMsg.userError.get(baseBean.resultCode);
        if (!TextUtils.isEmpty(errorMsg3)) {
            // The mapped text is passed as both message arguments of the new bean.
            httpResult.responseFail(requetTag, new BaseBean(baseBean.resultCode, errorMsg3, errorMsg3));
        }

        if (TextUtils.isEmpty(errorMsg2) && TextUtils.isEmpty(errorMsg3)
                && !baseBean.resultCode.equals("10001") && !baseBean.resultCode.equals("10002")) {
            httpResult.responseFail(requetTag, new BaseBean(baseBean.resultCode, errorMsg1, errorMsg1));
        }
    }

    /**
     * The stored API address (n_c_a_api_address, else Constant.BASEURL as NetUtil has it) in place
     * of the url's own scheme://host:port.
     */
    public static String toApiAddress (String url) {
        String address = SharedPreferencesManager.getString(MMKV_KEYS.API_ADDRESS);
        if (TextUtils.isEmpty(address)) {
            address = com.elnevik.xqc.Constant.BASEURL;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart + 1);
        return (address.endsWith("/") ? address : address + "/") + path;
    }

    /**
     * Failure beans carry "-1" for local failures and the server's code otherwise. Made with an
     * activity, a reply that asks for login opens the login page from it.
     */
    public static abstract class HttpResultWithTag {
        /**
         * Null when made with the no-argument constructor; a login request is then ignored unless
         * a subclass overrides responseToLogin.
         */
        private final Activity activity;

        public HttpResultWithTag () {
            this(null);
        }

        public HttpResultWithTag (Activity activity) {
            this.activity = activity;
        }

        /**
         * 网络请求失败回调
         */
        public abstract void responseFail (int requestTag, BaseBean baseBean);

        /**
         * 网络请求成功回调，JsonStr返回
         */
        public abstract void responseSuccess (int requestTag, String responseString);

        /**
         * 需要登录
         */
        public void responseToLogin () {
            if (activity != null) {
                ToastUtil.startLoginActivity(activity);
            }
        }

        /**
         * 需要登录（10001/10002），baseBean 带服务器返回码
         */
        public void responseToLogin (int requestTag, BaseBean baseBean) {
            // handerResponseFail calls this two-argument form. The default drops the tag and bean
            // and opens the login page through the no-argument form, so a subclass may override
            // either.
            responseToLogin();
        }
    }

    /**
     * 检测网络环境
     * @param context
     * @return
     */
    private boolean isNetworkAvailable (Context context) {
        // True only when an active network exists and reports itself connected; a missing service
        // or no active network gives false.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }
}
