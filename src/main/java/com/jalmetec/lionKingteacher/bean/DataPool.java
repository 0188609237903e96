/*
 * Keeps one process-wide map from a date string to its list of ClassTimeInfo slots, so a list
 * stored for a date can be fetched again later.
 */
package com.jalmetec.lionKingteacher.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataPool {

    private static Map<String,ArrayList<ClassTimeInfo>> times=new HashMap<>();

    public static void setTimeData(String dateTime,ArrayList<ClassTimeInfo> lists){
        times.put(dateTime,lists);
    }

    /**
     * Returns null for a date never stored; calling setTimeData with a key already present
     * replaces the earlier list.
     */
    public static ArrayList<ClassTimeInfo> getTimeData(String dateTime){
        return times.get(dateTime);
    }
}
