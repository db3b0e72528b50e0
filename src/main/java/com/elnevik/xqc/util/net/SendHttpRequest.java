/*
 * Runs one platform POST from a worker thread and reports the outcome to a Handler. Each reply is
 * a Message whose what is the flag and whose obj is always a String: the response body on success,
 * or the error BaseBean serialized to JSON by Gson on failure or a login reply. Callbacks that
 * carry a different tag are ignored.
 */
package com.elnevik.xqc.util.net;

import android.os.Handler;
import android.os.Message;

import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.util.utilNet.NoHttpRequest;
import com.elnevik.xqc.util.LogUtil;

import java.util.HashMap;

/**
 * @Description : 在线程中发起平台请求,结果通过Handler返回
 */
public class SendHttpRequest extends Thread {

    private NoHttpRequest noHttpRequest;
    private int flag; // 网络请求Url标识，目的为了确定是否回调成功标识
    private String requestUrl;  //平台请求地址
    private Handler handler; //公共Handler
    private HashMap<String, Object> maps; // 平台参数集合

    //接口返回Tag
    private static final String TAG = SendHttpRequest.class.getSimpleName();

    /**
     * 构造方法
     *
     * @param noHttpRequest NoHttp
     * @param handler       公共Handler
     * @param flag          平台请求统一标识
     * @param requestUrl    平台请求URl
     * @param maps          平台请求参数
     */
    public SendHttpRequest(NoHttpRequest noHttpRequest, int flag, String requestUrl, Handler handler, HashMap<String, Object> maps) {
        this.noHttpRequest = noHttpRequest;
        this.flag = flag;
        this.requestUrl = requestUrl;
        this.handler = handler;
        this.maps = maps;
    }

    @Override
    public void run() {
        requestData();
    }

    /**
     * 开始请求数据URL
     */
    private void requestData() {
        // No dialog is passed, and flag serves both as the request tag and as the what of every
        // reply.
        noHttpRequest.postFileOrStringRequest(flag, requestUrl, maps, null,
                new NoHttpRequest.HttpResultWithTag() {
                    @Override
                    public void responseSuccess(int requestTag, String renponseStr) {
                        // On a tag mismatch nothing is sent, so callbacks for another tag never
                        // reach this Handler.
                        if (flag == requestTag) {

                            Message message = handler.obtainMessage();
                            message.what = flag;
                            message.obj = renponseStr;
                            handler.sendMessage(message);

                        }
                    }

                    @Override
                    public void responseFail(int requestTag, BaseBean errorBean) {
                        // This is logged before the tag check, so failures with a mismatched tag
                        // still appear in the log.
                        LogUtil.d(TAG, "resultCode=" + errorBean.resultCode);
                        if (flag == requestTag) {

                            Message message = handler.obtainMessage();
                            message.what = flag;
                            // the handlers read resultCode from a JSON body, as for a success
                            message.obj = new com.google.gson.Gson().toJson(errorBean);
                            handler.sendMessage(message);
                        }
                    }

                    // Login-required replies take the same path as failures, so the Handler
                    // receives the JSON of errorBean under flag.
                    @Override
                    public void responseToLogin(int requestTag, BaseBean errorBean) {
                        responseFail(requestTag, errorBean); // the handlers read 10001/10002 themselves
                    }
                });

    }

}
