/*
 * Serializable holder of three coupon counts, each possibly null.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;

//优惠券
public class NewCouponBean implements Serializable {
    public Integer exceedNum;
    public Integer unusedNum;
    public Integer useNum;

}
