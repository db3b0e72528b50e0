/*
 * Response bean listing a member's coupons. Each entry carries validity dates, an amount, a
 * description and the isValib status, all as strings.
 */
package com.elnevik.xqc.tab_my.bean;

import java.util.List;

/**
 * getCouponList: the member's coupons (isValib 1 usable, 2 used, 0 expired).
 */
public class BenefitListBean {

    /**
     * Stays null when the body has no data field, so check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String valibStartDate;
        private String valibEndDate;
        /**
         * Kept as text; parse it before doing sums.
         */
        private String money;
        private String desc;
        private String isValib;

        public String getValibStartDate() {
            return valibStartDate;
        }

        public String getValibEndDate() {
            return valibEndDate;
        }

        public String getMoney() {
            return money;
        }

        public String getDesc() {
            return desc;
        }

        public String getIsValib() {
            return isValib;
        }
    }
}
