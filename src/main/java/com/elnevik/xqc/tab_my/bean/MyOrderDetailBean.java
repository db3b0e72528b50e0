package com.elnevik.xqc.tab_my.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;

public class MyOrderDetailBean extends BaseBean{

    /**
     * {"resultCode":
     * "00000",
     * "data": {
     * "servicePrice": "1.00",
     * "groupName": "第一组",
     * "stationName": "华岛",
     * "serviceFee": "27.00",
     * "totalFee": "40.00",
     * "startTime": "2016-12-31 14:20:00",
     * "pileNo": "B4928932",
     * "chargePower": "27.000",
     * "elceFee": "13.0000",
     * "pileType": "直流",
     * "billStatus": "1",
     * "billPayId": "PAYB00001",
     * "endTime": "",
     * "billPayNo": "KBNADK4916554",
     * "elcePrice": "0.5"},
     * "message": "",
     * "exception": ""}
     */


    public MyOrderDetailDataBean data;

    public class MyOrderDetailDataBean implements Serializable{
        /**
         * "servicePrice": "1.00",//服务费费率 单位元/kWh
         * "groupName": "第一组",//充电站组名
         * "stationName": "华岛",//充电站名称
         * "serviceFee": "27.00",//服务费
         * "totalFee": "40.00",//订单总金额
         * "startTime": "2016-12-31 14:20:00",//充电开始时间
         * "pileNo": "B4928932",//充电桩号
         * "chargePower": "27.000",//充电量
         * "elceFee": "13.0000",//充电费
         * "pileType": "直流",//桩类型
         * "billStatus": "1",//订单状态 2 终止充电  3 异常充电
         * "billPayId": "PAYB00001",//支付订单号
         * "endTime": "",//充电时长
         * "billPayNo": "KBNADK4916554",//订单号
         * "elcePrice": "0.5"//电费费率
         */

        public String servicePrice;
        public String groupName;
        public String stationName;
        public String serviceFee;
        public String totalFee;
        public String startTime;
        public String chargePower;
        public String elceFee;
        public String pileType;
        public String billStatus;
        public String billPayId;
        public String endTime;
        public String billPayNo;
        public String pileNo;
        public String elcePrice;
        public String groupPayModel;//01 集团月结
        public String isDiffPrice;//1 分时电价
        public String prcZxyg1, prcZxyg2, prcZxyg3, prcZxyg4;//尖、峰、平、谷电价
        public String powerZxyg1, powerZxyg2, powerZxyg3, powerZxyg4;//尖、峰、平、谷电量
        public String userType;
        public String preAmount;//优惠金额
        public String payAmount;//应付金额
    }
}
