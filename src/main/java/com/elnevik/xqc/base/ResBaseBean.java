package com.elnevik.xqc.base;

/**
 * 接口返回 {errorCode, errorMsg, data}
 */
public class ResBaseBean<T> extends ResBaseNoDataBean {
    public T data;
}
