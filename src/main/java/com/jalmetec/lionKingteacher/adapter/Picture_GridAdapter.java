/*
 * Feeds a grid from the shared static Bimp.tempSelectBitmap list rather than a copy of its own, so
 * whoever adds or removes pictures there must call update to redraw. Cells show the chosen bitmaps
 * followed by one add-picture cell, capped at MAX cells.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.Bimp;

/**
 * 已选图片的九宫格: 显示 Bimp.tempSelectBitmap 中的图片, 不足 9 张时最后一格是添加按钮
 */
public class Picture_GridAdapter extends BaseAdapter {
    private static final int MAX = 9;
    private Context context;

    public Picture_GridAdapter(Context context) {
        this.context = context;
    }

    public void update() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int size = Bimp.tempSelectBitmap.size();
        // Example: 3 pictures give 4 cells, the last being the add cell; 9 or more give exactly 9
        // cells and no add cell.
        return size >= MAX ? MAX : size + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_grid, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_grida_image);
        // The cell whose index equals the picture count is the add cell; it exists only while
        // fewer than MAX pictures are chosen, matching getCount.
        if (position == Bimp.tempSelectBitmap.size()) {
            iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_addpic_unfocused));
        } else {
            iv.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
        }
        return convertView;
    }
}
