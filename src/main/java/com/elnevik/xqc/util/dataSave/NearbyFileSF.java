package com.elnevik.xqc.util.dataSave;

/**
 * 类功能： 附近电站筛选条件保存
 **/
public class NearbyFileSF extends BaseSF {
    private static NearbyFileSF instance = null;

    private NearbyFileSF() {
        super("NEARBY_FIL");
    }

    public static NearbyFileSF getInstance() {
        if (instance == null) {
            synchronized (NearbyFileSF.class) {
                if (instance == null) {
                    instance = new NearbyFileSF();
                }
            }
        }
        return instance;
    }
    public void clear() {
        clearSetting();
    }
}
