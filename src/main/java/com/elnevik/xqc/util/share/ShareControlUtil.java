/*
 * Decides from the app_from string resource whether the share entry and the agreement under 我的 are
 * shown. Each call reads the resource again, so the answer always follows the resources of the
 * running build.
 */
package com.elnevik.xqc.util.share;

import android.content.Context;

import com.elnevik.xqc.R;

/**
 * 分享的一些控制,根据 app_from 决定是否显示分享与 我的 的协议
 */
public class ShareControlUtil {

    /**
     * 是否显示分享
     */
    public static boolean isShowShare(Context context) {

        String appFrom = context.getResources().getString(R.string.app_from);

        // Only these two values return true; every other value returns false.
        if("24".equals(appFrom) || "49".equals(appFrom)){
            return true;
        }

        return false;
    }

    /**
     * 是否显示 我的 的协议
     */
    public static boolean isShowAgreement(Context context){

        String appFrom = context.getResources().getString(R.string.app_from);

        // This test is narrower than isShowShare. With "49" sharing is shown but the agreement is
        // not; only "24" enables both.
        if("24".equals(appFrom)) {
            return true;
        }

        return false;
    }
}
