/*
 * Builds a teacher's home page from one POST to the teacher home endpoint: an intro with expand
 * and collapse, label chips, a rating, up to three courseware rows, comments with playable audio,
 * and groups. initView reads the teacher id and page index from the arguments, creates a Player
 * and a single-thread executor, and binds the views. initData sends the request. A response whose
 * "status" is "success" is parsed into teacherinfo and drawn by setview, which measures all the
 * content and reports the height to the pager. Comment rows call back through Back into playvoice,
 * which queues playUrl tasks on the executor and tracks the active row in index and isplay. The
 * player is dropped in onPause and recreated in onResume.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.CourseDetilActivity;
import com.jalmetec.lionKingteacher.activity.TeacherCommentActivity;
import com.jalmetec.lionKingteacher.activity.YKechengActivity;
import com.jalmetec.lionKingteacher.activity.VedioPlayActivity;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.TeacherHomePage_Comment_new;
import com.jalmetec.lionKingteacher.adapter.TeacherHomePage_Courseware;
import com.jalmetec.lionKingteacher.adapter.Teacher_group_adapter;
import com.jalmetec.lionKingteacher.bean.TeacherComment;
import com.jalmetec.lionKingteacher.bean.TeacherHomeBean;
import com.jalmetec.lionKingteacher.bean.TeacherHomeCommentBean;
import com.jalmetec.lionKingteacher.circleimageview.AutoHeightViewPager;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.view.MultiLineRadioGroup;
import com.jalmetec.lionKingteacher.view.viewpager.ListViewForScrollView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class CTeacherInfoFragment extends BaseFragment {

    private TeacherHomePage_Comment_new adapter;
    private TextView kejian, tv1, tv2, tv3;
    private MultiLineRadioGroup mr_teacher_label;
    private String url = Global.BASE_QINIU + "music/光辉岁月.mp3";
    private AnimationDrawable animationDrawable;
    /**
     * 老师相关信息
     */
    String[] str = {"健身", "游泳", "读书", "旅游", "跑步"};
    private AutoHeightViewPager pager;

    /**
     * A single thread runs the queued playUrl tasks one at a time, in the order of the taps.
     */
    private ExecutorService singlethread;

    private Back commentPlayCallback;
    private boolean teacher_state = false;
    private ImageView iv_paly_01;
    private ImageView iv_play;
    private ImageView iv_play_02;
    private RelativeLayout rl_speaking_paly;
    private TeacherHomeBean teacherinfo;
    private TextView test;
    private LinearLayout unusedLinearLayout;
    /**
     * True while the full intro (tv2) is shown in place of tv1; onClick toggles it through tv3.
     */
    private boolean istest;
    private ImageView iv1;
    private ImageView iv2;
    /**
     * Holds the full split array; the click handler indexes into it, and the visible rows are its
     * first entries, so the positions match.
     */
    private String[] coursewareTitles;
    private TextView kejian_num;
    private ListViewForScrollView lv_courseware;
    private TextView pinglun_num;
    private TextView morecomment;
    private RatingBar ratingbar;
    private ListViewForScrollView lv_comment;
    private ListViewForScrollView lv_group;
    private FrameLayout fl_video;
    private String id;
    private String userid;

    // 音频播放
    private Player player;
    private SeekBar seekBar;
    private boolean isplay;
    private Player player01;
    /**
     * index is the comment row last started, and -1 means none yet.
     */
    private int index = -1, seekbar_start = 0;
    private LinearLayout all;
    private List<TeacherHomeCommentBean> list = new ArrayList<TeacherHomeCommentBean>();
    private TeacherComment teacherComment;
    private String teacherid = "";
    private int type = -1;

    public static final CTeacherInfoFragment newInstance(String id, AutoHeightViewPager viewPager, int type) {
        CTeacherInfoFragment f = new CTeacherInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teacherid", id);
        f.pager = viewPager;
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected View setView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.teacher_info, null);
        return view;
    }

    @Override
    protected void initView() {

        userid = String.valueOf(SharedPreferenceUtil.getInt(ct, "USERIND", -1));
        // The empty string and -1 mark fields not yet set, so the arguments are read only once and
        // a rebuilt view keeps the values it already has.
        if (teacherid.equals("")) {
            teacherid = getArguments().getString("teacherid");
        }

        if (type == -1) {
            type = getArguments().getInt("type", -1);
        }
        player = new Player(new SeekBar(ct));
        // If initView runs again, the old executor is shut down before a new one replaces it, so
        // it takes no more tasks.
        if (singlethread != null) {
            singlethread.shutdown();
        }
        singlethread = Executors.newSingleThreadExecutor();
        // The comment adapter gets this callback and reports the tapped row position, which goes
        // straight to playvoice.
        commentPlayCallback = new Back() {

            @Override
            public void onclick(int position) {
                playvoice(position);
            }
        };

        iv1 = (ImageView) view.findViewById(R.id.teacher_iv1);
        iv2 = (ImageView) view.findViewById(R.id.teacher_iv2);
        all = (LinearLayout) view.findViewById(R.id.all);
        iv1.setImageResource(R.drawable.video_bg);
        iv2.setImageResource(R.drawable.video_play);

        tv1 = (TextView) view.findViewById(R.id.teacher_tv1);
        tv2 = (TextView) view.findViewById(R.id.teacher_tv2);
        tv3 = (TextView) view.findViewById(R.id.teacher_tv3);
        // tv3, kejian, morecomment and fl_video register this fragment as their listener; onClick
        // dispatches on their ids.
        tv3.setOnClickListener(this);
        lv_courseware = (ListViewForScrollView) view
                .findViewById(R.id.lv_teacherhomepage_courseware);
        lv_courseware.setFocusable(false);
        lv_comment = (ListViewForScrollView) view
                .findViewById(R.id.lv_teacherhomepage_comment);
        lv_group = (ListViewForScrollView) view
                .findViewById(R.id.lv_teacherhomepage_group);
        lv_comment.setFocusable(false);
        mr_teacher_label = (MultiLineRadioGroup) view
                .findViewById(R.id.mr_teacher_label);
        iv_paly_01 = (ImageView) view.findViewById(R.id.iv_play_01);
        iv_play_02 = (ImageView) view.findViewById(R.id.iv_play_02);
        kejian = (TextView) view.findViewById(R.id.tv_teacher_morekejian);
        kejian.setOnClickListener(this);
        rl_speaking_paly = (RelativeLayout) view
                .findViewById(R.id.rl_speaking_paly);
        test = (TextView) view.findViewById(R.id.content_tvtest);
        kejian_num = (TextView) view
                .findViewById(R.id.tv_teacher_homepage_courseware);
        morecomment = (TextView) view.findViewById(R.id.morecomment);
        pinglun_num = (TextView) view.findViewById(R.id.pinglun_num);
        fl_video = (FrameLayout) view.findViewById(R.id.fl_video);
        ratingbar = (RatingBar) view.findViewById(R.id.plub_rb);
        morecomment.setOnClickListener(this);
        fl_video.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getdata();
    }

    private void setview() {
        // The picture loads only for a non-empty URL; otherwise iv1 keeps the video_bg image set
        // in initView.
        if (teacherinfo.getMinpictureurl() != null && !teacherinfo.getMinpictureurl().equals("")) {
            Picasso.with(ct).load(teacherinfo.getMinpictureurl())
                    .fit().into(iv1);
        }
        // tv1 and tv2 get the same text; onClick switches which one is visible.
        tv1.setText(teacherinfo.getIntroduce());
        tv2.setText(teacherinfo.getIntroduce());

        // setjianjie waits 300 ms so tv2 has been laid out and getLineCount reflects the wrapped
        // text.
        setjianjie();

        setbiaoqian();
        // The rating rounds half up to whole stars: 3.5 gives floor(4.0) = 4, and 3.4 gives
        // floor(3.9) = 3.
        ratingbar.setRating((float) Math.floor(teacherinfo.getXingcount() + 0.5));
        kejian_num.setText("(" + teacherinfo.getCountcourseaware() + ")");
        if (teacherinfo.getCourseawaretitle() != null) {
            // Titles arrive comma-separated, and each one is read by the click handler as text,
            // then "$", then the course id.
            coursewareTitles = teacherinfo.getCourseawaretitle().split(",");
            if (coursewareTitles.length > 0) {
                // Only the first three titles are shown: with 5 titles the adapter gets entries 0
                // to 2.
                if (coursewareTitles.length > 3) {
                    String[] j = new String[3];
                    for (int i = 0; i < 3; i++) {
                        j[i] = coursewareTitles[i];
                    }
                    lv_courseware.setAdapter(new TeacherHomePage_Courseware(ct, j));
                } else {
                    lv_courseware.setAdapter(new TeacherHomePage_Courseware(ct, coursewareTitles));
                }
            }
            lv_courseware.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    Intent i = new Intent();
                    i.setClass(ct, CourseDetilActivity.class);
                    // The id is the text after the first "$": "Grammar$42" gives pos 7, then
                    // substring(8) is "42", which becomes 42. A title without "$" gives pos -1, so
                    // the whole title is parsed and parseInt throws NumberFormatException.
                    int pos = coursewareTitles[position].indexOf("$");
                    int courseid = Integer.parseInt(coursewareTitles[position].substring(pos + 1));
                    i.putExtra("coursewareID", courseid);
                    L.i("TAG", courseid + "");
                    startActivity(i);
                }
            });
        }
        pinglun_num.setText(teacherinfo.getCommentnum() + ct.getResources().getString(R.string.ping_jia_num));
        morecomment.setText(getResources().getString(R.string.quan_bu_ping_jia));
        // 评论页设置信息
        if (teacherinfo.getConmentinfo() != null) {
            // The comment adapter exists only when the comment list is non-null, and playvoice
            // calls notifyDataSetChanged on it.
            adapter = new TeacherHomePage_Comment_new(ct,
                    teacherinfo.getConmentinfo(), commentPlayCallback);
            lv_comment.setAdapter(adapter);
        }
        lv_group.setAdapter(new Teacher_group_adapter(teacherinfo.getGroupinfo(), ct));

        // measure(0, 0) passes UNSPECIFIED specs, giving the content's natural height; the bottom
        // allowance is added before the total goes to the pager under type.
        all.measure(0, 0);
        int height = all.getMeasuredHeight() + DateUtils.GetbottomheightBy(ct, 70);
        L.i("TAG", "Infoheight:" + height);
        if (pager != null) {
            pager.calculate(type, height);
        }
    }

    /**
     * Labels are comma-separated. Existing chips are removed first, so a second call does not
     * duplicate them, while a null or empty label string leaves the group as it is.
     */
    private void setbiaoqian() {
        if (teacherinfo.getLabelname() != null && !teacherinfo.getLabelname().equals("")) {
            String[] s = teacherinfo.getLabelname().split(",");
            if (mr_teacher_label.getChildCount() > 0) {
                mr_teacher_label.removeAllViews();
            }
            for (int i = 0; i < s.length; i++) {
                mr_teacher_label.insert("" + i,
                        i, s[i], i, ct);
            }
        }
    }

    private void setjianjie() {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                // More than six lines shows the tv3 toggle. Both branches hide tv2, so the full
                // text appears only after tv3 is tapped.
                if (tv2.getLineCount() > 6) {
                    L.i("TAG", "getLineCount:" + tv2.getLineCount());
                    tv3.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.GONE);
                } else {
                    tv3.setVisibility(View.GONE);
                    tv2.setVisibility(View.GONE);
                }
            }
        }, 300);

    }

    private void getdata() {

        /**
         * 老师主页详情
         */
        RequestParams rp = new RequestParams();
        L.i("TAG", "teacherid:" + teacherid);
        rp.addBodyParameter("teacherId", teacherid);
        rp.addBodyParameter("studentId", userid);
        HttpRequest.Post(Global.GET_TEACHER_HOME_URL, rp,
                0, new HttpCallBack() {

                    @Override
                    public void handleHttpResult(int errCode, int what,
                                                 Object data, int requestcode) {
                        // status stays null if the body is not JSON or has no "status" key
                        // (getString throws); then nothing is parsed or drawn.
                        String status = null;
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            status = object.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (status != null && status.equals("success")) {
                            Gson gson = new Gson();
                            teacherinfo = gson.fromJson(data.toString(),
                                    TeacherHomeBean.class);
                            L.i("TAG", "teacherinfo:" + teacherinfo.toString());
                            setview();
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // One Intent is created up front, and each case sets its target class.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.teacher_tv3:
                // The first tap shows the full tv2 and sets the label to "收起"; the next tap
                // restores tv1 and "展开全部".
                if (!istest) {
                    tv1.setVisibility(View.GONE);
                    tv2.setVisibility(View.VISIBLE);
                    istest = true;
                    tv3.setText("收起");
                } else {
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setVisibility(View.GONE);
                    istest = false;
                    tv3.setText("展开全部");
                }
                break;

            case R.id.fl_video:
                // teacherinfo is null until a successful response arrives, so an earlier tap does
                // nothing.
                if (teacherinfo == null) {
                    break;
                }
                String url = teacherinfo.getIntroduce_audio();
                i.setClass(ct, VedioPlayActivity.class);
                i.putExtra("videoFilePath", url);
                startActivity(i);
                break;
            case R.id.tv_teacher_morekejian:
                i.setClass(ct, YKechengActivity.class);
                i.putExtra("teacherId", teacherid);
                startActivity(i);
                break;
            case R.id.morecomment:
                i.setClass(ct, TeacherCommentActivity.class);
                i.putExtra("teacherId", teacherid);
                startActivity(i);
                break;
            default:
                break;
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // The player is stopped and cleared here and rebuilt in onResume; a playtask reads the
        // player field when it runs, not when it was queued.
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player == null) {
            player = new Player(new SeekBar(ct));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The executor is shut down, so it accepts no further play tasks.
        if (singlethread != null) {
            singlethread.shutdown();
        }
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    /**
     * Replaces the static play icon with the frame animation; the cast works only if
     * teacher_oneself_anim is an animation-list drawable, and otherwise throws ClassCastException.
     */
    public void startanim() {
        iv_paly_01.setVisibility(View.INVISIBLE);
        iv_play_02.setVisibility(View.VISIBLE);
        iv_play_02.setImageResource(R.drawable.teacher_oneself_anim);
        // 然后获取它的AnimationDrawable对象
        animationDrawable = (AnimationDrawable) iv_play_02.getDrawable();
        // 播放帧动画
        animationDrawable.start();
    }

    /**
     * Turns the bar position into milliseconds: progress 50 of max 100 on a 200000 ms track gives
     * 50 * 200000 / 100 = 100000. The seek is applied only when the touch ends.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            this.progress = progress * player.mediaPlayer.getDuration()
                    / seekBar.getMax();

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // seekTo()方法接收的参数是相对与开头的时间毫秒数
            player.mediaPlayer.seekTo(progress);
        }
    }

    /**
     * 音频播放和暂停
     */
    private void playvoice(final int i) {
        // On the same row, a tap pauses it if it is playing, or queues its URL again if it is not,
        // so playback restarts from the URL instead of resuming. On another row, the new URL is
        // queued, and if a row was playing its flag is cleared. For example, tapping 0, 0, 0, 3
        // plays row 0, pauses it, re-queues it, then starts row 3 with index = 3.
        if (index == i) {
            if (!isplay) {
                singlethread.execute(new playtask(teacherinfo.getConmentinfo()
                        .get(i).getConmentaudiourl()));
                teacherinfo.getConmentinfo()
                        .get(i).setIsan(true);
                adapter.notifyDataSetChanged();
                L.i("TAG", i + "重新播放");
                isplay = true;
            } else {
                player.pause();
                teacherinfo.getConmentinfo()
                        .get(i).setIsan(false);
                adapter.notifyDataSetChanged();
                L.i("TAG", i + "停止播放");
                isplay = false;

            }
        } else {
            if (!isplay) {
                L.i("TAG", i + "第一次播放");
                singlethread.execute(new playtask(teacherinfo.getConmentinfo()
                        .get(i).getConmentaudiourl()));
                teacherinfo.getConmentinfo()
                        .get(i).setIsan(true);
                index = i;
                isplay = true;
                adapter.notifyDataSetChanged();
            } else {
                singlethread.execute(new playtask(teacherinfo.getConmentinfo()
                        .get(i).getConmentaudiourl()));
                teacherinfo.getConmentinfo()
                        .get(index).setIsan(false);
                teacherinfo.getConmentinfo()
                        .get(i).setIsan(true);
                index = i;
                isplay = true;
                adapter.notifyDataSetChanged();
                L.i("TAG", i + "停止其他开始点击位置播放");
            }
        }

        //播放语音完毕回调
        player.mediaPlayer
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        L.i("TAG", i + "播放语音完毕回调");
                        teacherinfo
                                .getConmentinfo().get(index).setIsan(false);
                        isplay = false;
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Carries the URL taken at tap time; run calls playUrl on the executor's thread.
     */
    class playtask implements Runnable {
        String url;        // 语音地址

        public playtask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            player.playUrl(url);
        }

    }

    //回调接口
    public interface Back {
        /**
         * Receives the position of the comment row whose audio control was tapped.
         */
        void onclick(int position);
    }
}
