/*
 * Serializable data holder for one campaign sent by the server: its code and name, start and end
 * times as strings, cover, list, poster and station images, app link and usage text.
 */
package com.elnevik.xqc.mine.entity;

import java.io.Serializable;

public class ResActBean implements Serializable {
    public String campaignCode; // 活动编码
    public String campaignCoverUrl; // 活动封面图（APP）
    public String campaignListCoverUrl; // 活动列表封面图S（APP）
    public String campaignName; // 活动名称
    public String campaignPosterUrl; // 活动海报图（APP）
    public String campaignStationCoverUrl; // 活动小站封面图（APP）
    public String campaignTimeEnd; // 活动结束时间
    public String campaignTimeStart; // 活动开始时间
    public String campaignUrl; // 活动链接（APP）
    public String usageExplain; // 使用说明
}
