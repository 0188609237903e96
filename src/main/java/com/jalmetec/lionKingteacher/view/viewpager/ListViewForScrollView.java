/*
 * Measures like NoScrollListView, taking the full height of its rows, and only adds the
 * constructor used when inflating from XML.
 */
package com.jalmetec.lionKingteacher.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.jalmetec.lionKingteacher.view.NoScrollListView;

/**
 * 放在 ScrollView 里的 ListView: 即 NoScrollListView
 */
public class ListViewForScrollView extends NoScrollListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
