/*
 * Stores and reads values in one private preferences file named "config"; every helper opens it
 * through sp, so all keys share one namespace.
 */
package com.jalmetec.lionKingteacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户信息 (token, USERIND, ACCID, YXTOKEN, USERICONURL, PHONE ...)
 */
public class SharedPreferenceUtil {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // commit writes synchronously, so the value is saved before the method returns.
        sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue is returned when the key is absent; reading a key saved under another type
        // throws ClassCastException.
        return sp(context).getString(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void clear(Context context) {
        // Removes every key in the file, not just one entry.
        sp(context).edit().clear().commit();
    }
}
