/*
 * Holds the state of a charging session in the preferences file named CD_STATE: whether charging
 * is under way, the device code and the bill number. Callers get the one shared instance from
 * getInstance. Each save method is paired with a getter on the same key, so a value written by one
 * is read back by the other.
 */
package com.elnevik.xqc.util.sharedpreferences;

/**
 * 功能：充电状态 SharedPreferences
 */
public class UserCdStateSharedpreferences extends BaseSharedpreferences {

    // -------------首先是本类会使用到的常量
    private static final String SHARE_FILE_NAME = "CD_STATE";


    /**
     * The key string is the same as the file name. The flag is stored under that key inside that
     * file.
     */
    private static final String IS_CZ_ING = "CD_STATE";

    private static final String DEVICE_CODE = "DEVICE_CODE";

    private static final String BILL_NUM = "BILL_NUM";


    private static UserCdStateSharedpreferences cdStateSP;

    /**
     * Private, so instances come only from getInstance and always use the CD_STATE file.
     */
    private UserCdStateSharedpreferences() {
        super(SHARE_FILE_NAME);
    }

    //----------------------------------功能类的设置
    public void saveIsCzIng(boolean isCzIng) {
        // Stored as a boolean, so it must be read back with getBooleanSetting rather than with the
        // string getter on this key.
        setBooSetting(IS_CZ_ING, isCzIng);
    }

    public boolean getIsCzIng() {
        return getBooleanSetting(IS_CZ_ING);
    }

    /**
     * 保存设备码
     */
    public void saveDeviceCode(String deviceCode) {
        setStrSetting(DEVICE_CODE, deviceCode);
    }

    /**
     * 获取设备码
     */
    public String getDeviceCode() {
        return getStrSetting(DEVICE_CODE);
    }

    /**
     * 保存订单号
     */
    public void saveBillNum(String billNum) {

        setStrSetting(BILL_NUM, billNum);
    }


    /**
     * 获取订单号
     */
    public String getBillNum() {

        return getStrSetting(BILL_NUM);
    }

    /**
     * 获取<b>唯一的UserCdStateSharedpreferences 实例<b
     */
    public static UserCdStateSharedpreferences getInstance() {
        // This uses double-checked locking. The unlocked test avoids synchronising once the
        // instance exists, and the locked test ensures only one instance is created when threads
        // race.
        if (cdStateSP == null) {
            synchronized (UserCdStateSharedpreferences.class) {
                if (cdStateSP == null) {
                    cdStateSP = new UserCdStateSharedpreferences();
                }
            }
        }
        return cdStateSP;
    }

    /**
     * 清除全部设置的数据
     */
    @Override
    public void clearSetting() {
        super.clearSetting();
    }
}
