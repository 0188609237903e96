/*
 * Binds MyBlog entries into rows showing the author avatar, nickname, up to two label tabs, title,
 * profile text, a shortened creation time, click and comment counts, and a cover image with a play
 * or stop badge. Tapping the avatar opens TeacherHomeActivity with the entry's userId as
 * "teacherId", but only when that id is non-empty. Tapping the cover passes the row position to
 * the BackVoice given to the constructor. The badge follows getIsplay, so a change to that flag on
 * an entry appears on its next bind. Images load through Picasso, and when an image path is empty
 * any pending load is cancelled and a fixed drawable is shown.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.TeacherHomeActivity;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.jalmetec.lionKingteacher.utils.BackVoice;
import com.jalmetec.lionKingteacher.view.viewpager.TabRadioGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Bloggroup_adapter extends BaseAdapter{
    private List<MyBlog> list;
    private Context context;
    /**
     * Holds only the entry of the latest getView call. Click handlers read list.get(position)
     * instead, because by the time of a click this field may point at another row.
     */
    private MyBlog myBlog;
    /**
     * Receives the position of a tapped cover image.
     */
    private BackVoice back;

    public Bloggroup_adapter(Context context, List<MyBlog> list, BackVoice back) {
        this.list = list;
        this.context = context;
        this.back = back;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is stored as the row's tag on first inflation and read back when a row is
        // recycled, so child views are looked up once per row.
        final ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_bloggroup_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.bloggroup_tv_name);
            viewHolder.touxiang_iv = (ImageView) convertView.findViewById(R.id.bloggroup_iv_touxiang);
            viewHolder.fengmian_iv = (ImageView) convertView.findViewById(R.id.bloggroup_iv_tupian);
            viewHolder.fengmian_iv1 = (ImageView) convertView.findViewById(R.id.bloggroup_iv_tupian1);
            viewHolder.zhuangtai_iv = (ImageView) convertView.findViewById(R.id.bloggroup_iv_zhuangtai);
            viewHolder.title_tv = (TextView) convertView.findViewById(R.id.bloggroup_tv_title);
            viewHolder.text_et = (TextView) convertView.findViewById(R.id.bloggroup_et_text);
            viewHolder.time_tv = (TextView) convertView.findViewById(R.id.bloggroup_tv_time);
            viewHolder.shitingtv = (TextView) convertView.findViewById(R.id.bloggroup_tv_shiting);
            viewHolder.pingluntv = (TextView) convertView.findViewById(R.id.bloggroup_tv_pinglun);
            viewHolder.rg = (TabRadioGroup) convertView.findViewById(R.id.bloggroup_radiogroup);
            convertView.setTag(viewHolder);
        } else {
            //有直接获得ViewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        myBlog = list.get(position);
        // The listener is re-created on each bind so it uses this row's position. A null or empty
        // userId makes the tap do nothing.
        viewHolder.touxiang_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, TeacherHomeActivity.class);
                if (list.get(position).getUserId() != null && !list.get(position).getUserId().equals("")) {
                    intent.putExtra("teacherId", "" + list.get(position).getUserId());
                    context.startActivity(intent);
                }
            }
        });

        viewHolder.name_tv.setText(myBlog.getNickname());
        // With no avatar path, any pending load is cancelled and the default background is shown,
        // so a recycled row doesn't keep the previous entry's avatar.
        if (myBlog.getImgpath()!=null&&!myBlog.getImgpath().equals("")){
        //图片加压器
        Picasso.with(context)
                //加载图片
                .load(myBlog.getImgpath())
                .fit()
                .placeholder(R.drawable.video_bg)
                .into(viewHolder.touxiang_iv);
        }else{
            Picasso.with(context).cancelRequest(viewHolder.touxiang_iv);
            viewHolder.touxiang_iv.setImageResource(R.drawable.video_bg);
        }
        // Tabs are built only when the main label is set: the main label first, then the first
        // entry of the comma-separated labelname. For example, a main label "x" with labelname
        // "a,b" gives tabs "x" and "a" at indices 0 and 1. With no main label, no tabs are shown,
        // even if labelname has values.
        String s = myBlog.getLabelname();
        String zhu = myBlog.getZhulabelname();
        List<String> lab = new ArrayList<String>();
        if(zhu!=null&&!zhu.equals("")){
            // Clearing the group before inserting keeps tabs from a recycled row from piling up on
            // top of the new ones.
            viewHolder.rg.removeAllViews();
            lab.add(myBlog.getZhulabelname());
            if(!s.equals("")){
                viewHolder.rg.removeAllViews();
                lab.add(s.split(",")[0]);
            }

            // Labels are inserted in list order, and each tab gets its loop index i as its
            // position.
            for (int i=0; i<lab.size(); i++){
                viewHolder.rg.insert(""+i, i,lab.get(i),i,context);
            }
        }else {
            viewHolder.rg.removeAllViews();
        }

        viewHolder.name_tv.setText(myBlog.getNickname());
        viewHolder.title_tv.setText(myBlog.getTitle());
        viewHolder.text_et.setText(myBlog.getProfile());
        // Drops the first five characters. For a value of the form yyyy-MM-dd HH:mm, that leaves
        // MM-dd HH:mm. Values of five characters or fewer are not set at all.
        if(myBlog.getCreateTime().length()>5){
            viewHolder.time_tv.setText(myBlog.getCreateTime().substring(5));
        }
        // Counts are shown as given, each with two leading spaces.
        viewHolder.shitingtv.setText("  "+myBlog.getClickNum());
        viewHolder.pingluntv.setText("  "+myBlog.getCommentNum());
        //播放
            if (myBlog.getIsplay()) {
                viewHolder.fengmian_iv1.setImageResource(R.mipmap.video_stop);
               if(myBlog.getImgUrl()!=null&&!myBlog.getImgUrl().equals("")){
                   Picasso.with(context)
                           //加载图片
                           .load(myBlog.getImgUrl())
                           .resize(80,80)
                           .centerCrop()
                           .into(viewHolder.fengmian_iv);
               }else{
                   Picasso.with(context).cancelRequest(viewHolder.fengmian_iv);
                   viewHolder.fengmian_iv.setImageResource(R.drawable.video_bg);
               }
            } else {
                viewHolder.fengmian_iv1.setImageResource(R.mipmap.video_play);
                if(myBlog.getImgUrl()!=null&&!myBlog.getImgUrl().equals("")) {
                    Picasso.with(context)
                            //加载图片
                            .load(myBlog.getImgUrl())
                            .resize(80,80)
                            .centerCrop()
                            .into(viewHolder.fengmian_iv);
                }else{
                    Picasso.with(context).cancelRequest(viewHolder.fengmian_iv);
                    viewHolder.fengmian_iv.setImageResource(R.drawable.video_bg);
                }
            }

        // A tap on the cover hands this row's position to the BackVoice callback.
        viewHolder.fengmian_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               back.back(position);
            }
        });
       return convertView;
    }
    /**
     * Child views of one row, looked up once when the row is inflated and kept as the row's tag.
     */
    public static class ViewHolder {
        public TextView time_tv;
        public TextView text_et;
        public TextView title_tv;
        public TextView shitingtv;
        public TextView pingluntv;
        public TabRadioGroup rg;
        public TextView name_tv;
        public ImageView fengmian_iv;
        public ImageView fengmian_iv1;
        public ImageView touxiang_iv;
        public ImageView zhuangtai_iv;
    }
}
