// Stand-in for Umeng's push SDK PushAgent (not served on Maven Central). There is no push service
// here: enable() only records the state, a register callback hears onFailure, and the stored
// notification click handler is never called since no notification arrives.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static PushAgent instance;
    private boolean enabled;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable() {
        enabled = true;
    }

    public void enable(final IUmengRegisterCallback callback) {
        enabled = true;
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("", "no push service here"));
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }
}
