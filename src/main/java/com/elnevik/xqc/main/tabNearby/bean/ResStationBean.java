/*
 * Holds one charging station from a list, with coordinates as strings, AC and DC pile counts, and
 * its photo beans.
 */
package com.elnevik.xqc.main.tabNearby.bean;

import com.amap.api.maps.model.LatLng;
import com.elnevik.xqc.base.ResUtilDescBean;
import com.elnevik.xqc.main.tabMine.bean.RefreshAdapterBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 充电站列表项
 */
public class ResStationBean extends RefreshAdapterBaseBean implements Serializable {

    public String stationId;
    public String stationName;
    public String address;
    public String stationLat;
    public String stationLng;
    public String smallPic;
    public ArrayList<ResUtilDescBean> stationPics;
    public int acPileIdle;
    public int acPileTotal;
    public int dcPileIdle;
    public int dcPileTotal;
    public ResUtilDescBean stationTypeDict;
    public String distance;
    public String chargeType;   //1-分时 0-不分时
    public String mark;         //1-已收藏 0-未收藏
    public String buildStatus;  //0-建设中

    /**
     * Parses both strings on every call, and a null or non-numeric stationLat or stationLng
     * throws, so call it only when both are set.
     */
    public LatLng getPosition() {
        return new LatLng(Double.parseDouble(stationLat), Double.parseDouble(stationLng));
    }
}
