/*
 * Reports whether external storage is currently mounted for reading and writing.
 */
package com.jalmetec.lionKingteacher.activity;

import android.os.Environment;

/**
 * 录音等功能用到的公共判断
 */
public class CommonUtils {

    /** 是否有可用的SD卡 */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
