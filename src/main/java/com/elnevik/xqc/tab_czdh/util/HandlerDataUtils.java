/*
 * Helpers for station list items (CzdhListItemBean): computeKm turns the user's coordinates and a
 * station's string coordinates into a one-decimal kilometre string, and listSort orders items by
 * that string. The two work together because the comparator parses kmNumber back to a double. A
 * failed distance is stored as "Infinity", which parses to positive infinity, so such stations
 * sort after all others. getDialogData copies a fixed set of fields from one list entry into a new
 * bean.
 */
package com.elnevik.xqc.tab_czdh.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HandlerDataUtils {

    private static final String TAG = HandlerDataUtils.class.getSimpleName();

    /**
     * Orders items by ascending numeric kmNumber, so "0.8" comes before "12.5". Every compared
     * kmNumber must parse as a double, or sorting throws NumberFormatException or
     * NullPointerException.
     */
    public static Comparator<CzdhListItemBean> comparator = new Comparator<CzdhListItemBean>() {
        public int compare(CzdhListItemBean stu1, CzdhListItemBean stu2) {
            if (Double.parseDouble(stu1.kmNumber) > Double.parseDouble(stu2.kmNumber)) {
                return 1;
            } else if (Double.parseDouble(stu1.kmNumber) == Double.parseDouble(stu2.kmNumber)) {
                return 0;
            } else {
                return -1;
            }
        }
    };


    /**
     * @Description 排序数据
     */
    public static ArrayList<CzdhListItemBean> listSort(ArrayList<CzdhListItemBean> listData) {
        // Sorts the given list in place and returns that same list, not a copy.
        Collections.sort(listData, comparator);
        return listData;
    }

    /**
     * @Description 计算自己的位置和充电站位置之间的公里数
     */
    public static String computeKm(double latitude, double longitude, String stationLat, String stationLng) {

        // Kept only for the return path; each path overwrites it.
        String kmNumber = "0";
        try {
            LatLng startLatlng = new LatLng(latitude, longitude);
            LatLng stationLatlng = new LatLng(Double.parseDouble(stationLat), Double.parseDouble(stationLng));
            float meterNumberF = AMapUtils.calculateLineDistance(startLatlng, stationLatlng);
            // Distance arrives in metres as a float. For example 1234 m becomes 1.234, which
            // formats as "1.2".
            kmNumber = new DecimalFormat("0.0").format(meterNumberF / 1000.0);
        } catch (Exception e) {
            e.printStackTrace();
            // Unparsable coordinates give "Infinity", which the comparator reads as positive
            // infinity, so the station ends up last.
            kmNumber = String.valueOf(Double.POSITIVE_INFINITY);
        }

        return kmNumber;
    }

    /**
     * position must be a valid index, or get throws IndexOutOfBoundsException. The new bean
     * receives only the fields listed below, and all others keep their defaults. The copied values
     * are String references.
     */
    public static CzdhListItemBean getDialogData(int position, ArrayList<CzdhListItemBean> mainListData) {
        CzdhListItemBean czDBean = new CzdhListItemBean();
        czDBean.stationName = (mainListData.get(position)).stationName;
        czDBean.stationLat = (mainListData.get(position)).stationLat;
        czDBean.stationLng = (mainListData.get(position)).stationLng;
        czDBean.dcPileIdle = (mainListData.get(position)).dcPileIdle;
        czDBean.dcPileTotal = (mainListData.get(position)).dcPileTotal;
        czDBean.acPileIdle = (mainListData.get(position)).acPileIdle;
        czDBean.acPileTotal = (mainListData.get(position)).acPileTotal;
        czDBean.stationId = (mainListData.get(position)).stationId;
        czDBean.mark = (mainListData.get(position)).mark;
        czDBean.payMent = (mainListData.get(position)).payMent;
        czDBean.electricityFee = (mainListData.get(position)).electricityFee;
        czDBean.serviceFee = (mainListData.get(position)).serviceFee;
        czDBean.parkFee = (mainListData.get(position)).parkFee;
        czDBean.address = (mainListData.get(position)).address;
        czDBean.busineHours = (mainListData.get(position)).busineHours;
        czDBean.stationTel = (mainListData.get(position)).stationTel;
        czDBean.stationType = (mainListData.get(position)).stationType;
        czDBean.kmNumber = (mainListData.get(position)).kmNumber;

        return czDBean;
    }
}
