/*
 * Bean extending BaseBean whose data field nests a serializable record carrying only a bill pay
 * number string.
 */
package com.elnevik.xqc.tab_smcd.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class StartChargeBean extends BaseBean {
    public class StartChargeBeanData implements Serializable {
        public String billPayNo;
    }

    public StartChargeBeanData data;
}
