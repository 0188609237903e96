/*
 * ListView with a header whose height follows a downward pull at the top and a footer that reacts
 * to an upward pull at the bottom or a tap. onTouchEvent tracks finger travel in raw Y, and on
 * lift a pull past mTriggerHeight calls startRefresh or startLoadMore, which set busy flags and
 * notify the IXListViewListener. The caller ends each load with stopRefresh or stopLoadMore, which
 * clear the flags so another pull can begin. The footer is added in setAdapter, and loading more
 * stays off until setPullLoadEnable(true).
 */
package com.jalmetec.lionKingteacher.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView。
 * 头部占第0行，所以数据行从1开始。
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private View mHeaderView;
    private TextView mHeaderText;
    private View mFooterView;
    private TextView mFooterText;
    private boolean mEnablePullRefresh = true;
    /**
     * Off until setPullLoadEnable(true).
     */
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mIsFooterReady;
    /**
     * -1 means no move is being tracked; the next event restarts tracking from its raw Y.
     */
    private float mLastY = -1;
    /**
     * Upward distance dragged at the bottom of the list, in pixels; reset on every down and lift.
     */
    private float mPullUp;
    /** 拉过这个高度松手才刷新/加载 */
    private final int mTriggerHeight;

    public XListView(Context context) {
        super(context);
        // initWithContext adds the header and returns the trigger height, so each constructor sets
        // the final field.
        mTriggerHeight = initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerHeight = initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTriggerHeight = initWithContext(context);
    }

    private int initWithContext(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderText = (TextView) mHeaderView.findViewById(R.id.xlistview_header_text);
        addHeaderView(mHeaderView);
        mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterText = (TextView) mFooterView.findViewById(R.id.xlistview_footer_text);
        mFooterText.setVisibility(View.GONE);
        // A tap on the footer also loads more, under the same enable and busy checks as a pull.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // 60dp in pixels; e.g. density 3 gives 180.
        return (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，放在调用者自己加的footer之后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // The flag keeps repeated setAdapter calls from adding the footer more than once.
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE keeps the header text's space; the flag is what stops the pull in
        // onTouchEvent.
        mHeaderText.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            // Enabling also clears a load in progress and resets the footer text.
            mPullLoading = false;
            mFooterText.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        // Collapses the header back to zero height.
        setHeaderHeight(0);
        mHeaderText.setText(R.string.xlistview_header_hint_normal);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterText.setText(R.string.xlistview_footer_hint_normal);
    }

    private void startRefresh() {
        mPullRefreshing = true;
        // The header stays open at the trigger height while the refresh runs.
        setHeaderHeight(mTriggerHeight);
        mHeaderText.setText(R.string.xlistview_header_hint_loading);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Stops a second load from a tap or pull while one is still running.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText(R.string.xlistview_header_hint_loading);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        // The header's height is the header text view's layout height, which setHeaderHeight
        // changes.
        return mHeaderText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderText.getLayoutParams();
        // Clamped at 0, so an upward drag closes the header but never gives it a negative height.
        lp.height = Math.max(height, 0);
        mHeaderText.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a move that arrives with no recorded down, so tracking starts from this event.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Applies at the top of the list when the header is already open or the finger
                // moves down, so an open header can also be pushed back up.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // 下拉：头部随手指变高（有阻力）
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
                    // Example: a move of 90px adds 50 (90 / 1.8); once the height passes
                    // mTriggerHeight, e.g. 180, the text switches to the release hint.
                    mHeaderText.setText(getHeaderHeight() > mTriggerHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    // Keeps the header in view while it grows; returning true keeps ListView from
                    // scrolling on this move.
                    setSelection(0);
                    return true;
                }
                // Only upward moves while the last row, the footer, is visible are summed; mPullUp
                // grows by -deltaY.
                if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    // 到底后上拉
                    mPullUp -= deltaY;
                    mFooterText.setText(mPullUp > mTriggerHeight
                            ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
                }
                break;
            default:
                // Every event other than down and move, cancel included, ends the gesture.
                mLastY = -1;
                // A header pulled past the trigger starts a refresh; a shorter pull snaps it
                // closed.
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() > mTriggerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // Loading starts only if the upward pull passed the trigger; otherwise the footer
                // text resets unless a load is running.
                if (mPullUp > mTriggerHeight) {
                    startLoadMore();
                } else if (!mPullLoading) {
                    mFooterText.setText(R.string.xlistview_footer_hint_normal);
                }
                mPullUp = 0;
                break;
        }
        // Reached for downs, lifts and moves the header did not take, so normal scrolling and
        // clicks continue.
        return super.onTouchEvent(ev);
    }
}
