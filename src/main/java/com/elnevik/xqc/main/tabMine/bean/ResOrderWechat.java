/*
 * WeChat order response holding the prepay id and the recharge bill number.
 */
package com.elnevik.xqc.main.tabMine.bean;

/**
 * 微信下单结果
 */
public class ResOrderWechat {
    public String prepayId;
    public String rechargeBillNo;
}
