/*
 * Lists the comments on a user's courses, page by page, and plays each comment's audio from the
 * list. initData loads page 1 through getdata; pull-to-refresh reloads page 1 and load-more asks
 * for the next page, both reusing listcomment and notifying the adapter. A tap on a row's voice
 * control arrives through the BackVoice callback back(i), which starts, pauses or resumes one
 * shared Player. It keeps comentkey (the row that last started audio), location (the row last
 * tapped) and isplay, and it sets each row's isan flag so the adapter can show which row is
 * playing. Refreshing or paging first stops any playback and replaces the Player.
 */
package com.jalmetec.lionKingteacher.activity;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.utils.L;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.TeacherHomePage_Comment;
import com.jalmetec.lionKingteacher.bean.CourseCommList;
import com.jalmetec.lionKingteacher.bean.CourseCommListBean;
import com.jalmetec.lionKingteacher.utils.BackVoice;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.NetUtils;
import com.jalmetec.lionKingteacher.utils.PlayVoiceUtil;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TeacherCommentActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, HttpCallBack, BackVoice {
    private List<CourseCommListBean> list = new ArrayList<CourseCommListBean>();
    private ImageView back;
    private String userid;
    private CourseCommListBean teacherComment;
    private CourseCommList commentlist;
    private XListView lv;
    private TeacherHomePage_Comment adapter;
    private LayoutInflater inflater;
    private View view;
    private TextView tv_num;
    private RatingBar rt;
    private Player commentplay;
    private ExecutorService singlethread;
    private boolean isplay;
    private int location;
    private FrameLayout noinfo;
    private List<CourseCommListBean> listcomment;
    /**
     * The current page number: it starts at 1, and onLoadMore raises it before each request.
     */
    private int i = 1;
    private int voicekey = 0;
    /**
     * The index of the row whose audio was last started; -1 means no row has played yet.
     */
    private int comentkey = -1;


    @Override
    protected int initContentView() {
        return R.layout.activity_teacher_comment;
    }

    @Override
    protected void initView() {
        PlayVoiceUtil.changeToSpeaker();
        inflater = LayoutInflater.from(this);
        // The header holding the rating bar and comment total is inflated without a parent and is
        // added to the list before getdata sets any adapter.
        view = inflater.inflate(R.layout.activity_teacher_comment_title, null);
        rt = (RatingBar) view.findViewById(R.id.rb);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        // A single-thread executor runs each playUrl off the UI thread, one after another in the
        // order they were submitted.
        singlethread = Executors.newSingleThreadExecutor();
        commentplay = new Player(new SeekBar(this));
        // The teacherId extra when given, else the stored int user ID as a string; with no stored
        // value it becomes "-1".
        userid = getIntent().hasExtra("teacherId") ? getIntent().getStringExtra("teacherId")
                : SharedPreferenceUtil.getInt(TeacherCommentActivity.this, "USERIND", -1) + "";
        DateUtils.setStatusBlack(this);
        lv = (XListView) findViewById(R.id.comment_lv);
        lv.addHeaderView(view);
        noinfo = (FrameLayout) findViewById(R.id.comment_no_info);
        noinfo.setVisibility(View.GONE);
        back = (ImageView) findViewById(R.id.comment_back);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        lv.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        getdata(1, false);
    }

    /**
     * Responses from getdata go to the anonymous callback passed there, so this method is left
     * empty.
     */
    @Override
    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {

    }

    /**
     * Here i is the page to request, not the field, and b separates refresh or load-more (true)
     * from the first load (false).
     */
    private void getdata(final int i, final boolean b) {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("pageNumber", i + "");
        rp.addBodyParameter("userid", userid);
        L.i("TAG", "userid:" + userid);
        HttpRequest.Post(Global.GET_COMMEN_URL, rp, 0,
                new HttpCallBack() {
                    @Override
                    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                        L.i("TAG", "data:" + data.toString());
                        // Only a what of 200 updates the list; any other value stops the loading
                        // indicators and takes back the page step of a load-more.
                        if (what == HttpRequest.SUCCESS) {
                            Gson gson = new Gson();
                            commentlist = gson.fromJson(data.toString(), CourseCommList.class);
                            // The rating bar shows count, and the header text shows allcount
                            // followed by a string resource.
                            rt.setRating((float) commentlist.getCount());
                            if (b) {
                                if (listcomment == null) {
                                    listcomment = new ArrayList<CourseCommListBean>();
                                    adapter = new TeacherHomePage_Comment(TeacherCommentActivity.this, listcomment);
                                    lv.setAdapter(adapter);
                                }
                                // On a refresh of page 1, the existing list is emptied and
                                // refilled in place, so the adapter keeps its list and only needs
                                // to be notified.
                                if (i == 1) {
                                    listcomment.clear();
                                    if (commentlist.getCourseCommList() != null) {
                                        listcomment.addAll(commentlist.getCourseCommList());
                                    }
                                    adapter.notifyDataSetChanged();
                                    rt.setRating((float) commentlist.getCount());
                                    stopload();
                                } else {
                                    if (commentlist.getCourseCommList() != null) {
                                        // An empty page means the end of the data: a toast is
                                        // shown and the indicators stop, and the return skips the
                                        // stopload below.
                                        if (commentlist.getCourseCommList().size() == 0) {
                                            ToastUtils.toastShow("无更多数据");
                                            stopload();
                                            return;
                                        }
                                        listcomment.addAll(commentlist.getCourseCommList());
                                        rt.setRating((float) commentlist.getCount());
                                        adapter.notifyDataSetChanged();
                                        stopload();
                                    } else {
                                        L.i("TAG", "getCourseCommList是null");
                                        ToastUtils.toastShow("无更多数据");
                                    }

                                }
                            } else {
                                // On the first load, a null list shows the no-data frame, and no
                                // adapter is created.
                                if (commentlist.getCourseCommList() == null) {
                                    noinfo.setVisibility(View.VISIBLE);
                                } else {
                                    // listcomment now refers to the response's list, and back(),
                                    // onRefresh and onLoadMore index into it by row position.
                                    listcomment = commentlist.getCourseCommList();
                                    rt.setRating((float) commentlist.getCount());
                                    adapter = new TeacherHomePage_Comment(TeacherCommentActivity.this, commentlist.getCourseCommList());
                                    lv.setAdapter(adapter);
                                    tv_num.setText(" " + commentlist.getAllcount() + getString(R.string.Y_pingjia_num));
                                }
                            }
                            // This stops both refresh and load-more animations for every 200 path
                            // except the early return above, which stops them itself.
                            stopload();

                        } else {
                            if (b && i != 1) {
                                TeacherCommentActivity.this.i--;
                            }
                            stopload();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        singlethread.shutdownNow();
        commentplay.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // If audio is playing, it is stopped, a fresh Player takes its place and the row's isan
        // flag is cleared before the list reloads.
        if (isplay) {
            commentplay.stop();
            commentplay = new Player(new SeekBar(this));
            listcomment.get(comentkey).setIsan(false);
            comentkey = -1;
            adapter.notifyDataSetChanged();
            isplay = false;
        }
        i = 1;
        getdata(1, true);

    }

    @Override
    public void onLoadMore() {
        if (isplay) {
            commentplay.stop();
            commentplay = new Player(new SeekBar(this));
            listcomment.get(comentkey).setIsan(false);
            comentkey = -1;
            adapter.notifyDataSetChanged();
            isplay = false;
        }
        // The counter is raised before the request, so after the first load the first load-more
        // asks for page 2.
        i++;
        getdata(i, true);
    }

    private void stopload() {
        lv.stopLoadMore();
        lv.stopRefresh();
    }

    /**
     * i is the tapped row's index in listcomment, and the method does nothing when that row has no
     * audio URL.
     */
    @Override
    public void back(final int i) {
        location = i;
        com.jalmetec.lionKingteacher.utils.L.i("TAG", "back:" + i);
        final String audio_url = listcomment.get(i).getAudio_url();
        if (audio_url != null && !audio_url.equals("")) {
            if (NetUtils.isNetOK(TeacherCommentActivity.this)) {
                // A second tap on the row that last started audio toggles pause and resume on the
                // same Player, without fetching the URL again.
                if (comentkey == i) {
                    if (isplay) {
                        commentplay.pause();
                        listcomment.get(i).setIsan(false);
                        adapter.notifyDataSetChanged();
                        com.jalmetec.lionKingteacher.utils.L.i("TAG", "多次点击暂停");
                        isplay = false;

                    } else {
                        commentplay.play();
                        listcomment.get(i).setIsan(true);
                        adapter.notifyDataSetChanged();
                        com.jalmetec.lionKingteacher.utils.L.i("TAG", "多次点击从暂停出播放");
                        isplay = true;
                        // When playback ends, the row's isan flag is cleared so the adapter shows
                        // it as stopped.
                        commentplay.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                listcomment.get(i).setIsan(false);
                                isplay = false;
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                } else {
                    // Another row was tapped: its URL is queued on the executor, the previous
                    // row's flag is cleared, and this row becomes comentkey with isplay set.
                    singlethread.execute(new playtask(audio_url));
                    if (comentkey != -1) {
                        listcomment.get(comentkey).setIsan(false);
                    }
                    comentkey = i;
                    isplay = true;
                    listcomment.get(i).setIsan(true);
                    adapter.notifyDataSetChanged();
                    // This listener is set on the Player's mediaPlayer right after the task is
                    // queued, so the row's flag is reset when that playback completes.
                    commentplay.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            listcomment.get(i).setIsan(false);
                            isplay = false;
                            adapter.notifyDataSetChanged();
                        }
                    });
                    com.jalmetec.lionKingteacher.utils.L.i("TAG", "第一次或点击其他重新播放");
                }
            } else {
                ToastUtils.toastShow("请检查网络连接 ");

            }
        }
    }

    /**
     * Runs playUrl on the executor thread, so loading the audio from the network does not block
     * the UI thread.
     */
    class playtask implements Runnable {
        String url;

        public playtask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            commentplay.playUrl(url);
        }

    }

}
