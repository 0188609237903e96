/*
 * Measures like NoScrollGridView and only adds the two-argument constructor used when inflating
 * from XML.
 */
package com.jalmetec.lionKingteacher.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import com.jalmetec.lionKingteacher.view.NoScrollGridView;

/**
 * 放在ScrollView里的GridView: 即 NoScrollGridView
 */
public class GridViewForScrollView extends NoScrollGridView {

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
