/*
 * Detail of one discovery entry; the counts and the like state come as strings, not numbers.
 */
package com.elnevik.xqc.main.tabFind.bean;

/**
 * 发现详情
 */
public class ResFindDetail {

    public String infoBody;             //网址或HTML正文
    public String infoBeingLiked;       //点赞数
    public String infoBeingShared;      //分享数
    public String infoBeingLikedState;  //1-已赞
}
