/*
 * Fills comment rows from CourseCommListBean items and recycles row views through a ViewHolder
 * kept in each view's tag. It must be created with a TeacherCommentActivity as its context,
 * because that activity's back method is called with the row position when the voice block is
 * tapped. Each bean's isan flag chooses between the static and the animated speaker icon at bind
 * time. Tapping the avatar opens StudentDetailsActivity with the commenter's user id, and tapping
 * a picture opens YExplorePhotoAlbumActivity at that picture.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.L;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.StudentDetailsActivity;
import com.jalmetec.lionKingteacher.activity.TeacherCommentActivity;
import com.jalmetec.lionKingteacher.activity.YExplorePhotoAlbumActivity;
import com.jalmetec.lionKingteacher.bean.CourseCommListBean;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomePage_Comment extends BaseAdapter implements View.OnClickListener {
    private List<CourseCommListBean> list;
    Context context;
    private int selectedPosition = -1;
    private AnimationDrawable animation;
    private TeacherCommentActivity activity;

    public TeacherHomePage_Comment(Context context, List<CourseCommListBean> list) {
        this.context = context;
        this.list = list;
        // Any context other than a TeacherCommentActivity makes this cast throw
        // ClassCastException.
        activity = (TeacherCommentActivity) context;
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

    /**
     * Set to the current row's bean at the start of each getView; it is not tied to any single
     * row.
     */
    private CourseCommListBean Comment;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a null convertView leads to inflation and view lookups. Otherwise the cached holder
        // is reused and each field below is rebound for the new position.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_teacherhomepage_comment, null);
            viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.item_teacher_rl);
            viewHolder.gv = (GridView) convertView.findViewById(R.id.item_teacherhomepage_gv);
            viewHolder.item_teacher_iv = (ImageView) convertView.findViewById(R.id.item_teacher_iv);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_comment_img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_commnent_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_commnent_time);
            viewHolder.body = (TextView) convertView.findViewById(R.id.tv_comment_body);
            viewHolder.voice_time = (TextView) convertView.findViewById(R.id.voice_time);
            viewHolder.item_teacher_iv_an = (ImageView) convertView.findViewById(R.id.item_teacher_iv_an);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Comment = list.get(position);

        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, StudentDetailsActivity.class);
                L.i("TAG", "listcomment:" + Comment.toString());
                // The id is read through the captured position, because by the time of the tap the
                // shared field holds whichever row was bound last.
                intent.putExtra("studentId", list.get(position).getUserid() + "");
                context.startActivity(intent);
            }
        });
        viewHolder.voice_time.setText(DateUtils.secToTime(Comment.getLongtime()));

        // Cancelling the earlier Picasso request before setting the placeholder keeps an older
        // download for this recycled view from overwriting it.
        if (list.get(position).getImgpath() != null && !list.get(position).getImgpath().equals("")) {
            Picasso.with(context).load(list.get(position).getImgpath()).placeholder(R.drawable.video_bg).fit().into(viewHolder.img);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.img);
            viewHolder.img.setImageResource(R.drawable.video_bg);
        }

        viewHolder.name.setText(Comment.getNickname());
        // Removes the last three characters from timestamps longer than 15 characters, so a
        // 19-character value keeps 16. This method writes no time text for shorter values.
        if (Comment.getCreate_time().length() > 15) {
            viewHolder.time.setText(Comment.getCreate_time().substring(0, Comment.getCreate_time().length() - 3));
        }
        viewHolder.body.setText(Comment.getContent());


        // A non-empty audio URL shows the voice block, and an empty or null one hides it. Both
        // cases set visibility because the row may be recycled.
        if (Comment.getAudio_url() != null && !Comment.getAudio_url().equals("")) {
            viewHolder.rl.setVisibility(View.VISIBLE);
            if (Comment.isan()) {
                viewHolder.item_teacher_iv.setVisibility(View.GONE);
                viewHolder.item_teacher_iv_an.setVisibility(View.VISIBLE);
                // The animated icon's background must be an AnimationDrawable or this cast throws.
                // Starting the drawable is what makes the icon play.
                animation = (AnimationDrawable) viewHolder.item_teacher_iv_an.getBackground();
                animation.start();
                com.jalmetec.lionKingteacher.utils.L.i("TAG", position + "展示动画");
            } else {
                viewHolder.item_teacher_iv.setVisibility(View.VISIBLE);
                viewHolder.item_teacher_iv_an.setVisibility(View.GONE);
                com.jalmetec.lionKingteacher.utils.L.i("TAG", position + "停止动画");
            }
        } else {
            viewHolder.rl.setVisibility(View.GONE);
            com.jalmetec.lionKingteacher.utils.L.i("TAG", "GONE");
        }

        //点击播放声音
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives only the row index, so its list must match this adapter's
                // list in order.
                activity.back(position);
            }
        });

        if (list.get(position).getPicture_url() != null && !list.get(position).getPicture_url().equals("")) {
            // this row's pictures, kept for the click handler
            final String pictureUrl = list.get(position).getPicture_url();
            // Splitting the comma-joined string gives one grid cell per URL. For example, "a,b,c"
            // produces three cells, while trailing commas add none.
            final String[] imgs = list.get(position).getPicture_url().split(",");
            List<String> listfor = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                listfor.add(imgs[i]);
            }
            // Anonymous classes can capture only final or effectively final locals, and this
            // reference is captured for the picture count.
            List<String> finalListfor = listfor;
            viewHolder.gv.setVisibility(View.VISIBLE);
            viewHolder.gv.setAdapter(new BlogGroup_gvAdapter(listfor, context));
            viewHolder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(context, YExplorePhotoAlbumActivity.class);
                    // Inside onItemClick, position is the index of the picture in the grid, not
                    // the row. The viewer gets the total count, that index and the unsplit URL
                    // string.
                    intent.putExtra("num", finalListfor.size());
                    intent.putExtra("position", position);
                    intent.putExtra("imgs", pictureUrl);
                    context.startActivity(intent);
                }
            });
        } else {
            // A row with no pictures hides the grid, which matters when this view was last used
            // for a row that had some.
            viewHolder.gv.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Caches one row's child views and is stored as the inflated view's tag.
     */
    class ViewHolder {
        ImageView img;
        TextView name;
        TextView time;
        TextView body;
        TextView voice_time;
        GridView gv;
        RelativeLayout rl;
        ImageView item_teacher_iv;
        SeekBar sb_comment_pg;
        ImageView iv_comment_play;
        ImageView item_teacher_iv_an;
    }

}
