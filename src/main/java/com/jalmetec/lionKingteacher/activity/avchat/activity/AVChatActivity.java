/*
 * Runs an incoming audio or video call that arrives as an intent extra. The screen shows the
 * caller and offers accept or refuse; after accepting, it enables the four toggle buttons and, for
 * video calls, adds the render views. Refusing, hanging up, a failed accept and a remote hang-up
 * all end in finishCall, which clears the in-call flag and closes the screen. A courseware picked
 * in AVChatChooseCourseActivity is handed back through shared preferences, read in onResume, sent
 * to the other side as a custom notification and labelled with its title from a server list.
 */
package com.jalmetec.lionKingteacher.activity.avchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.constant.AVChatVideoScalingType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.avchat.AVChatCoursewareBean;
import com.jalmetec.lionKingteacher.activity.avchat.AVChatProfile;
import com.jalmetec.lionKingteacher.activity.avchat.AVChatUIListener;
import com.jalmetec.lionKingteacher.activity.avchat.DemoCache;
import com.jalmetec.lionKingteacher.activity.avchat.widgets.ToggleListener;
import com.jalmetec.lionKingteacher.activity.avchat.widgets.ToggleState;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.squareup.picasso.Picasso;

/**
 * 音视频通话界面 (来电由 LionKingApplication 打开)：接听/拒绝/挂断，静音、扬声器、录音、关闭摄像头、
 * 切换摄像头、音视频切换；通话中可选择课件（AVChatChooseCourseActivity），选中的课件通过自定义通知发给对方
 */
public class AVChatActivity extends Activity implements AVChatUIListener, ToggleListener, View.OnClickListener {
    /**
     * Intent extra keys; KEY_COURSEWARE_ID also serves as the shared-preference key.
     */
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    private static final String KEY_SOURCE = "source";
    private static final String KEY_COURSEWARE_ID = "avChatCoursewareId";

    private AVChatData avChatData;
    private AVChatType chatType;
    private ImageView headImage;
    private TextView tvNickname, tvState, tvCourseware, tvSwitchType;
    private View receive, refuse, hangUp;
    /**
     * The mute, speaker, record and close-camera buttons, each of which keeps its ToggleState in
     * its view tag.
     */
    private View[] toggles;
    private FrameLayout largeRender, smallRender;
    /**
     * The last courseware id that was sent, so the same id is not sent twice in a row.
     */
    private String sentCoursewareId = "";

    /**
     * Static entry point; FLAG_ACTIVITY_NEW_TASK is needed when the context passed in is not an
     * Activity.
     */
    public static void launch(Context context, AVChatData config, int source) {
        Intent intent = new Intent();
        intent.setClass(context, AVChatActivity.class);
        intent.putExtra(KEY_CALL_CONFIG, config);
        intent.putExtra(KEY_SOURCE, source);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat);
        // Assumes the extra is present, because chatType is read from it straight away.
        avChatData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
        chatType = avChatData.getChatType();

        headImage = (ImageView) findViewById(R.id.avchat_head);
        tvNickname = (TextView) findViewById(R.id.avchat_nickname);
        tvState = (TextView) findViewById(R.id.avchat_state);
        tvCourseware = (TextView) findViewById(R.id.avchat_courseware);
        tvSwitchType = (TextView) findViewById(R.id.avchat_switch_type);
        receive = findViewById(R.id.avchat_receive);
        refuse = findViewById(R.id.avchat_refuse);
        hangUp = findViewById(R.id.avchat_hangup);
        largeRender = (FrameLayout) findViewById(R.id.avchat_large_render);
        smallRender = (FrameLayout) findViewById(R.id.avchat_small_render);
        toggles = new View[]{findViewById(R.id.avchat_mute), findViewById(R.id.avchat_speaker),
                findViewById(R.id.avchat_record), findViewById(R.id.avchat_close_camera)};

        // The account is shown until getCallerInfo replaces it with the nickname from the server.
        tvNickname.setText(avChatData.getAccount());
        tvState.setText(chatType == AVChatType.VIDEO ? R.string.avchat_invite_video : R.string.avchat_invite_audio);
        tvSwitchType.setText(chatType == AVChatType.VIDEO ? R.string.avchat_to_audio : R.string.avchat_to_video);
        receive.setOnClickListener(this);
        refuse.setOnClickListener(this);
        hangUp.setOnClickListener(this);
        tvSwitchType.setOnClickListener(this);
        findViewById(R.id.avchat_switch_camera).setOnClickListener(this);
        findViewById(R.id.avchat_choose_courseware).setOnClickListener(this);
        for (View toggle : toggles) {
            // Every toggle starts disabled, so a tap before the call is accepted only shows the
            // not-connected toast.
            toggle.setTag(ToggleState.DISABLE);
            toggle.setOnClickListener(this);
        }

