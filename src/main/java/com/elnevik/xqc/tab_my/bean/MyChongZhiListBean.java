package com.elnevik.xqc.tab_my.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyChongZhiListBean{
    /**
     * 金额13000.00
     * resultCode=00000
     * data=[
     * {
     * "rechargeState": "1",
     * "rechargeAmount": "13000.00",
     * "endTime": "2016-12-08 21:33:25",
     * "rechargeType": "1",
     * "outBillNo": "UNIQUEOUTBILLNO700cd4dc3af6",
     * "billNo": "KL00014",
     * "billId": "B00025"
     * }
     * ]
     */

    public ArrayList<MyChongZhiListItemBean> data;


    public class MyChongZhiListItemBean implements Serializable{
        /**
         * "rechargeState": "1",//1，充值成功 0，充值失败
         * "rechargeAmount": "13000.00",//充值金额
         * "endTime": "2016-12-08 21:33:25",//充值时间
         * "rechargeType": "1", //充值类型
         * "outBillNo": "UNIQUEOUTBILLNO700cd4dc3af6",//OUT流水号
         * "billNo": "KL00014",//KELU流水号
         * "billId": "B00025"//订单流水号
         */

        public String rechargeState;
        public String rechargeAmount;
        public String endTime;
        public String rechargeType;
        public String outBillNo;
        public String billNo;
        public String billId;
    }
}
