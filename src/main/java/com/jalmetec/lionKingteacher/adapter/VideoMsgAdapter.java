/*
 * Binds a list of chat messages to rows that each hold four text views: two on the left for
 * received messages and two on the right for the user's own, with one of each pair for the
 * half-transparent style. For each row, getView reuses or builds a Holder, hides all four views,
 * then reveals the single one picked by the message's isSelf flag and its TouMingDu value. The
 * revealed view is filled with the message content.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.MingShiIMessageinfo;

import java.util.List;

public class VideoMsgAdapter extends BaseAdapter {

    Context context;
    /**
     * Kept by reference rather than copied, so getCount and getView read the caller's list as it
     * stands at each call.
     */
    List<MingShiIMessageinfo> infos;

    public VideoMsgAdapter(Context context, List<MingShiIMessageinfo> info) {
        this.context = context;
        this.infos = info;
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
        // A recycled row carries its Holder in the view tag, so findViewById runs only when a row
        // is first inflated.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ming_shi_msg_item, null);
            holder.left = (TextView) convertView.findViewById(R.id.tv_msg_context_left);
            holder.left_helf = (TextView) convertView.findViewById(R.id.tv_msg_context_left_helf);
            holder.right = (TextView) convertView.findViewById(R.id.tv_msg_context_right);
            holder.right_helf = (TextView) convertView.findViewById(R.id.tv_msg_context_right_half);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MingShiIMessageinfo info = infos.get(position);
        // A recycled row may still show the view that a previous message used, so all four views
        // are reset to GONE before one is picked.
        hideAllTextAll(holder);
        //发送者，半透明
        if (info.getTouMingDu() == 1 && info.isSelf()) {
            holder.right_helf.setVisibility(View.VISIBLE);
            holder.right_helf.setText(info.getImMessage().getContent());
        }
        //发送者，非透明
        else if (info.getTouMingDu() == 2 && info.isSelf()) {
            holder.right.setVisibility(View.VISIBLE);
            holder.right.setText(info.getImMessage().getContent());
        }
        //接收者，半透明
        else if (info.getTouMingDu() == 1 && !info.isSelf()) {
            holder.left_helf.setVisibility(View.VISIBLE);
            holder.left_helf.setText(info.getImMessage().getContent());
        }
        //接收者，非透明
        else if (info.getTouMingDu() == 2 && !info.isSelf()) {
            holder.left.setVisibility(View.VISIBLE);
            holder.left.setText(info.getImMessage().getContent());
        }
        // A TouMingDu other than 1 or 2 matches no branch, and the row is returned with all four
        // views hidden.
        return convertView;
    }

    //隐藏所有的textview
    private void hideAllTextAll(Holder holder) {
        holder.left.setVisibility(View.GONE);
        holder.left_helf.setVisibility(View.GONE);
        holder.right.setVisibility(View.GONE);
        holder.right_helf.setVisibility(View.GONE);
    }

    private class Holder {
        TextView left, left_helf, right, right_helf;
    }
}
