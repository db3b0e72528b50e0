/*
 * Extends BaseBean with a public data field of three String values, read and written directly
 * without accessors; data stays null until assigned.
 */
package com.elnevik.xqc.tab_my.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class QueryWXRechargeBean extends BaseBean
{
    public QueryWXRechargeBeanData data;

    public class QueryWXRechargeBeanData implements Serializable
    {
        public String weixinBillNo;
        public String rechargeAmount;
        public String acctAmout;
    }
}
