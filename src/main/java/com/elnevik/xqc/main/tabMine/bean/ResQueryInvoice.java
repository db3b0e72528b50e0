package com.elnevik.xqc.main.tabMine.bean;

/**
 * 可开发票金额 (GET /api/me/invoice/amount)
 */
public class ResQueryInvoice {
    public String remainder; //发票余额
}
