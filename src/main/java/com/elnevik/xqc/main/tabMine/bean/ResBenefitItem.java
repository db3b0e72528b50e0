/*
 * Serializable benefit record; its string fields hold the amount, threshold text, validity range
 * and status code.
 */
package com.elnevik.xqc.main.tabMine.bean;

import java.io.Serializable;

public class ResBenefitItem extends RefreshAdapterBaseBean implements Serializable {

    public static final String INVALID = "0";//失效的
    public static final String NO_USE = "1";//没用
    public static final String HAS_USE = "2";//已用
    /**
         * isValib :  1.正常 2 已用  0 失效
         */

        public String id;
        public String money;
        public String desc;
        public String valibStartDate;// 开始时间
        public String valibEndDate;// 结束时间
        /**
         * BenefitListAdapter compares this against the literals "1" and "2" rather than these
         * constants.
         */
        public String isValib;

}
