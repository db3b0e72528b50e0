package com.elnevik.xqc.tab_my.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elnevik.xqc.tab_czdh.util.AMapUtil;

/**
 * 高德地图导航（与 tab_czdh.util.AMapUtil 同一件事）
 */
public class AmapUtil {

    public static boolean isInstallByRead(String packageName) {
        return AMapUtil.getInstallInfo(packageName);
    }

    /**
     * 打开高德地图导航到 (lat, lon)；dev 是否偏移（0 否 1 是），style 导航方式
     */
    public static void goToNaviActivity(Context context, String sourceApplication, String poiname,
                                        String lat, String lon, String dev, String style) {
        StringBuilder uri = new StringBuilder("androidamap://navi?sourceApplication=").append(sourceApplication);
        if (!TextUtils.isEmpty(poiname)) {
            uri.append("&poiname=").append(poiname);
        }
        uri.append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=").append(dev).append("&style=").append(style);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        // setPackage keeps any other app from taking the URI. FLAG_ACTIVITY_NEW_TASK lets callers
        // pass an application context.
        intent.setPackage("com.autonavi.minimap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
