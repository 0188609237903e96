/*
 * Shows the string extra "alert" of each start intent as a long toast; the service keeps no state
 * between starts.
 */
package com.jalmetec.lionKingteacher.live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

/**
 * 推流出错时由MediaPreviewActivity启动，提示extras中"alert"给出的错误
 */
public class AlertService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, intent.getStringExtra("alert"), Toast.LENGTH_LONG).show();
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service,
        // since there is no pending message to show.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
