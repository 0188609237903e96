/*
 * Converts dp to pixels by the display density, adding 0.5 before truncating so positive values
 * round to the nearest pixel.
 */
package com.jalmetec.lionKingteacher.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
