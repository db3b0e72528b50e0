/*
 * Recharge or refund record, Serializable so it can travel in Intent extras. getPayType gives the
 * pay type text, or an empty string when the dictionary is null.
 */
package com.elnevik.xqc.main.tabMine.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

import java.io.Serializable;

/**
 * 充值/退款记录
 */
public class ResTradeItem extends RefreshAdapterBaseBean implements Serializable {

    public String billNo;
    public String amount;
    public int operateType;//1 充值 2 退款
    public String createTime;
    public ResUtilDescBean transStateDict;
    public ResUtilDescBean payTypeDict;

    public String getPayType() {
        return payTypeDict == null ? "" : payTypeDict.desc;
    }
}
