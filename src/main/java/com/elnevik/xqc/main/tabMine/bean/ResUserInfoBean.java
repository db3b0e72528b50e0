package com.elnevik.xqc.main.tabMine.bean;

import com.elnevik.xqc.base.ResUtilDescBean;

/**
 * 用户信息 (GET /api/cons/{id})
 */
public class ResUserInfoBean {
    public String consName;
    public String consEmail;
    public ResUtilDescBean consSexDict;
    /**
     * 生日 (毫秒), 0 表示未设置
     */
    public long consBirthday;
}
