/*
 * Shows a paged list of course comments for the user id passed in the intent, with a rating
 * header, and plays each comment's recorded audio. getdata posts a page number and the user id,
 * parses the JSON into CourseCommList, and then does one of two things: on the first load it
 * builds the adapter, and on a refresh or load-more it refills or appends to listcomment.
 * XListView's pull-to-refresh and load-more callbacks both feed getdata. back(position), the
 * BackVoice callback, toggles playback using shared state in comentkey, isplay, location and each
 * bean's isan flag, which rows reflect after notifyDataSetChanged.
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
import com.jalmetec.lionKingteacher.adapter.TeacherHomePageForUser_Comment;
import com.jalmetec.lionKingteacher.bean.CourseCommList;
import com.jalmetec.lionKingteacher.bean.CourseCommListBean;
import com.jalmetec.lionKingteacher.utils.BackVoice;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.NetUtils;
import com.jalmetec.lionKingteacher.utils.PlayVoiceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TeacherCommentForUserActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, HttpCallBack, BackVoice {
    private ImageView back;
    private XListView lv;
    private FrameLayout noinfo;
    private LayoutInflater inflater;
    private View view;
    private RatingBar rt;//评论等级
    private TextView tv_num; //评论人数

    private CourseCommListBean teacherComment;
    private CourseCommList commentlist;
    private List<CourseCommListBean> list = new ArrayList<CourseCommListBean>();
    private TeacherHomePageForUser_Comment adapter;
    private String userid;
    /**
     * Page number for load-more requests; the initial load uses page 1, and onLoadMore increments
     * this before each request.
     */
    private int i = 1;
    private int voicekey = 0;
    /**
     * Same list instance handed to the adapter on the first load, so clearing or appending to it
     * and then calling notifyDataSetChanged updates the rows in place.
     */
    private List<CourseCommListBean> listcomment;
    private Player commentplay; //评论录音播放器
    private boolean isplay;  //是否在播放
    private ExecutorService singlethread; //单线程，播放录音
    private int location; //录音播放的位置
    /**
     * -1 means no comment has been started since the list was last refreshed; otherwise it holds the index of the last comment
     * whose audio was started through playUrl.
     */
    private int comentkey = -1;//控制评论录音的播放状态

    @Override
    protected int initContentView() {
        return R.layout.activity_teacher_comment;
    }

    @Override
    protected void initView() {
        PlayVoiceUtil.changeToSpeaker();
        inflater = LayoutInflater.from(this);
        // The rating bar and count text live in this header layout, so they are looked up on view
        // rather than on the activity.
        view = inflater.inflate(R.layout.activity_teacher_comment_title, null);
        rt = (RatingBar) view.findViewById(R.id.rb);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        // A single-thread executor runs playUrl off the UI thread, one request at a time, in
        // submission order.
        singlethread = Executors.newSingleThreadExecutor();
        // The Player gets a SeekBar that is never added to the layout.
        commentplay = new Player(new SeekBar(this));
        userid = getIntent().getStringExtra("userId");
        DateUtils.setStatusBlack(this);
        lv = (XListView) findViewById(R.id.comment_lv);
        // The header is added here, before getdata sets the adapter, so it appears as the list's
        // first row.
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
        // Page 1 with isLoadMore false is the first load, which is the only path that creates the
        // adapter.
        getdata(1, false);
    }

    @Override
    public void handleHttpResult(int errCode, int what, Object data, int requestcode) {

    }

    /**
     * 请求评论列表；isLoadMore为false时为首次加载，创建适配器
     */
    private void getdata(final int pageNumber, final boolean isLoadMore) {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("pageNumber", "" + pageNumber);
        rp.addBodyParameter("userid", userid);
        L.i("TAG","userid:"+userid);
        // The anonymous callback handles this response, not the activity's own empty
        // handleHttpResult.
        HttpRequest.Post(Global.GET_COMMEN_URL, rp, 0, new HttpCallBack()
        {
            @Override
            public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                L.i("TAG", "data:" + data.toString());
                // Only what == 200 is treated as success; any other value shows the
                // connection-failure toast.
                if (what == HttpRequest.SUCCESS) {
                    Gson gson = new Gson();
                    commentlist = gson.fromJson(data.toString(), CourseCommList.class);
                    rt.setRating((float) commentlist.getCount());
                    if (isLoadMore && listcomment != null) {
                        // Page 1 with isLoadMore true is a pull-to-refresh: the existing list is
                        // emptied and refilled in place, so the adapter keeps the same backing
                        // list.
                        if (pageNumber == 1) {
                            listcomment.clear();
                            listcomment.addAll(commentlist.getCourseCommList());
                            adapter.notifyDataSetChanged();
                            rt.setRating((float) commentlist.getCount());
                            stopload();
                        } else {
                            // For later pages, an empty page means the end: it shows a toast,
                            // stops the loaders and returns early. A null page only shows the
                            // toast and then falls through to the stopload below.
                            if(commentlist.getCourseCommList()!=null){
                                if(commentlist.getCourseCommList().size()==0){
                                    ToastUtils.toastShow("无更多数据");
                                    stopload();
                                    return;
                                }
                                listcomment.addAll(commentlist.getCourseCommList());
                                rt.setRating((float) commentlist.getCount());
                                adapter.notifyDataSetChanged();
                                stopload();
                            }else{
                                L.i("TAG","getCourseCommList是null");
                                ToastUtils.toastShow("无更多数据");
                            }
                        }
                    } else {

                        // On the first load, a null list shows the empty-state frame. Otherwise
                        // the adapter is built over the parsed list, and listcomment refers to
                        // that same list.
                        if(commentlist.getCourseCommList()==null){
                            noinfo.setVisibility(View.VISIBLE);
                            ToastUtils.toastShow("暂无数据");
                        }else {
                            listcomment = commentlist.getCourseCommList();
                            rt.setRating((float) commentlist.getCount());
                        adapter = new TeacherHomePageForUser_Comment(TeacherCommentForUserActivity.this, commentlist.getCourseCommList());

                        lv.setAdapter(adapter);
                        // For example, an allcount of 12 gives the text " 12人评价）".
                        tv_num.setText(" " + commentlist.getAllcount() + "人评价）");
                        }
                    }
                    // Runs for every 200 response except the empty-page early return, ending
                    // whichever pull animation is active.
                    stopload();

                } else {
                    if (isLoadMore && pageNumber != 1) {
                        i--;
                    }
                    stopload();
                    ToastUtils.toastShow("连接服务器失败...");
                }
            }
        }
        );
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
        // A playing comment is stopped and its row reset before reloading. A new Player replaces
        // the stopped one, so the next back call works with a fresh player.
        if (isplay) {
            commentplay.stop();
            commentplay = new Player(new SeekBar(this));
            listcomment.get(comentkey).setIsan(false);
            adapter.notifyDataSetChanged();
            isplay = false;
        }
        i = 1;
        comentkey = -1;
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
        // After the initial load i is 1, so the first load-more requests page 2.
        i++;
        getdata(i, true);

    }

    /**
     * Both are stopped because either a refresh or a load-more may be the one in progress.
     */
    private void stopload() {
        lv.stopLoadMore();
        lv.stopRefresh();
    }

    @Override
    protected void onDestroy() {
        singlethread.shutdownNow();
        commentplay.stop();
        super.onDestroy();
    }


    /**
     * Toggles audio for the comment at position. A second click on the comment held in comentkey
     * pauses or resumes the current player. A click on a different comment queues playUrl on the
     * single thread, clears the previous row's isan flag and marks the new row. A comment without
     * an audio URL does nothing, and when there is no network a toast is shown.
     */
    @Override
    public void back(final int position) {
        location = position;
        com.jalmetec.lionKingteacher.utils.L.i("TAG", "back:" + position);
        String audio_url = listcomment.get(position).getAudio_url();
        if (audio_url != null && !audio_url.equals("")) {
            if (NetUtils.isNetOK(this)) {
                if (comentkey == position) {
                    if (isplay) {
                        commentplay.pause();
                        listcomment.get(position).setIsan(false);
                        adapter.notifyDataSetChanged();
                        com.jalmetec.lionKingteacher.utils.L.i("TAG", "多次点击暂停");
                        isplay = false;
                    } else {
                        commentplay.play();
                        listcomment.get(position).setIsan(true);
                        adapter.notifyDataSetChanged();
                        com.jalmetec.lionKingteacher.utils.L.i("TAG", "多次点击从暂停出播放");
                        isplay = true;
                        // The completion listener is set again on resume, so the row's isan flag
                        // is cleared and redrawn when the recording ends.
                        commentplay.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                listcomment.get(position).setIsan(false);
                                adapter.notifyDataSetChanged();
                                isplay = false;
                            }
                        });
                    }
                } else {
                    // playUrl runs on the executor thread, so the state updates below happen
                    // without waiting for playback to start.
                    singlethread.execute(new playtask(audio_url));
                    // -1 means nothing was played before, so there is no previous row to reset.
                    if (comentkey != -1) {
                        listcomment.get(comentkey).setIsan(false);
                    }
                    comentkey = position;
                    isplay = true;
                    listcomment.get(position).setIsan(true);
                    adapter.notifyDataSetChanged();
                    commentplay.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            listcomment.get(position).setIsan(false);
                            adapter.notifyDataSetChanged();
                            isplay = false;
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
     * Wraps one URL so playUrl can run on singlethread. It reads commentplay when it runs, so it
     * uses whichever Player the field holds at that moment.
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
