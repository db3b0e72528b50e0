package com.elnevik.xqc.main.tabNearby.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

/**
 * 充电枪状态
 */
public class ResStationDetailGunItemBean {

    public String gunNo;
    public ResUtilDescBean gunStatusDict;   //0-占用 1-空闲 2-离线 3-故障
}
