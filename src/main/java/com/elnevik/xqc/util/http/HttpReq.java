/*
 * Builds and sends one HTTP request per instance to HttpDefaultUrl.BASE_URL plus a path. Every
 * request carries app identity headers and common parameters, and the stored user id and key are
 * added only when both exist. Callers chain setters after build(context) and then call
 * startRequest(), which checks connectivity, picks GET, POST JSON or PUT JSON, and runs OkHttp's
 * blocking execute() on a new thread. Results come back to the main looper through the handler. A
 * static list of in-flight URLs refuses duplicate requests unless sync support is on, and a static
 * error dialog is shared by all instances. Replies are routed first by the errorCode of a
 * ResBaseNoDataBean parse.
 */
package com.elnevik.xqc.util.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.base.ResBaseNoDataBean;
import com.elnevik.xqc.main.start.LOGIN_STATE;
import com.elnevik.xqc.util.appCustom.CustomAuth;
import com.elnevik.xqc.util.dataSave.HandSfUtil;
import com.elnevik.xqc.util.dataSave.UserMsgSF;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.view.DialogForHttpError;
import com.elnevik.xqc.util.view.DialogForHttpReqLoading;
import com.elnevik.xqc.util.view.DialogForToast;
import com.elnevik.xqc.util.view.DialogImgAndTextAndButton;
import com.elnevik.xqc.util.view.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance is single-use state: its client, request builder, parameter map and callback
 * belong to one request. The error dialog's refresh() can send that request again.
 */
public class HttpReq {
    public static final int MODE_POST_JSON = 1;
    public static final int MODE_GET = 2;
    public static final int MODE_PUT = 3;
    /**
     * Any value other than the three MODE_ constants makes startRequest show a toast and send
     * nothing.
     */
    private int httpMode = MODE_POST_JSON;
    private Context mContext;
    private String url;
    /**
     * Holds the headers added in the constructor. Each do* method sets the URL and method on it
     * and then builds, so a retry through refresh() reuses the same headers.
     */
    private Request.Builder bilder;
    private OkHttpClient okHttpClient;
    /**
     * Filled with the common parameters in the constructor. setParamMap writes over them, so a
     * caller key with the same name replaces the common value.
     */
    private Map<String, Object> paramMap = new HashMap();
    private HttpReqCallBack httpReqCallBack;
    /**
     * Only decides how resParse treats error codes it has no branch for: show a dialog and call
     * onUnSucceedForce, or just call onUnSucceed.
     */
    private boolean isShowToast = true;
    private boolean isShowDialogErrorLine2 = false;
    /**
     * When false, getCall refuses a request while another request to the same url field is
     * running. For GET the query string is not part of that field, so only the path is compared.
     */
    private boolean isSupportSync = false;
    private Dialog dialogForLoading;
    private Handler handler;
    /**
     * Static and shared by all instances. getCall adds an entry; the main-thread completion
     * handlers or cancelReq remove it.
     */
    private static ArrayList<String> urlArray = new ArrayList<>();
    /**
     * Assigned on the worker thread and read by cancelReq; null until the worker creates the call.
     */
    private Call call;
    /**
     * One instance for the whole app. It is built with the context of the first request that needs
     * it.
     */
    private static DialogForHttpError dialogForHttpError;

    private HttpReq() {
    }

