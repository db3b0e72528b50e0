/*
 * Pairs a station id with its new collect state so the change can be passed on.
 */
package com.elnevik.xqc.main.tabNearby.bean;

/**
 * 站点收藏状态变化
 */
public class EventForStationCollectBean {

    public String stationId;
    public String collectState;

    public EventForStationCollectBean(String stationId, String collectState) {
        this.stationId = stationId;
        this.collectState = collectState;
    }
}
