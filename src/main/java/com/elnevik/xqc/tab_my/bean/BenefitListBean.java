package com.elnevik.xqc.tab_my.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表
 */
public class BenefitListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * isValib : 1 正常 2 已用 0 失效
         */
        private String id;
        private String money;
        private String desc;
        private String valibStartDate;
        private String valibEndDate;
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
