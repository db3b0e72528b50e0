/*
 * Global debounce. Callers check canResponseLongClick and then call updateLastClickTime
 * themselves, since the check does not record the time.
 */
package com.elnevik.xqc.util.tools;

/**
 * 防抖工具：两次响应之间至少间隔 MIN_INTERVAL 毫秒
 */
public class AntiShakeUtils {

    private static final long MIN_INTERVAL = 1000;
    /**
     * 上次响应时间
     */
    private static long lastClickTime = 0;

    /**
     * 距上次响应是否已超过间隔
     */
    public static boolean canResponseLongClick() {
        long time = System.currentTimeMillis();
        // E.g. last response at 5000 ms and now 5600 ms gives 600 < 1000, so the result is false.
        long timeD = time - lastClickTime;
        //时钟被调回时也允许响应
        return timeD < 0 || timeD >= MIN_INTERVAL;
    }

    /**
     * 记录本次响应时间
     */
    public static void updateLastClickTime() {
        lastClickTime = System.currentTimeMillis();
    }
}
