package com.elnevik.xqc.base;

/**
 * 通用 id + 描述
 */
public class ResUtilDescBean {
    public String id;
    public String desc;
}
