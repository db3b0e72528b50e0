/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel; for example 10dp
 * at density 2.75 gives 27.5 + 0.5 = 28.
 */
package com.elnevik.xqc.util.tools;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    /**
     * dp转px（四舍五入）
     */
    public static int dp2Pix(Context context, float dpVal) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (dpVal * density + 0.5f);
        } catch (Exception e) {
            //取不到屏幕密度时按原值返回
            return (int) dpVal;
        }
    }
}
