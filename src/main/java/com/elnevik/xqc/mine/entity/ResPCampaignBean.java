package com.elnevik.xqc.mine.entity;

import java.io.Serializable;

public class ResPCampaignBean implements Serializable {
    public String campaignCode; // 活动编码
    public String campaignName; // 活动名称
    public String campaignTimeEnd; // 活动结束时间
    public String campaignTimeStart; // 活动开始时间
    public String couponTotalAmount; // 优惠券面额（单位：分）
    public int effectiveState; // 有效状态: 0: 无效 1: 有效
    public String id; // 优惠券id
    public String threshold; // 使用门槛（单位：分）
}
