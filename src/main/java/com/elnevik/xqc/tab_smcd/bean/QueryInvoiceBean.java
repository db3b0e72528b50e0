/*
 * Holds invoice amounts as Strings: the total available, the remaining balance and the amount
 * already invoiced.
 */
package com.elnevik.xqc.tab_smcd.bean;

import java.io.Serializable;

public class QueryInvoiceBean {
    public QueryInvoiceBeanData data;

    public class QueryInvoiceBeanData implements Serializable {
        public String totalCost; // 总共可提供发票金额
        public String remainder; //发票余额
        public String alreadyInvoice; // 已经开票金额
    }
}
