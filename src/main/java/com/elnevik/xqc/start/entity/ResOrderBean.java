/*
 * Serializable order summary: times, codes, ids, bill, settlement amount as text, and integer
 * order and payment statuses.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;

public class ResOrderBean implements Serializable {

    public String createTime;
    public String orderCode;

    public int orderStatus; //订单状态
    public String orderId;

    public String orderPlatformBill;
    public String settlementOrderAmount;

    public int payStatus; //	支付结果状态	int
}
