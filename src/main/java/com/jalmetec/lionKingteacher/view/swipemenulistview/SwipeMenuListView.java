/*
 * ListView that wraps the caller's adapter so each row becomes a horizontal LinearLayout holding
 * the caller's row view followed by a menu strip built from SwipeMenuCreator. onTouchEvent records
 * where a touch began and, on lift, treats a mostly horizontal move past the touch slop as a
 * swipe: leftward opens that row's menu, any other swipe closes all menus. mOpenPosition is shared
 * by openMenu, which updates the rows on screen, and getView, which sets the menu visibility of
 * rows built later. Menus are built inside getView, so the creator in place at that moment is the
 * one used.
 */
package com.jalmetec.lionKingteacher.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 左滑一行显示其菜单（由SwipeMenuCreator生成），右滑收起；点击菜单项回调OnMenuItemClickListener
 */
public class SwipeMenuListView extends ListView {

    /**
     * Called on every getView to fill a fresh menu; when null, rows get an empty menu strip.
     */
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * The caller's adapter; MenuAdapter forwards every data call to it.
     */
    private ListAdapter mAdapter;
    /**
     * Adapter position of the row whose menu is shown, or -1 when none is.
     */
    private int mOpenPosition = -1;
    private float mDownX, mDownY;
    private int mDownPosition;
    /**
     * Horizontal distance in pixels a lift must exceed to count as a swipe.
     */
    private int mTouchSlop;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // The caller's adapter is kept for forwarding and the list is given the wrapper; null
        // clears both.
        super.setAdapter(adapter == null ? null : new MenuAdapter());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Is INVALID_POSITION when the touch starts outside any row; the lift checks for
                // this.
                mDownPosition = pointToPosition((int) mDownX, (int) mDownY);
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                // Example: with slop 16, dx -40 and dy 10 is a swipe, since 40 > 16 and 40 > 10;
                // dx -10 is below the slop and changes no menu.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    // Leftward on a row that allows swiping opens its menu; rightward, outside any
                    // row, or on a row that disallows it closes every menu.
                    if (dx < 0 && mDownPosition != INVALID_POSITION && swipeEnabled(mDownPosition)) {
                        openMenu(mDownPosition);
                    } else {
                        openMenu(-1);
                    }
                }
                break;
        }
        // The event still goes to ListView, so scrolling and item clicks keep working beside the
        // swipe.
        return super.onTouchEvent(ev);
    }

    private boolean swipeEnabled(int position) {
        // Any adapter that is not a BaseSwipListAdapter lets every row swipe.
        return !(mAdapter instanceof BaseSwipListAdapter)
                || ((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position);
    }

    /** 展开position行的菜单并收起其他行，-1收起全部 */
    private void openMenu(int position) {
        mOpenPosition = position;
        // Child i shows adapter position getFirstVisiblePosition() + i; each child is expected to
        // be a row from getView with its menu at index 1. Rows off screen take their state from
        // mOpenPosition in getView.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup row = (ViewGroup) getChildAt(i);
            row.getChildAt(1).setVisibility(getFirstVisiblePosition() + i == position ? VISIBLE : GONE);
        }
    }

    /** 每行 = 原来的行视图 + 隐藏的菜单 */
    private class MenuAdapter implements ListAdapter {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View content;
            // A new row gets content built from scratch; a recycled row hands its old content at
            // index 0 back to the caller's adapter for reuse before the row is emptied and
            // refilled.
            if (convertView == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                content = mAdapter.getView(position, null, row);
            } else {
                row = (LinearLayout) convertView;
                content = mAdapter.getView(position, row.getChildAt(0), row);
                row.removeAllViews();
            }
            // Zero width with weight 1 gives the content all width the menu does not take.
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            // A new menu and strip are built on every call, recycled rows included, so the
            // creator's current output is always shown.
            final SwipeMenu menu = new SwipeMenu(getContext());
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            LinearLayout menuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                ImageView itemView = new ImageView(getContext());
                itemView.setBackgroundDrawable(item.getBackground());
                if (item.getIcon() != 0) {
                    itemView.setImageResource(item.getIcon());
                }
                itemView.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                // position and menu are captured for this build, so the click reports the row this
                // view now shows.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 返回false时收起菜单
                        if (mOnMenuItemClickListener != null
                                && mOnMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                            return;
                        }
                        openMenu(-1);
                    }
                });
                menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // A row built while a menu is open shows its menu only if it is that row.
            menuView.setVisibility(position == mOpenPosition ? VISIBLE : GONE);
            row.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // The remaining methods forward to the caller's adapter, so counts, ids and view types
            // match it; matching view types means a recycled row's content suits the row it is
            // reused for.
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * Returning true leaves the menus as they are after the click; false closes every menu.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
