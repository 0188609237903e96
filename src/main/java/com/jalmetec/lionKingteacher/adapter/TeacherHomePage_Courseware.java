/*
 * Lists courseware titles from a string array, showing each entry only up to its first dollar
 * sign.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;

/**
 * 老师主页的课件标题列表; 每项形如 "标题$课件id", 只显示 "$" 前的标题
 */
public class TeacherHomePage_Courseware extends BaseAdapter {
    private Context context;
    private String[] titles;

    public TeacherHomePage_Courseware(Context context, String[] titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the full entry, including the part after the dollar sign.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_courseware, parent, false);
        }
        String title = titles[position];
        // Example: "Intro$42" shows "Intro"; an entry with no dollar sign (indexOf gives -1) is
        // shown whole, and one starting with it shows an empty title.
        int pos = title.indexOf("$");
        ((TextView) convertView.findViewById(R.id.tv_teacher_courseware_title)).setText(pos < 0 ? title : title.substring(0, pos));
        return convertView;
    }
}
