/*
 * Uses the same type, value and charge-model keys as ChargeSetSF, but in its own CHARGE_TYPE file
 * behind a separate singleton, so the two sets of values stay independent.
 */
package com.elnevik.xqc.util.dataSave;

/**
 * 类功能： 本次充电所用的充电方式保存（与充电设置同样的项，另存一份）
 **/
public class ChargeTypeSF extends ChargeSetSF {
    private static ChargeTypeSF instance = null;

    private ChargeTypeSF() {
        super("CHARGE_TYPE");
    }

    public static ChargeTypeSF getInstance() {
        if (instance == null) {
            synchronized (ChargeTypeSF.class) {
                if (instance == null) {
                    instance = new ChargeTypeSF();
                }
            }
        }
        return instance;
    }
}
