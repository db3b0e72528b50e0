/*
 * Turns the channel code from AppCustom into per-build feature switches. The three static fields
 * are read once, when the class loads, so a package without a code fails at that first use. Every
 * switch compares the cached appFrom rather than asking AppCustom again.
 */
package com.elnevik.xqc.util.appCustom;

/**
 * 类功能： 不同app参数定制
 **/
public class CustomAuth {
    
    //  当前app来源，根据不同包名弄
    public static int appFrom = AppCustom.getAppFrom();
    public static String appPName = AppCustom.getAppPackgeName();
    public static int appVCode = AppCustom.getAppVerifyCode();

    /**
     * 是否需要电量分享
     * */
    public static boolean isNeedShare(){
        return appFrom == AppCustom.AppFrom.APP_FROM_XQC || appFrom == AppCustom.AppFrom.APP_FROM_GLT;
    }

    /**
     * 会员协议文本是否需要协议
     * */
    public static boolean isNeedRegistAgreement(){
        return appFrom == AppCustom.AppFrom.APP_FROM_XQC;
    }

    /**
     * 充值协议文本是否需要协议
     * */
    public static boolean isNeedRechargeAgreement(){
        return appFrom == AppCustom.AppFrom.APP_FROM_XQC;
    }

    /**
     * 是否需要保险
     * */
    public static boolean isNeedInsurance(){
        return appFrom == AppCustom.AppFrom.APP_FROM_XQC;
    }

    /**
     * 是否需要积分功能
     * */
    public static boolean isNeedIntegral(){
        // Returns true for every channel; appFrom is not consulted.
        return true;
    }

    /**
     * 是否需要语音播报
     * */
    public static boolean isNeedSpeakCode(){
        return appFrom == AppCustom.AppFrom.APP_FROM_XQC;
    }

}
