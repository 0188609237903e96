/*
 * Binds course comment beans to rows showing the avatar, nickname, shortened timestamp, text, an
 * optional voice clip with its duration and an optional picture grid. The constructor casts its
 * context to TeacherCommentForUserActivity, and that activity's back method receives the row
 * position when a voice block is tapped. Each bean's isan flag decides whether the speaker icon
 * animates, so the icon changes only when the row is bound again after the flag changes. Avatar
 * taps open StudentDetailsActivity and picture taps open YExplorePhotoAlbumActivity.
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
import com.jalmetec.lionKingteacher.activity.TeacherCommentForUserActivity;
import com.jalmetec.lionKingteacher.activity.YExplorePhotoAlbumActivity;
import com.jalmetec.lionKingteacher.bean.CourseCommListBean;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomePageForUser_Comment extends BaseAdapter implements View.OnClickListener {
    private List<CourseCommListBean> list;
    Context context;
    private String url = "http://media.example/music/光辉岁月.mp3";
    private int selectedPosition = -1;
    private AnimationDrawable animation;
    private TeacherCommentForUserActivity activity;

    public TeacherHomePageForUser_Comment(Context context, List<CourseCommListBean> list) {
        this.context = context;
        this.list = list;
        // The cast throws ClassCastException for any other Context, such as an application context
        // or a different activity.
        activity = (TeacherCommentForUserActivity) context;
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
     * Holds the bean of the row bound most recently and is overwritten on every getView, so it is
     * not tied to any one row.
     */
    private CourseCommListBean Comment;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row inflates the layout and caches its child views in a ViewHolder stored as
        // the tag. A recycled row reuses that holder, so every view below must be set again for
        // each position.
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

        // The listener is set again on each bind so that it captures this row's position. The user
        // id goes into the intent as a String, made by appending an empty string.
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, StudentDetailsActivity.class);
                L.i("TAG", "listcomment:" + Comment.toString());
                intent.putExtra("studentId", list.get(position).getUserid() + "");
                context.startActivity(intent);
            }
        });

        viewHolder.voice_time.setText(DateUtils.secToTime(Comment.getLongtime()));
        // When there is no avatar path, any pending Picasso load into this recycled view is
        // cancelled before the placeholder is set, so a slow download for the previous bean cannot
        // replace it.
        if (Comment.getImgpath() != null && !Comment.getImgpath().equals("")) {
            Picasso.with(context).load(Comment.getImgpath()).placeholder(R.drawable.video_bg).fit().into(viewHolder.img);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.img);
            viewHolder.img.setImageResource(R.drawable.video_bg);
        }
        viewHolder.name.setText(Comment.getNickname());
        // Timestamps longer than 15 characters lose their last three, so a 19-character value
        // keeps its first 16. getCreate_time must not return null here.
        if (Comment.getCreate_time().length() > 15) {
            viewHolder.time.setText(Comment.getCreate_time().substring(0, Comment.getCreate_time().length() - 3));
        } else {
            viewHolder.time.setText(Comment.getCreate_time());
        }
        viewHolder.body.setText(Comment.getContent());

        // The voice block is visible only for a non-empty audio URL. Both branches set visibility
        // because a recycled row may arrive in either state.
        if (Comment.getAudio_url() != null && !Comment.getAudio_url().equals("")) {
            viewHolder.rl.setVisibility(View.VISIBLE);
            // With isan set, the static icon is hidden and the animated view's background
            // AnimationDrawable is started. Otherwise the static icon is shown and the animated
            // one is hidden.
            if (Comment.isan()) {
                viewHolder.item_teacher_iv.setVisibility(View.GONE);
                viewHolder.item_teacher_iv_an.setVisibility(View.VISIBLE);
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
                // Only the position is passed, so the activity must resolve it against the same
                // list it gave this adapter.
                activity.back(position);
            }
        });

        if (Comment.getPicture_url() != null && !Comment.getPicture_url().equals("")) {
            // this row's pictures, kept for the click handler
            final String pictureUrl = Comment.getPicture_url();
            // Picture URLs arrive as one comma-separated string. String.split drops trailing empty
            // parts, so "a,b," yields two URLs.
            final String[] imgs = Comment.getPicture_url().split(",");
            List<String> listfor = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                listfor.add(imgs[i]);
            }
            List<String> finalListfor = listfor;
            viewHolder.gv.setVisibility(View.VISIBLE);
            // A new grid adapter is set on every bind, so a recycled grid never shows another
            // row's pictures.
            viewHolder.gv.setAdapter(new BlogGroup_gvAdapter(listfor, context));
            viewHolder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(context, YExplorePhotoAlbumActivity.class);
                    // This position parameter shadows the row's position and is the index of the
                    // tapped picture. The viewer receives the count, that index and the original
                    // comma-joined string, not the list.
                    intent.putExtra("num", finalListfor.size());
                    intent.putExtra("position", position);
                    intent.putExtra("imgs", pictureUrl);
                    context.startActivity(intent);
                }
            });
        } else {
            viewHolder.gv.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Required by View.OnClickListener. It does nothing, because each row's views get their own
     * anonymous listeners.
     */
    @Override
    public void onClick(View v) {
    }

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
