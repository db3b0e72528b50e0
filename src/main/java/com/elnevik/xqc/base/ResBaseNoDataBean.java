package com.elnevik.xqc.base;

/**
 * 接口返回 {errorCode, errorMsg}：errorCode 0 为成功
 */
public class ResBaseNoDataBean {
    public int errorCode;
    public String errorMsg;
}
