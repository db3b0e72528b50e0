/*
 * Wipes the charging, nearby-search and user stores in one call, for when a user logs in again.
 */
package com.elnevik.xqc.util.dataSave;

public class HandSfUtil {

    public static void clearForUserReLogin() {
        //充电相关缓存
        ChargeSetSF.getInstance().clear();
        ChargeTimeSF.getInstance().clear();
        ChargeTypeSF.getInstance().clear();
        //搜索保存记录
        NearbyFileSF.getInstance().clear();
        //用户登录
        UserMsgSF.getInstance().clear();
    }

}
