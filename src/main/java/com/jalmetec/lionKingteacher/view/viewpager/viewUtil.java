/*
 * Sizes a ListView to the sum of its rows' measured heights plus the dividers between them and
 * returns that height, or 0 when there is no adapter.
 */
package com.jalmetec.lionKingteacher.view.viewpager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按全部行的高度设置 ListView 的高度, 返回该高度
 */
public class viewUtil {

    public static int setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Specs of 0, 0 are UNSPECIFIED both ways, so each row takes its natural height
            // without regard to the list's width.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only go between rows; e.g. 3 rows of 100px with a 2px divider give 304. Without
        // layout params the height is returned but not applied.
        int height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        if (params != null) {
            params.height = height;
            listView.setLayoutParams(params);
        }
        return height;
    }
}
