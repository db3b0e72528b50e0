package com.elnevik.xqc.main.tabMine.bean;

/**
 * 退款前信息: 可退金额, 或未完成的订单 (GET /api/me/refund/before)
 */
public class ResBeforeRefundItem {
    public double amount;//可退金额
    public String billPayNo;//未完成订单号
    public int payState;//支付状态(1-待结算;2-待支付)
}
