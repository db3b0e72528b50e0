/*
 * Holds the wallet data object: the balance, whether a pay password exists and a device status,
 * all kept as Strings.
 */
package com.elnevik.xqc.tab_smcd.bean;

import java.io.Serializable;

public class GetWalletBean {
    public GetWalletBeanData data;

    public class GetWalletBeanData implements Serializable {
        public String balance; // 当前账户余额
        public String hasPayWord; //是否拥有过支付密码
        public String status; // 电器设备状态
    }
}
