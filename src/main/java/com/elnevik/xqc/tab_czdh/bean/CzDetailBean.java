/*
 * Response bean for one station's detail: data carries the station's fields as strings, and items
 * lists its piles. Counts, coordinates and other numeric values are kept as strings, so any caller
 * that does arithmetic on them must parse them first.
 */
package com.elnevik.xqc.tab_czdh.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.util.ArrayList;

public class CzDetailBean extends BaseBean {

    public CzDetailData data;

    public class CzDetailData {

        public String acPileIdle;
        public String acPileTotal;
        public String address;
        public String busineHours;
        public String dcPileIdle;
        public String dcPileTotal;
        public String feeDesc;
        public String mark;
        public String payMent;
        public String stationId;
        public String stationLat;
        public String stationLng;
        public String stationModel;
        public String stationName;
        public String stationStat;
        public String stationTel;
        public String stationType;
        /**
         * One ZhuangItem per entry; a null or empty list means the response carried no pile
         * entries.
         */
        public ArrayList<ZhuangItem> items;


    }
    /**
     * Holds the six string fields of one items entry, with no logic of its own.
     */
    public class ZhuangItem{

        public String gun0;
        public String gun1;
        public String name;
        public String pileType;
        public String power;
        public String type;

    }
}
