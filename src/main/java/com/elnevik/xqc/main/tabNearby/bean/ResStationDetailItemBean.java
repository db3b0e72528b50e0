/*
 * Describes one pile in a station's detail: its name, power, type and standard dictionaries, and
 * each gun's status.
 */
package com.elnevik.xqc.main.tabNearby.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

import java.util.ArrayList;

/**
 * 充电站详情中的一台充电桩
 */
public class ResStationDetailItemBean {

    public String name;
    public String power;
    public ResUtilDescBean typeDict;
    public ResUtilDescBean nationalStandardDict;
    public ArrayList<ResStationDetailGunItemBean> gunStatus;
}
