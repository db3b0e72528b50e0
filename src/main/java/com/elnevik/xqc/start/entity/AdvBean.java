/*
 * Serializable advertisement record. AdvBannerAdapter shows its adPicUrl and, on tap, opens
 * jumpUrl in the web view only when jumpMode is 1 and the URL starts with http.
 */
package com.elnevik.xqc.start.entity;

import java.io.Serializable;

public class AdvBean implements Serializable {

    public String id;
    public Integer deleteFlag;
    public String title;
    public Integer advertiseType;
    public Integer adStatus;
    public String adStatusName;
    public Integer sort;
    public String adPicUrl;
    public String bgColor;
    public String beginDate;
    public String endDate;
    public String launchChannel;
    public String displayFrequency;
    public String displayFrequencyName;
    public Integer jumpMode;
    public String jumpModeName;
    public String jumpUrl;
    public String createTime;
    public String modifyTime;
    public Integer creatorId;
    public String creatorName;
    public Integer modifierId;
    public String modifierName;
    public Integer operatorId;
    public String launchChannelNames; //(string): 投放渠道名称,
    public String advertiseTypeName; //(string): 广告类型,
    /**
     * Raw channel ids, next to the display text in launchChannelNames.
     */
    public Integer[] launchChannelIds;

}
