/*
 * Static helpers for dates counted from today in the device's time zone and locale, plus small
 * display conversions. The dated methods all go through format, which adds n days to the current
 * Calendar and formats the result.
 */
package com.jalmetec.lionKingteacher.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期与时间工具
 */
public class DateUtils {

    /** 今天之后第 n 天, 例如 "03-25" (课表的日期标题) */
    public static String getNextDay(int n) {
        return format("MM-dd", n);
    }

    /** 今天之后第 n 天, "yyyy-MM-dd" (提交给服务器的日期) */
    public static String getNextDayBy(int n) {
        return format("yyyy-MM-dd", n);
    }

    /** 今天之后第 n 天的 time ("HH:mm") 时刻的毫秒数 */
    public static long getDateTiem(String time, int n) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            // Joins the yyyy-MM-dd date with time, so time must be in "HH:mm" form.
            return sdf.parse(getNextDayBy(n) + " " + time).getTime();
        } catch (ParseException e) {
            // A time that cannot be parsed gives 0, the epoch, rather than an exception.
            return 0;
        }
    }

    /** 设备时区, 服务器按它返回当地日期 */
    public static String getZone() {
        return TimeZone.getDefault().getID();
    }

    /** 秒数转成 "mm:ss" */
    public static String secToTime(int time) {
        // Minutes are not wrapped into hours: 3725 seconds gives "62:05".
        return String.format(Locale.US, "%02d:%02d", time / 60, time % 60);
    }

    /** 语音长度, 例如 8'' */
    public static String gettime(int time) {
        return time + "''";
    }

    /** dp 转像素, 给列表底部留出的高度 */
    public static int GetbottomheightBy(Context context, int dp) {
        // Rounds as DensityUtils.dp2px does: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 黑色状态栏 */
    public static void setStatusBlack(Activity activity) {
        // Window.setStatusBarColor exists only from API level 21.
        activity.getWindow().setStatusBarColor(Color.BLACK);
    }

    private static String format(String pattern, int n) {
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH rolls into the next month or year as needed, and a negative n
        // goes back.
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }
}
