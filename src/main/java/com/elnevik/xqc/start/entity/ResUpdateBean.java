package com.elnevik.xqc.start.entity;

import java.io.Serializable;

public class ResUpdateBean implements Serializable {

    public int id; //版本编号	int
    public int updateType; //是否强制更新	int
    /**
     * versionCode is held as a string, unlike the int id and updateType.
     */
    public String versionCode;//版本号
    public String url;//安装包地址
    public String content; //	升级内容	string
    public int isEffect; //是否生效	int
}
