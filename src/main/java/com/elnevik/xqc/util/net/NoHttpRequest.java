/*
 * Posts form requests through one NoHttp queue that every instance shares, and reports each result
 * through HttpResultWithTag, keyed by the caller's tag. postFileOrStringRequest builds the POST
 * and marks it with this instance as the cancel sign. It shows the optional dialog on start and
 * hides it on success, failure or finish. cancelRequest cancels only this instance's requests and
 * hides the last dialog that was passed. Every failure path delivers a BaseBean with code "-1" and
 * a message string.
 */
package com.elnevik.xqc.util.net;

import android.app.Dialog;
import android.text.TextUtils;

import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.util.LogUtil;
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

/**
 * @Description : 封装NoHttp请求类
 */

public class NoHttpRequest {
    /**
     * The queue is static, so requests from all instances share it; the sign set on each request
     * scopes cancellation to its own instance.
     */
    private static final RequestQueue SHARED_QUEUE = NoHttp.newRequestQueue();

    private RequestQueue queueRequest = SHARED_QUEUE;

    /**
     * Only the dialog of the most recent post is remembered, so cancelRequest hides that one and
     * no earlier dialog.
     */
    private Dialog currentDialog;

    public void cancelRequest() {
        queueRequest.cancelBySign(this);
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog.onWindowFocusChanged(true);
        }
    }

    public interface HttpResultWithTag {

        public void responseSuccess(int requestTag, final String responseStr);// 返回内容非空

        public void responseFail(int requestTag, BaseBean errorBean);// 对应其他
    }

    public void postFileOrStringRequest(final int requetTag, String url, HashMap<String, Object> parameMap, final Dialog dialog, final HttpResultWithTag httpResult) {
        currentDialog = dialog;
        String lastUrl = addUrlCommonParams(url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // The connect and read limits are each 20 * 1000 = 20000 ms.
        request.setConnectTimeout(20 * 1000);
        request.setReadTimeout(20 * 1000);
        request.setCancelSign(this);

        LogUtil.i("xqc_http", "接口路径:" + lastUrl);

        if (parameMap != null && parameMap.size() > 0) {

            LogUtil.i("xqc_http", "接口参数:" + parameMap.toString());

            Iterator<Map.Entry<String, Object>> entries = parameMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, Object> entry = entries.next();
                String key = entry.getKey();
                Object value = entry.getValue();
                // Only String and File values are sent; a value of any other type, or null,
                // matches neither check and is dropped without notice.
                if (value instanceof String) {
                    request.add(key, (String) value);
                }
                if (value instanceof File) {
                    BasicBinary bb = new FileBinary((File) value);
                    request.add(key, bb);
                }
            }
        }

        // The what argument is fixed at 0; the caller's tag reaches the callbacks through the
        // captured requetTag instead.
        queueRequest.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    dialog.onWindowFocusChanged(true);
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                String res = response.get();
                LogUtil.i("xqc_http", "接口返回:" + res);

                // A null or empty body is reported as a failure with http_fail_1 and is never
                // passed to responseSuccess.
                if (!TextUtils.isEmpty(res)) {
                    try {
                        httpResult.responseSuccess(requetTag, res);
                    } catch (Exception e) {
                        e.printStackTrace();
                        httpResult.responseFail(requetTag, new BaseBean("-1", XqcApplication.getInstence().getString(R.string.http_fail_0), ""));
                    }
                } else {
                    httpResult.responseFail(requetTag, new BaseBean("-1", XqcApplication.getInstence().getString(R.string.http_fail_1), ""));
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog.onWindowFocusChanged(true);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // Errors are logged under the msx_http tag; if getMessage returns null, the text
                // reads null.
                LogUtil.e("msx_http", "接口错误:" + exception.getMessage());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog.onWindowFocusChanged(true);
                }
                httpResult.responseFail(requetTag, new BaseBean("-1", XqcApplication.getInstence().getString(R.string.http_fail_2) + ":" + exception.getMessage(), ""));
            }

            @Override
            public void onFinish(int what) {
                // onFinish also dismisses the dialog, but the isShowing check turns a second
                // dismiss after onSucceed or onFailed into a no-op.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog.onWindowFocusChanged(true);
                }
            }
        });
    }

    /**
     * Returns the URL unchanged, so lastUrl equals url.
     */
    private String addUrlCommonParams(String url) {
        return url;
    }

}
