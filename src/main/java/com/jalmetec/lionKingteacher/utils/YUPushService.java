/*
 * Wraps the Umeng PushAgent. register starts the agent, enables push with an optional callback,
 * and installs a notification click handler that sends all four click kinds to pushResult.
 * pushResult acts only when this app is in the foreground, a nonzero USERIND is stored and the
 * message carries a "type" extra. The instance from getInstance keeps an application-level
 * context.
 */
package com.jalmetec.lionKingteacher.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.Map;

/**
 * 友盟推送
 */

public class YUPushService {
    private static YUPushService sYUPushService;

    private static final String TAG = "YUPushService";
    private PushAgent mPushAgent;
    private Context mContext;

    /**
     * An Activity is swapped for its Application so that a long-lived instance does not keep the
     * Activity referenced.
     */
    public YUPushService(Context context) {
        if (context instanceof Activity) {
            mContext = ((Activity) context).getApplication() ;
        } else {
            mContext = context;
        }
    }

    /**
     * The first caller's context is kept, and later calls ignore their argument.
     */
    public static YUPushService getInstance(Context context) {
        if (null == sYUPushService)
            sYUPushService = new YUPushService(context);
        return sYUPushService;
    }

    public void register() {
        register(null);
    }

    /**
     * mPushAgent is assigned only here, so register must run before unregister.
     */
    public void register(IUmengRegisterCallback iUmengRegisterCallback) {
        L.e(TAG, "注册友盟推送.....");
        mPushAgent = PushAgent.getInstance(mContext);
        PushAgent.getInstance(mContext).onAppStart();

        if (null != iUmengRegisterCallback)
            mPushAgent.enable(iUmengRegisterCallback);
        else
            mPushAgent.enable();

        // Installs the click handler on the agent that was just enabled.
        registerPushMethod();
    }

    /**
     * Depends on an earlier register call; without it mPushAgent is null.
     */
    public void unregister() {
        if (mPushAgent.isEnabled()) {
            mPushAgent.disable();
        }
    }

    /***
     * 点击事件的处理 ******
     */
    private void registerPushMethod() {
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage msg) {
                L.e(TAG, "----launchApp----->" + msg);
                pushResult(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                L.e(TAG, "----openUrl----->" + msg);
                pushResult(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                L.e(TAG, "----openActivity----->" + msg);
                pushResult(context, msg);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                L.e(TAG, "----dealWithCustomAction----->" + msg);
                pushResult(context, msg);
            }
        });
    }

    /**
     * 对点击的通知消息的处理
     *
     * @param context
     * @param msg
     */
    private void pushResult(Context context, UMessage msg) {
        Map<String, String> extraMap = msg.extra;
        // SharedPreferenceUtil returns 0 when USERIND is absent, so in that case the message is
        // ignored, as it is when there are no extras or no "type" key.
        if (isRunningForeground(context) && SharedPreferenceUtil.getInt(LionKingApplication.getMainContext(), "USERIND", 0) != 0
                && extraMap != null && extraMap.get("type") != null) {
            // A "type" value that is not a number makes Integer.parseInt throw
            // NumberFormatException.
            int type = Integer.parseInt(extraMap.get("type"));
            switch (type) {
                default:
                    break;
            }
        }
    }

    /**
     * 判断是否在前台运行
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top task. getRunningTasks is deprecated from API 21 and there returns
        // only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo == null || taskInfo.isEmpty()) {
            return false;
        }
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        L.e(TAG, componentInfo.getClassName());
        String packName = componentInfo.getPackageName();
        if (TextUtils.isEmpty(packName)) {
            return false;
        }
        // The app counts as in the foreground only when the top activity's package equals this
        // app's package.
        return packName.equals(context.getPackageName());
    }

    /**
     * 获取栈顶Activity的类名
     */
    private String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        // This reads the first task with no null or empty check, so an empty list throws
        // IndexOutOfBoundsException and a null list throws NullPointerException.
        ComponentName componentInfo = taskInfo.get(0).topActivity;
        return componentInfo.getClassName();
    }

}
