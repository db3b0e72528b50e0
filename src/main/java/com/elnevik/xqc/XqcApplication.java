/*
 * Application subclass that records itself as a static singleton and keeps process-wide state, as
 * static and instance fields, that pages read and write directly. onCreate sets the instance
 * first, then initialises the utility library and preference storage, restores the saved base
 * address, creates an empty LocationBean and caches the screen size. getInstence and
 * getVersionCode depend on onCreate having run.
 */
package com.elnevik.xqc;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;
import com.elnevik.xqc.start.entity.LocationBean;
import com.elnevik.xqc.start.entity.ResOrderBean;
import com.elnevik.xqc.util.dataSave.DebugSettingSF;
import com.elnevik.xqc.util.dataSave.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化本地存储，并保存各页面共用的状态（定位、筛选条件、订单、支付方式等）。
 */
public class XqcApplication extends Application {

    /**
     * Null until onCreate runs; getInstence returns it as is.
     */
    private static XqcApplication instance;

    // 各页面直接以静态方式读写的状态
    public static String ticket = "";
    public static String payType = "";
    public static String apiEnvVersion = "";
    public static boolean isShowDialogOfChargeTask = false;
    public static boolean hasPopUpdate = true; //启动后首次进入首页检查升级
    public static int scanType = 1;
    public static int scanChargingType = 1;
    public static Activity aContent;
    public static boolean hasChargeOrder = false;
    public static ResOrderBean resOrderBean;
    public static String orderId;
    public static String actImgUrl;
    public static LocationBean locationBean;
    public static double lat, lng;
    public static double locationLat, locationLng;
    public static String selectCity = "";
    public static String chargeCustomerId = "";

    // 首页筛选条件（默认值同筛选页的重置）与其他页面状态
    public String selectCityId = "";
    public String myCity = "", myProvince = "", myDistrict = "";
    public String distance = "50";
    public String serviceType = "";
    public String manageType = "";
    public String stationType = "1";
    public List feature = new ArrayList<>();
    public boolean freeFlag = false;
    public boolean freeFlagNo = false;
    public boolean recommendedStation = false;
    public boolean modeOfListOrMap = true;
    public boolean hasCustomorder = false;
    public String payChannel = "";
    public String totalAmount = "";
    public int chargeTaskCount = 0;
    public Integer orderType;

    private int screenW, screenH;

    public static XqcApplication getInstence() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        SharedPreferencesManager.init(this);
        DebugSettingSF.getInstance().restoreBaseUrl();
        // Created here so locationBean is non-null for pages once the app has started.
        locationBean = new LocationBean();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixel size at start-up; it is not refreshed later, so getScreenW and getScreenH keep
        // these values after a rotation.
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }

    public int getScreenW() {
        return screenW;
    }

    public int getScreenH() {
        return screenH;
    }

    /**
     * 当前应用的版本号
     */
    public static int getVersionCode() {
        try {
            // Uses the static instance, so calling this before onCreate throws
            // NullPointerException; NameNotFoundException yields 0.
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
