/*
 * Maps the running app's package name to a numeric channel code, and exposes that code, the
 * package name and the version code through static getters. The table is filled once in a static
 * block from two nested constant holders, one for the package strings and one for the codes.
 * Adding a build therefore means adding a constant to each holder and a matching put.
 */
package com.elnevik.xqc.util.appCustom;

import com.elnevik.xqc.XqcApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 类功能： 不同app参数定制
 **/
public class AppCustom {
    //String key ==> AppPackage
    private static Map<String,Integer> appInfo = new HashMap<String,Integer>(); 

    static {
        // The nine package keys are all distinct, and each is paired with a distinct code; a
        // repeated key would silently replace the earlier code.
        appInfo.put(AppPackage.PAKAGEC_XQC,AppFrom.APP_FROM_XQC);
        appInfo.put(AppPackage.PAKAGEC_WUXI, AppFrom.APP_FROM_WUXI);
        appInfo.put(AppPackage.PAKAGEC_GLT,AppFrom.APP_FROM_GLT);
        appInfo.put(AppPackage.PAKAGEC_HX, AppFrom.APP_FROM_HX);
        appInfo.put(AppPackage.PAKAGEC_NMG, AppFrom.APP_FROM_NMG);
        appInfo.put(AppPackage.PAKAGEC_MC, AppFrom.APP_FROM_MC);
        appInfo.put(AppPackage.PAKAGEC_ZHCD, AppFrom.APP_FROM_ZHCD);
        appInfo.put(AppPackage.PAKAGEC_LMC, AppFrom.APP_FROM_LMC);
        appInfo.put(AppPackage.PAKAGEC_MNC,AppFrom.APP_FROM_MNC);
    }

    /**
     * app渠道来源字段
     * */
    public static int getAppFrom(){
        // The package name must be one of the nine keys; otherwise get returns null, and unboxing
        // that to int throws NullPointerException.
        return appInfo.get(XqcApplication.getInstence().getPackageName());
    }

    /**
     * app包名
     * */
    public static String getAppPackgeName(){
        return XqcApplication.getInstence().getPackageName();
    }

    /**
     * app版本号
     * */
    public static int getAppVerifyCode(){ return XqcApplication.getVersionCode();}

    //pacage key for appInfo
    protected class AppPackage {
        private static final String PAKAGEC_XQC = "com.elnevik.xqc";
        private static final String PAKAGEC_WUXI = "com.clou.wuxi.xqc";
        private static final String PAKAGEC_GLT = "com.clou.glt";
        private static final String PAKAGEC_HX = "com.clou.hx";
        private static final String PAKAGEC_NMG = "com.clou.nmg";
        private static final String PAKAGEC_MC = "com.clou.mc";
        private static final String PAKAGEC_ZHCD = "com.clou.zhcd";
        private static final String PAKAGEC_LMC = "com.clou.lmc";
        private static final String PAKAGEC_MNC = "com.clou.mnc";
    }

    //from info
    protected class AppFrom{
        /**
         * All nine codes differ, so a code identifies exactly one package.
         */
        public static final int APP_FROM_XQC = 24;
        public static final int APP_FROM_WUXI = 48;
        public static final int APP_FROM_GLT = 49;
        public static final int APP_FROM_HX = 51;
        public static final int APP_FROM_NMG = 59;
        public static final int APP_FROM_MC = 61;
        public static final int APP_FROM_ZHCD = 76;
        public static final int APP_FROM_LMC = 126;
        public static final int APP_FROM_MNC = 127;
    }

}
