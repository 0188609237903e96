/*
 * Shows toasts through the application context from LionKingApplication, at a short length or one
 * the caller passes, and writes helper messages to the log at error level.
 */
package com.jalmetec.lionKingteacher.utils;

import android.util.Log;
import android.widget.Toast;

import com.jalmetec.lionKingteacher.application.LionKingApplication;

public class ToastUtils {


    public static void toastShow(String str) {
        Toast.makeText(LionKingApplication.getMainContext(), str, Toast.LENGTH_SHORT).show();
    }

    public static void toastShow(String str, int showLength) {
        Toast.makeText(LionKingApplication.getMainContext(), str, showLength).show();
    }

    public static void log(String msg) {

        Log.e("工具类打印：", msg);
    }
}
