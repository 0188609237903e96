/*
 * Lists received CustomNotification invitations, one per row. Each row shows the sender's avatar
 * and account and an invitation line. The line is built by parsing the notification content as
 * JSON and wrapping its "title" value in fixed Chinese text.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.jalmetec.lionKingteacher.R;

import java.util.List;

public class InvationListAdapter extends BaseAdapter {

    /**
     * Held by reference, so rows reflect the caller's list after the adapter is told the data
     * changed.
     */
    private List<CustomNotification> notifyList;
    public Context context;

    public InvationListAdapter(Context context, List<CustomNotification> notifyList) {
        this.context = context;
        this.notifyList = notifyList;
    }

    @Override
    public int getCount() {
        return notifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return notifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row is inflated with its views cached in a Holder; a recycled row takes the Holder
        // back from its tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_invite_list, null);
            holder.headPhoto = (HeadImageView) convertView.findViewById(R.id.iv_head_photo);
            holder.account = (TextView) convertView.findViewById(R.id.tv_account);
            holder.invicationInfo = (TextView) convertView.findViewById(R.id.tv_invtation);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();

        }
        CustomNotification info = notifyList.get(position);

        holder.headPhoto.loadBuddyAvatar(info.getFromAccount());
        holder.account.setText(info.getFromAccount());
        // The content is parsed on every bind, not once per notification. It must be a JSON object
        // carrying a "title" key for the line below to read.
        JSONObject obj = JSON.parseObject(info.getContent());
        holder.invicationInfo.setText("邀请加入" + obj.getString("title") + "大讲堂");

        return convertView;
    }

    /**
     * Caches the row's avatar and two text views so lookups happen only at inflation.
     */
    private class Holder {
        HeadImageView headPhoto;
        TextView account;
        TextView invicationInfo;

    }
}