    private HttpReq(Context context) {
        // Bound to the context's main looper so result handling, callbacks and dialogs run on the
        // UI thread, not the worker thread.
        handler = new Handler(context.getMainLooper());
        mContext = context;
        // Allows up to 60 seconds each for connect, read and write. A timeout surfaces as
        // SocketTimeoutException in the failure handler.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // The default loading dialog; showLoading casts whatever dialog is held here to
        // DialogForHttpReqLoading.
        dialogForLoading = new DialogForHttpReqLoading(context);
        bilder = new Request.Builder();

        int appFrom = CustomAuth.appFrom;//app来源
        String appPName = CustomAuth.appPName;//app包名
        int appVCode = CustomAuth.appVCode;//app版本号

        bilder.addHeader("appFrom", appFrom + "");
        bilder.addHeader("appPName", appPName);
        bilder.addHeader("appVCode", appVCode + "");
        bilder.addHeader("app_system", "android");
        LogUtil.i("请求头：" + "\n" +
                "appFrom=" + appFrom + "\n" +
                "appPName=" + appPName + "\n" +
                "appVCode=" + appVCode + "\n" +
                "app_system=" + "android");

        String userID = UserMsgSF.getInstance().getUserId();
        String userToken = UserMsgSF.getInstance().getUserKey();
        // Both values must be non-empty, otherwise neither consId nor key is sent.
        if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(userToken)) {
            paramMap.put("consId", userID);//用户id
            paramMap.put("key", userToken);//用户密钥
        }
        paramMap.put("appFrom", "" + appFrom);//app来源
        paramMap.put("appPName", "" + appPName);//app包名
        paramMap.put("appVCode", "" + appVCode);//app版本号
        paramMap.put("app_system", "android");
        // Logs the key only as "***", or null when no key is stored, so the real token is not
        // written to the log.
        LogUtil.i("请求通用参数：" + "\n" +
                "consId=" + userID + "\n" +
                "key=" + (userToken == null ? null : "***") + "\n" +
                "appFrom=" + appFrom + "\n" +
                "appPName=" + appPName + "\n" +
                "appVCode=" + appVCode + "\n" +
                "app_system=" + "android");
    }

    /**
     * Each call creates a new OkHttpClient, Request.Builder and loading dialog, so instances share
     * only the static fields.
     */
    public static HttpReq build(Context context) {
        return new HttpReq(context);
    }

    public HttpReq setHttpMode(int httpMode) {
        this.httpMode = httpMode;
        return this;
    }

    public HttpReq setUrl(String url) {
        // The argument is a path appended directly to BASE_URL. Until this is called, url stays
        // null and startRequest shows a toast instead of sending.
        this.url = HttpDefaultUrl.BASE_URL + url;
        return this;
    }

    public HttpReq setIsSupportSync(boolean isSupportSync) {
        this.isSupportSync = isSupportSync;
        return this;
    }

    /**
     * Copies only entries with a non-empty key and a non-null value; a null map is ignored. Later
     * calls add to or overwrite the existing entries.
     */
    public HttpReq setParamMap(Map<String, Object> paramMap) {
        if (paramMap != null) {
            Set<Map.Entry<String, Object>> set = paramMap.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (!TextUtils.isEmpty(key) && value != null) {
                    this.paramMap.put(key, value);
                }
            }
        }
        return this;
    }


    public HttpReq setHttpReqCallBack(HttpReqCallBack httpReqCallBack) {
        this.httpReqCallBack = httpReqCallBack;
        return this;
    }

    public HttpReq setDialogForLoading(Dialog dialogForLoading) {
        this.dialogForLoading = dialogForLoading;
        return this;
    }

    public HttpReq setIsShowToast(boolean isShowToast) {
        this.isShowToast = isShowToast;
        return this;
    }

    public HttpReq setIsShowDialogForErrorLine2(boolean isShowDialogForHttpErrorTemp) {
        this.isShowDialogErrorLine2 = isShowDialogForHttpErrorTemp;
        return this;
    }

    /**
     * The checks run in order: network, then URL, then callback, then mode. The missing-network
     * case shows the network error dialog; the other failures show developer toasts. The error
     * dialog's refresh() calls this again to retry.
     */
    public void startRequest() {
        if (checkNetwork()) {
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast(mContext, "请设置接口地址\nsetUrl(String url)");
            } else if (httpReqCallBack == null) {
                ToastUtil.showToast(mContext, "请设置接口回调接口\nsetHttpReqCallBack(HttpReqCallBack httpReqCallBack)");
            } else {
                LogUtil.i("请求参数:" + paramMap.toString());
                if (httpMode == MODE_POST_JSON) {
                    LogUtil.i("请求格式：MODE_POST_JSON");
                    doPostJson(bilder);
                } else if (httpMode == MODE_GET) {
                    LogUtil.i("请求格式：MODE_GET");
                    doGet(bilder);
                } else if (httpMode == MODE_PUT) {
                    LogUtil.i("请求格式：MODE_PUT");
                    doPutJson(bilder);
                } else {
                    ToastUtil.showToast(mContext, "设置接口类型错误\nsetHttpMode(int httpMode)");
                }
            }
        }
    }

    private void doGet(Request.Builder bilder) {
        String urlTemp = "";
        urlTemp = url;
        // Never empty in practice, because the constructor always puts at least the four app
        // entries.
        if (paramMap != null && paramMap.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Set<Map.Entry<String, Object>> set = paramMap.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(Uri.encode(String.valueOf(entry.getValue())));
                builder.append("&");
            }
            // The trailing "&" is cut off. For example {a=1, b=2} gives url?a=1&b=2, in HashMap
            // iteration order. Values are appended with toString() and URL-encoded.
            urlTemp = url + "?" + builder.substring(0, builder.length() - 1);
        }
        LogUtil.i("请求地址:" + urlTemp);
        Request request = bilder
                .url(urlTemp)
                .build();

        getCall(request);
    }

    private void doPostJson(Request.Builder bilder) {
        // The body is Gson's JSON form of the whole map, for example {"app_system":"android",...},
        // with values serialized by their own types.
        final MediaType JSON = MediaType.parse("application/json");
        String param = new Gson().toJson(paramMap);
        LogUtil.i("请求地址:" + url);

        LogUtil.i("请求参数加密:" + param);

        RequestBody body = RequestBody.create(JSON, param);

        final Request request = bilder
                .url(url)
                .post(body)
                .build();

        getCall(request);
    }

    /**
     * Identical to doPostJson except that the body is sent with PUT.
     */
    private void doPutJson(Request.Builder bilder) {
        final MediaType JSON = MediaType.parse("application/json");
        String param = new Gson().toJson(paramMap);
        LogUtil.i("请求地址:" + url);

        LogUtil.i("请求参数加密:" + param);

        RequestBody body = RequestBody.create(JSON, param);

        final Request request = bilder
                .url(url)
                .put(body)
                .build();

        getCall(request);
    }

    /**
     * Order of steps: refuse duplicates, tell the callback, show loading, then run the blocking
     * call on a new thread. Any outcome, success or failure, is handed back through handler.post.
     */
    private void getCall(final Request request) {
        LogUtil.i("开始请求------>>>>>>");
        if (!isSupportSync) {
            boolean isHaved = false;
            for (String str : urlArray) {
                if (str.equals(url)) {
                    isHaved = true;
                    break;
                }
            }
            if (isHaved) {
                // A duplicate URL is refused silently: stopToBack fires, no loading dialog is
                // shown and nothing is sent.
                httpReqCallBack.stopToBack();
                return;
            } else {
                // normalToNet fires before the request is sent, and the URL is recorded until the
                // response or failure handler removes it.
                httpReqCallBack.normalToNet();
                urlArray.add(url);
            }
        }

        showLoading();
        // execute() blocks, so it runs off the main thread. Every UI change or callback from here
        // goes through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    call = okHttpClient.newCall(request);
                    response = call.execute();
                    // The body is read to a string on the worker thread, before the switch to the
                    // main thread.
                    final String res = response.body().string();
                    LogUtil.i("结束请求<<<<<<------\n" + res);
                    final Response finalResponse = response;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The URL is unlocked first, so a retry from the error dialog is
                                // not refused as a duplicate. Breaking right after remove() keeps
                                // the for-each loop from iterating the changed list.
                                for (String str : urlArray) {
                                    if (str.equals(url)) {
                                        urlArray.remove(str);
                                        break;
                                    }
                                }
                                // Only status 200 reaches resParse. Any other status, even another
                                // 2xx, shows the server-error dialog and invokes no result
                                // callback.
                                if (finalResponse.code() == 200) {
                                    dismissDialogForHttpErroe();
                                    resParse(res);
                                } else {
                                    LogUtil.e("结束请求异常码<<<<<<------" + finalResponse.code());
                                    showDialogForHttpError(DialogForHttpError.DIALOG_FOR_SEVER_ERROR);
                                }
                                dismissLoading();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                LogUtil.e("结束请求异常信息<<<<<<------" + exception.getMessage());
                            }
                        }
                    });
                } catch (final IOException e) {
                    LogUtil.e("结束请求异常信息<<<<<<------" + e.getMessage());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (String str : urlArray) {
                                if (str.equals(url)) {
                                    urlArray.remove(str);
                                    break;
                                }
                            }
                            try {
                                LogUtil.e("接口异常信息<<<<<<------" + e.getMessage());
                                // A "canceled" message comes from call.cancel() in cancelReq, so
                                // cancellation shows no error dialog and leaves the loading dialog
                                // alone. A null message is handled as a failure.
                                if (!"canceled".equalsIgnoreCase(e.getMessage())) {
                                    // fillInStackTrace() returns the same exception, so these
                                    // checks test e itself. ConnectException is a SocketException,
                                    // so the first test covers both. SocketTimeoutException and
                                    // UnknownHostException are not SocketExceptions and reach
                                    // their own branches.
                                    Throwable throwable = e.fillInStackTrace();
                                    if (throwable instanceof ConnectException || throwable instanceof SocketException) {
                                        showDialogForHttpError(DialogForHttpError.DIALOG_FOR_SEVER_ERROR);
                                    } else if (throwable instanceof SocketTimeoutException) {
                                        showDialogForHttpError(DialogForHttpError.DIALOG_FOR_TIME_OUT);
                                    } else if (throwable instanceof UnknownHostException) {
                                        showDialogForHttpError(DialogForHttpError.DIALOG_FOR_NET_ERROR);
                                    } else {
                                        showDialogForHttpError(DialogForHttpError.DIALOG_FOR_SEVER_ERROR);
                                    }
                                    dismissLoading();
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                LogUtil.e("接口异常处理的异常<<<<<<------" + exception.getMessage());
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 结果解析
     *
     * @param resStr
     */
    private void resParse(String resStr) {
        // Parses twice: once into ResBaseNoDataBean to read errorCode and errorMsg, and then, only
        // on success, through the callback's own parseJson for the typed data.
        ResBaseNoDataBean rspBaseBean = null;
        try {
            rspBaseBean = new Gson().fromJson(resStr, ResBaseNoDataBean.class);
        } catch (JsonParseException e) {
            LogUtil.e("结束请求异常信息<<<<<<------" + e.getMessage());
        }
        // Null means either that Gson threw a JsonParseException or that the body was empty, for
        // which Gson returns null.
        if (rspBaseBean == null) {
            dismissLoading();
            dismissDialogForHttpErroe();
            httpReqCallBack.onFailure("数据解析失败");
        } else {
            if (rspBaseBean.errorCode == 0) {
                // The callback gets the raw string and decides the data type. A null result is
                // reported through onFailure, as with a failed first parse.
                ResBaseBean rspBaseBean1 = httpReqCallBack.parseJson(resStr);
                if (rspBaseBean1 == null) {
                    httpReqCallBack.onFailure("数据解析失败");
                } else {
                    httpReqCallBack.succeed(rspBaseBean1.data);
                }
            } else if (rspBaseBean.errorCode == -10001 || rspBaseBean.errorCode == -10003) {
                toLogin(rspBaseBean);
            } else if (rspBaseBean.errorCode == -10002) {
                userFrozen(rspBaseBean);
            } else if (rspBaseBean.errorCode == -90001) {
                dismissDialogForHttpErroe();
                showDialogForHttpError(DialogForHttpError.DIALOG_DEVICE_ERROR);
            } else if (rspBaseBean.errorCode == -90002) {
                dismissDialogForHttpErroe();
                showDialogForHttpError(DialogForHttpError.DIALOG_FOR_TIME_OUT);
            } else if (rspBaseBean.errorCode == -999) {
                dismissDialogForHttpErroe();
                showDialogForHttpError(DialogForHttpError.DIALOG_FOR_SEVER_ERROR);
            } else if (rspBaseBean.errorCode == -10011) {
                // -10011 is the only branch handed to toGetSecretKey, which clears user data and
                // posts RESET_SKEY.
                toGetSecretKey(rspBaseBean);
            } else {
                // Codes with no branch above end here. With isShowToast the message also appears
                // in a dialog; either way the callback receives the code and message.
                if (isShowToast) {
                    resToastError(rspBaseBean.errorMsg);
                    httpReqCallBack.onUnSucceedForce(rspBaseBean.errorCode, rspBaseBean.errorMsg);
                } else {
                    httpReqCallBack.onUnSucceed(rspBaseBean.errorCode, rspBaseBean.errorMsg);
                }
            }
        }
    }

    /**
     * 用户冻结
     *
     * @param rspBaseBean
     */
    private void userFrozen(ResBaseNoDataBean rspBaseBean) {
        // Only the confirm button calls onUserFrozen; closing the dialog any other way invokes no
        // callback.
        DialogImgAndTextAndButton dialog = DialogImgAndTextAndButton.build(mContext)
                .setIcon(R.mipmap.freezeuser_img)
                .setMsg(rspBaseBean.errorMsg)
                .setBtMsg("确定");
        dialog.setListener(new DialogImgAndTextAndButton.ClickListener() {
            @Override
            public void onClick() {
                httpReqCallBack.onUserFrozen();
            }

            @Override
            public void onCloseClick() {

            }
        });
        dialog.show();
    }

    /**
     * 重新登录
     *
     * @param rspBaseBean
     */
    private void toLogin(ResBaseNoDataBean rspBaseBean) {
        // The dialog has only a confirm action. Confirming clears stored user data, posts
        // OTHER_LOGIN on EventBus, and finishes the context if it is an Activity.
        final DialogForToast dialog = new DialogForToast(mContext);
        dialog.setMsg(rspBaseBean.errorMsg);
        dialog.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandSfUtil.clearForUserReLogin();
                EventBus.getDefault().post(LOGIN_STATE.OTHER_LOGIN);

                dialog.dismiss();
                if (mContext instanceof Activity)
                    ((Activity) mContext).finish();
            }
        });
        dialog.show();
    }


    /**
     * 结果错误toast
     *
     * @param errorMsg
     */
    private void resToastError(String errorMsg) {
        // Nothing is shown for a non-Activity context, and in that case onToastDismiss never
        // fires.
        if (mContext instanceof Activity) {
            final DialogForToast dialog = new DialogForToast(mContext);
            dialog.setMsg(errorMsg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    httpReqCallBack.onToastDismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 在主线程弹出提示，确认后清除用户数据并重新获取密钥
     *
     * @param rspBaseBean
     */
    private void toGetSecretKey(final ResBaseNoDataBean rspBaseBean) {
        // resParse already runs on the main thread, so posting here only delays the dialog to a
        // later message. Confirming clears user data and posts RESET_SKEY.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final DialogForToast dialog = new DialogForToast(mContext);
                dialog.setMsg(rspBaseBean.errorMsg);
                dialog.setClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HandSfUtil.clearForUserReLogin();
                        EventBus.getDefault().post(LOGIN_STATE.RESET_SKEY);

                        dialog.dismiss();
                        if (mContext instanceof Activity)
                            ((Activity) mContext).finish();
                    }
                });
                // An exception from show() is logged and printed instead of being thrown to the
                // looper.
                try {
                    dialog.show();
                } catch (Exception e) {
                    LogUtil.e("结束请求dialog异常信息<<<<<<------" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows nothing unless the context is an Activity. The held dialog must be a
     * DialogForHttpReqLoading because of the cast.
     */
    private void showLoading() {
        if (dialogForLoading != null && mContext instanceof Activity) {
            ((DialogForHttpReqLoading) dialogForLoading).showDialog();
        }
    }

    /**
     * Checks isShowing() first, so calling this after the dialog is already gone does nothing.
     */
    private void dismissLoading() {
        if (mContext instanceof Activity && dialogForLoading != null && dialogForLoading.isShowing()) {
            dialogForLoading.dismiss();
        }
    }

    /**
     * For an Activity context, onHttpError fires on every call. The shared dialog is set up and
     * shown only when it is not already showing, so a second error while it is open changes
     * nothing on screen.
     */
    private void showDialogForHttpError(int dialogType) {
        if (mContext instanceof Activity) {
            httpReqCallBack.onHttpError();
            // dialogForHttpError is static and shared by every HttpReq. Its style, line-2
            // visibility and listeners are set each time it is shown, so refresh() re-runs the
            // request that failed last.
            if (dialogForHttpError == null || !dialogForHttpError.isShowing()) {
                if (mContext != null) {
                    if (dialogForHttpError == null) {
                        // Once built, the dialog keeps its first context until
                        // destroyDialogForHttpErroe clears the reference.
                        dialogForHttpError = DialogForHttpError.build(mContext);
                    }
                    dialogForHttpError.setClickListener(new DialogForHttpError.ClickListener() {
                        @Override
                        public void back() {
                            dismissDialogForHttpErroe();
                            httpReqCallBack.onCancelRetry();
                        }

                        @Override
                        public void refresh() {
                            // Re-runs this instance's request with the same parameters and
                            // builder, going back through the network check and the duplicate-URL
                            // check.
                            startRequest();
                        }
                    });
                    dialogForHttpError.setDialogStyle(dialogType);
                    if (isShowDialogErrorLine2) {
                        dialogForHttpError.setLin2Visiable(true);
                    } else {
                        dialogForHttpError.setLin2Visiable(false);
                    }
                    dialogForHttpError.show();
                }
            }

        }
    }

    /**
     * Static, so any screen can close the shared error dialog, whichever request opened it.
     */
    public static void dismissDialogForHttpErroe() {
        if (dialogForHttpError != null && dialogForHttpError.isShowing()) {
            dialogForHttpError.dismiss();
        }
    }

    /**
     * Drops the reference without dismissing the dialog; the next error builds a new one with the
     * current context.
     */
    public static void destroyDialogForHttpErroe() {
        if (dialogForHttpError != null) {
            dialogForHttpError = null;
        }
    }

    /**
     * 检测网络
     *
     * @return
     */
    private boolean checkNetwork() {
        // With no active network, this shows the network error dialog and returns false. With an
        // active network that is not connected, it returns false without a dialog.
        boolean isNetWorkReady = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            isNetWorkReady = networkInfo.isConnected();
        } else {
            showDialogForHttpError(DialogForHttpError.DIALOG_FOR_NET_ERROR);
        }
        return isNetWorkReady;
    }

    /**
     * Unlocks the URL so a new request to it is accepted. The cancellation reaches the worker as
     * an IOException, and no error dialog is shown for it.
     */
    public void cancelReq() {
        for (String str : urlArray) {
            if (str.equals(url)) {
                urlArray.remove(str);
                break;
            }
        }
        if (call != null) {
            call.cancel();
        }
    }
}
