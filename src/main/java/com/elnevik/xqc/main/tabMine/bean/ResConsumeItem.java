/*
 * Serializable consumption record whose payment state and payment method arrive as description
 * beans. ItemConRecAdapter reads its bill number, amount, start time and both dictionaries.
 */
package com.elnevik.xqc.main.tabMine.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

import java.io.Serializable;

public class ResConsumeItem extends RefreshAdapterBaseBean implements Serializable{

    public String billPayNo;
    public String stationId;
    public String payAmount;
    public String orderType;
    public String preAmount;
    public String startTime;
    public String endTime;
    public String payType;
    public ResUtilDescBean payStateDict;
    public ResUtilDescBean payTypeDict;
    public String discountFee;

    public static final String PAY_UN_Paid= "2";//未支付

    /**
     * Uses the dictionary description, not the raw payType field, and returns an empty string when
     * the dictionary is absent.
     */
    public String getPayType(){

        return payTypeDict == null ? "" : payTypeDict.desc;
    }
}
