/*
 * Serializable data holder for an app version record, with public fields for name, code, date,
 * info text, download location, file size, isMust, installer name and appFrom.
 */
package com.elnevik.xqc.main.start.bean;

import java.io.Serializable;

public class ResApiVersionBean implements Serializable {
    //版本名号
    public String versionName;

    public int versionCode;


    //版本日期
    public Long versionDate;


    //版本信息
    public String versionInfo;

    //下载路径
    public String downloadUrl;

    //文件大小
    public String fileSize;

    public String isMust;

    //安装包下载名
    public String apkName;

    public int appFrom;


}
