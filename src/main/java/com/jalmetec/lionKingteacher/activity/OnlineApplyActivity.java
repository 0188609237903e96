/*
 * Collects a title, an introduction, courseware made in another screen and a recorded intro video,
 * then sends an application to the server. submit checks the four inputs in order. getToken then
 * fetches an upload token, and uploadVideo sends the local video file to Qiniu through the shared
 * UploadManager. completionHandler stores the returned key as videoUrl and calls submitToService,
 * which posts the title, the introduction, that key and the login user id. The wait dialog opened
 * in getToken stays up across this chain and is closed on its end paths. Results from the
 * recording and courseware screens arrive in onActivityResult under request codes 5 and 6.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.QcUploadImage;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请网络名师页面
 *
 */

public class OnlineApplyActivity extends GBaseActivity implements View.OnClickListener {

    // 录制视频 requestCode
    public static final int start_record = 5;

    /**
     * Holds the "key" field from the Qiniu upload response, which is what is sent as videoUrl.
     */
    public String videoUrl;

    // 两个带三点的加号
    private RelativeLayout courseware, video;
    // 返回，确定按钮
    private ImageView ivBack;
    /**
     * Tapping this text view starts submit.
     */
    private TextView sure;
    // 标题
    private EditText title;
    // 介绍
    private EditText introduce;
    // 标题，简介
    private String strTitle, strIntroduce;
    // 录制视频的本地路径
    private String videoPath = null;
    // 七牛云token
    public String qi_niu_token = null;
    // 课件路径
    private String keJianUrl = null;

    /**
     * Sets the layout directly and wires every click listener in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_apply);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        sure = (TextView) findViewById(R.id.tv_sure);

        title = (EditText) findViewById(R.id.et_title);
        introduce = (EditText) findViewById(R.id.et_introduce);

        courseware = (RelativeLayout) findViewById(R.id.rl_courseware);
        video = (RelativeLayout) findViewById(R.id.rl_video);

        ivBack.setOnClickListener(this);
        video.setOnClickListener(this);
        sure.setOnClickListener(this);
        courseware.setOnClickListener(this);
    }

    /**
     * resultCode is not checked. A null data intent leaves the earlier path or URL in place, so a
     * cancelled second recording keeps the first one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case start_record:
                    videoPath = data.getStringExtra("data");
                    break;
                // 6 is the request code onClick uses for the courseware screen.
                case 6:
                    keJianUrl = data.getStringExtra("pathUrl");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                submit();
                break;
            case R.id.rl_courseware:
                startActivityForResult(new Intent(this, CreateCourseWareActivity.class), 6);
                break;
            case R.id.rl_video:
                // 录制视频界面
                startActivityForResult(new Intent(this, VideoRecordActivity.class), start_record);
                break;
            default:
                break;
        }
    }


    /**
     * The checks run in a fixed order and stop at the first failure with its toast. Only isEmpty
     * is tested, so a title of spaces passes. The token request starts only when all four checks
     * pass.
     */
    private void submit() {

        strTitle = title.getText().toString();
        if (strTitle.isEmpty()) {
            // 请输入标题
            showShorToast(getString(R.string.tip_input_title));
            return;
        }
        strIntroduce = introduce.getText().toString();
        if (strIntroduce.isEmpty()) {
            // 请输入名师介绍
            showShorToast(getString(R.string.tip_input_introduce));
            return;
        }
        if (keJianUrl == null || keJianUrl.isEmpty()) {
            // 请创建您的幻灯片
            showShorToast(getString(R.string.tip_please_create_slide));
            return;
        }
        if (videoPath == null || videoPath.isEmpty()) {
            // 请录制简介视频
            showShorToast(getString(R.string.tip_record_introduction_video));
            return;
        }
        getToken();
    }

    // 获取token
    private void getToken() {
        // The dialog opened here is closed by whichever later callback ends the chain.
        showWaitDialog("");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Global.QINIU_CLOUD_GETTOKEN_URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                // The response is parsed with fastjson and read for a boolean "success" and a
                // string "token".
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(responseInfo.result);
                boolean success = obj.getBoolean("success");
                // When success is false the chain stops with a toast and the wait dialog closes.
                if (success) {
                    qi_niu_token = obj.getString("token");
                    // The upload starts only after the token is stored, since put reads
                    // qi_niu_token.
                    uploadVideo();
                } else {
                    hideWaitDialog();
                    showShorToast(getString(R.string.tip_server_error));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed token request shows a toast and calls hideWaitDialog.
                hideWaitDialog();
                showShorToast(getString(R.string.tip_server_error));
            }
        });
    }

    // 上传视频
    private void uploadVideo() {
        UploadManager uploadManager = QcUploadImage.getUploadManager();
        // The upload key is passed as null, so the stored name is taken from the "key" field in
        // the response.
        uploadManager.put(videoPath, null, qi_niu_token, completionHandler, null);
    }
    // 视频上传监听handler
    private UpCompletionHandler completionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            // 上传失败时七牛不返回Json
            if (response == null) {
                showShorToast(getString(R.string.tip_network_error));
                hideWaitDialog();
                return;
            }
            // A JSON response can still report failure through an "error" field, whose text is
            // shown to the user.
            boolean hasError = response.has("error");
            if (hasError) {
                try {
                    showShorToast("Error：" + response.getString("error"));
                    hideWaitDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    videoUrl = response.getString("key");
                    // A successful upload leads straight to the application request, with the
                    // dialog still showing.
                    submitToService();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sends strTitle and strIntroduce as they were when submit checked them, plus the uploaded
     * video's key. The body field names, including "discribe", are the ones this endpoint reads.
     */
    private void submitToService() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("title", strTitle);
        params.addBodyParameter("discribe", strIntroduce);
        params.addBodyParameter("videoUrl", videoUrl);
        params.addBodyParameter("userId", "" + LionKingApplication.getLoginUserId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Global.apply_ming_shi,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                        Log.i("名师申请数据返回", responseInfo.result);
                        // The screen finishes only on success. A failed
                        // apply request shows a toast and closes the dialog.
                        hideWaitDialog();
                        // getBooleanValue returns false when "success" is missing, so such a
                        // response counts as a failure.
                        if (!JSON.parseObject(responseInfo.result).getBooleanValue("success")) {
                            showShorToast(getString(R.string.tip_server_error));
                            return;
                        }
                        showShorToast(getString(R.string.tip_apply_vip_teacher_send));
                        finish();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        hideWaitDialog();
                        showShorToast(getString(R.string.tip_network_error));
                    }
                });
    }
}
