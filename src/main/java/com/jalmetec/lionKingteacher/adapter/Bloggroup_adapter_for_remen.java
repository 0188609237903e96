/*
 * Binds MyBlog entries into rows of the item_bloggroup_remen layout, which show the author avatar,
 * nickname, up to two label tabs, title, profile text, a shortened creation time, counts, and a
 * cover with a play or stop badge. A tap on the avatar opens TeacherHomeActivity with the entry's
 * userId as "teacherId" when that id is non-empty. A tap on the cover passes the row position to
 * the BackVoice given to the constructor. The badge follows getIsplay on each bind. Avatar and
 * cover both load through Picasso with fit and center crop, and an empty path cancels the pending
 * load and shows a fixed drawable.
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
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.view.viewpager.TabRadioGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Bloggroup_adapter_for_remen extends BaseAdapter{
    private List<MyBlog> list;
    private Context context;
    /**
     * Holds only the entry of the latest getView call. The click handlers read list.get(position)
     * instead, because this field may have moved on to another row by click time.
     */
    private MyBlog myBlog;
    private BackVoice back;

    public Bloggroup_adapter_for_remen(Context context, List<MyBlog> list, BackVoice back) {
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
        // The holder is kept as the row's tag, so child views are looked up only when a row is
        // first inflated.
        final ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bloggroup_remen, null);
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
        viewHolder.name_tv.setText(myBlog.getNickname());
        String s = myBlog.getLabelname();
        String zhu = myBlog.getZhulabelname();
        List<String> lab = new ArrayList<String>();
        // Tabs appear only when the main label is set: the main label first, then the first entry
        // of the comma-separated labelname. For example, a main label "x" with labelname "a,b"
        // gives tabs "x" and "a". The group is cleared on every path so a recycled row shows no
        // stale tabs.
        if(zhu!=null&&!zhu.equals("")){
            viewHolder.rg.removeAllViews();
            lab.add(myBlog.getZhulabelname());
            if(!s.equals("")){
                viewHolder.rg.removeAllViews();
                lab.add(s.split(",")[0]);
            }

            // Labels go in list order, and each tab is inserted with its loop index.
            for (int i=0; i<lab.size(); i++){
                viewHolder.rg.insert(""+i, i,lab.get(i),i,context);
            }
        }else {
            viewHolder.rg.removeAllViews();
        }
        // Loads the avatar only when its path is set, like the cover, and shows the
        // placeholder until it arrives or when there is no path.
        L.i("TAG","myBlog:"+myBlog.getTitle());
        if(myBlog.getImgpath()!=null&&!myBlog.getImgpath().equals("")) {
        //图片加压器
        Picasso.with(context)
                //加载图片
                .load(myBlog.getImgpath())
                .fit()
                .placeholder(R.drawable.video_bg)
                .centerCrop()
                .into(viewHolder.touxiang_iv);
        }else{
            Picasso.with(context).cancelRequest(viewHolder.touxiang_iv);
            viewHolder.touxiang_iv.setImageResource(R.drawable.video_bg);
        }
        // The listener is re-created per bind so it carries this row's position. A null or empty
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
        viewHolder.title_tv.setText(myBlog.getTitle());
        viewHolder.text_et.setText(myBlog.getProfile());
        // Requires a creation time of at least five characters, because substring(5) throws
        // otherwise. For a value of the form yyyy-MM-dd HH:mm, it shows MM-dd HH:mm.
        viewHolder.time_tv.setText(myBlog.getCreateTime().substring(5));
        // Counts are shown as given, each with two leading spaces.
        viewHolder.shitingtv.setText("  "+myBlog.getClickNum());
        viewHolder.pingluntv.setText("  "+myBlog.getCommentNum());
        //播放
            if (myBlog.getIsplay()) {
                viewHolder.fengmian_iv1.setImageResource(R.drawable.video_stop);
                if(myBlog.getImgUrl()!=null&&!myBlog.getImgUrl().equals("")) {
                    Picasso.with(context)
                            //加载图片
                            .load(myBlog.getImgUrl())
                            .fit()
                            .centerCrop()
                            .into(viewHolder.fengmian_iv);
                }else{
                    Picasso.with(context).cancelRequest(viewHolder.fengmian_iv);
                    viewHolder.fengmian_iv.setImageResource(R.drawable.video_bg);
                }
            } else {
                viewHolder.fengmian_iv1.setImageResource(R.drawable.video_play);

                if(myBlog.getImgUrl()!=null&&!myBlog.getImgUrl().equals("")) {
                    Picasso.with(context)
                            //加载图片
                            .load(myBlog.getImgUrl())
                            .fit()
                            .centerCrop()
                            .into(viewHolder.fengmian_iv);
                }else{
                    Picasso.with(context).cancelRequest(viewHolder.fengmian_iv);
                    viewHolder.fengmian_iv.setImageResource(R.drawable.video_bg);
                }
            }

        // A tap on the cover passes this row's position to the BackVoice callback.
        viewHolder.fengmian_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               back.back(position);
            }
        });
       return convertView;
    }
    /**
     * The row's child views, filled once at inflation and reused through the row tag.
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
