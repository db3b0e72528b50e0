/*
 * Keeps the recharge list as one string under a single key in the preferences file named CZ_FIL.
 * Callers reach the single shared instance through getInstance, write the list with saveCzFilJson
 * and read it back with getCzFilJson.
 */
package com.elnevik.xqc.util.sharedpreferences;

/**
 * 功能：充值类 SharedPreferences
 */
public class CzFilSharedpreferences extends BaseSharedpreferences {

    // -------------首先是本类会使用到的常量
    private static final String SHARE_FILE_NAME = "CZ_FIL";
    private static final String CZ_FIL_JSON = "CZ_FIL_JSON";

    private static CzFilSharedpreferences czFilSP;

    /**
     * Private, so getInstance is the only way to get an object. Passing the file name ties every
     * read and write here to CZ_FIL.
     */
    private CzFilSharedpreferences() {
        super(SHARE_FILE_NAME);
    }

    //----------------------------------功能类的设置
    /**
     * 保存充值列表
     */
    public void saveCzFilJson(String sJson) {
        setStrSetting(CZ_FIL_JSON, sJson);
    }

    /**
     * 获取充值列表
     */
    public String getCzFilJson() {
        return getStrSetting(CZ_FIL_JSON);
    }

    /**
     * 获取<b>唯一的CzFilSharedpreferences 实例<b
     */
    public static CzFilSharedpreferences getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building their own instance.
        if (czFilSP == null) {
            synchronized (CzFilSharedpreferences.class) {
                if (czFilSP == null) {
                    czFilSP = new CzFilSharedpreferences();
                }
            }
        }
        return czFilSP;
    }

    /**
     * 清除全部设置的数据
     */
    @Override
    public void clearSetting() {
        // Delegates unchanged to the base class and adds no behaviour of its own.
        super.clearSetting();
    }
}
