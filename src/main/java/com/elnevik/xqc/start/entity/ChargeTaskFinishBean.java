/*
 * Serializable reward for a finished charge task: award mode, coupon fields and points.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;

public class ChargeTaskFinishBean implements Serializable {

    public int awardMode;
    public String couponAmount; //优惠券面值
    public String couponDiscount; //优惠券折扣
    public int couponType; //优惠券类型
    public int integral; //奖励积分
}
