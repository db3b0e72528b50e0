/*
 * Keeps one charging start-time string in the BaseSF store named CHARGE_TIME, behind a single
 * instance that is created lazily.
 */
package com.elnevik.xqc.util.dataSave;

/**
 * 类功能： 充电时间保存
 **/
public class ChargeTimeSF extends BaseSF{
    private static final String START_TIME = "start_time";
    private static ChargeTimeSF chargeTimeSF = null;

    private ChargeTimeSF() {
        super("CHARGE_TIME");
    }

    public static ChargeTimeSF getInstance() {
        // The outer null check skips the lock once the instance exists; the inner check stops two
        // threads that both passed it from building two instances.
        if (chargeTimeSF == null) {
            synchronized (ChargeTimeSF.class) {
                if (chargeTimeSF == null) {
                    chargeTimeSF = new ChargeTimeSF();
                }
            }
        }
        return chargeTimeSF;
    }

    public void saveTime(String startTime){
        setStrSetting(START_TIME,startTime);
    }

    public String getTime(){
        return getStrSetting(START_TIME);
    }

    public void clear(){
        clearSetting();
    }
}
