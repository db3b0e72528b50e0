/*
 * Holds one snapshot of an ongoing charge, with measured values as strings and both times as
 * longs.
 */
package com.elnevik.xqc.main.tabScan.bean;

/**
 * 充电过程数据：电流、电量、费用、电压、SOC；dataTime 与 startTime 为毫秒
 */
public class ResChargingBean {
    public String aCurrent;
    public String chargePower;
    public String costMoney;
    public String voltage;
    public String batterySoc;
    public String message;
    /**
     * 1 显示电量，2、3 显示 SOC
     */
    public int ortMode;
    public long dataTime;
    public long startTime;
}
