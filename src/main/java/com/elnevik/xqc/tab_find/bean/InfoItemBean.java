/*
 * Carries one info entry from the find tab and derives display text from its stored time strings.
 * Two getter families read the same time fields. getPublishTime and getStartTime return the stored
 * value unchanged, while getInfoPublishTime, getInfoStartTime and getInfoEndTime pass it through
 * setTime, which keeps only the part before the first space. getStartEndTime joins the trimmed
 * start and end values into one label.
 */
package com.elnevik.xqc.tab_find.bean;

import android.text.TextUtils;

public class InfoItemBean {

    private String infoId;
    private String infoHead;
    private String infoBody;
    private String infoPic;
    private String infoPublishTime;
    private String infoBeingLiked;
    private String infoBeingShared;
    private String infoBeingLikedState;
    private String infoStartTime;
    private String infoEndTime;

    public String getInfoBeingShared() {
        return infoBeingShared;
    }

    public void setInfoBeingShared(String infoBeingShared) {
        this.infoBeingShared = infoBeingShared;
    }

    public String getInfoBeingLikedState() {
        return infoBeingLikedState;
    }

    public void setInfoBeingLikedState(String infoBeingLikedState) {
        this.infoBeingLikedState = infoBeingLikedState;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoHead() {
        return infoHead;
    }

    public void setInfoHead(String infoHead) {
        this.infoHead = infoHead;
    }

    public String getInfoBody() {
        return infoBody;
    }

    public void setInfoBody(String infoBody) {
        this.infoBody = infoBody;
    }

    public String getInfoPic() {
        return infoPic;
    }

    public void setInfoPic(String infoPic) {
        this.infoPic = infoPic;
    }

    /**
     * Returns the untrimmed value; FindListAdapters shows this for lists whose tag is not 1.
     */
    public String getPublishTime() {
        return infoPublishTime;
    }

    public String getStartTime() {
        return infoStartTime;
    }

    public String getInfoPublishTime() {
        return setTime(infoPublishTime);
    }

    public void setInfoPublishTime(String infoPublishTime) {
        this.infoPublishTime = infoPublishTime;
    }

    public String getInfoBeingLiked() {
        return infoBeingLiked;
    }

    public void setInfoBeingLiked(String infoBeingLiked) {
        this.infoBeingLiked = infoBeingLiked;
    }

    public String getInfoStartTime() {
        return setTime(infoStartTime);
    }

    public void setInfoStartTime(String infoStartTime) {
        this.infoStartTime = infoStartTime;
    }

    public String getInfoEndTime() {
        return setTime(infoEndTime);
    }

    public void setInfoEndTime(String infoEndTime) {
        this.infoEndTime = infoEndTime;
    }

    public String getStartEndTime() {
        // Builds 活动时间：<start>至<end> from the trimmed values. An entry with no start or end time
        // gets the fallback 0-0-0 on that side.
        return "活动时间：" + getInfoStartTime() + "至" + getInfoEndTime();
    }

    private String setTime(String infoStartTime) {
        // Null or empty input gives "0-0-0". Otherwise the text before the first space is kept:
        // "AB CD" becomes "AB", a value with no space is returned whole, and a value starting with
        // a space yields an empty string.
        return TextUtils.isEmpty(infoStartTime) ? "0-0-0" : infoStartTime.split(" ")[0];
    }
}
