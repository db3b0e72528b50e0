/*
 * Holds six String fields that describe a charging pile and its station: gun status, pile name,
 * number and type, station name and organization name.
 */
package com.elnevik.xqc.tab_smcd.bean;

import java.io.Serializable;

public class ScanCodeStartBean {
    public ScanCodeStartBeanData data;

    public class ScanCodeStartBeanData implements Serializable {
        public String gunStatus;
        public String pileName;
        public String pileNo;
        public String pileType;
        public String stationName;
        public String orgName;
    }
}
