/*
 * A wheel picker that never moves its selection index: mCurrentSelected stays at the middle of the
 * list, and dragging rotates the list itself, so whatever item lands in the middle slot is the
 * selection. onDraw shows five slots, each one fifth of the height, shifted by the drag offset
 * mMoveLen; release snaps back and reports the middle item.
 */
package com.jalmetec.lionKingteacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 中间一项为选中项, 上下拖动时列表循环移动, 松手后回调 onSelect
 */
public class MinePickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private Paint mPaint;
    private float mMoveLen;
    private float mLastDownY;
    private onSelectListener mSelectListener;

    public MinePickerView(Context context) {
        this(context, null);
    }

    public MinePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.rgb(51, 51, 51));
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        // The caller's list is kept, not copied, and dragging rotates it in place; a list of 5
        // selects index 2.
        mDataList = datas;
        mCurrentSelected = datas.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    public String getText() {
        return mDataList.isEmpty() ? "" : mDataList.get(mCurrentSelected);
    }

    public int getTextToInt() {
        // Throws NumberFormatException when the selected text is not an integer.
        return Integer.parseInt(getText());
    }

    private float itemHeight() {
        // Guarded so the item height is never zero before layout.
        return Math.max(getHeight(), 1) / 5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDataList.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float x = getWidth() / 2f;
        float y = getHeight() / 2f + mMoveLen;
        for (int i = -2; i <= 2; i++) {
            int index = mCurrentSelected + i;
            // Only short lists reach this, e.g. 3 items put the selection at 1 and skip indexes -1
            // and 3.
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            mPaint.setTextSize(i == 0 ? h * 0.6f : h * 0.45f);
            mPaint.setAlpha(i == 0 ? 255 : 120);
            // A third of the text size lowers the baseline so the text sits roughly centered in
            // its slot.
            canvas.drawText(mDataList.get(index), x, y + i * h + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float h = itemHeight();
                // E.g. slot 40 px, drag down 25: past 20, so the last item moves to the front and
                // mMoveLen becomes -15, keeping the drawing from jumping.
                while (mMoveLen > h / 2 && !mDataList.isEmpty()) {
                    // 向下滑: 最后一项移到最前
                    mDataList.add(0, mDataList.remove(mDataList.size() - 1));
                    mMoveLen -= h;
                }
                while (mMoveLen < -h / 2 && !mDataList.isEmpty()) {
                    // 向上滑: 第一项移到最后
                    mDataList.add(mDataList.remove(0));
                    mMoveLen += h;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Leftover offset is discarded, snapping the middle item into place before it is
                // reported.
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null && !mDataList.isEmpty()) {
                    mSelectListener.onSelect(getText());
                }
                break;
        }
        return true;
    }
}
