/*
 * Converts between Date and text with a new SimpleDateFormat on each call, using the default
 * locale and time zone.
 */
package com.jalmetec.lionKingteacher.view.timeselector.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期与文字互转
 */
public class DateUtil {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 按 pattern 解析，失败时返回 null
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            // Null signals text that does not match the pattern; TimeSelector treats it as no
            // bound.
            return null;
        }
    }
}
