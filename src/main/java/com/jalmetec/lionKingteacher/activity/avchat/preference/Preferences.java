/*
 * Stores and reads back an account and a token as strings in a private shared-preferences file
 * named "yunxin". Each static method opens that file through the context held by DemoCache, so
 * that context must be set before any call.
 */
package com.jalmetec.lionKingteacher.activity.avchat.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalmetec.lionKingteacher.activity.avchat.DemoCache;

/**
 * 云信自动登录用的账号和 token
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        // commit() writes to disk synchronously before it returns, so a following getUserAccount
        // already sees the new value.
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).commit();
    }

    public static String getUserAccount() {
        // Returns null when no account has been saved yet.
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).commit();
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("yunxin", Context.MODE_PRIVATE);
    }
}
