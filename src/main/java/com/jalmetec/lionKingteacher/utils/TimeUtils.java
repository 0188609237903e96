/*
 * Builds six label strings for the current month and the five months before it, newest first, each
 * made of the year, the year resource string, the month number and the month resource string.
 * Months 6 to 12 come from a countdown loop, while months 1 to 5 use fixed lists that step back
 * into the previous year. The static fields are overwritten on every call, and the returned list
 * is the one stored in mouthList.
 */
package com.jalmetec.lionKingteacher.utils;

import android.content.Context;

import com.jalmetec.lionKingteacher.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 根据本月份获取半年的月份
 */

public class TimeUtils {
    /**
     * mMonth doubles as the loop counter, so after a call with a month of 6 or later it holds six
     * less than the current month, not the month itself.
     */
    private static int mYear, mMonth;
    /**
     * A new list is assigned on every call, so a list handed out by an earlier call is not changed
     * by a later one.
     */
    static ArrayList<String> mouthList;

    public static ArrayList<String> getTime(Context context) {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. smallMonth keeps an unchanged
        // copy because mMonth is decremented below.
        mMonth = c.get(Calendar.MONTH) + 1;
        int smallMonth = c.get(Calendar.MONTH) + 1;
        mouthList = new ArrayList<>();
        mouthList.clear();
        // From June onward all six months fall in the same year, so a plain countdown works; for
        // August the loop adds 8, 7, 6, 5, 4, 3.
        if (mMonth >= 6) {
            for (int i = 6; i > 0; i--) {
                // The int year is concatenated with a String, so the whole expression is text and
                // the month is written without zero padding, for example "9" rather than "09".
                mouthList.add(mYear + context.getResources().getString(R.string.year) + mMonth + context.getResources().getString(R.string.mou));
                mMonth--;
            }
        }

        // Before June the six months cross into the previous year, so each month has its own list;
        // for March the labels are 3, 2, 1 of this year, then 12, 11, 10 of mYear - 1.
        if (smallMonth < 6) {
            //五月份
            if (smallMonth == 5) {
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 5 + context.getResources().getString(R.string.mou));
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 4 + context.getResources().getString(R.string.mou));
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 3 + context.getResources().getString(R.string.mou));
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 2 + context.getResources().getString(R.string.mou));
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 1 + context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1)+ context.getResources().getString(R.string.year) + 12 + context.getResources().getString(R.string.mou));
            }
            //四月份
            if (smallMonth == 4) {
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 4 + context.getResources().getString(R.string.mou));
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 3 + context.getResources().getString(R.string.mou));
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 2 + context.getResources().getString(R.string.mou));
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 1 + context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1)+ context.getResources().getString(R.string.year) + 12 + context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1) + context.getResources().getString(R.string.year) + 11 + context.getResources().getString(R.string.mou));
            }
            //三月份
            if (smallMonth == 3) {
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 3+ context.getResources().getString(R.string.mou));
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 2 + context.getResources().getString(R.string.mou));
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 1+ context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1)+ context.getResources().getString(R.string.year) + 12 + context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1)+ context.getResources().getString(R.string.year) + 11 + context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1)+ context.getResources().getString(R.string.year) + 10 + context.getResources().getString(R.string.mou));
            }
            //二月份
            if (smallMonth == 2) {
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 2+ context.getResources().getString(R.string.mou));
                mouthList.add(mYear + context.getResources().getString(R.string.year) + 1+ context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1) + context.getResources().getString(R.string.year) + 12+ context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1)+ context.getResources().getString(R.string.year) + 11 + context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1)+ context.getResources().getString(R.string.year) + 10 + context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1)+ context.getResources().getString(R.string.year) + 9 + context.getResources().getString(R.string.mou));
            }
            //一月份
            if (smallMonth == 1) {
                mouthList.add(mYear + context.getResources().getString(R.string.year)+ 1+ context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1) + context.getResources().getString(R.string.year) + 12+ context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1) + context.getResources().getString(R.string.year) + 11+ context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1)+ context.getResources().getString(R.string.year) + 10+ context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1)+ context.getResources().getString(R.string.year) + 9+ context.getResources().getString(R.string.mou));
                mouthList.add((mYear-1) + context.getResources().getString(R.string.year) + 8+ context.getResources().getString(R.string.mou));
            }
        }
        return mouthList;
    }
}
