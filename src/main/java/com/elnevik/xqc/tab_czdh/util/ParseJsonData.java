/*
 * Turns the station-list response, a JSON array of station objects, into CzdhListItemBean objects
 * in array order. Each field is copied as a string, and a distance from the given current position
 * is computed and added. A missing key becomes an empty string through optString. A JSONException,
 * such as data that is not an array, yields an empty list rather than null.
 */
package com.elnevik.xqc.tab_czdh.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.elnevik.xqc.tab_czdh.bean.CzdhListItemBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**解析充电站的json 返回ArrayList<CzdhListItemBean>充电站bean的集合
 */

public class ParseJsonData {
    private static final String TAG = ParseJsonData.class.getSimpleName();

    public static ArrayList<CzdhListItemBean> parseCzJson(double currentLat, double currentLon, String data){
        ArrayList<CzdhListItemBean> czdhListItemBeenList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                CzdhListItemBean czdhListItemBean = new CzdhListItemBean();

                czdhListItemBean.setMark(jsonObj.optString("mark"));
                czdhListItemBean.setStationName(jsonObj.optString("stationName"));
                czdhListItemBean.setAddress(jsonObj.optString("address"));
                czdhListItemBean.setStationType(jsonObj.optString("stationType"));
                czdhListItemBean.setStationId(jsonObj.optString("stationId"));
                czdhListItemBean.setStationLng(jsonObj.optString("stationLng"));
                czdhListItemBean.setStationLat(jsonObj.optString("stationLat"));
                // Distance is computed from the raw coordinate strings, which are also stored
                // unchanged for later parsing.
                czdhListItemBean.setKmNumber(computeKm(currentLat, currentLon,
                        jsonObj.optString("stationLat"), jsonObj.optString("stationLng")));
                czdhListItemBean.setStationStatus(jsonObj.optString("stationStatus"));
                czdhListItemBean.setDcPileTotal(jsonObj.optString("dcPileTotal"));
                czdhListItemBean.setDcPileIdle(jsonObj.optString("dcPileIdle"));
                czdhListItemBean.setAcPileIdle(jsonObj.optString("acPileIdle"));
                czdhListItemBean.setAcPileTotal(jsonObj.optString("acPileTotal"));
                czdhListItemBean.setPayMent(jsonObj.optString("payMent"));
                czdhListItemBean.setElectricityFee(jsonObj.optString("electricityFee"));
                czdhListItemBean.setServiceFee(jsonObj.optString("serviceFee"));
                czdhListItemBean.setParkFee(jsonObj.optString("parkFee"));
                czdhListItemBean.setStationTel(jsonObj.optString("stationTel"));
                czdhListItemBean.setBusineHours(jsonObj.optString("busineHours"));
                czdhListItemBeenList.add(czdhListItemBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing means the caller never receives the beans parsed before the failing
            // element.
            czdhListItemBeenList.clear();

        }

        return czdhListItemBeenList;
    }


    /**
     * Straight-line distance in kilometres to one decimal place, for example 12345 m becomes
     * "12.3". Returns "Infinity" if the station coordinates do not parse, so the station sorts last.
     */
    private static String computeKm(double latitude, double longitude, String stationLat, String stationLng){
        // The initial "0" is overwritten on both the success and the failure path.
        String s = "0";
        try{
            // AMapUtils.calculateLineDistance returns metres, hence the division by 1000.
            // DecimalFormat uses the default locale, so the decimal separator may be a comma.
            LatLng startLatlng = new LatLng(latitude, longitude);
            // A missing key arrives as "", and parseDouble("") throws NumberFormatException, which
            // leads to the catch.
            LatLng endLatlng = new LatLng(Double.parseDouble(stationLat), Double.parseDouble(stationLng));
            // 保留一位小数点
            s = new DecimalFormat("0.0").format((AMapUtils.calculateLineDistance(startLatlng, endLatlng)) / 1000.0);
        }catch (Exception e){
            e.printStackTrace();
            // String.valueOf(Double.POSITIVE_INFINITY) is "Infinity".
            s = String.valueOf(Double.POSITIVE_INFINITY);
        }
        return s;
    }
}
