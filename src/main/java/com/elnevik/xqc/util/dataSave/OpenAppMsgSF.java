/*
 * Stores app-open state in the BaseSF store named OPEN_APP: an advert's id, show count and last
 * shown date, plus a flag for whether the map page's active-point tip has appeared today. Each
 * getter and setter reads or writes one fixed key. clearFind resets only the advert keys, while
 * clear empties the whole store.
 */
package com.elnevik.xqc.util.dataSave;

public class OpenAppMsgSF extends BaseSF {

    private static OpenAppMsgSF openAppMsgSF = null;

    private OpenAppMsgSF() {
        super("OPEN_APP");
    }

    public static OpenAppMsgSF getInstance() {
        // The instance is created on the first call, and the lock is taken on every call, even
        // after creation.
        synchronized (UserMsgSF.class) {
            if (openAppMsgSF == null) {
                openAppMsgSF = new OpenAppMsgSF();
            }
        }
        return openAppMsgSF;
    }

    //广告
    //                    广告id
    private final String WINDOW_FIND_ID = "WINDOW_FIND_ID";
    //                    广告次数
    private final String WINDOW_FIND_NUM = "WINDOW_FIND_NUM";
    //                  广告上一次展示时间
    private final String WINDOW_FIND_LAST_DATE = "WINDOW_FIND_LAST_DATE";

    //          地图活跃点提示信息是否在本天地图展示界面打开过
    private final String WINDOW_IS_SHOW_MAP_DESC = "WINDOW_IS_SHOW_MAP_DESC";
    //广告id===========================================================================================
    public void saveId(int id) {
        setIntSetting(WINDOW_FIND_ID, id);
    }

    public int getId() {
        return getIntSetting(WINDOW_FIND_ID);
    }

    public void saveNum(int num) {
        setIntSetting(WINDOW_FIND_NUM, num);
    }

    public int getNum() {
        return getIntSetting(WINDOW_FIND_NUM);
    }

    public void saveDate(String date) {
        setStrSetting(WINDOW_FIND_LAST_DATE, date);
    }

    public String getDate() {
        return getStrSetting(WINDOW_FIND_LAST_DATE);
    }

    /**
     * 地图页活跃点弹出标签是否已经在本天弹出过
     * */
    public void saveMapDescShow(boolean boo) {
        setBooSetting(WINDOW_IS_SHOW_MAP_DESC, boo);
    }

    public boolean getMapDescShow() {
        return getBooleanSetting(WINDOW_IS_SHOW_MAP_DESC);
    }

    // 广告信息========================================================================
    public void clearFind() {
        // Removes only the three advert keys, so the map tip flag stays. This store is not among
        // those that HandSfUtil.clearForUserReLogin clears, so its data outlives a re-login.
        removeSetting(WINDOW_FIND_ID);
        removeSetting(WINDOW_FIND_NUM);
        removeSetting(WINDOW_FIND_LAST_DATE);
    }

    public void clear() {
        clearSetting();
    }


}
