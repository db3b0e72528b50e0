package com.elnevik.xqc.tab_my.bean;

import com.elnevik.xqc.start.bean.BaseBean;
import com.elnevik.xqc.tab_smcd.bean.QueryBillStatusDataBean;

import java.util.ArrayList;

public class MyOrderListBean extends BaseBean {

    /**
     "resultCode": "00000",
     "message": "",
     "exception": "",
     "data": [
     {
     "chargePower": "19.203",
     "duration": "01:26:27",
     "startTime": "2016-11-29 22:30:00",
     "elceFee": "25.209",
     "elcePrice": "0.5",
     "servicePrice": "1.00",
     "pileNo": "E5486432",
     "billPayId": "PAYB00002",//支付订单号
     "endTime": "2016-11-29 23:56:27",
     "billPayNo": "KLNAFD20161129223001BB1EC255",
     "serviceFee": "19.203",
     "totalFee": "53.615",
     "billStatus": "1", //订单状态 2 终止充电  3 异常充电
     "groupName": "流程测试",
     "stationName": "流程测试-华岛",
     "pileType": "直流"
     },
     ....
     ]
     */

    public ArrayList<MyOrderListItemBean> data;

    public class MyOrderListItemBean extends QueryBillStatusDataBean{
    }
}
