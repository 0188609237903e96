/*
 * Reads this app's own PackageInfo for its version name and code; when the package lookup fails,
 * the methods return "" and 0 rather than throwing.
 */
package com.jalmetec.lionKingteacher.utils.updateVerson;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取本应用安装包的版本信息
 */
public class DeviceUtils {

    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
