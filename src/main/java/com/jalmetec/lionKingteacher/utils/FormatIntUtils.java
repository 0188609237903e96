package com.jalmetec.lionKingteacher.utils;

import java.math.BigDecimal;

/**
 * 数字格式化
 */
public class FormatIntUtils {

    /**
     * value / max kept to two decimals (half up), e.g. 30 of 120 gives 0.25 and 100 of 120 gives
     * 0.83; the voice bars are sized from it.
     */
    public static double keepTwoDecimal(int value, int max) {
        return new BigDecimal(value).divide(new BigDecimal(max), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
