/*
 * Plays the video whose path or URI string comes in the videoFilePath intent extra, in a VideoView
 * with the standard MediaController playback bar. All setup happens in initView; the listener and
 * data hooks are empty.
 */
package com.jalmetec.lionKingteacher.activity;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalmetec.lionKingteacher.R;

public class VedioPlayActivity extends BaseActivity{


    @Override
    protected int initContentView() {
        return R.layout.activity_avedioplay;
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("videoFilePath");
        /**
         * 把本地路劲转换成Uri
         */
        Uri uri = Uri.parse(url);
        /**
         * 查找控件ID
         */
        VideoView videoView = (VideoView)this.findViewById(R.id.video_view);
        /**
         * 创建MediaController对象
         */
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        /**
         * 为videoView设置路劲
         */
        videoView.setVideoURI(uri);
        // Focus on the VideoView lets the attached controller react to key events.
        videoView.requestFocus();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
