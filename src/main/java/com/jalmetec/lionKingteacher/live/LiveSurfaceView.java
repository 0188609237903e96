/*
 * A SurfaceView that keeps the height its parent measures and, once a preview size is set, derives
 * its width from that size with the sides swapped to fit a portrait screen.
 */
package com.jalmetec.lionKingteacher.live;

import android.content.Context;
import android.view.SurfaceView;
import android.util.AttributeSet;

/**
 * 摄像头预览画面（竖屏），按预览尺寸的宽高比铺满高度
 */
public class LiveSurfaceView extends SurfaceView {
    private int mPreviewWidth;
    private int mPreviewHeight;

    public LiveSurfaceView(Context context) {
        super(context);
    }

    public LiveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the size and requests a layout so onMeasure applies it; until both values are
     * positive, the view measures normally.
     */
    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPreviewWidth > 0 && mPreviewHeight > 0) {
            int height = getMeasuredHeight();
            // Example: a 1280x720 preview in a 1920-pixel-tall view gives 1920 × 720 / 1280 = 1080
            // pixels wide.
            setMeasuredDimension(height * mPreviewHeight / mPreviewWidth, height);
        }
    }
}
