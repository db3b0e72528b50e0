/*
 * Holds an update-check response: data carries the download URL, APK name, version details, an
 * isMust flag and the file size, all as strings.
 */
package com.elnevik.xqc.start.bean;

// 检查更新返回数据实体类
public class CheckUpdateBean {

    public CheckUpdateDataBean data;

    public class CheckUpdateDataBean {
        public String downloadUrl;
        public String apkName;
        public String versionInfo;
        public String isMust;
        public String versionCode;
        public String versionName;
        public String versionDate;
        public String fileSize;
    }
}
