/*
 * Lays child views out left to right with a SPACE gap and wraps to a new row when the next child
 * would pass the available width; insert adds the TextView tags. onMeasure and onLayout run the
 * same wrapping walk, so the measured size matches the positions laid out.
 */
package com.jalmetec.lionKingteacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 标签组: 标签依次排开, 一行放不下就换行
 */
public class MultiLineRadioGroup extends ViewGroup {
    /**
     * Gap in pixels between tags in a row and between rows, also used for the padding inside each
     * tag.
     */
    private static final int SPACE = 10;

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在 index 处插入一个标签, tag 作为视图的 tag, index 同时作为视图的 id
     */
    public void insert(String tag, int index, String text, int style, Context context) {
        TextView tv = new TextView(context);
        tv.setTag(tag);
        tv.setId(index);
        tv.setText(text);
        tv.setPadding(SPACE, SPACE / 2, SPACE, SPACE / 2);
        // Clamping the position to the child count makes an index past the end append instead of
        // throwing; e.g. index 5 with 2 children adds at position 2, while the view id stays 5.
        addView(tv, Math.min(index, getChildCount()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured at their natural size whatever the parent width, so a tag
            // wider than the group keeps its full width.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test stops the first child of a row from wrapping, so a too-wide tag sits
            // alone on its row instead of leaving an empty one.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + SPACE;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + SPACE;
            // The width includes the SPACE gap after the last tag of the widest row.
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Height is the top of the last row plus that row's tallest child; with no children the
        // group measures 0 by 0.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break at the same children as in onMeasure only when this laid-out width matches
        // the measured width.
        int maxWidth = r - l;
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + SPACE;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + SPACE;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
