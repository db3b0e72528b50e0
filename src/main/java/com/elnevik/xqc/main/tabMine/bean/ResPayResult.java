/*
 * WeChat payment result holding the account balance after payment.
 */
package com.elnevik.xqc.main.tabMine.bean;

/**
 * 微信支付结果
 */
public class ResPayResult {
    public double acctAmout;//账户余额
}
