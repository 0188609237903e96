package com.jalmetec.lionKingteacher.explore;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/** Drags a pull-to-refresh list up (load more) or down (refresh). */
final class PtrHelper {
    private PtrHelper() {
    }

    static void drag(View list, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0);
        list.onTouchEvent(down);
        list.onTouchEvent(up);
    }

    /** Scrolls to the last row first: a list only loads more when it can't scroll further down. */
    static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, 1000, 0);
    }
}
