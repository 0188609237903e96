/*
 * Grid adapter that shows one network image per cell from a list of URL strings, loading each with
 * Picasso into recycled cells.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalmetec.lionKingteacher.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 图片九宫格: 每格显示一张网络图片
 */
public class BlogGroup_gvAdapter extends BaseAdapter {
    private List<String> list;
    private Context context;

    public BlogGroup_gvAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false applies the item's layout params without attaching the
            // view twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bloggroup_gv, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_bloggroup_gv);
        String url = list.get(position);
        if (url != null && !url.equals("")) {
            // fit() scales the image to the ImageView's measured size, centerCrop fills the cell,
            // and the placeholder shows while loading.
            Picasso.with(context).load(url).fit().centerCrop().placeholder(R.drawable.video_bg).into(iv);
        } else {
            // For a null or empty URL, any pending load for this recycled view is cancelled and
            // its image is cleared, so an earlier cell's picture cannot appear in it.
            Picasso.with(context).cancelRequest(iv);
            iv.setImageDrawable(null);
        }
        return convertView;
    }
}
