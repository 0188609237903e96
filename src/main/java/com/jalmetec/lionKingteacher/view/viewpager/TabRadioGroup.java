/*
 * Horizontal RadioGroup that adds tabs as RadioButtons without the round indicator, with white
 * text on a background color chosen by style.
 */
package com.jalmetec.lionKingteacher.view.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 一排标签：每个标签是一个不带圆点的RadioButton，style决定颜色
 */
public class TabRadioGroup extends RadioGroup {
    /**
     * Background colors picked by style modulo the array length; e.g. style 5 uses the second
     * color.
     */
    private static final int[] COLORS = {0xFFFF9800, 0xFF4CAF50, 0xFF2196F3, 0xFFE91E63};

    public TabRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * id becomes the view id, which RadioGroup uses to report the checked tab.
     */
    public void insert(String tag, int id, String text, int style, Context context) {
        RadioButton rb = new RadioButton(context);
        rb.setButtonDrawable(null);
        rb.setTag(tag);
        rb.setId(id);
        rb.setText(text);
        rb.setTextColor(Color.WHITE);
        // style must be zero or more; a negative style gives a negative remainder and so an index
        // outside the array.
        rb.setBackgroundColor(COLORS[style % COLORS.length]);
        // 4dp in pixels; e.g. density 2 gives 8, so padding 16 by 8 and a 16px right margin
        // between tabs.
        int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
        rb.setPadding(2 * pad, pad, 2 * pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = pad * 2;
        addView(rb, lp);
    }
}
