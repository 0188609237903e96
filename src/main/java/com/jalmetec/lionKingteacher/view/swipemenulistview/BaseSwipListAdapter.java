/*
 * Base adapter for the swipe-menu list in which every row allows swiping unless a subclass
 * overrides the per-position check.
 */
package com.jalmetec.lionKingteacher.view.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position){
        return true;
    }
}
