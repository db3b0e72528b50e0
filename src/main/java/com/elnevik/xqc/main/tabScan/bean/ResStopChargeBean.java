/*
 * A single-field response that holds only a bill number.
 */
package com.elnevik.xqc.main.tabScan.bean;

/**
 * 停止 / 取消充电返回的账单号
 */
public class ResStopChargeBean {
    public String billPayNo;
}
