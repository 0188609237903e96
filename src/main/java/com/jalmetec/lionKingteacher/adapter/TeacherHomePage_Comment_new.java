/*
 * Binds TeacherHomeCommentBean items to comment rows. It inflates a new row layout on every
 * getView and ignores convertView, so no state carries over between positions. Each row shows the
 * avatar, nickname, timestamp, text, a picture grid, the voice duration and a speaker icon that
 * animates when the bean's isan flag is set. Tapping the voice block passes the row position to
 * the CTeacherInfoFragment.Back callback supplied at construction.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.bean.TeacherHomeCommentBean;
import com.jalmetec.lionKingteacher.fragment.CTeacherInfoFragment;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.view.viewpager.GridViewForScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomePage_Comment_new extends BaseAdapter implements View.OnClickListener {
    private List<TeacherHomeCommentBean> list;
    private Context context;
    private String url = "http://media.example/music/光辉岁月.mp3";
    private Player player;
    private int selectedPosition = -1;
    private int progress = 0;
    private AnimationDrawable animation;
    private CTeacherInfoFragment.Back callback;

    /**
     * The callback receives row positions from voice taps, so it must index the same list that is
     * passed here.
     */
    public TeacherHomePage_Comment_new(Context context, List<TeacherHomeCommentBean> list, CTeacherInfoFragment.Back callback) {
        this.callback = callback;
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

    private ViewHolder viewHolder = new ViewHolder();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call builds a new view and holder, so the findViewById lookups run on every bind
        // and the views start from the layout's default visibility and images.
        ViewHolder viewHolder = new ViewHolder();
        View view = View.inflate(context, R.layout.item_teacherhomepage_comment, null);
        viewHolder.rl = (RelativeLayout) view.findViewById(R.id.item_teacher_rl);
        viewHolder.gv = (GridViewForScrollView) view.findViewById(R.id.item_teacherhomepage_gv);
        viewHolder.head_img = (ImageView) view.findViewById(R.id.iv_comment_img);
        viewHolder.name = (TextView) view.findViewById(R.id.tv_commnent_name);
        viewHolder.time = (TextView) view.findViewById(R.id.tv_commnent_time);
        viewHolder.body = (TextView) view.findViewById(R.id.tv_comment_body);
        viewHolder.tv_time = (TextView) view.findViewById(R.id.voice_time);
        viewHolder.item_teacher_iv = (ImageView) view.findViewById(R.id.item_teacher_iv);
        viewHolder.item_teacher_iv_an = (ImageView) view.findViewById(R.id.item_teacher_iv_an);
        viewHolder.iv_comment_play = (ImageView) view.findViewById(R.id.iv_comment_play);
        viewHolder.sb_comment_pg = (SeekBar) view.findViewById(R.id.sb_comment_pg);
        viewHolder.tv_comment_progress = (TextView) view.findViewById(R.id.tv_comment_progress);
        // Taken right after inflation, so the field points at the animated icon of the row being
        // bound. The layout must give that view an AnimationDrawable background, or the cast
        // throws.
        animation = (AnimationDrawable) viewHolder.item_teacher_iv_an.getBackground();
        view.setTag(viewHolder);

        Comment = list.get(position);
        // An empty avatar path loads nothing, and the freshly inflated view keeps whatever image
        // the layout declares.
        if (Comment.getConmentimgpath() != null && !Comment.getConmentimgpath().equals("")) {
            Picasso.with(context)
                    .load(Comment.getConmentimgpath())
                    .placeholder(R.drawable.video_bg)
                    .fit()
                    .into(viewHolder.head_img);
        }
        viewHolder.name.setText(Comment.getConmentnickname());
        // Removes the last three characters of the creation time. A value shorter than three
        // characters makes substring throw StringIndexOutOfBoundsException.
        viewHolder.time.setText(Comment.getConmentcreatetime().substring(0, Comment.getConmentcreatetime().length() - 3));
        viewHolder.body.setText(Comment.getConmentcontent());
        // getConmentpictureurl must not be null, because equals is called on it directly. An empty
        // string leaves the grid without an adapter.
        if (!Comment.getConmentpictureurl().equals("")) {
            String[] picurl = Comment.getConmentpictureurl().split(",");
            liststr = new ArrayList<>();
            for (int i = 0; i < picurl.length; i++) {
                liststr.add(picurl[i]);
            }

            // A string made only of commas splits into zero parts; for example, "," gives length
            // 0, so no grid adapter is set.
            if (picurl.length > 0) {
                viewHolder.gv.setAdapter(new BlogGroup_gvAdapter(liststr, context));
            }

        }

        // The duration is a String of seconds parsed with Integer.parseInt. For example, "90"
        // reaches secToTime as 90, while a non-numeric value throws NumberFormatException.
        if (Comment.getAudiotimelength() != null) {
            L.i("TAG", "getAudiotimelength:" + Comment.getAudiotimelength());
            viewHolder.tv_time.setText(DateUtils.secToTime(Integer.parseInt(Comment.getAudiotimelength())));
        }
        // Rows with audio keep the block's visibility as inflated and pick the static or animated
        // icon by isan. Rows without audio hide the whole block.
        if (Comment.getConmentaudiourl() != null && !Comment.getConmentaudiourl().equals("")) {
            if (Comment.isan()) {
                viewHolder.item_teacher_iv.setVisibility(View.GONE);
                viewHolder.item_teacher_iv_an.setVisibility(View.VISIBLE);
                animation.start();
                L.i("TAG", position + "展示动画");
            } else {
                viewHolder.item_teacher_iv.setVisibility(View.VISIBLE);
                viewHolder.item_teacher_iv_an.setVisibility(View.GONE);
                L.i("TAG", position + "停止动画");
            }
        } else {
            viewHolder.rl.setVisibility(View.GONE);
        }
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured final position is the row index reported to the callback.
                callback.onclick(position);
            }
        });
        return view;
    }

    private TeacherHomeCommentBean Comment;
    /**
     * Rebuilt for each row that has pictures and handed to that row's grid adapter.
     */
    private ArrayList<String> liststr;

    @Override
    public void onClick(View v) {
    }

    class ViewHolder {
        ImageView head_img;
        TextView name;
        TextView time;
        TextView body;
        TextView tv_time;
        GridViewForScrollView gv;
        RelativeLayout rl;
        ImageView item_teacher_iv;
        SeekBar sb_comment_pg;
        ImageView iv_comment_play;
        TextView tv_comment_progress;
        ImageView item_teacher_iv_an;
    }


}
