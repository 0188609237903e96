/*
 * A RadioGroup whose measure and layout are replaced by wrapping rows: children go left to right
 * with an 8 dp gap, and a new row starts when the next child would pass the right padding.
 * onMeasure and onLayout apply the same wrapping rule, so the measured height matches where the
 * children end up.
 */
package com.jalmetec.lionKingteacher.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;

/**
 * 标签组: 按行排列标签, 一行放不下时换行
 */
public class LabelRadioGroup extends RadioGroup {

    public LabelRadioGroup(Context context) {
        super(context);
    }

    public LabelRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在 id 位置插入一个标签; style 选择标签的底色 (1 灰底, 2 黄框)
     */
    public void insert(String tag, int id, String text, int style, Context context) {
        TextView label = new TextView(context);
        label.setTag(tag);
        label.setId(id);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 8 dp in pixels; at density 2, pad is 16, giving 32 px side padding and 8 px top and
        // bottom.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        label.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        label.setTextColor(style == 2 ? Color.rgb(251, 197, 26) : Color.rgb(128, 128, 128));
        label.setBackgroundResource(style == 2 ? R.drawable.mine_label_bg : R.drawable.mine_label_gray_bg);
        // Clamped to the child count, so an id beyond the end appends.
        addView(label, Math.min(id, getChildCount()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int space = (int) (8 * getResources().getDisplayMetrics().density);
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width capped at the group's width and height left free, so a label is never wider
            // than a row.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // The x > left padding test keeps a too-wide child on its own row instead of leaving
            // an empty row before it. E.g. width 300, gap 16, widths 120, 120, 120: x goes 0, 136,
            // 272; 272 + 120 > 300, so the third child starts a new row.
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is the last row's top plus its tallest child plus bottom padding, fitted to the
        // parent's spec by resolveSize.
        setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int space = (int) (8 * getResources().getDisplayMetrics().density);
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
