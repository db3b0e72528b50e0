/*
 * Opens the one-key share panel for a page. The link is used as title link, content link and site
 * address, and the app name is the site name.
 */
package com.elnevik.xqc.util.toolsMethod;

import android.app.Activity;

import com.elnevik.xqc.R;
import com.elnevik.xqc.onekeyshare.OnekeyShare;

/**
 * 一键分享：标题、文本和链接
 */
public class ShareUtil {

    public static void oneKeyShare(Activity context, String title, String text, String url) {
        // A new OnekeyShare is built on every call, so no settings carry over between shares.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text);
        // url是分享内容的链接
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(context);
    }
}
