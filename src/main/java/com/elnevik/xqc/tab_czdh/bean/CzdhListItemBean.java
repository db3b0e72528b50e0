/*
 * Holds one charging station as public String fields with getter and setter pairs, and is
 * Serializable so a whole station can go into a Bundle or Intent extra. Every value is kept as
 * text, including coordinates, fees and pile counts, so callers parse numbers themselves. Fields
 * without accessors, such as stationModel, stationStat, buildStatus and minFee, are read and
 * written directly.
 */
package com.elnevik.xqc.tab_czdh.bean;

import java.io.Serializable;

/**
 * 充电站列表中的一个站点
 */
public class CzdhListItemBean implements Serializable {

    /**
     * The fields are public, so the getters and setters below reach the same state as direct
     * access, and a write through either is seen by both.
     */
    public String stationId;
    public String stationName;
    /**
     * Latitude and longitude stay strings and must be parsed to double before building a map
     * point; text that is not numeric makes that parse throw NumberFormatException.
     */
    public String stationLat;
    public String stationLng;
    public String stationType;
    public String stationStatus;
    public String stationModel;
    public String stationStat;
    public String buildStatus;
    public String mark;
    public String address;
    public String payMent;
    /**
     * The fee fields keep the text as received, so any sum or comparison over them needs parsing
     * first.
     */
    public String electricityFee;
    public String serviceFee;
    public String parkFee;
    public String minFee;
    public String busineHours;
    public String stationTel;
    /**
     * Idle and total counts come in dc and ac pairs, each a string, so comparing idle to total
     * needs both parsed as integers.
     */
    public String dcPileIdle;
    public String acPileIdle;
    public String dcPileTotal;
    public String acPileTotal;
    /**
     * kmNumber is stored as given, with no formatting or unit applied here.
     */
    public String kmNumber;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationLat() {
        return stationLat;
    }

    public void setStationLat(String stationLat) {
        this.stationLat = stationLat;
    }

    public String getStationLng() {
        return stationLng;
    }

    public void setStationLng(String stationLng) {
        this.stationLng = stationLng;
    }

    public String getStationType() {
        return stationType;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    public String getStationStatus() {
        return stationStatus;
    }

    public void setStationStatus(String stationStatus) {
        this.stationStatus = stationStatus;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPayMent() {
        return payMent;
    }

    public void setPayMent(String payMent) {
        this.payMent = payMent;
    }

    public String getElectricityFee() {
        return electricityFee;
    }

    public void setElectricityFee(String electricityFee) {
        this.electricityFee = electricityFee;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getParkFee() {
        return parkFee;
    }

    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }

    public String getBusineHours() {
        return busineHours;
    }

    public void setBusineHours(String busineHours) {
        this.busineHours = busineHours;
    }

    public String getStationTel() {
        return stationTel;
    }

    public void setStationTel(String stationTel) {
        this.stationTel = stationTel;
    }

    public String getDcPileIdle() {
        return dcPileIdle;
    }

    public void setDcPileIdle(String dcPileIdle) {
        this.dcPileIdle = dcPileIdle;
    }

    public String getAcPileIdle() {
        return acPileIdle;
    }

    public void setAcPileIdle(String acPileIdle) {
        this.acPileIdle = acPileIdle;
    }

    public String getDcPileTotal() {
        return dcPileTotal;
    }

    public void setDcPileTotal(String dcPileTotal) {
        this.dcPileTotal = dcPileTotal;
    }

    public String getAcPileTotal() {
        return acPileTotal;
    }

    public void setAcPileTotal(String acPileTotal) {
        this.acPileTotal = acPileTotal;
    }

    public String getKmNumber() {
        return kmNumber;
    }

    public void setKmNumber(String kmNumber) {
        this.kmNumber = kmNumber;
    }
}
