// Stand-in for NIM UIKit's PullToRefreshBase (a source-only UI kit, not served on Maven Central):
// the modes and listener of a pull-to-refresh view (see PullToRefreshListView).
package com.netease.nim.uikit.common.ui.ptr;

import android.view.View;

public interface PullToRefreshBase<T extends View> {

    enum Mode {
        /** pull down at the top refreshes */
        PULL_FROM_START,
        /** pull down at the top refreshes, pull up at the bottom loads more */
        BOTH
    }

    interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    void setMode(Mode mode);

    void setOnRefreshListener(OnRefreshListener2<T> listener);

    void setRefreshing();

    void onRefreshComplete();
}
