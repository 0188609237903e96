/*
 * ViewPager whose finger paging can be switched off with setSlipping(false); only touch is
 * blocked, so changing page from code still works.
 */
package com.jalmetec.lionKingteacher.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager，setSlipping(false) 时不能用手滑动翻页（代码仍可切页）
 */
public class MainViewPager extends ViewPager {
    private boolean slipping = true;

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlipping(boolean slipping) {
        this.slipping = slipping;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When slipping is false the pager neither intercepts nor handles touches, super never
        // sees them, and they stay with the page's children.
        return slipping && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slipping && super.onTouchEvent(ev);
    }
}
