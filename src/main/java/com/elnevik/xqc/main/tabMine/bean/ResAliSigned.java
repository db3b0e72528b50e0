/*
 * Alipay order response holding the recharge bill number and the signed payment parameters.
 */
package com.elnevik.xqc.main.tabMine.bean;

/**
 * 支付宝下单结果
 */
public class ResAliSigned {
    public String rechargeBillNo;//充值单号
    public String signedParams;//签名后的支付参数
}
