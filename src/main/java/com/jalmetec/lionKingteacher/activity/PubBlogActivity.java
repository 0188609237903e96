/*
 * Lets a teacher publish a blog entry with a title, a description and an optional microphone
 * recording. One button switches between startRecord and stopRecord, which share the recorder, the
 * recording flag, the start time and the file path. publish then either passes the form straight
 * to submit or first runs uploadAudio, which fetches an upload token, uploads the file and hands
 * the resulting URL and length to submit. The progress dialog is shown once in publish and
 * dismissed by whichever step ends the chain, whether it succeeds or fails.
 */
package com.jalmetec.lionKingteacher.activity;

import android.media.MediaRecorder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetec.lionKingteacher.Http.HttpCallBack;
import com.jalmetec.lionKingteacher.Http.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.QcTokenInfo;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.QcUploadImage;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.lidroid.xutils.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布播课：标题、简介和一段录音（可选）。有录音时先传到七牛，再把音频地址随播课提交到 PUB_BLOG_URL；
 * 发布成功后以 RESULT_OK 返回，我的播课列表随之刷新。
 */
public class PubBlogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private EditText title;
    private EditText profile;
    private Button record;
    private TextView recordTime;
    private TextView pub;
    private CustomProgressDialog dialog;
    private String userid;

    /**
     * Set only between startRecord and stopRecord, or until onDestroy; null at all other times.
     */
    private MediaRecorder recorder;
    /** 录音文件，没有录音时为 null */
    private String recordPath;
    /**
     * Decides what the record button does next, and lets publish close an open recording first.
     */
    private boolean recording;
    /**
     * Wall-clock start time in milliseconds, which stopRecord uses to work out audioLength.
     */
    private long startTime;
    /** 录音时长（秒） */
    private int audioLength;

    @Override
    protected int initContentView() {
        return R.layout.activity_pub_blog;
    }

    @Override
    protected void initView() {
        // The stored user id is kept as text; when no id is saved, the default gives "-1".
        userid = "" + SharedPreferenceUtil.getInt(this, "USERIND", -1);
        dialog = new CustomProgressDialog(this, getString(R.string.Y_shao_hou));
        back = (ImageView) findViewById(R.id.pubblog_iv_back);
        title = (EditText) findViewById(R.id.pubblog_et_title);
        profile = (EditText) findViewById(R.id.pubblog_et_text);
        record = (Button) findViewById(R.id.pubblog_btn_record);
        recordTime = (TextView) findViewById(R.id.pubblog_tv_luyin_time);
        pub = (TextView) findViewById(R.id.pubblog_tv_pub);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        record.setOnClickListener(this);
        pub.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pubblog_iv_back:
                finish();
                break;
            case R.id.pubblog_btn_record:
                if (recording) {
                    stopRecord();
                } else {
                    startRecord();
                }
                break;
            case R.id.pubblog_tv_pub:
                publish();
                break;
        }
    }

    private void startRecord() {
        // Uses external cache storage when it is available and falls back to the internal cache
        // otherwise.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The timestamp in the name gives each take its own file, so recording again points
        // recordPath at a new file.
        recordPath = new File(dir, "pubblog_" + System.currentTimeMillis() + ".mp3").getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setOutputFile(recordPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // prepare or start can throw; the catch undoes the setup so the button keeps its start
        // label and publish sees no file.
        try {
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            recording = true;
            record.setText(getString(R.string.pubblog_stop_record));
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            // With the path cleared, publish submits the form without audio.
            recordPath = null;
            ToastSingle.showToast(this, getString(R.string.pubblog_record_fail));
        }
    }

    private void stopRecord() {
        // stop throws when no usable data was captured, for example when it is stopped right after
        // starting; the path is then dropped so the partial file is never uploaded.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            recordPath = null;
        }
        // Release runs on both branches, so the microphone is freed either way.
        recorder.release();
        recorder = null;
        recording = false;
        // The length is in whole seconds and truncated: a 65 400 ms take gives 65.
        audioLength = (int) ((System.currentTimeMillis() - startTime) / 1000);
        record.setText(getString(R.string.pubblog_record_again));
        recordTime.setText(DateUtils.secToTime(audioLength));
    }

    private void publish() {
        // Closing an open recording first finalizes the file and fixes audioLength before anything
        // is uploaded.
        if (recording) {
            stopRecord();
        }
        // Only the title is required, and a title made only of whitespace counts as empty.
        if (title.getText().toString().trim().isEmpty()) {
            ToastSingle.showToast(this, getString(R.string.tip_input_title));
            return;
        }
        dialog.show();
        // The file is also checked on disk, because a path alone does not show that the recorder
        // wrote anything.
        if (recordPath != null && new File(recordPath).exists()) {
            uploadAudio();
        } else {
            // Without audio, the form is sent with an empty URL and a length of zero.
            submit("", 0);
        }
    }

    /**
     * 先取七牛 token，再上传录音
     */
    private void uploadAudio() {
        HttpRequest.Post(Global.QINIU_CLOUD_GETTOKEN_URL, new RequestParams(), 0, new HttpCallBack() {
            @Override
            public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                // A failed token request ends the chain here, so the dialog has to be dismissed
                // before returning.
                if (what != HttpRequest.SUCCESS) {
                    dialog.dismiss();
                    ToastSingle.showToast(PubBlogActivity.this, getString(R.string.tip_load_token_fail));
                    return;
                }
                // The token response body is mapped to QcTokenInfo, and only its token is used.
                String token = new Gson().fromJson(data.toString(), QcTokenInfo.class).getToken();
                // The upload key gets a fresh timestamp; on success the key is appended to
                // BASE_QINIU to form the audio URL that is sent.
                QcUploadImage.getInstance().upLoadImageBypath(recordPath, "PUBBLOG" + System.currentTimeMillis() + ".mp3", token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    // From here on, submit is responsible for dismissing the
                                    // dialog.
                                    submit(Global.BASE_QINIU + key, audioLength);
                                } else {
                                    dialog.dismiss();
                                    ToastSingle.showToast(PubBlogActivity.this, getString(R.string.pubblog_upload_fail));
                                }
                            }
                        });
            }
        });
    }

    private void submit(String audioUrl, int length) {
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("userId", userid);
        rp.addBodyParameter("title", title.getText().toString().trim());
        // The description is sent exactly as typed, unlike the title, which is trimmed.
        rp.addBodyParameter("profile", profile.getText().toString());
        rp.addBodyParameter("audioUrl", audioUrl);
        // The length is sent as text, so 65 becomes "65".
        rp.addBodyParameter("audioLength", length + "");
        HttpRequest.Post(Global.PUB_BLOG_URL, rp, 0, new HttpCallBack() {
            @Override
            public void handleHttpResult(int errCode, int what, Object data, int requestcode) {
                // The dialog is dismissed first, on success and on failure alike.
                dialog.dismiss();
                boolean ok = false;
                if (what == HttpRequest.SUCCESS) {
                    try {
                        // Success needs both a successful request and a true "success" field; a
                        // missing field or a body that cannot be parsed leaves ok false.
                        ok = new JSONObject(data.toString()).optBoolean("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (ok) {
                    ToastSingle.showToast(PubBlogActivity.this, getString(R.string.pubblog_success));
                    // RESULT_OK tells the caller that a blog entry was added.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastSingle.showToast(PubBlogActivity.this, getString(R.string.pubblog_fail));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a recorder that is still open when the screen closes in the middle of a
        // recording.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
