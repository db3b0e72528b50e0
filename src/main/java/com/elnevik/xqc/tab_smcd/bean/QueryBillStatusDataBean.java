package com.elnevik.xqc.tab_smcd.bean;

import java.io.Serializable;

public class QueryBillStatusDataBean implements Serializable{

    public String billPayId;
    public String startTime;//交易日期格式：yyyy-MM-dd HH:mm:ss
    public String endTime;//交易日期格式：yyyy-MM-dd HH:mm:ss
    public String pileNo;//充电桩编号
    public String elceFee;//电费金额
    public String chargePower;//实际充电电量
    public String elcePrice;//电费单价
    public String serviceFee;//服务费金额
    public String servicePrice;//服务费单价
    public String totalFee;//总金额
    public String billStatus;//账单支付状态(0:支付成功；1:账单未生成；2:账单待支付)
    public String payType;//支付类型 (0:ID表示，1:重庆石塔（码上充电），2:支付宝，3:微信，4:银联扫码,7:蜀E付，8:余额付款)
    public String billPayNo;//支付编号
    public String groupName;//集团名称
    public String groupPayModel;//集团支付模式(0 用户付电费  大于0 集团补贴电费 集团主体id)
    public String pileType;//充电桩类型(0:直流 1:交流)
    public String stationName;//站点名称

}