        // Registered here and unregistered in onDestroy, so a hang-up from the other side closes
        // the screen while it exists.
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
        getCallerInfo();
    }

    /**
     * 来电人的头像和昵称
     */
    private void getCallerInfo() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("accid", avChatData.getAccount());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.GET_HEAD_AND_NICKNAME_FROM_ACCID, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject object = JSONObject.parseObject(responseInfo.result);
                // Only a "success" status updates the header; a failed request is only logged.
                if ("success".equals(object.getString("status"))) {
                    JSONObject info = object.getJSONObject("information");
                    tvNickname.setText(info.getString("nickname"));
                    // The avatar is loaded only when the path is not empty.
                    if (!TextUtils.isEmpty(info.getString("imgpath"))) {
                        Picasso.with(AVChatActivity.this).load(info.getString("imgpath")).into(headImage);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                L.e(s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avchat_receive:
                onReceive();
                break;
            case R.id.avchat_refuse:
                onRefuse();
                break;
            case R.id.avchat_hangup:
                onHangUp();
                break;
            case R.id.avchat_switch_camera:
                switchCamera();
                break;
            case R.id.avchat_switch_type:
                if (chatType == AVChatType.VIDEO) {
                    videoSwitchAudio();
                } else {
                    audioSwitchVideo();
                }
                break;
            case R.id.avchat_choose_courseware:
                AVChatChooseCourseActivity.start(this);
                break;
            default:
                // The toggle buttons reach this branch, and their tag decides between showing the
                // toast, switching on and switching off.
                ToggleState state = (ToggleState) v.getTag();
                if (state == ToggleState.DISABLE) {
                    toggleDisable(v);
                } else if (state == ToggleState.OFF) {
                    // The tag and selected state change before the action runs.
                    setToggle(v, ToggleState.ON);
                    toggleOn(v);
                } else {
                    setToggle(v, ToggleState.OFF);
                    toggleOff(v);
                }
                break;
        }
    }

    private void setToggle(View v, ToggleState state) {
        // The selected state mirrors ON, which drives the button's drawable state.
        v.setTag(state);
        v.setSelected(state == ToggleState.ON);
    }

    @Override
    public void toggleOn(View v) {
        // On and off run the same action, because each SDK call below flips the SDK's current
        // state instead of setting a target value.
        toggle(v);
    }

    @Override
    public void toggleOff(View v) {
        toggle(v);
    }

    @Override
    public void toggleDisable(View v) {
        Toast.makeText(this, R.string.avchat_not_connected, Toast.LENGTH_SHORT).show();
    }

    private void toggle(View v) {
        switch (v.getId()) {
            case R.id.avchat_mute:
                toggleMute();
                break;
            case R.id.avchat_speaker:
                toggleSpeaker();
                break;
            case R.id.avchat_record:
                toggleRecord();
                break;
            case R.id.avchat_close_camera:
                closeCamera();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 选课件界面通过 "avChatCoursewareId" 交回选择，读后即清掉
        String coursewareId = SharedPreferenceUtil.getString(LionKingApplication.getMainContext(), KEY_COURSEWARE_ID, "");
        SharedPreferenceUtil.saveString(LionKingApplication.getMainContext(), KEY_COURSEWARE_ID, "");
        // Skips empty values and a repeat of the last id that was sent.
        if (!coursewareId.equals("") && !coursewareId.equals(sentCoursewareId)) {
            sentCoursewareId = coursewareId;
            sendCourseware(coursewareId);
        }
    }

    /**
     * 把选中的课件通知对方，并显示课件名称
     */
    private void sendCourseware(final String coursewareId) {
        CustomNotification notification = new CustomNotification();
        // The notification goes point-to-point to the caller's account.
        notification.setSessionId(avChatData.getAccount());
        notification.setSessionType(SessionTypeEnum.P2P);
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            // The content is a JSON object holding a fixed "id", the courseware id and the "type"
            // value "p2p".
            obj.put("id", 8);
            obj.put("courseware_id", coursewareId);
            obj.put("type", "p2p");
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        notification.setContent(obj.toString());
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);

        // The raw id is shown first; the callback below replaces it with the title once the list
        // arrives.
        tvCourseware.setText(getString(R.string.avchat_courseware) + coursewareId);
        RequestParams params = new RequestParams();
        // The courseware list is fetched for the logged-in teacher's id.
        params.addBodyParameter("teacherId", "" + SharedPreferenceUtil.getInt(this, "USERIND", 0));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, Global.AVCHAT_FIND_COURSEWARE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject object = JSONObject.parseObject(responseInfo.result);
                if ("success".equals(object.getString("status"))) {
                    JSONArray array = object.getJSONArray("information");
                    // Scans the whole list, and the title of an entry whose id matches replaces
                    // the label.
                    for (int i = 0; i < array.size(); i++) {
                        AVChatCoursewareBean bean = JSONObject.parseObject(array.get(i).toString(), AVChatCoursewareBean.class);
                        if (coursewareId.equals(bean.getCoursewareId())) {
                            tvCourseware.setText(getString(R.string.avchat_courseware) + bean.getTitle());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                L.e(s);
            }
        });
    }

    @Override
    public void onReceive() {
        // Accepts with default options; the UI moves to the in-call state only when the SDK
        // reports success.
        AVChatManager.getInstance().accept(new AVChatOptionalConfig(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                tvState.setText(R.string.avchat_in_call);
                receive.setVisibility(View.GONE);
                refuse.setVisibility(View.GONE);
                hangUp.setVisibility(View.VISIBLE);
                // Enables the toggles by moving each of them from DISABLE to OFF.
                for (View toggle : toggles) {
                    setToggle(toggle, ToggleState.OFF);
                }
                // Audio calls get no render views until they are switched to video.
                if (chatType == AVChatType.VIDEO) {
                    setupRenders();
                }
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(AVChatActivity.this, getString(R.string.avchat_accept_failed) + code, Toast.LENGTH_SHORT).show();
                // A failed accept closes the screen.
                finishCall();
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(AVChatActivity.this, R.string.avchat_accept_failed, Toast.LENGTH_SHORT).show();
                finishCall();
            }
        });
    }

    private void setupRenders() {
        AVChatVideoRender remote = new AVChatVideoRender(this);
        AVChatVideoRender local = new AVChatVideoRender(this);
        // Remote video goes into the large frame and local video into the small one; the local
        // render is bound to the account cached in DemoCache.
        largeRender.addView(remote);
        smallRender.addView(local);
        AVChatManager.getInstance().setupVideoRender(avChatData.getAccount(), remote, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED);
        AVChatManager.getInstance().setupVideoRender(DemoCache.getAccount(), local, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED);
    }

    @Override
    public void onRefuse() {
        // Refusing uses the same hang-up call as ending an accepted call.
        onHangUp();
    }

    @Override
    public void toggleMute() {
        // Flips mute based on the SDK's current state, regardless of the button tag.
        AVChatManager.getInstance().muteLocalAudio(!AVChatManager.getInstance().isLocalAudioMuted());
    }

    @Override
    public void toggleSpeaker() {
        AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
    }

    @Override
    public void onHangUp() {
        AVChatManager.getInstance().hangUp(new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }

            @Override
            public void onFailed(int code) {
                L.e("hangUp failed " + code);
            }

            @Override
            public void onException(Throwable throwable) {
                L.e("hangUp " + throwable);
            }
        });
        // Closes the screen without waiting for the hang-up callback, whose failures are only
        // logged.
        finishCall();
    }

    @Override
    public void toggleRecord() {
        // Starts or stops local recording based on the SDK's current recording state.
        if (AVChatManager.getInstance().isLocalRecording()) {
            AVChatManager.getInstance().stopLocalRecord();
        } else {
            AVChatManager.getInstance().startLocalRecord();
        }
    }

    @Override
    public void switchCamera() {
        AVChatManager.getInstance().switchCamera();
    }

    @Override
    public void audioSwitchVideo() {
        // The call type changes only when the SDK reports that the switch succeeded.
        AVChatManager.getInstance().requestSwitchToVideo(new SwitchCallback(AVChatType.VIDEO));
    }

    @Override
    public void videoSwitchAudio() {
        AVChatManager.getInstance().requestSwitchToAudio(new SwitchCallback(AVChatType.AUDIO));
    }

    @Override
    public void closeCamera() {
        AVChatManager.getInstance().muteLocalVideo(!AVChatManager.getInstance().isLocalVideoMuted());
    }

    /**
     * 音视频切换成功后记下新的通话类型
     */
    private class SwitchCallback implements AVChatCallback<Void> {
        private AVChatType type;

        SwitchCallback(AVChatType type) {
            this.type = type;
        }

        @Override
        public void onSuccess(Void aVoid) {
            // The new type decides what the switch button offers next and which request the next
            // tap sends.
            chatType = type;
            tvSwitchType.setText(type == AVChatType.VIDEO ? R.string.avchat_to_audio : R.string.avchat_to_video);
            // Renders are added only once; the child-count check stops a second set from being
            // added on a later switch back to video.
            if (type == AVChatType.VIDEO && largeRender.getChildCount() == 0) {
                setupRenders();
            }
        }

        @Override
        public void onFailed(int code) {
            Toast.makeText(AVChatActivity.this, getString(R.string.avchat_switch_failed) + code, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onException(Throwable throwable) {
            Toast.makeText(AVChatActivity.this, R.string.avchat_switch_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 对方挂断
     */
    private Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            finishCall();
        }
    };

    private void finishCall() {
        // Clears the process-wide in-call flag before the screen closes.
        AVChatProfile.getInstance().setAVChatting(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the observer that was registered in onCreate.
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
        super.onDestroy();
    }
}
