/*
 * Receives HttpReq results. The TypeToken supplied by the subclass parses the whole ResBaseBean<T>
 * body, and succeed gets the unwrapped data. Other outcomes go to hooks that log or do nothing
 * unless overridden.
 */
package com.elnevik.xqc.util.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.util.LogUtil;

/**
 * HttpReq 结果回调：succeed 必须实现，其余按需覆盖
 */
public abstract class HttpReqCallBack<T> {

    /**
     * Carries the full generic type, which Gson needs because T is erased at runtime; callers
     * create it as an anonymous subclass.
     */
    private TypeToken<ResBaseBean<T>> typeToken;

    public HttpReqCallBack(TypeToken<ResBaseBean<T>> typeToken) {
        this.typeToken = typeToken;
    }

    /**
     * 按构造时的类型解析整个返回体
     */
    public ResBaseBean<T> parseJson(String resStr) {
        // A new Gson is made on each call, and malformed JSON makes it throw JsonSyntaxException.
        return new Gson().fromJson(resStr, typeToken.getType());
    }

    public abstract void succeed(T rspBaseBean);

    public void onFailure(String failMsg) {
        LogUtil.e("onFailure:" + failMsg);
    }

    /**
     * 不弹提示时的业务错误
     */
    public void onUnSucceed(int errorCode, String errorMsg) {
        LogUtil.e("onUnSucceed:" + errorCode + " " + errorMsg);
    }

    /**
     * 已弹提示时的业务错误
     */
    public void onUnSucceedForce(int errorCode, String errorMsg) {
        LogUtil.e("onUnSucceedForce:" + errorCode + " " + errorMsg);
    }

    public void onToastDismiss() {
    }

    public void onCancelRetry() {
    }

    public void onUserFrozen() {
    }

    public void onHttpError() {
    }

    /**
     * 同一地址的请求尚未结束，本次不发出
     */
    public void stopToBack() {
    }

    public void normalToNet() {
    }
}
