/*
 * Shows picked images alongside "add" tiles. Every getView call inflates a new row and ignores
 * convertView. Entries that are not add tiles load their Uri through Universal Image Loader with
 * the options built in the constructor and show a delete button. Add tiles show the add icon with
 * the delete button hidden. Tapping delete removes that entry from the shared list and refreshes
 * the adapter, so the caller's list shrinks too.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.SelectImgInfo;

import java.util.List;

public class SelectImgInfoAdapter extends BaseAdapter {

    private List<SelectImgInfo> imgList;
    private Context context;
    private DisplayImageOptions option;

    public SelectImgInfoAdapter(Context context, List<SelectImgInfo> imgList) {
        this.context = context;
        this.imgList = imgList;

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory.
        // Images are cached both in memory and on disk.
        option = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .cacheInMemory(true).build();
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        View view = LayoutInflater.from(context).inflate(R.layout.item_selete_img, null);
        holder.img = (ImageView) view.findViewById(R.id.iv_img);
        holder.delete = (ImageView) view.findViewById(R.id.iv_delete);

        SelectImgInfo info = imgList.get(position);

        // isAdd is read twice with opposite tests, so exactly one of the two branches runs for
        // each entry.
        if (!info.isAdd()) {
            holder.delete.setVisibility(View.VISIBLE);
            String path = info.getUri().toString();
            ImageLoader.getInstance().displayImage(path, holder.img, option);
        }

        if (info.isAdd()) {
            holder.delete.setVisibility(View.GONE);
            holder.img.setImageResource(R.drawable.add_icon);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. notifyDataSetChanged rebinds every row,
                // so the listeners pick up the shifted positions. Example: removing index 0 from
                // three entries makes the former index 1 the new index 0 on the next bind.
                imgList.remove(position);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    private class Holder {
        ImageView img;
        ImageView delete;
    }
}
