/*
 * Holder for one menu item's background, width in pixels and icon resource id, read by
 * SwipeMenuListView when it builds that item's image view.
 */
package com.jalmetec.lionKingteacher.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一项：背景、宽度、图标
 */
public class SwipeMenuItem {
    private Context mContext;
    private Drawable background;
    /**
     * Used as the exact layout width of the item view; left at 0 the item takes no width.
     */
    private int width;
    /**
     * Icon resource id; 0 means no icon, and then no image is set.
     */
    private int icon;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
