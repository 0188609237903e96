/*
 * Shows courseware search results, binding title, description and a thumbnail for each Content
 * item. Items with no resource source but a picture url are treated as image courseware and show
 * their first image; every other item shows the pdf drawable. setContent replaces the list, using
 * an empty list for null, and refreshes.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.ResourcePoolKejianSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课件搜索结果: 图片课件显示第一张图, PDF 课件显示 pdf 图标
 */
public class ResourcePoolKejianSearchAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read directly by getCount, so a null list from the constructor is not allowed; only
     * setContent guards against null.
     */
    private List<ResourcePoolKejianSearchBean.CourseweaveInfo.Content> list;

    public ResourcePoolKejianSearchAdapter(Context context, List<ResourcePoolKejianSearchBean.CourseweaveInfo.Content> list) {
        this.context = context;
        this.list = list;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setContent(List<ResourcePoolKejianSearchBean.CourseweaveInfo.Content> list) {
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<ResourcePoolKejianSearchBean.CourseweaveInfo.Content>();
        }
        notifyDataSetChanged();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_orderclass_bc_coursevariety, parent, false);
        }
        ImageView iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
        TextView tv_courseName = (TextView) convertView.findViewById(R.id.tv_courseName);
        TextView tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
        ResourcePoolKejianSearchBean.CourseweaveInfo.Content content = list.get(position);
        tv_courseName.setText(content.getRes_title());
        tv_detail.setText(content.getRes_description());
        // An empty resSource marks image courseware; picture_url may hold several urls, so only
        // the text before the first comma is loaded, e.g. "a.jpg,b.jpg" loads a.jpg.
        if (TextUtils.isEmpty(content.getResSource()) && !TextUtils.isEmpty(content.getPicture_url())) {
            Glide.with(context).load(content.getPicture_url().split(",")[0]).centerCrop().placeholder(R.drawable.pdf).into(iv_picture);
        } else {
            // Loading the drawable through Glide, rather than setting it directly, replaces any
            // image request still pending on this recycled ImageView.
            Glide.with(context).load(R.drawable.pdf).centerCrop().into(iv_picture);
        }
        return convertView;
    }
}
