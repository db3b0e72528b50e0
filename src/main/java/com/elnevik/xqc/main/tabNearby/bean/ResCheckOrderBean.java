package com.elnevik.xqc.main.tabNearby.bean;

/**
 * 未确认账单
 */
public class ResCheckOrderBean {

    public String billPayNo;
    public String payState;     //2-未支付 3-已支付
    public String confirmState; //0-未确认
    public String userType;
    public double amount;       //账单金额
    public double acctAmount;   //钱包余额
    public int countCoupons;    //可用优惠券数
}
