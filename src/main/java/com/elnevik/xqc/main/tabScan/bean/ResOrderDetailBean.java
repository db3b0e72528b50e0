/*
 * Order detail data with fee, price, coupon, pile and payment fields, plus constants for comparing
 * the string codes it carries. Primitive numeric fields default to zero, while String, list and
 * object fields stay null until set.
 */
package com.elnevik.xqc.main.tabScan.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

import java.util.List;

public class ResOrderDetailBean {
    // 服务费单价
    public String servicePrice;
    // 服务费
    public String serviceFee;
    /**
     * points, totalFee and discountFee start at zero, so a missing value reads as zero rather than
     * as absent.
     */
    public int points = 0;
    // 优惠券
    public List<BenefitItem> couponList ;
    // 最终支付金额
    public String payAmount;
    // 预支付金额
    public String preAmount;

    public ResUtilDescBean payTypeDict;

    // 电费
    public String elecFee;
    // 电价
    public String elecPrice;

    public String prcZxygz1;
    public String prcZxygz2;
    public String prcZxygz3;
    public String prcZxygz4;

    public String powerZxyg1;
    public String powerZxyg2;
    public String powerZxyg3;
    public String powerZxyg4;

    // 订单编号
    public String billPayNo;
    // 桩编号
    public String pileNo;
    // 充电量
    public String chargePower;
    // 开始时间
    public String startTime;
    // 结束时间
    public String endTime;
    public String pileType;
    // 字典描述
    public ResUtilDescBean pileTypeDict;
    public double totalFee = 0;
    public String billPayId;
    // 车牌号
    public String licensePlate;

    public String stationName;

    // 省计量峰谷标识
    public int isDiffPrice;
    public int discountFee = 0;

    // 自建桩 组合支付
    // 01-组合支付(某一个时间点的组合支付)
    // 02-客户直接支付（普通支付）
    public String groupPayModel;
    // 类型 0-钱包，1-红包，2-微信小程序，3-支付宝小程序，4-微信公众号，5-支付宝生活号, 6-自建桩，暂不启用0|钱包，1|红包
    public String userType;
    // 支付方式
    public String payType;
    // 订单状态
    public String billStatus;
    // 分账金额
    public double acctAmount;

    public String parkSpace;
    public String consName;

    /**
     * Boxed Double, so each of these four can be null, unlike the primitive fee fields, which
     * default to zero.
     */
    public Double servPrice1;
    public Double servPrice2;
    public Double servPrice3;
    public Double servPrice4;


    /**
     * Values for groupPayModel, as listed in that field's comment.
     */
    public final static String MODEL_GROUP_PAY = "01";
    public final static String MODEL_USER_PAY = "02";


    /**
     * Wallet code among the userType values listed above; compared as a string.
     */
    public static final String WALLET_TYPE = "0";

    // 待结算
    public static final String BILL_STATUS_PENDDING_SETTLE = "1";
    // 未支付
    public static final String BILL_STATUS_UNPAID = "2";

    /**
     * One coupon entry in couponList; money is a whole number, unlike the String amounts elsewhere
     * in this bean.
     */
    public static class BenefitItem {
        public String couponId;
        public int money;
        public String cCouponId;
    }
}
