package com.jalmetec.lionKingteacher.utils;

import android.content.Context;

/**
 * 相册等界面用的资源上下文，打开相册前初始化
 */
public class Res {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
