/*
 * Records a video with the device camera app and hands the saved file's path back to the caller.
 * The target path is fixed once in initData under a "lionkingTeacher" folder on external storage.
 * It is passed to the camera intent as the output location and returned as "videoFilePath" only
 * after the camera reports success.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BaseActivity;

import java.io.File;

/**
 * 录制视频介绍: 用系统相机录制到本地文件, 把文件路径作为 "videoFilePath" 返回
 */
public class MineVideoIntroductionActivity extends BaseActivity implements View.OnClickListener {

    private static final int VIDEO_CAPTURE = 1;
    private String stringVideoFilePath;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_video_introduction;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_video_start_record).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        File folder = new File(Environment.getExternalStorageDirectory(), "lionkingTeacher");
        // mkdirs creates any missing parent folders and leaves a folder that already exists as it
        // is.
        folder.mkdirs();
        // The millisecond timestamp gives each screen instance its own name of the form
        // video_introduction_<millis>.mp4.
        stringVideoFilePath = new File(folder, "video_introduction_" + System.currentTimeMillis() + ".mp4").getPath();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_video_start_record:
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(stringVideoFilePath)));
                // Quality 1 asks the camera for high quality, and the duration limit is in
                // seconds, so recording stops after one minute.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                startActivityForResult(intent, VIDEO_CAPTURE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recording leaves this screen open with no result set.
        if (requestCode == VIDEO_CAPTURE && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("videoFilePath", stringVideoFilePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
