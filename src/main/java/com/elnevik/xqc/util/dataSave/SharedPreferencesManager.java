/*
 * Static wrapper over the default MMKV instance that stores booleans, ints and strings under the
 * keys in MMKV_KEYS. init must run first: it initializes MMKV and assigns kv, and every other
 * method calls kv directly. setEnvConfig and setUserInfo write groups of keys, while cleanUserInfo
 * blanks the user keys and resets order-related state held in XqcApplication.
 */
package com.elnevik.xqc.util.dataSave;

import android.content.Context;

import com.elnevik.xqc.XqcApplication;
import com.elnevik.xqc.start.entity.ResLoginBean;
import com.tencent.mmkv.MMKV;

public class SharedPreferencesManager {

    /**
     * Null until init runs; any put or get before then throws NullPointerException.
     */
    private static MMKV kv;

    public static void init(Context context) {
        String rootDir = MMKV.initialize(context);
        System.out.println("mmkv root: " + rootDir);
        kv = MMKV.defaultMMKV();
    }
    public static void putBoolean(String key, boolean value) {
        kv.encode(key, value);
    }
    public static Boolean getBoolean(String key) {
        return kv.decodeBool(key, false);
    }
    public static Boolean getBoolean(String key, boolean defaultValue) {
        return kv.decodeBool(key, defaultValue);
    }
    public static void putInteger(String key, int value) {
        kv.encode(key, value);
    }
    /**
     * The one-argument form defaults to 1, not 0, when the key is missing.
     */
    public static int getInteger(String key) {
        return kv.decodeInt(key, 1);
    }
    public static int getInteger(String key, int defaultValue) {
        return kv.decodeInt(key, defaultValue);
    }
    public static void putString(String key, String value) {
        kv.encode(key, value);
    }
    /**
     * A missing key reads as an empty string.
     */
    public static String getString(String key) {
        return kv.decodeString(key, "");
    }
    public static String getString(String key, String defaultValue) {
        return kv.decodeString(key, defaultValue);
    }

    /**
     * 设置环境信息
     *
     * @param h5Address
     * @param apiAddress
     * @param envType
     */
    public static void setEnvConfig(String h5Address, String apiAddress, String envType) {
        putString(MMKV_KEYS.H5_ADDRESS, h5Address);
        putString(MMKV_KEYS.API_ADDRESS, apiAddress);
        putString(MMKV_KEYS.API_ADDRESS_TYPE, envType);
    }

    /**
     * 设置用户信息
     *
     * @param bean
     */
    public static void setUserInfo(ResLoginBean bean) {
        SharedPreferencesManager.putString(MMKV_KEYS.PHONE_STR, bean.phone);
        SharedPreferencesManager.putString(MMKV_KEYS.USERID_STR, bean.id + "");
        SharedPreferencesManager.putString(MMKV_KEYS.OPERATORID_STR, bean.operatorId + "");
        // openId and unionId are written only when non-empty, so an earlier stored value survives
        // a login that lacks them.
        if (bean.openId != null && !bean.openId.isEmpty())
            SharedPreferencesManager.putString(MMKV_KEYS.OPENID_STR, bean.openId);
        SharedPreferencesManager.putString(MMKV_KEYS.TOKEN_STR, bean.authToken);
        if (bean.unionId != null && !bean.unionId.isEmpty())
            SharedPreferencesManager.putString(MMKV_KEYS.UNIONID_STR, bean.unionId);
        // The logged-in flag is set after the identity fields; ReqUtil checks it when the server
        // returns code 1000 or 1001.
        SharedPreferencesManager.putBoolean(MMKV_KEYS.ISLOGINED_STR, true);
    }

    /**
     * 清除用户信息
     */
    public static void cleanUserInfo() {
        // Logs out locally: clears in-memory order data, overwrites the user keys with empty
        // strings rather than removing them, and sets the logged-in flag to false; the environment
        // keys are left alone.
        XqcApplication mainApplication = XqcApplication.getInstence();
        XqcApplication.hasChargeOrder = false;
        XqcApplication.resOrderBean = null;
        XqcApplication.orderId = null;
        mainApplication.totalAmount = "";
        XqcApplication.actImgUrl = null;
        SharedPreferencesManager.putString(MMKV_KEYS.PHONE_STR, "");
        SharedPreferencesManager.putString(MMKV_KEYS.USERID_STR, "");
        SharedPreferencesManager.putString(MMKV_KEYS.OPERATORID_STR, "");
        SharedPreferencesManager.putString(MMKV_KEYS.OPENID_STR, "");
        SharedPreferencesManager.putString(MMKV_KEYS.TOKEN_STR, "");
        SharedPreferencesManager.putString(MMKV_KEYS.UNIONID_STR, "");
        SharedPreferencesManager.putBoolean(MMKV_KEYS.ISLOGINED_STR, false);
    }
}
