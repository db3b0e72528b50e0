/*
 * List item for both discovery posts and activities; counts and times arrive as strings, and
 * getShowTime turns the times into the row's date text.
 */
package com.elnevik.xqc.main.tabFind.bean;

import android.text.TextUtils;

import com.elnevik.xqc.main.tabMine.bean.RefreshAdapterBaseBean;
import com.elnevik.xqc.util.toolsMethod.UtilMethod;

/**
 * 发现列表项（动态、活动）
 */
public class ResFindItem extends RefreshAdapterBaseBean {

    public int infoId;
    public String infoHead;
    public String infoPic;
    public String infoPublishTime;
    public String infoStartTime;
    public String infoEndTime;
    public String infoBeingLiked;
    public String infoBeingShared;
    public String infoBeingLikedState;

    /**
     * 活动显示起止时间，动态显示发布时间
     */
    public String getShowTime() {
        // A non-empty start time marks an activity, shown as start and end joined by a hyphen in
        // yyyy.MM.dd. Otherwise only the publish time is shown, in yyyy-MM-dd.
        if (!TextUtils.isEmpty(infoStartTime)) {
            return UtilMethod.longToDataTime(infoStartTime, "yyyy.MM.dd") + "-" + UtilMethod.longToDataTime(infoEndTime, "yyyy.MM.dd");
        }
        return UtilMethod.longToDataTime(infoPublishTime, "yyyy-MM-dd");
    }
}
