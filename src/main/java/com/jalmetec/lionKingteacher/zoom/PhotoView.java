/*
 * ImageView drawn through a matrix made of two parts: baseMatrix fits the image centered in the
 * view, and suppMatrix holds the user's zoom and pan on top. update combines them into drawMatrix
 * and applies it, so each change to suppMatrix is followed by update. resetBase recomputes the fit
 * and clears the zoom when the image or the view's frame changes. Touches feed a scale detector
 * for pinch zoom between 1x and MAX_SCALE and a gesture detector for double tap, drag and single
 * tap.
 */
package com.jalmetec.lionKingteacher.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片: 双指缩放, 双击放大/还原, 放大后拖动; 单击交给 OnClickListener
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array getScale reuses to read matrix values without allocating.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The matrix scale type is needed for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Example: at 2.5x a factor of 1.5 would give 3.75, so the factor becomes 3 / 2.5
                // = 1.2 and zoom stops at 3x; shrinking below 1x is held at exactly 1x the same
                // way.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                update();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap, one that is not part of a double tap, goes to the view's
                // OnClickListener.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1x resets to the fit; otherwise the image zooms 2x around the tap
                // point.
                if (getScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                update();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1f) {
                    // Scroll distances run opposite to the finger, so negating them moves the
                    // image with the finger; at 1x dragging does nothing.
                    suppMatrix.postTranslate(-dx, -dy);
                    update();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造时字段尚未初始化
        if (gestureDetector != null) {
            resetBase();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real change of size or position resets, and that also clears any zoom.
        if (changed && gestureDetector != null) {
            resetBase();
        }
        return changed;
    }

    /** 图片居中适应控件大小 */
    private void resetBase() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, a view with no size yet, or a drawable without intrinsic size, the
        // base stays the identity.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio, fits the whole image and centers it; e.g. a 400x200
            // image in a 200x200 view scales by 0.5 and shifts 50 down.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        update();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // The zoom is read from suppMatrix's x scale alone, so 1 means fit-to-view whatever base
        // scale applies; only equal x and y scaling is ever posted.
        return values[Matrix.MSCALE_X];
    }

    private void update() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always claims the touch so both detectors see the whole gesture, moves and lifts
        // included.
        return true;
    }
}
