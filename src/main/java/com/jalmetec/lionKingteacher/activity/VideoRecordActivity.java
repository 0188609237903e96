/*
 * Records camera video with microphone audio into a cache file, previewed on the surface view. A
 * single button switches between startRecord and stopRecord, which share the recorder, the output
 * path and the recording flag. A successful stop returns the file path to the caller and closes
 * the screen, while a failed stop deletes the file and keeps the screen open.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;

import java.io.File;
import java.io.IOException;

/**
 * 录制名师简介视频：点一下开始录，再点一下停止；停止后把本地视频路径放在 "data" 里以 RESULT_OK 返回
 */
public class VideoRecordActivity extends GBaseActivity implements View.OnClickListener {
    private SurfaceView surfaceView;
    private TextView recordBtn;
    private ImageView back;
    private MediaRecorder recorder;
    private String videoPath;
    private boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        surfaceView = (SurfaceView) findViewById(R.id.sv_video_record);
        recordBtn = (TextView) findViewById(R.id.tv_video_record);
        back = (ImageView) findViewById(R.id.iv_back);
        recordBtn.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_video_record:
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
        }
    }

    private void startRecord() {
        // Uses the external cache when it is available and the internal cache otherwise.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        videoPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        recorder = new MediaRecorder();
        // MediaRecorder needs its sources set before the output format and its encoders after it,
        // so these calls cannot be reordered.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(videoPath);
        SurfaceHolder holder = surfaceView.getHolder();
        // The preview surface has to be set before prepare.
        recorder.setPreviewDisplay(holder.getSurface());
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
            recordBtn.setText(getString(R.string.video_record_stop));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            showShorToast(getString(R.string.video_record_fail));
        }
    }

    private void stopRecord() {
        // The flag is cleared first, so the button goes back to starting on whichever branch
        // follows.
        recording = false;
        try {
            // stop throws when no valid data was captured; the unusable file is then deleted and
            // nothing is returned to the caller.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            new File(videoPath).delete();
            showShorToast(getString(R.string.video_record_fail));
            return;
        }
        recorder.release();
        recorder = null;
        Intent data = new Intent();
        data.putExtra("data", videoPath);
        // The caller reads the absolute file path from the "data" extra.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the camera and microphone if the screen closes in the middle of a recording.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
