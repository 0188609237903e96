/*
 * Lists groups from TeacherHomeGroupBean items, binding name, member count and a group image
 * loaded by Picasso; a null list counts as empty.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.TeacherHomeGroupBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 老师主页中老师所在的群组: 群头像, 群名, 人数
 */
public class Teacher_group_adapter extends BaseAdapter {
    private List<TeacherHomeGroupBean> list;
    private Context context;

    public Teacher_group_adapter(List<TeacherHomeGroupBean> list, Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_group, parent, false);
        }
        TeacherHomeGroupBean group = list.get(position);
        // The member count below is prefixed with an empty string to make it text; an int passed
        // alone to setText would be read as a string resource id.
        ImageView img = (ImageView) convertView.findViewById(R.id.iv_teacher_group_img);
        ((TextView) convertView.findViewById(R.id.tv_teacher_group_name)).setText(group.getGroupname());
        ((TextView) convertView.findViewById(R.id.tv_teacher_group_num)).setText("" + group.getMember_num());
        if (group.getGroupimg() != null && !group.getGroupimg().equals("")) {
            // fit sizes the download to the ImageView's measured size, and video_bg shows until
            // the image arrives.
            Picasso.with(context).load(group.getGroupimg()).fit().placeholder(R.drawable.video_bg).into(img);
        } else {
            // Without an image url, any earlier request for this recycled view is cancelled before
            // video_bg is set, so a late image from another group cannot replace it.
            Picasso.with(context).cancelRequest(img);
            img.setImageResource(R.drawable.video_bg);
        }
        return convertView;
    }
}
