/*
 * Response bean for one station's details, with its fields as strings, fees split into
 * electricity, service and park parts. The data class is Serializable, so the whole record can be
 * passed on as one value.
 */
package com.elnevik.xqc.tab_czdh.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class QueryStationDetailsBean extends BaseBean {

    public QueryStationDetailsBeanData data;

    public class QueryStationDetailsBeanData implements Serializable {

        public String acPileIdlel;
        public String acPileTotal;
        public String address;
        public String busineHours;
        public String dcPileIdle;
        public String dcPileTotal;
        public String mark;
        public String payMent;
        public String stationId;
        public String stationLat;
        public String stationLng;
        public String stationName;
        public String stationType;
        public String electricityFee;
        public String serviceFee;
        public String parkFee;
        public String stationTel;
        public String stationStatus;


    }
}
