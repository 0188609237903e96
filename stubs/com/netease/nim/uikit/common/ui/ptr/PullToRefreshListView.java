// Stand-in for NIM UIKit's PullToRefreshListView (a source-only UI kit, not served on Maven Central):
// a ListView with a header row (position 0, showing "正在刷新…" while refreshing). Dragging down
// from the top calls onPullDownToRefresh; with Mode.BOTH, dragging up at the bottom calls
// onPullUpToRefresh; setRefreshing() starts a pull-down refresh from code. No further pull is taken
// until onRefreshComplete().
package com.netease.nim.uikit.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView implements PullToRefreshBase<ListView> {

    private final TextView header;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<ListView> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        addHeaderView(header, null, false);
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener2<ListView> listener) {
        this.listener = listener;
    }

    @Override
    public void setRefreshing() {
        if (listener != null && !refreshing) {
            refreshing = true;
            header.setText("正在刷新…");
            listener.onPullDownToRefresh(this);
        }
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
        header.setText("");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !refreshing) {
            float dy = ev.getY() - downY;
            float slop = 60 * getResources().getDisplayMetrics().density;
            if (dy > slop && !canScrollVertically(-1)) {
                setRefreshing();
            } else if (-dy > slop && mode == Mode.BOTH && !canScrollVertically(1)) {
                refreshing = true;
                listener.onPullUpToRefresh(this);
            }
        }
        return super.onTouchEvent(ev);
    }
}
