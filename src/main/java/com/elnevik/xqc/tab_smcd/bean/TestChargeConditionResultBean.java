/*
 * Bean extending BaseBean whose data field nests a serializable record of a user type and a charge
 * amount.
 */
package com.elnevik.xqc.tab_smcd.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class TestChargeConditionResultBean extends BaseBean {
    public class TestChargeConditionResultData implements Serializable {
        /**
         * 用户类型
         */
        public String userType;
        /**
         * 金额
         */
        public String chargeMoney;
    }
    /**
     * Both fields are strings, so a caller that needs the amount as a number must parse
     * chargeMoney itself.
     */
    public TestChargeConditionResultData data;
}
