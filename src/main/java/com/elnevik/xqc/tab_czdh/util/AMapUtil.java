package com.elnevik.xqc.tab_czdh.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.amap.api.maps.model.LatLng;
import com.elnevik.xqc.R;
import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.tab_my.Util.AmapUtil;
import com.elnevik.xqc.util.ToastUtil;

/**
 * 已安装应用检查与高德地图导航
 */
public class AMapUtil {

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean getInstallInfo(String packageName) {
        try {
            // Looks the package up through the application context; only NameNotFoundException
            // maps to false.
            XqcApplication.getInstence().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用高德地图导航到 latLng
     */
    public static void startNaviSystem(LatLng latLng) {
        // The application context is enough because goToNaviActivity adds FLAG_ACTIVITY_NEW_TASK.
        // Each double becomes text, e.g. latitude 30.5 gives "30.5", and unlike startOnlineNavi
        // there is no install check.
        Context context = XqcApplication.getInstence();
        AmapUtil.goToNaviActivity(context, context.getString(R.string.app_name), null,
                String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), "0", "2");
    }

    /**
     * 用高德地图规划到 (lat, lng) 的路线；未安装时提示
     */
    public static void startOnlineNavi(Activity activity, String lat, String lng) {
        // When the AMap package is missing, a toast is shown and no intent is sent.
        if (!getInstallInfo("com.autonavi.minimap")) {
            ToastUtil.showToast(activity, activity.getString(R.string.not_Install_navigate));
            return;
        }
        AmapUtil.goToNaviActivity(activity, activity.getString(R.string.app_name), null, lat, lng, "0", "2");
    }
}
