/*
 * Holds one charging reading: power, cost, time, battery level, start time and battery
 * temperature, each kept as a String.
 */
package com.elnevik.xqc.tab_smcd.bean;

import java.io.Serializable;

public class LoopChargeInfoBean {
    public LoopChargeInfoBeanData data;

    public class LoopChargeInfoBeanData implements Serializable {
        public String chargePower; // 实时功率
        public String costMoney; // 花费金额
        public String dataTime; // 时间
        public String batterySoc; //电池剩余
        public String startTime; //开始充电时间
        public String batteryTmp; //电池温度
    }
}
