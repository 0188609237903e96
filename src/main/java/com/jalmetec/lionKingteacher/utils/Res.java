/*
 * init is empty: it reads nothing from the context and stores nothing.
 */
package com.jalmetec.lionKingteacher.utils;

import android.content.Context;

/**
 * 打开相册等界面前调用；这些界面不从这里取资源，所以什么也不保存
 */
public class Res {
    public static void init(Context context) {
    }
}
