/*
 * Backs a list of fans the user picks from, binding each row to the Fans object at that position:
 * nickname text, a check box that mirrors the Fans selection flag, and a head image loaded through
 * the shared ImageLoader. Row views are recycled through a Holder stored as the view's tag, so
 * every bind must reset all three widgets.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.InterestFansInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 选择要邀请的粉丝：头像、昵称和选中状态（选中状态保存在 Fans 里）
 */
public class InterestFansAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list itself is kept, not copied, so edits to it or to a Fans flag are seen the
     * next time rows are bound.
     */
    private List<InterestFansInfo.Fans> list;

    public InterestFansAdapter(Context context, List<InterestFansInfo.Fans> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_interest_fans, null);
            holder = new Holder();
            holder.head = (ImageView) convertView.findViewById(R.id.iv_fans_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_fans_name);
            holder.check = (CheckBox) convertView.findViewById(R.id.cb_fans_select);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        InterestFansInfo.Fans fans = list.get(position);
        holder.name.setText(fans.getNickname());
        // The check box only reflects the model; it is set on every bind so a recycled row never
        // keeps the previous fan's state.
        holder.check.setChecked(fans.isSelete());
        if (fans.getImgpath() != null && !fans.getImgpath().isEmpty()) {
            ImageLoader.getInstance().displayImage(fans.getImgpath(), holder.head);
        } else {
            // With no image path, any pending load for this recycled ImageView is cancelled and
            // the image cleared, so a late download started for an earlier row cannot land in this
            // one.
            ImageLoader.getInstance().cancelDisplayTask(holder.head);
            holder.head.setImageDrawable(null);
        }
        return convertView;
    }

    private class Holder {
        ImageView head;
        TextView name;
        CheckBox check;
    }
}
