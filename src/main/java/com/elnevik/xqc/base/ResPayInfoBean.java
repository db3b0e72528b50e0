/*
 * Serializable holder of payment and order values: prepay, signing and nonce fields alongside
 * amount, state, payee and timing; all fields are public with no logic, so callers read and write
 * them directly.
 */
package com.elnevik.xqc.base;

import java.io.Serializable;

public class ResPayInfoBean implements Serializable {

        public String packageVal;//扩展参数
        public String signType;//加密方式
        public String paySign;//签名
        public String serviceId;
        public String payNo;
        public String mchId;
        public String prepayId;
        public String appId;
        public String timeStamp;
        public String totalAmount;
        public int orderState;
        public String orderStateMsg;//订单状态说明
        public String payeeName;//收款方名称
        public int orderType;
        public String successTime;
        public String body;
        public String nonceStr;
        public String bizNo;
}
