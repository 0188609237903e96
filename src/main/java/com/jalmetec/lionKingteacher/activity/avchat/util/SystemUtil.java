/*
 * Finds the name of the current process by matching its pid against ActivityManager's list of
 * running app processes.
 */
package com.jalmetec.lionKingteacher.activity.avchat.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 进程信息
 */
public class SystemUtil {
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when that list is null or no entry has this pid.
        return null;
    }
}
