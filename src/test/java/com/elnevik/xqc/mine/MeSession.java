package com.elnevik.xqc.mine;

import android.os.Looper;

import java.util.function.BooleanSupplier;


import static org.robolectric.Shadows.shadowOf;

/** Waiting on the main looper without moving the clock (the Me-area tests). */
public class MeSession {

    /**
     * Runs what is due on the main looper until the condition holds, without moving the clock
     * (so timed work such as the home tab's banner loop does not run meanwhile).
     */
    public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(5);
        }
    }
}
