/*
 * Static holder for the account and application context, shared by the call screens.
 */
package com.jalmetec.lionKingteacher.activity.avchat;

import android.content.Context;

/**
 * 云信账号与应用 Context 的缓存
 */
public class DemoCache {
    private static Context context;
    private static String account;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Stores the application context, so an Activity passed in is not held in a static field;
        // a null argument throws.
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
