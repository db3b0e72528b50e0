package com.elnevik.xqc.main.tabNearby.bean;

import java.io.Serializable;

/**
 * 站点筛选与排序条件
 */
public class ReqStationFilAndSortBean implements Serializable {

    public String minFeeSort = "";  //""-距离 ASC/DESC-价格
    public String stationType = ""; //""-不限 1-公共 2-专用
    public int fastCharge = -1;     //-1-不限 0-快充 1-慢充
    public int protocol = -1;       //-1-不限 1-2011 2-2015
    public boolean free;
    public boolean isSave;
}
