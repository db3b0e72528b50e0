/*
 * Holds a station's detail: AC and DC idle and total counts, dictionary beans for type, model and
 * status, text for fees, payment, hours and phone, the collect mark, and one item per pile.
 */
package com.elnevik.xqc.main.tabNearby.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

import java.util.ArrayList;

/**
 * 充电站详情
 */
public class ResStationDetailBean {

    public String stationId;
    public String stationName;
    public String address;
    public int acPileIdle;
    public int acPileTotal;
    public int dcPileIdle;
    public int dcPileTotal;
    public ResUtilDescBean stationTypeDict;
    public ResUtilDescBean stationModelDict;
    public ResUtilDescBean stationStatusDict;
    public String chargeType;
    public String feeDesc;
    public String payMent;
    public String busineHours;
    public String stationTel;
    public String mark;
    public ArrayList<ResStationDetailItemBean> items;
}
