/*
 * Persists the nearby-station filter as one Gson JSON string under STATION_FIL_JSON in the
 * NEARBY_FIL file, and always hands back a usable bean.
 */
package com.elnevik.xqc.util.dataSave;

import com.elnevik.xqc.main.tabNearby.bean.ReqStationFilAndSortBean;
import com.google.gson.Gson;

/**
 * 类功能： 附近电站筛选条件保存
 **/
public class NearbyFileSF extends BaseSF {
    private static NearbyFileSF instance = null;

    private NearbyFileSF() {
        super("NEARBY_FIL");
    }

    public static NearbyFileSF getInstance() {
        if (instance == null) {
            synchronized (NearbyFileSF.class) {
                if (instance == null) {
                    instance = new NearbyFileSF();
                }
            }
        }
        return instance;
    }
    /**
     * 保存的筛选条件，没有保存过时为默认条件
     */
    public ReqStationFilAndSortBean getStationFilData() {
        String json = getStrSetting("STATION_FIL_JSON");
        // Empty text skips parsing. The text "null", which is written when setStationFilData gets
        // null, also parses to null.
        ReqStationFilAndSortBean bean = json == null || json.isEmpty() ? null : new Gson().fromJson(json, ReqStationFilAndSortBean.class);
        // Either null case falls back to a fresh ReqStationFilAndSortBean, so callers never
        // receive null.
        return bean == null ? new ReqStationFilAndSortBean() : bean;
    }

    public void setStationFilData(ReqStationFilAndSortBean bean) {
        // This key must match the one read in getStationFilData.
        setStrSetting("STATION_FIL_JSON", new Gson().toJson(bean));
    }

    public void clear() {
        clearSetting();
    }
}
