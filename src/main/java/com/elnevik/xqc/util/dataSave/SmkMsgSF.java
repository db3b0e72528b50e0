/*
 * Stores key strings, a device id, a status flag and an update time in the SMK_MSG file behind a
 * lazily created singleton. Only the main key, its cv value and the device id have getters here.
 */
package com.elnevik.xqc.util.dataSave;

/**
 * 类功能： 密钥信息保存
 **/
public class SmkMsgSF extends BaseSF {
    private static SmkMsgSF instance = null;

    private SmkMsgSF() {
        super("SMK_MSG");
    }

    public static SmkMsgSF getInstance() {
        if (instance == null) {
            synchronized (SmkMsgSF.class) {
                if (instance == null) {
                    instance = new SmkMsgSF();
                }
            }
        }
        return instance;
    }
    private static final String PUBLIC_KEY = "public_key";
    private static final String MAIN_KEY = "main_key";
    private static final String MAIN_KEY_CV = "main_key_cv";
    private static final String DEVICE_ID = "device_id";
    private static final String SMK_STATUS = "smk_status";
    private static final String UPDATE_TIME = "update_time";

    public void savePublicKey(String publicKey) {
        setStrSetting(PUBLIC_KEY, publicKey);
    }

    public void saveMainKey(String mainKey) {
        setStrSetting(MAIN_KEY, mainKey);
    }

    public String getMainKey() {
        // Returns "" when the main key has never been saved.
        return getStrSetting(MAIN_KEY);
    }

    public void saveMainKeyCv(String mainKeyCv) {
        setStrSetting(MAIN_KEY_CV, mainKeyCv);
    }

    public String getMainKeyCv() {
        return getStrSetting(MAIN_KEY_CV);
    }

    public void saveDeviceId(String deviceId) {
        setStrSetting(DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        return getStrSetting(DEVICE_ID);
    }

    /**
     * Stored as a boolean under smk_status, which reads false through BaseSF when never set.
     */
    public void saveSmkStatus(boolean status) {
        setBooSetting(SMK_STATUS, status);
    }

    public void saveUpdateTime(long time) {
        // Stored as decimal text, e.g. 42 becomes "42", so a reader must parse it back with
        // Long.parseLong.
        setStrSetting(UPDATE_TIME, String.valueOf(time));
    }
}
