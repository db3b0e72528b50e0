/*
 * payState is a String, so compare it as text, not as a number.
 */
package com.elnevik.xqc.main.tabScan.bean;

/**
 * 未完成账单：payState "2" 为未支付
 */
public class ResUnpayBillBean {
    public String billPayNo;
    public String payState;
}
