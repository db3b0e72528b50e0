/*
 * Holds the logged-in user's id, phone, key and detail as strings in the BaseSF store named
 * APP_USER, reached through one lazily created instance. The save methods write the values and the
 * matching getters read them back unchanged, with each pair sharing one fixed key.
 */
package com.elnevik.xqc.util.dataSave;

public class UserMsgSF extends BaseSF {
    //    用户信息保存
    private static UserMsgSF userSF = null;

    private UserMsgSF() {
        super("APP_USER");
    }

    public static UserMsgSF getInstance() {
        // Locking on every call keeps concurrent first calls from creating two instances.
        synchronized (UserMsgSF.class) {
            if (userSF == null) {
                userSF = new UserMsgSF();
            }
        }
        return userSF;
    }

    //    用户信息
    //    Id等属性==================================================================
    //                  用户唯一Id
    private final String USER_ID = "USER_ID";
    //                  用户电话
    private final String USER_PHONE = "USER_PHONE";
    //                  用户秘钥
    private final String USER_KEY = "USER_KEY";
    //                  用户详情
    private final String USER_DETAIL = "USER_DETAIL";

    //      用户属性写入
    //=======================================================================
    public void saveUserId(String userId) {
        setStrSetting(USER_ID, userId);
    }

    public void saveUserPhone(String userPhone) {
        setStrSetting(USER_PHONE, userPhone);
    }

    public void saveUserKey(String userKey) {
        setStrSetting(USER_KEY, userKey);
    }

    /**
     * The detail is kept as one opaque string; no parsing happens here.
     */
    public void saveUserDetail(String userDetail) {
        setStrSetting(USER_DETAIL, userDetail);
    }

    //     用户属性取出
    //======================================================================
    public String getUserId() {
        return getStrSetting(USER_ID);
    }

    public String getUserPhone() {
        return getStrSetting(USER_PHONE);
    }

    public String getUserKey() {
        return getStrSetting(USER_KEY);
    }

    public String getUserDetail() {
        return getStrSetting(USER_DETAIL);
    }

    //     用户信息清空，退出登录时用==========================================================================
    public void clear() {
        // Empties the whole APP_USER store; HandSfUtil.clearForUserReLogin calls this together
        // with the charging and search stores.
        clearSetting();
    }

}
