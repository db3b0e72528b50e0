/*
 * Extends BaseBean with a public data field of eight String values for one recharge record, read
 * directly without accessors.
 */
package com.elnevik.xqc.tab_my.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class QueryRechargeStatusBean extends BaseBean
{
    public QueryRechargeStatusBeanData data;

    /**
     * Non-static inner class, so each instance is tied to an enclosing QueryRechargeStatusBean.
     */
    public class QueryRechargeStatusBeanData implements Serializable
    {
        public String billId;
        public String billNo;
        public String outBillNo;
        public String rechargeAmount;
        public String rechargeType;
        public String rechargeState;
        public String createTime;
        public String endTime;
    }
}
