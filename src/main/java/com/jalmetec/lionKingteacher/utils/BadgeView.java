/*
 * A TextView that styles itself in its constructor as a red oval with centred white text, and
 * shows a count as plain digits.
 */
package com.jalmetec.lionKingteacher.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 红色圆形未读数角标
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        // Delegates so both constructors apply the same styling.
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.RED);
        setBackgroundDrawable(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    /**
     * Any value is shown as given, including 0; nothing here hides the badge.
     */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
    }
}
