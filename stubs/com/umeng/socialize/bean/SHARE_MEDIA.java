// Stand-in for Umeng's com.umeng.socialize.bean.SHARE_MEDIA (share / sign-in platforms). Only the
// constants the app uses are present.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
