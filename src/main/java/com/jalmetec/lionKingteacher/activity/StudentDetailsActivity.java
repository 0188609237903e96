/*
 * Shows one student's profile and the comments left on them. The student id comes from the
 * launching intent. getDataFromNet posts it to the server and fills the header views and the
 * comment list from the returned JSON. Both the student's audio introduction and each comment's
 * audio clip play through one shared Player via playOrStopAudioIntroduce. That method records
 * which icon and time label are active so a later tap can pause playback and reset them. Other
 * taps open the photo album, a P2P chat through NimUIKit, or the full comment list for the same
 * student id.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.avchat.DemoCache;
import com.jalmetec.lionKingteacher.activity.mine.MineMyAlbumJustBrowseActivity;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.bean.BrowseStudentDetailsBean;
import com.jalmetec.lionKingteacher.bean.Conmentinfo;
import com.jalmetec.lionKingteacher.utils.GlideCircleTransform;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.PlayVoiceUtil;
import com.jalmetec.lionKingteacher.view.NoScrollListView;
import com.jalmetec.lionKingteacher.view.TimeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 查看学生详细信息
 */

public class StudentDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack;
    private ImageView imgHeadIcon;
    private TextView tvPicturesAmount;
    private TextView tvName;
    private ImageView imgMessage;
    private TextView tvDurationTime;
    private TextView tvConcernTeachersAmount;
    private HorizontalScrollView scrollViewBadge;
    private LinearLayout llAudioPlay;
    private ImageView imgAudioPlay;
    private TimeTextView tvAudioTime;
    private TextView tvAudioPlayAmount;
    private TextView tvPersonalIntroduction;
    private RatingBar ratingBarEvaluate;
    private TextView tvEvaluateAmount;
    private TextView tvDetails;
    private TextView tvBrowse;
    private NoScrollListView lsvEvaluate;
    /**
     * Backing list for the comment adapter; it is created in setAdapter and only appended to when
     * the server response arrives.
     */
    private List<Conmentinfo> listEvaluateBean;
    private CommonAdapter<Conmentinfo> adapter;
    private String stringStudentId;
    private String stringAudioIntroduction;//音频的地址
    private int intAudioTime;//音频的时长

    /**
     * Created lazily on the first play and reused by the header and by every comment row, so only
     * one clip plays at a time.
     */
    private Player player;
    private AnimationDrawable animationDrawable;
    /**
     * These three hold the icon, time label and full length of the clip most recently started, so
     * a later tap can restore that row's idle look.
     */
    private ImageView imgPlaying;
    private TimeTextView tvPlayingTime;
    private int intPlayingTime;
    private Intent intent;
    /**
     * Chat account id from the response; it stays null until the data loads, and while it is null
     * the message icon does nothing.
     */
    private String yunXinID;


    @Override
    protected int initContentView() {
        return R.layout.activity_student_details_information;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgHeadIcon = (ImageView) findViewById(R.id.img_student_details_head_icon);
        tvPicturesAmount = (TextView) findViewById(R.id.tv_student_details_student_pictures_amount);
        tvName = (TextView) findViewById(R.id.tv_student_details_name);
        imgMessage = (ImageView) findViewById(R.id.img_student_details_message);
        tvDurationTime = (TextView) findViewById(R.id.tv_student_details_duration_time);
        tvConcernTeachersAmount = (TextView) findViewById(R.id.tv_student_details_concern_teacher_amount);
        scrollViewBadge = (HorizontalScrollView) findViewById(R.id.scroll_view_student_details_badge);
        llAudioPlay = (LinearLayout) findViewById(R.id.ll_student_details_audio_play);
        imgAudioPlay = (ImageView) findViewById(R.id.img_student_details_audio_playing);
        tvAudioTime = (TimeTextView) findViewById(R.id.tv_student_details_time);
        tvAudioPlayAmount = (TextView) findViewById(R.id.tv_student_details_play_amount);
        tvPersonalIntroduction = (TextView) findViewById(R.id.tv_student_details_personal_introduction);
        ratingBarEvaluate = (RatingBar) findViewById(R.id.rating_bar_student_details_evaluate);
        tvEvaluateAmount = (TextView) findViewById(R.id.tv_student_details_evaluate_amount);
        tvDetails = (TextView) findViewById(R.id.tv_student_details_details);
        tvBrowse = (TextView) findViewById(R.id.tv_student_details_browse_evaluate);
        lsvEvaluate = (NoScrollListView) findViewById(R.id.lsv_student_details_evaluate);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        imgHeadIcon.setOnClickListener(this);
        imgMessage.setOnClickListener(this);
        llAudioPlay.setOnClickListener(this);
        tvDetails.setOnClickListener(this);
        tvBrowse.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        stringStudentId = getIntent().getStringExtra("studentId");
        // The request returns asynchronously, and onSuccess writes into listEvaluateBean and
        // adapter. setAdapter on the next line has therefore created both before any response is
        // handled.
        getDataFromNet();//从网络获取数据
        setAdapter();//设置适配器
    }

    private void setAdapter() {
        listEvaluateBean = new ArrayList<>();
        // Each row binds a comment: a round avatar with a placeholder, name, date, text and the
        // clip length in plain seconds. The row's play area passes that row's own icon, label and
        // URL to the shared playback method.
        adapter = new CommonAdapter<Conmentinfo>(this, listEvaluateBean, R.layout.student_details_list_item) {
            @Override
            public void convert(ViewHolder holder, Conmentinfo bean) {
                Glide.with(StudentDetailsActivity.this.getApplicationContext())
                        .load(bean.getConmentimgpath())
                        .asBitmap()
                        .placeholder(R.drawable.replace_head_icon)
                        .centerCrop().transform(new GlideCircleTransform(getApplicationContext()))
                        .into((ImageView) holder.getView(R.id.img_head_icon));
                holder.setText(R.id.tv_student_details_item_name, bean.getConmentnickname());
                holder.setText(R.id.tv_student_details_item_date, bean.getConmentcreatetime());
                holder.setText(R.id.tv_student_details_item_evaluate, bean.getConmentcontent());
                //音频播放和暂停
                View view = holder.getView(R.id.ll_play_or_stop);
                // Unlike the header, a row shows raw seconds with no minute split; 75 shows as
                // "75″".
                holder.setText(R.id.tv_student_details_item_audio_time, bean.getConmentaudiotimelength() + "″");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playOrStopAudioIntroduce(bean.getConmentaudiotimelength(), holder.getView(R.id.img_student_details_audio_item_playing),
                                holder.getView(R.id.tv_student_details_item_audio_time), bean.getConmentaudiourl());
                    }
                });
            }
        };
        lsvEvaluate.setAdapter(adapter);
    }


    /**
     * @description 从网络获取数据
     */
    private void getDataFromNet() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        L.e("" + stringStudentId);
        params.addBodyParameter("studentId", stringStudentId);
        httpUtils.send(HttpRequest.HttpMethod.POST, Global.BROWSE_STUDENT_DETAILS, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("查询的学生信息" + stringStudentId + responseInfo.result);
                        JSONObject.parseObject(responseInfo.result);
                        // The student's head icon, text fields, rating and audio data all come
                        // from this one parsed bean.
                        BrowseStudentDetailsBean bean = JSONObject.parseObject(responseInfo.result, BrowseStudentDetailsBean.class);
                        yunXinID = bean.getAccid();
                        //显示学生头像
                        Glide.with(StudentDetailsActivity.this.getApplicationContext())
                                .load(bean.getStudentimgpath())
                                .asBitmap()
                                .placeholder(R.drawable.replace_head_icon)
                                .centerCrop().transform(new GlideCircleTransform(getApplicationContext()))
                                .into(imgHeadIcon);
                        if (bean.getDescription() != null) {
                            tvPersonalIntroduction.setText(bean.getDescription());
                        }
                        tvEvaluateAmount.setText(" " + bean.getCountconment() + getString(R.string.Y_pingjia_num));
                        tvBrowse.setText(getString(R.string.mine_see_all) + bean.getCountconment() + getString(R.string.mine_comments));
                        tvConcernTeachersAmount.setText(bean.getCountconcern() + "");
                        tvPicturesAmount.setText(bean.getCountphoto() + getString(R.string.mine_photos));
                        tvName.setText(bean.getStudentname());
                        // An empty total time is shown as "0".
                        tvDurationTime.setText(bean.getAlltime().isEmpty() ? "0" : bean.getAlltime());
                        ratingBarEvaluate.setMax(5);
                        ratingBarEvaluate.setRating((float) bean.getXingcount());
                        tvAudioTime.setTime(Integer.valueOf(bean.getAudiotimelength().isEmpty() ? "0" : bean.getAudiotimelength().split("s")[0]));
                        intAudioTime = Integer.valueOf(bean.getAudiotimelength().isEmpty() ? "0" : bean.getAudiotimelength().split("s")[0]);
                        tvAudioTime.setText(intAudioTime > 59 ? (intAudioTime / 60) + "′" + ((intAudioTime) % 60) + "″" : intAudioTime + "″");
                        stringAudioIntroduction = bean.getIntroduce_audio();
                        // Comments are appended and the list view refreshed only when the response
                        // contains them.
                        if (bean.getConmentinfo() != null) {
                            listEvaluateBean.addAll(bean.getConmentinfo());
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_student_details_head_icon:
                intent = new Intent();
                intent.setClass(this, MineMyAlbumJustBrowseActivity.class);
                intent.putExtra("userId", stringStudentId);
                // The name is read from the label, so a tap before the data arrives passes
                // whatever the label holds at that moment.
                intent.putExtra("userName", tvName.getText().toString());
                startActivity(intent);
                break;
            case R.id.img_student_details_message:
                // Chat opens only when a local chat account is signed in and the student's id has
                // loaded.
                if (DemoCache.getAccount() != null && yunXinID != null) {
                    NimUIKit.startChatting(this, yunXinID, SessionTypeEnum.P2P, null);
                }
                break;
            case R.id.ll_student_details_audio_play://播放或者暂停
                playOrStopAudioIntroduce(intAudioTime, imgAudioPlay, tvAudioTime, stringAudioIntroduction);
                break;
            case R.id.tv_student_details_browse_evaluate:
                intent = new Intent(this, TeacherCommentForUserActivity.class);
                intent.putExtra("userId", stringStudentId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * With a null or empty URL nothing happens. While any clip plays, a tap pauses it, even one on
     * a different row, and the clip does not switch. The next tap then starts the clip of the view
     * that was tapped.
     */
    private void playOrStopAudioIntroduce(final int intAudioTime, final ImageView imgAudioPlay, final TimeTextView tvAudioTime, String stringAudioUrl) {
        if (stringAudioUrl != null && !stringAudioUrl.isEmpty()) {
            // On first use the audio route is switched to the speaker and a Player is built around
            // a SeekBar made only for this call.
            if (player == null || player.mediaPlayer == null) {
                //切换到扬声器播放
                PlayVoiceUtil.changeToSpeaker();
                player = new Player(new SeekBar(this));
            }
            // The completion listener is set again on every tap and captures this call's icon,
            // label and length, so a finished clip resets the views of the latest tap.
            player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    tvAudioTime.stopRun();
                    tvAudioTime.setTime(intAudioTime);
                    tvAudioTime.setText(intAudioTime > 59 ? (intAudioTime / 60) + "′" + ((intAudioTime) % 60) + "″" : intAudioTime + "″");
                    player.pause();
                    imgAudioPlay.setImageResource(R.drawable.voice3);
                    animationDrawable.stop();
                }
            });
            // A tap while anything is playing pauses it and resets the row that started that
            // audio.
            if (player.isplaying()) {
                imgPlaying.setImageResource(R.drawable.voice3);
                tvPlayingTime.setTime(intPlayingTime);
                tvPlayingTime.setText(intPlayingTime > 59 ? (intPlayingTime / 60) + "′" + ((intPlayingTime) % 60) + "″" : intPlayingTime + "″");
                tvPlayingTime.stopRun();
                player.pause();
                animationDrawable.stop();
            } else {
                // Leading and trailing spaces in the URL are removed before playing.
                player.playUrl(stringAudioUrl.trim());
                // Recording the active row here is what lets the pause branch above reset the
                // right icon and label.
                imgPlaying = imgAudioPlay;
                tvPlayingTime = tvAudioTime;
                intPlayingTime = intAudioTime;
                //播放动画
                imgAudioPlay.setImageResource(R.drawable.trans_bg);
                animationDrawable = (AnimationDrawable) imgAudioPlay.getBackground();
                // The label starts counting from the clip's full length in seconds.
                tvAudioTime.setTime(intAudioTime);
                tvAudioTime.beginRun();

                animationDrawable.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs whenever a player exists, playing or paused.
        if (player != null && player.mediaPlayer != null) {
            // Stopping the header label's count and the player's sound here keeps them from going
            // on after the screen is gone.
            tvAudioTime.stopRun();
            player.stop();
            animationDrawable.stop();
        }
    }
}
