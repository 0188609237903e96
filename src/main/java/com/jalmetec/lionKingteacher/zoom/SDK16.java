/*
 * Wraps View.postOnAnimation, an API level 16 method, so callers can queue a Runnable for the next
 * animation frame.
 */
package com.jalmetec.lionKingteacher.zoom;

import android.annotation.TargetApi;
import android.view.View;

/**
 * 
 * @ClassName: SDK16
 * @Description: 为了兼容 API< 16
 * 
 */
@TargetApi(16)
public class SDK16 {

    /***
     * 安全的调用SDK16的api
     */
    public static void postOnAnimation(View view, Runnable runnable) {
    	view.postOnAnimation(runnable);
    }
}
