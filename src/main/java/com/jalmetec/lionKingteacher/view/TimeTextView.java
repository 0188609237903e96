/*
 * Countdown label: beginRun posts the view itself every second, lowering the remaining seconds and
 * showing minutes and seconds until zero.
 */
package com.jalmetec.lionKingteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @description： 每秒递减的倒计时 TextView
 */
public class TimeTextView extends TextView implements Runnable {

    private int time;
    private boolean run = false;

    public TimeTextView(Context context) {
        super(context);

    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isRun() {
        return run;
    }

    public void beginRun() {
        run = true;
        run();

    }

    public void stopRun() {
        run = false;
        removeCallbacks(this);
    }

    /**
     * The first call already decrements, so setTime(125) then beginRun shows 2'4". Below one
     * minute only seconds show, such as 45".
     */
    public void run() {
        if (run) {
            ComputeTime();
            int fen = time / 60;
            if (fen == 0) {
                setText(time % 60 + "\"");
            } else {
                setText(time / 60 + "'" + time % 60 + "\"");
            }
            postDelayed(this, 1000);

        } else {
            removeCallbacks(this);
        }
    }

    private void ComputeTime() {

        // At 1 this reaches 0 and stops; run still shows 0" and posts once more, and that later
        // call only removes itself.
        time--;
        if (time == 0 || time < 0) {
            stopRun();
        }
    }
}
