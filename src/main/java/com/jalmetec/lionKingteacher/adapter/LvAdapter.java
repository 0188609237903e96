/*
 * Binds a list of ReviewBean comments to ListView rows. Each row shows either the text content or
 * a voice bar, plus an avatar, a nickname and a shortened creation time. Rows reuse a ViewHodler
 * kept in the view's tag. Tapping a voice bar passes the row position to the host
 * BlogGrop_DetailActivity through back(). On each bind, getView reads the bean's isplay flag to
 * choose between the running animation and the play icon. Tapping the avatar opens a teacher or
 * student page, chosen by the bean's usertype.
 */
package com.jalmetec.lionKingteacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BlogGrop_DetailActivity;
import com.jalmetec.lionKingteacher.activity.StudentDetailsActivity;
import com.jalmetec.lionKingteacher.activity.TeacherHomeActivity;
import com.jalmetec.lionKingteacher.bean.ReviewBean;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.circleimageview.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LvAdapter extends BaseAdapter {

    private List<ReviewBean> list;
    private Context mContext;
    private List<SpannableStringBuilder> liststr;
    /**
     * Host activity that receives voice-bar taps. The two-argument constructor sets it by casting
     * the context, so that context must be a BlogGrop_DetailActivity.
     */
    private BlogGrop_DetailActivity back;

    public LvAdapter(List<ReviewBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        back = (BlogGrop_DetailActivity) mContext;
    }

    /**
     * Also stores the liststr spans, but getView renders rows only from list.
     */
    public LvAdapter(List<ReviewBean> list, List<SpannableStringBuilder> liststr, Context mContext) {
        this.list = list;
        this.liststr = liststr;
        this.mContext = mContext;
    }

    /**
     * Drops the adapter's context reference. Rows should not be bound and avatars not tapped after
     * this, since inflation, Picasso and startActivity all use mContext.
     */
    public void clear(){
        mContext = null;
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
    public View getView(final int position, View v, ViewGroup group) {
        ViewHodler hodler = null;
        // A recycled row already holds its views in the tag, so findViewById runs only once per
        // inflated row.
        if (v == null) {
            hodler = new ViewHodler();
            // Inflated with no parent, so the root's layout params from the XML are not applied.
            v = LayoutInflater.from(mContext).inflate(R.layout.bloggroupdetail_lv_item, null);
            hodler.iv = (CircleImageView) v.findViewById(R.id.detail_ivitem_touxiang);
            hodler.tv = (TextView) v.findViewById(R.id.detail_lvitem_face_text);
            hodler.tvname = (TextView) v.findViewById(R.id.detail_lvitem_name);
            hodler.tvtime = (TextView) v.findViewById(R.id.detail_lvitem_time);
            hodler.ll = (LinearLayout) v.findViewById(R.id.detail_lvitem_voice);
            hodler.ivan = (ImageView) v.findViewById(R.id.detail_lvitem_an);
            hodler.ivbofang = (ImageView) v.findViewById(R.id.detail_lvitem_iv_bofang);
            hodler.bofangtime = (TextView) v.findViewById(R.id.detail_lvitem_bofang_time);
            v.setTag(hodler);
        } else {
            hodler = (ViewHodler) v.getTag();
        }

        ReviewBean r = list.get(position);
        // Set on every bind, even for text-only rows where the voice bar is hidden, so a recycled
        // row never shows a stale length.
        hodler.bofangtime.setText("" + DateUtils.gettime(r.getAudioLength()));
        // A null or empty audio URL means a text comment: the voice bar is hidden and the content
        // text shown. Any other value shows the voice bar instead.
        if (r.getAudio_url()==null||"".equals(r.getAudio_url())){
            hodler.ll.setVisibility(View.GONE);
            hodler.tv.setVisibility(View.VISIBLE);
            hodler.tv.setText(r.getContent());
            L.i("TAG", "settext");
        }else {
            hodler.ll.setVisibility(View.VISIBLE);
            hodler.tv.setVisibility(View.GONE);
            // The listener is attached again on each bind so the captured position matches the
            // row's current item, not the one it held before recycling.
            hodler.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back.back(position);
                }
            });
            // The cast needs the background of the detail_lvitem_an image to be an
            // AnimationDrawable.
            AnimationDrawable an = (AnimationDrawable) hodler.ivan.getBackground();
            // While playing, the animation replaces the static play icon; otherwise the icon is
            // shown and the animation view hidden.
            if (r.isplay()){
                hodler.ivan.setVisibility(View.VISIBLE);
                hodler.ivbofang.setVisibility(View.GONE);
                an.start();
                L.i("TAG", "r.isplay");
            }else {
                hodler.ivan.setVisibility(View.GONE);
                hodler.ivbofang.setVisibility(View.VISIBLE);
                L.i("TAG", "else");
            }
        }

        // With no image path the recycled avatar is reset to the placeholder picture.
        if (r.getImgpath() != null && !r.getImgpath().equals("")) {
            Picasso.with(mContext).load(r.getImgpath()).fit().placeholder(R.drawable.video_bg)
                    .into(hodler.iv);
        } else {
            Picasso.with(mContext).cancelRequest(hodler.iv);
            hodler.iv.setImageResource(R.drawable.video_bg);
        }
        // Rebound on every call so the captured position follows recycling.
        hodler.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                L.i("TAG", "listcomment:" + list.get(position).toString());
                // usertype 1 opens TeacherHomeActivity with a teacherId extra; usertype 2 opens
                // StudentDetailsActivity with a studentId extra. The id is passed as a string.
                if (list.get(position).getUsertype() == 1) {
                    intent.setClass(mContext, TeacherHomeActivity.class);
                    intent.putExtra("teacherId", "" + list.get(position).getUserid());
                } else if (list.get(position).getUsertype() == 2) {
                    intent.setClass(mContext, StudentDetailsActivity.class);
                    intent.putExtra("studentId", "" + list.get(position).getUserid());
                }
                mContext.startActivity(intent);
            }
        });

        // Keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value loses its ":ss". The
        // string must be at least 16 characters, or substring throws.
        hodler.tvtime.setText(r.getCreateTime().substring(0,16));
        hodler.tvname.setText(r.getNickname());
        return v;
    }

    class ViewHodler {
        CircleImageView iv;
        TextView tv;
        TextView tvname;
        TextView tvtime;
        LinearLayout ll;
        ImageView ivan;
        ImageView ivbofang;
        TextView bofangtime;
    }

    private static final String TAG = "FaceGVAdapter";

}
