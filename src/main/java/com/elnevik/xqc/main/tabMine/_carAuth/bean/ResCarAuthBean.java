package com.elnevik.xqc.main.tabMine._carAuth.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

/**
 * 车辆认证信息 (GET /api/me/vehicle/auth)
 */
public class ResCarAuthBean {
    public String licensePlate;
    public ResUtilDescBean brandDict = new ResUtilDescBean();
    public ResUtilDescBean modelDict = new ResUtilDescBean();
    public String drivingUrl;//行驶证图片
    public String vin;//车辆识别代号
    public String engineNo;//发动机号
    public int giveMoney;//认证赠送优惠券金额
    public int authStatus;//0 未认证 1 认证中 2 通过 3 拒绝
}
