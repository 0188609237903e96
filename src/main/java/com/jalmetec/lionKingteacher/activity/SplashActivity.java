/*
 * Shows a splash screen fixed to portrait and, after three seconds, opens either the guide or the
 * login screen. A Timer task reads a saved version number from the "Y_Setting" preferences and
 * compares it with VERSION. A mismatch, including a first run where nothing is stored yet, sends
 * the user to GuideActivity; a match sends them to LoginActivity. The splash then finishes. The
 * activity registers with the application on create and unregisters on destroy, cancelling the
 * timer then.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.utils.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
    /**
     * Compared with the "VERSION" preference; changing this value sends every user through the
     * guide screen again.
     */
    public static final int VERSION = 1;
    private RelativeLayout rlSplash;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Static and only assigned inside the timer task, so it stays null until the task has run.
     */
    public static SharedPreferences sp; // 声明一个文件配置对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        LionKingApplication.getInstance().addActvity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //屏幕强制竖屏
        /* 初始化 */
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                //判断是不是第一次打开
                sp = getSharedPreferences("Y_Setting", Context.MODE_PRIVATE);
                int s = sp.getInt("VERSION", 0);
                // Example: with no stored value the read gives 0, 0 != 1, so GuideActivity opens.
                if (s != VERSION) {
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                }
                finish();
            }
        };
        // The task runs once, 3000 ms later, on the Timer's own thread, not on the UI thread.
        mTimer.schedule(mTimerTask, 3000); // 启动
    }

    private void initView() {
        setContentView(R.layout.activity_splash);
        DateUtils.setStatusBlack(this);
        rlSplash = (RelativeLayout) findViewById(R.id.rl_splash);
    }

    // 添加动画
    private void initAnimation() {
        // Builds three 2000 ms animations pivoting on the layout's centre: a full turn, a growth
        // from zero size, and a fade in. Each keeps its end state, and GuideActivity opens once
        // the set finishes.
        AnimationSet as = new AnimationSet(false);

        RotateAnimation ra = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(2000);
        ra.setFillAfter(true);

        ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(2000);
        sa.setFillAfter(true);

        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(2000);
        aa.setFillAfter(true);

        as.addAnimation(ra);
        as.addAnimation(sa);
        as.addAnimation(aa);

        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                finish();
            }
        });

        rlSplash.startAnimation(as);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending task from starting a screen after the splash is gone,
        // for example when the user leaves within the three seconds.
        mTimer.cancel();
        LionKingApplication.getInstance().removeActvity(this);
    }
}
