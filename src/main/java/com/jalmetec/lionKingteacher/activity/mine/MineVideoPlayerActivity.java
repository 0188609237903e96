package com.jalmetec.lionKingteacher.activity.mine;

import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BaseActivity;

/**
 * 播放视频介绍: "videoFilePath" 为本地路径或网络地址
 */
public class MineVideoPlayerActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_video_player;
    }

    @Override
    protected void initView() {
        videoView = (VideoView) findViewById(R.id.video_mine_player);
        videoView.setMediaController(new MediaController(this));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        videoView.setVideoPath(getIntent().getStringExtra("videoFilePath"));
        videoView.start();
    }
}
