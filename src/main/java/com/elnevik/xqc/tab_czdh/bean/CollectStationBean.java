/*
 * Response bean whose data field holds the mark status and station id of one station as strings.
 */
package com.elnevik.xqc.tab_czdh.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class CollectStationBean extends BaseBean {

    public CollectStationBeanData data;

    public class CollectStationBeanData implements Serializable{

        public String markStatus;
        public String stationId;

    }
}
