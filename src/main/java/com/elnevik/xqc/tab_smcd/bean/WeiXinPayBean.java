/*
 * Holds the fields of a WeChat pay response as Strings: prepay id, timestamp, partner and app ids,
 * nonce, signature and the recharge bill number.
 */
package com.elnevik.xqc.tab_smcd.bean;

import java.io.Serializable;

public class WeiXinPayBean {
    public WeiXinPayBeanData data;

    public class WeiXinPayBeanData implements Serializable {
        public String prepayId;
        public String timeStamp;
        public String partnerId;
        public String rechargeBillNo;
        public String appId;
        public String nonceStr;
        public String sign;
    }
}
