/*
 * Converts dp and sp to pixels with the application's display metrics, rounding to the nearest
 * pixel.
 */
package com.dalvira.common.utils;

import android.util.DisplayMetrics;

import com.dalvira.HubsApplication;

/**
 * dp、sp 转换为 px
 */
public class DisplayUtils {

    private static DisplayMetrics getDisplayMetrics() {
        return HubsApplication.getInstance().getResources().getDisplayMetrics();
    }

    /**
     * dp 转 px
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 3.3 dp at density 1.5 is 4.95, plus 0.5 is 5.45, and the cast gives 5.
        return (int) (dpValue * getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static int sp2px(float spValue) {
        return (int) (spValue * getDisplayMetrics().scaledDensity + 0.5f);
    }
}
