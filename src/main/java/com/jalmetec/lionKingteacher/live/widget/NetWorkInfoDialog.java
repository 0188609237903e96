/*
 * A popup text box that listens for "com.netease.netInfo" broadcasts while it exists and rewrites
 * its text from each one with frame rate, bit rates and resolution. The receiver is registered on
 * the activity in the constructor and unregistered in dismiss, so each instance should be
 * dismissed exactly once to keep the registration balanced.
 */
package com.jalmetec.lionKingteacher.live.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 显示推流的网络状态（帧率、码率、分辨率），数据来自推流界面发出的"com.netease.netInfo"广播
 */
public class NetWorkInfoDialog extends PopupWindow {
    /**
     * Indexed by the "resolution" extra: 1 is 1280x720, 2 is 640x480, 3 is 320x240, and 0 (also
     * the default for a missing extra) shows blank; only 0 to 3 have entries.
     */
    private static final String[] RESOLUTIONS = {"", "1280x720", "640x480", "320x240"};
    private Activity mActivity;
    private TextView mInfo;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any missing extra is shown as 0.
            mInfo.setText("视频帧率: " + intent.getIntExtra("videoFrameRate", 0)
                    + "\n视频码率: " + intent.getIntExtra("videoBitRate", 0)
                    + "\n音频码率: " + intent.getIntExtra("audioBitRate", 0)
                    + "\n总码率: " + intent.getIntExtra("totalRealBitrate", 0)
                    + "\n分辨率: " + RESOLUTIONS[intent.getIntExtra("resolution", 0)]);
        }
    };

    public NetWorkInfoDialog(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActivity = activity;
        mInfo = new TextView(activity);
        mInfo.setTextColor(Color.WHITE);
        mInfo.setPadding(20, 20, 20, 20);
        mInfo.setText("正在获取网络信息...");
        setContentView(mInfo);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setOutsideTouchable(true);
        setFocusable(true);
        // The registration lasts until dismiss, even while the popup is not showing.
        activity.registerReceiver(mReceiver, new IntentFilter("com.netease.netInfo"));
    }

    @Override
    public void dismiss() {
        // Unregisters before closing, so no update arrives for a dismissed popup.
        mActivity.unregisterReceiver(mReceiver);
        super.dismiss();
    }
}
