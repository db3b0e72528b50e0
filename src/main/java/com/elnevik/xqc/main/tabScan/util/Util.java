/*
 * Splits a minute count into whole hours and leftover minutes: 135 gives 2 hours and 15 minutes.
 */
package com.elnevik.xqc.main.tabScan.util;

import com.elnevik.xqc.util.toolsMethod.UtilMethod;

/**
 * 充电时长换算（分钟 → 小时、分钟）；getHourTime / getMinuteTime 来自 UtilMethod
 */
public class Util extends UtilMethod {

    public static int getHour(int minutes) {
        return minutes / 60;
    }

    public static int getMinute(int minutes) {
        return minutes % 60;
    }
}
