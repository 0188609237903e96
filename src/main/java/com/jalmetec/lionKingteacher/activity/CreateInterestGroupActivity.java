/*
 * Collects a group name, subject type, introduction, avatar image and an optional fan list, then
 * creates an interest group in a fixed chain. creteInteretGroup validates the input and calls
 * uploadFile. That fetches an upload token, compresses the image on a worker thread and hands off
 * through mHandler to a Qiniu upload. The upload callback stores the returned key and calls
 * createNicGroup, which creates an advanced NIM team and registers it with the school server. On
 * success, inviteFans notifies each selected fan. Each step reads fields set by the earlier ones,
 * so the order cannot change.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.utils.QcUploadImage;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.InterestFansInfo;
import com.jalmetec.lionKingteacher.utils.ImageCompress;
import com.jalmetec.lionKingteacher.utils.PhotoUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建兴趣群页面
 */

public class CreateInterestGroupActivity extends GBaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView createGroupSure, groupType;
    private EditText groupName, groupSummary;
    private ImageView groupPhoto;
    private View allFans;
    /**
     * Output path of the compressed image; the worker thread writes this file and the handler
     * later uploads it, so it must be set before the thread starts.
     */
    private String outPath;
    private String name;
    private String summary;
    private String type;
    /**
     * Storage key returned by the upload; used both as head_photo in the team extension and as
     * headImg on the server request.
     */
    private String imgUrl;
    /**
     * Team id from the IM service; read by inviteFans, so it must be set before invitations are
     * sent.
     */
    private String yxTeamId;
    private String uploadToken;
    private String courseTypeName;
    private int courseTypeID;

    /**
     * Stays null until an image result arrives, which makes the avatar check in creteInteretGroup
     * fail.
     */
    private String imgPath = null;
    private final int PIC_COMPRESS_COMPLETE = 1;
    /**
     * Fan accids as strings, replaced as a whole on each fan-selection result; empty means no
     * invitations.
     */
    private List<String> selectedFansList;

    /**
     * Built by the no-argument constructor during construction, so it is bound to the main
     * thread's looper; the upload therefore starts on the main thread even though compression
     * finishes on a worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PIC_COMPRESS_COMPLETE:
                    UploadManager uploadManager = QcUploadImage.getUploadManager();
                    uploadManager.put(new File(outPath), null, uploadToken, upCompletionHandler, null);
                    break;
            }
        }
    };

    /**
     * 七牛云存储图片后的接受数据
     */
    private UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
            // A failed upload brings no JSON: the user is told and the wait dialog closes.
            if (jsonObject == null) {
                showShorToast(getString(R.string.tip_photo_loading_failed));
                hideWaitDialog();
                return;
            }
            try {
                // A response carrying an "error" entry stops the chain here, so no team is
                // created.
                if (jsonObject.has("error")) {
                    showShorToast(getString(R.string.tip_photo_loading_failed) + jsonObject.getString("error"));
                    hideWaitDialog();
                } else {
                    // The key is saved before createNicGroup runs because that method reads imgUrl
                    // directly.
                    imgUrl = jsonObject.getString("key");
                    createNicGroup();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Key of the team extension JSON; the value 1 (Xing_Qu_Zu) is what marks a team as an interest
     * group.
     */
    public static final String nim_group_type = "nim_group_type";
    public static final int Xing_Qu_Zu = 1;//用于区分 群创建用户，该 type 用于兴趣群
    public static final int Da_Jiang_Tang = 2;//用于区分课程群
    public static final int Min_Shi_Jiang_Tang = 3;//用于区分名师讲堂群
    /**
     * Request code for the fan picker, matched again in onActivityResult.
     */
    public static final int select_fans = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_interest_group);
        init();
        initView();
    }

    private void init() {
        selectedFansList = new ArrayList<>();
    }

    private void initView() {
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        createGroupSure = (TextView) this.findViewById(R.id.tv_create_group_sure);
        groupName = (EditText) this.findViewById(R.id.et_group_name);
        groupType = (TextView) this.findViewById(R.id.tv_select_group_type);
        groupSummary = (EditText) this.findViewById(R.id.et_group_summary);
        groupPhoto = (ImageView) this.findViewById(R.id.iv_group_photo);
        allFans = this.findViewById(R.id.rl_get_all_fans);

        ivBack.setOnClickListener(this);
        createGroupSure.setOnClickListener(this);
        groupType.setOnClickListener(this);
        groupPhoto.setOnClickListener(this);
        allFans.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_create_group_sure:
                creteInteretGroup();
                break;
            case R.id.tv_select_group_type:
                //选择群课程类型
                startActivityForResult(new Intent(this, YSubjectActivity.class), 6);
                break;
            case R.id.iv_group_photo:
                //打开相册选择群头像
                PhotoUtils.openAlbum(this);
                break;
            case R.id.rl_get_all_fans:
                Intent intent = new Intent(this, MyFansActivity.class);
                startActivityForResult(intent, select_fans);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored entirely, even when the request code matches.
        if (data != null) {
            switch (requestCode) {
                case PhotoUtils.REQUEST_ALBUM:
                    //进行相册获取
                    imgPath = PhotoUtils.photoZoom(this, data.getData());
                    break;

                case PhotoUtils.REQUEST_CROP:
                    //显示图片
                    ImageLoader.getInstance().displayImage("file://" + imgPath, groupPhoto);
                    break;
                case select_fans:
                    // Clearing first means a new selection replaces the old one instead of adding
                    // to it.
                    selectedFansList.clear();
                    List<InterestFansInfo.Fans> selectFans = (List<InterestFansInfo.Fans>) data.getSerializableExtra("result");
                    for (int i = 0, size = selectFans.size(); i < size; i++) {
                        // Accids are turned into strings because notification session ids are
                        // strings.
                        selectedFansList.add(selectFans.get(i).getAccid() + "");
                    }
                    break;
                case 6:
                    courseTypeName = data.getStringExtra("subject");
                    // Falls back to -1 if the subject screen returned no id; that value is then
                    // sent as categoryId "-1".
                    courseTypeID = data.getIntExtra("id", -1);
                    groupType.setText(courseTypeName);
                    //courseTypeName  是 群课程类型数据
                    break;
            }
        }
    }

    /**
     * 上传图片到七牛云先获取 uptoken，然后上传
     */
    private void uploadFile() {
        showWaitDialog(getString(R.string.tip_upload_photo));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, Global.QINIU_CLOUD_GETTOKEN_URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                com.alibaba.fastjson.JSONObject obj = JSON.parseObject(responseInfo.result);
                // Only a response with success true continues; otherwise no compression or upload
                // happens and the wait dialog closes.
                if (obj.getBoolean("success")) {
                    uploadToken = obj.getString("token");
                    final String filePath;
                    // Each upload gets a unique name from the current time in milliseconds, for
                    // example 1234567 gives <external storage>/lionKionTeacher/1234567.jpg.
                    filePath = Environment.getExternalStorageDirectory().getPath() + "/lionKionTeacher/" + System.currentTimeMillis() + ".jpg";
                    outPath = filePath;
                    // Compression runs off the main thread; the handler message is posted only if
                    // it finishes without an IOException, else the user is told and the wait
                    // dialog closes.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //图片压缩
                                ImageCompress.compressAndGenImage(imgPath, filePath, 30, false);
                                mHandler.sendEmptyMessage(PIC_COMPRESS_COMPLETE);
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showShorToast(getString(R.string.tip_photo_loading_failed));
                                        hideWaitDialog();
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    hideWaitDialog();
                    showShorToast(getString(R.string.tip_load_token_fail));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                hideWaitDialog();
                showShorToast(getString(R.string.tip_load_token_fail));
            }
        });
    }


    /**
     * 点击确定创建群的时候判断是否全部信息都填写了，然后上传头像
     */
    private void creteInteretGroup() {
        name = groupName.getText().toString();
        if (name.isEmpty()) {
            showShorToast(getString(R.string.tip_input_group_name));
            return;
        }

        ///规定只能选择的 课程类型
        if (groupType.getText().toString().isEmpty()) {
            showShorToast(getString(R.string.tip_input_group_type));
            return;
        }

        summary = groupSummary.getText().toString();
        if (summary.isEmpty()) {
            showShorToast(getString(R.string.tip_input_group_intro));
            return;
        }

        // The path must be non-empty and the file must still exist on disk, since it is compressed
        // later.
        if (imgPath == null || imgPath.isEmpty() || !(new File(imgPath).exists())) {
            showShorToast(getString(R.string.tip_select_photo));
            return;
        }

        uploadFile();

    }

    private void createNicGroup() {
        //创建群组
        setDlgText(getString(R.string.tip_createing));

        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
        fields.put(TeamFieldEnum.Introduce, summary);
        //用于服务端区分群的类型
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put(nim_group_type, Xing_Qu_Zu);
        //course_type 课程类型
        jsonObject.put("course_type", courseTypeName);
        //head_photo 头像链接
        jsonObject.put("head_photo", imgUrl);
        fields.put(TeamFieldEnum.Extension, jsonObject.toJSONString());

        // Created as an Advanced team with VerifyType Free and no initial members; fans are only
        // notified afterwards.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", null).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                yxTeamId = team.getId();
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addBodyParameter("creatorId", LionKingApplication.getLoginUserId() + "");
                params.addBodyParameter("code", team.getId());
                params.addBodyParameter("name", name);
                params.addBodyParameter("description", summary);
                params.addBodyParameter("headImg", imgUrl);
                params.addBodyParameter("categoryId", courseTypeID + "");
                // Type "1" sent to the server matches Xing_Qu_Zu in the team extension.
                params.addBodyParameter("type", "1");

                httpUtils.send(HttpRequest.HttpMethod.POST, Global.create_group, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                        hideWaitDialog();
                        // Invitations are sent only after the server has registered the group, and
                        // the screen closes straight after they are queued.
                        inviteFans();
                        showShorToast(getString(R.string.tip_group_setup_success));
                        CreateInterestGroupActivity.this.finish();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        hideWaitDialog();
                        showShorToast(getString(R.string.tip_group_setup_fail));
                    }
                });
            }

            @Override
            public void onFailed(int i) {
                showShorToast(getString(R.string.tip_group_setup_fail) + getString(R.string.tip_error_code) + ":" + i);
                hideWaitDialog();
            }

            @Override
            public void onException(Throwable throwable) {
                throwable.printStackTrace();
                showShorToast(getString(R.string.tip_group_setup_error));
                hideWaitDialog();
            }
        });
    }

    /**
     * {
     * id:
     * yx_teamId: "" // 群ID
     * }
     */

    private void inviteFans() {
        // One P2P custom notification per fan, with content such as {"id":1,"yx_teamId":"<team
        // id>"}; a JSON failure skips only that fan.
        for (int i = 0, listSize = selectedFansList.size(); i < listSize; i++) {
            //设置邀请粉丝的自定义通知，逐个粉丝发送自定义通知
            CustomNotification notifi = new CustomNotification();
            notifi.setSessionId(selectedFansList.get(i));
            notifi.setSessionType(SessionTypeEnum.P2P);

            JSONObject object = new JSONObject();
            try {
                object.put("id", 1);
                object.put("yx_teamId", yxTeamId);
                notifi.setContent(object.toString());
                // Passing false means delivery is not limited to fans who are online at send time.
                notifi.setSendToOnlineUserOnly(false);
                NIMClient.getService(MsgService.class).sendCustomNotification(notifi);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
