/*
 * Paged coupon response: untyped items plus page number, size, count and total.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;
import java.util.List;

public class ResCouponListBean implements Serializable {

    public List<Object> list;
    public Integer pageNum;
    public Integer pageSize;
    public Integer pages;
    public Integer total;
}
