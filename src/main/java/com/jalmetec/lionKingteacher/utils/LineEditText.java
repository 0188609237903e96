/*
 * An EditText that draws a 2-pixel grey line along its bottom edge after the normal text drawing;
 * it has only the XML inflation constructor.
 */
package com.jalmetec.lionKingteacher.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 底部带一条线的输入框
 */
public class LineEditText extends EditText {
    private final Paint paint = new Paint();

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFCCCCCC);
        paint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas scrolls with the content, so the scroll offsets are added to keep the line at
        // the visible bottom edge.
        int y = getHeight() - 1 + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, paint);
    }
}
