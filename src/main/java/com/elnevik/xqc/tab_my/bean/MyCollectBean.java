package com.elnevik.xqc.tab_my.bean;

import com.elnevik.xqc.start.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCollectBean extends BaseBean {

    /**
     * busineHours: 24_HOURS//运营时间
     * <p>
     * address: 示例路1号//站点地址
     * <p>
     * stationName: 华岛//站点名
     * <p>
     * parkFee: 0.01//停车费
     * <p>
     * serviceFee: 1.0//服务费
     * <p>
     * electricityFee: 1.0//电费
     * <p>
     * stationId: 短信认证测试
     * <p>
     * mark: 离我至少2.06km
     * <p>
     * stationStatus: 正常//站点状态
     * <p>
     * juli: 2060//距离
     * <p>
     * stationLng": "120.96611477",//经-字符串
     * <p>
     * stationLat": "30.65583201",//纬-字符串
     * <p>
     * stationTel": "13800000000",//联系电话
     * <p>
     * stationType": "一级",//站点类型
     * <p>
     * payMent": "刷卡支付",
     * "dcPileTotal": "2",//直流充电桩总数
     * "dcPileIdle": "1",//直流充电桩空闲数量
     * "acPileTotal": "2",//交流充电桩总数
     * "acPileIdle": "1"//交流充电桩空闲数量
     */

    public ArrayList<MyCollectItemBean> data;

    public class MyCollectItemBean implements Serializable{
        public String busineHours;
        public String address;
        public String stationName;
        public String parkFee;
        public String serviceFee;
        public String electricityFee;
        public String stationId;
        public String mark;
        public String stationStatus;
        public String juli;
        public String stationLng;
        public String stationLat;
        public String stationTel;
        public String stationType;
        public String payMent;
        public String dcPileTotal;
        public String dcPileIdle;
        public String acPileTotal;
        public String acPileIdle;
    }
}
