package com.elnevik.xqc.main.tabMine.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

/**
 * 充值订单详情 (GET /api/me/billRechargeDetail)
 */
public class ResQueryOrderDetail {
    public ResUtilDescBean rechargeStateDict;//01 充值中 02 成功 03 失败
}
