/*
 * Keeps one static Toast built from the application context; later calls reuse it with new text,
 * so a new message replaces the one on screen.
 */
package com.jalmetec.lionKingteacher.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 单例Toast：新提示替换正在显示的提示，不排队
 */
public class ToastSingle {
    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
