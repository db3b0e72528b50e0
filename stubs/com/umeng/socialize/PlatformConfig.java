// Stand-in for Umeng's com.umeng.socialize.PlatformConfig (app ids of the share platforms). Plain:
// it keeps what it is given. Only the members the app calls are present.
package com.umeng.socialize;

public class PlatformConfig {

    private static volatile String fileProvider;
    private static volatile String weixinAppId;

    private PlatformConfig() {
    }

    public static void setFileProvider(String authority) {
        fileProvider = authority;
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
