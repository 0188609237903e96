/*
 * Binds group-type entries for single-row selection display, reading each entry's own isSeleted
 * flag and never changing it. A selected row gets the selected_bg background, white text and a
 * visible point. Any other row gets a transparent background, black text and a hidden point. Both
 * branches set all three, so a recycled row never keeps the look of its previous entry.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.TX_XingQuZu_Type;

import java.util.List;

public class InterestGroupTypeAdapter extends BaseAdapter {

    private Context context;
    private List<TX_XingQuZu_Type> infos;

    public InterestGroupTypeAdapter(Context context, List<TX_XingQuZu_Type> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // A new row is inflated and its views are cached in a Holder tag; recycled rows reuse that
        // Holder.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_group_type, null);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.rl_add_group_type_root);
            holder.name = (TextView) convertView.findViewById(R.id.tv_add_group_name);
            holder.point = (ImageView)convertView.findViewById(R.id.iv_add_group_point);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        TX_XingQuZu_Type info = infos.get(position);

        if (info.isSeleted()) {
            holder.root.setBackgroundResource(R.drawable.selected_bg);
            holder.name.setText(info.getGroupName());
            // -1 is the color int 0xFFFFFFFF, that is, opaque white.
            holder.name.setTextColor(-1);
            holder.point.setVisibility(View.VISIBLE);
        } else {
            // Color 0 is fully transparent, which clears any selected_bg left on a recycled row.
            holder.root.setBackgroundColor(0);
            holder.name.setText(info.getGroupName());
            holder.name.setTextColor(Color.BLACK);
            // INVISIBLE rather than GONE keeps the point's space, so the name does not shift when
            // the selection changes.
            holder.point.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private class Holder {
        RelativeLayout root;
        TextView name;
        ImageView point;
    }
}
