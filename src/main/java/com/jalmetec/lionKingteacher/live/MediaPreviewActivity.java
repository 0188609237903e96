/*
 * Runs a teacher's live class: it sets up streaming parameters, starts the camera preview through
 * lsMediaCapture and prepares a stream to the "push_url" extra, and all of this happens in
 * onCreate. When the capture library reports event 23, the code enables the class controls and,
 * five seconds later, starts pushing, starts the countdown to "end_time" and loads the courseware.
 * While live, team chat from the IM service fills a list that shows with the soft keyboard, and
 * gift broadcasts queue into a panel that hides after a few timer ticks. The teacher can pick a
 * PDF or image list, which is shown here and announced to the team. mHandler is the main-thread
 * hub for the timers and capture events, and the m_liveStreaming* flags decide how onDestroy tears
 * the capture down.
 */
package com.jalmetec.lionKingteacher.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.joanzapata.pdfview.PDFView;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.ChoosePdfOrPic;
import com.jalmetec.lionKingteacher.adapter.MutipleTouchViewPagerAdapter;
import com.jalmetec.lionKingteacher.adapter.VideoMsgAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.GiftSenderInfo;
import com.jalmetec.lionKingteacher.bean.MinShiBean;
import com.jalmetec.lionKingteacher.bean.MingShiIMessageinfo;
import com.jalmetec.lionKingteacher.live.widget.MixAudioDialog;
import com.jalmetec.lionKingteacher.live.widget.NetWorkInfoDialog;
import com.jalmetec.lionKingteacher.utils.GXUtils3;
import com.jalmetec.lionKingteacher.utils.ShareUtils;
import com.jalmetec.lionKingteacher.view.MutipleTouchViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;

/**
 * Implements lsMessageHandler, so the capture library reports its events through
 * handleMessage(int, Object) below.
 */
public class MediaPreviewActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, lsMessageHandler {

    private static final String TAG = "NeteaseLiveStream";
    /**
     * Built in onCreate and set back to null during onDestroy teardown, so most callers check for
     * null before using it.
     */
    private lsMediaCapture mLSMediaCapture = null;
    private String mliveStreamingURL = null;
    private String mMixAudioFilePath = null;
    private File mMP3AppFileDirectory = null;
    private AudioManager mAudioManager;
    private String mVideoResolution = null;
    private boolean mUseFilter = false;
    private int mVideoPreviewWidth;
    private int mVideoPreviewHeight;
    private LiveSurfaceView mVideoView;
    private OpenGLSurfaceView mSurfaceView;
    /**
     * Built by paraSet; onCreate, onPause, onRestart, buttonInit, handleMessage and the statistics
     * handler all read its outputStreamType or video size, so paraSet must run before any of them.
     */
    private lsMediaCapture.LSLiveStreamingParaCtx mLSLiveStreamingParaCtx = null;
    /**
     * Holds the last statistics object passed with capture event 35.
     */
    private lsMediaCapture.Statistics mStatistics = null;
    private Context mContext;

    /**
     * Passed to setTraceLevel in onCreate; the value 1 equals LS_LOG_ERROR.
     */
    private int mLogLevel = 1;
    private int m_mixAudioVolume;
    private String mLogPath = null;

    /**
     * Set true by startAV or by capture event 27. It selects the teardown branch in onDestroy and
     * lets onPause put encoding in the background.
     */
    private boolean m_liveStreamingOn = false;
    /**
     * Set true once initLiveStream has been tried, whatever the result; the init-error alerts in
     * handleMessage only fire after that.
     */
    private boolean m_liveStreamingInit = false;
    /**
     * True only when initLiveStream returned true; startAV refuses to start streaming otherwise.
     */
    private boolean m_liveStreamingInitFinished = false;
    /**
     * True while the exit dialog is open or after exit is confirmed; onPause and events 26/28 then
     * skip background encoding.
     */
    private boolean m_tryToStopLivestreaming = false;
    /**
     * True once a preview was started in onCreate; onDestroy only stops and destroys the preview
     * when it is set.
     */
    private boolean m_startVideoCamera = false;

    /**
     * Log levels are single bits from 0x01 to 0x20; LS_LOG_LEVEL_COUNT counts those six, leaving
     * out QUIET.
     */
    public static final int LS_LOG_QUIET = 0x00;
    public static final int LS_LOG_ERROR = 0x01;
    public static final int LS_LOG_WARNING = 0x02;
    public static final int LS_LOG_INFO = 0x04;
    public static final int LS_LOG_DEBUG = 0x08;
    public static final int LS_LOG_DETAIL = 0x10;
    public static final int LS_LOG_RESV = 0x20;
    public static final int LS_LOG_LEVEL_COUNT = 6;
    public static final int LS_LOG_DEFAULT = 0x02;

    /**
     * Audio codec ids written into sLSAudioParaCtx.codec; paraSet uses AAC.
     */
    public static final int LS_AUDIO_CODEC_AAC = 0;
    public static final int LS_AUDIO_CODEC_SPEEX = 1;
    public static final int LS_AUDIO_CODEC_MP3 = 2;
    public static final int LS_AUDIO_CODEC_G711A = 3;
    public static final int LS_AUDIO_CODEC_G711U = 4;

    /**
     * Video codec ids; paraSet selects AVC for every resolution.
     */
    public static final int LS_VIDEO_CODEC_AVC = 0;
    public static final int LS_VIDEO_CODEC_VP9 = 1;
    public static final int LS_VIDEO_CODEC_H265 = 2;

    /**
     * Values of outputStreamType. Several checks compare against the literal 0, which equals
     * HAVE_AUDIO, to mean audio-only.
     */
    public static final int HAVE_AUDIO = 0;
    public static final int HAVE_VIDEO = 1;
    public static final int HAVE_AV = 2;

    public static final int FLV = 0;
    public static final int RTMP = 1;

    public static final int CAMERA_POSITION_BACK = 0;
    public static final int CAMERA_POSITION_FRONT = 1;

    public static final int CAMERA_ORIENTATION_PORTRAIT = 0;
    public static final int CAMERA_ORIENTATION_LANDSCAPE = 1;
    public static final int CAMERA_ORIENTATION_PORTRAIT_UPSIDEDOWN = 2;
    public static final int CAMERA_ORIENTATION_LANDSCAPE_LEFTSIDERIGHT = 3;



    public static final int LS_AUDIO_STREAMING_LOW_QUALITY = 0;
    public static final int LS_AUDIO_STREAMING_HIGH_QUALITY = 1;

    public static final int AUDIO_ROUTE_EARPIECE = 0;
    public static final int AUDIO_ROUTE_LOUDERSPEAKER = 1;
    public static final int AUDIO_ROUTE_BLUETOOTH = 2;

    /**
     * Reused for each stop broadcast; its "LiveStreamingStopFinished" extra is overwritten with 1
     * or 2 before each send.
     */
    private Intent mIntentLiveStreamingStopFinished = new Intent("LiveStreamingStopFinished");

    /**
     * Values for sLSQoSParaCtx.qosType; paraSet turns QoS on.
     */
    public static final int  OpenQoS = 0x00;
    public static final int  CloseQoS = 0x01;

    private HeadsetPlugReceiver mHeadsetPlugReceiver = null;
    /**
     * Starts on the loudspeaker. HeadsetPlugReceiver switches it, and audioMixVolumeMsgReceiver
     * uses it to choose between system volume and mix intensity.
     */
    private int mRouteMode = AUDIO_ROUTE_LOUDERSPEAKER;

    /**
     * A single intent reused for every statistics broadcast, so extras from an earlier send stay
     * on it unless overwritten.
     */
    private Intent mNetInfoIntent=new Intent("com.netease.netInfo");
    private  boolean mAlertServiceOn = false;
    /**
     * Times of the last video and audio processing alerts, in milliseconds; handleMessage shows at
     * most one of each per 10000 ms.
     */
    private  long mLastVideoProcessErrorAlertTime =  0;
    private  long mLastAudioProcessErrorAlertTime = 0;
    private Intent mAlertServiceIntent;
    private boolean mHardWareEncEnable = false;


    /**
     * While false, paraSet never calls waterMark.
     */
    private boolean mWaterMarkOn = false;
    private String mWaterMarkFilePath;
    private String mWaterMarkFileName = "logo.png";
    private File mWaterMarkAppFileDirectory = null;
    private int mWaterMarkPosX = 10;
    private int mWaterMarkPosY = 10;
    /**
     * The screenshot is always written to this one path plus mScreenShotFileName, replacing the
     * previous file.
     */
    private  String mScreenShotFilePath = "/sdcard/";
    private String mScreenShotFileName = "test.jpg";
    private Bitmap mBitmap;
    //相机参数的初始化设置

    private int mCameraID = 0;
    /**
     * Used only by the direct camera helpers below and separate from the camera that
     * lsMediaCapture drives.
     */
    private Camera mCamera;
    private Looper  mCameraLooper;
    /**
     * Opens the camera on a new thread that runs its own Looper, so Camera callbacks arrive on
     * that thread. The caller blocks until the open attempt has finished, whether it worked or
     * not.
     */
    public void openCamera( int cameraID)
    {
        // Camera default callbakcs happen on the thread creating the camera.
        final Semaphore lock  = new Semaphore(0);
        // A one-slot array so the anonymous Runnable can store a value the outer method can see.
        final RuntimeException[] exception = new RuntimeException[1];

        mCameraThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare must come before myLooper, which returns null on a thread without a
                // Looper.
                Looper.prepare();
                mCameraLooper = Looper.myLooper();
                try
                {
                    mCamera = Camera.open(cameraID);
                }
                catch (RuntimeException e)
                {
                    exception[0] = e;
                }
                finally
                {
                    // Released before loop because Looper.loop blocks this thread until the looper
                    // quits; the finally block releases even when Camera.open throws.
                    lock.release();
                    Looper.loop();
                }
            }
        });



        mCameraThread.start();
        // Interrupts do not end this wait, so the method returns only after the camera thread has
        // released the lock.
        lock.acquireUninterruptibly();
    }
    /**
     * reconnect takes the camera lock back for this process before release; any exception is
     * swallowed so releaseCamera can go on.
     */
    public void lockCamera()
    {
        try
        {
            mCamera.reconnect();
        }
        catch (Exception e)
        {
        }
    }
    /**
     * The order is reconnect, clear the preview callback, stop the preview, then release. Setting
     * the field to null makes later null checks treat the camera as closed.
     */
    public void releaseCamera()
    {
        if (mCamera != null)
        {
            lockCamera();
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
    private Thread mCameraThread;
    /**
     * Opens the camera only long enough to read its supported preview sizes, then releases it.
     * Returns null when the camera could not be opened, because mCamera then stays null.
     */
    public List<Camera.Size>  getCameraSupportSize( int cameraID)
    {
        List<Camera.Size> supportedPreviewSizes = null;
        Camera.Parameters param;

        openCamera(cameraID);

        if (mCamera != null)
        {
            param = mCamera.getParameters();
            supportedPreviewSizes = param.getSupportedPreviewSizes();
            releaseCamera();

        }
        return supportedPreviewSizes;
    }

    /**
     * Pinch-zoom distances between two fingers; -1 means no baseline has been measured yet.
     */
    private float mCurrentDistance;
    private float mLastDistance = -1;
    private LinearLayout giftPanel;//礼物面板
    private ListView msgList;//接收消息列表
    private RelativeLayout pdfContainer;//推流界面pdf播放区域
    private EditText msgContext;//输入框
    private ImageButton switchBtn;//切换摄像头
    private ImageView switchCamera;//切换摄像头
    private ImageButton networkInfoBtn;//获取网络状态信息
    private ImageButton startPauseResumeBtn;//开始/停止推流
    private Button mix_audio_button;//显示混音
    private ImageView hideInput,sendMsg,choseCourseware,share,exit;//关闭键盘，发送消息，选择课件，分享，退出
    private TextView tvflowerNum,tvSendMsg,downloadRemind;//礼物数量，发送消息
    private PDFView pdfView;//课件
    private LinearLayout sharePanel;//分享面板
    private ImageView weiXinShare,qqShare,xinLangshare;//微信，qq,新浪微博分享
    private RelativeLayout viewRoot;//布局跟节点
    private HeadImageView senderPhoto,headPhoto;//发送者头像,老师头像
    private TextView userNick,userNum,leftTime;
    private ImageView redDot,pdfHide,pdfShow;
    private Animation showAnim;//显示礼物动画
    private GiftReceiver giftReceiver;//接收礼物广播
    private String pullUrl;
    private VideoMsgAdapter videoMsgAdapter;//接收消息适配器
    private View inputPanel = null;
    private int rootBottom = -1;
    //界面初始化完毕
    private boolean initComplate = false;
    //当输入框显示
    private boolean inputShow = false;
    private String groupId;


    /**
     * Shared by the chat adapter, the scroll listener and the message observer; it only grows
     * during the activity.
     */
    private List<MingShiIMessageinfo> messageList;
    /**
     * Gift senders in order of first arrival; index 0 is the sender shown on the gift panel.
     */
    private List<GiftSenderInfo> giftList;



    private MutipleTouchViewPager mtViewPager;

    /**
     * Must run before initView, because the keyboard listener there binds the adapter built here
     * to the lazily inflated message list.
     */
    private void init() {
        messageList = new ArrayList<>();
        videoMsgAdapter = new VideoMsgAdapter(MediaPreviewActivity.this, messageList);
        giftList = new ArrayList<>();
        videoMsgAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // The observer acts only when the list size changes, so notifications caused by
                // scrolling do not move the view.
                int size = messageList.size();
                if (listCurSize != size) {
                    listCurSize = size;
                    int lastVistPos = msgList.getLastVisiblePosition();
                    // Auto-scrolls only when the reader is near the end. For example, with 10
                    // items after an add and the last visible position at 8, it jumps to 9; at
                    // position 5 it stays put.
                    if (lastVistPos >= size - 2) {
                        msgList.setSelection(messageList.size() - 1);//滚动到底部
                    }
                }
            }
        });

        // A single Animation instance reused for every gift panel appearance.
        showAnim = AnimationUtils.loadAnimation(this, R.anim.trans_show_gift);

    }
    private int screentHeight = -1;
    private  boolean  isActivie=false;
    /**
     * Measures the display height once and caches it in the field; the local variable only shadows
     * the field. The field must be set before the keyboard check below reads it directly.
     */
    private int getScreenHeight() {

        int screentHeight = 0;
        if (this.screentHeight > 0) {
            screentHeight = this.screentHeight;
        } else {
            Display disp = this.getWindowManager().getDefaultDisplay();
            this.screentHeight = disp.getHeight();
            screentHeight = this.screentHeight;
        }
        return screentHeight;
    }
    /**
     * Binds the views of the content layout, so it has to run after setContentView in onCreate.
     */
    private void initView() {
        sendMsg = (ImageView) findViewById(R.id.iv_send_msg);
        viewRoot = (RelativeLayout) findViewById(R.id.rl_play_view_root);

        senderPhoto = (HeadImageView) findViewById(R.id.iv_sender_photo);
        giftPanel = (LinearLayout) findViewById(R.id.ll_gift_panel);
        tvflowerNum = (TextView) findViewById(R.id.tv_flower_num);
        choseCourseware = (ImageView) findViewById(R.id.iv_xuan_ze_ke_jian);
        pdfView = (PDFView) findViewById(R.id.pdf_view);
        downloadRemind = (TextView) findViewById(R.id.tv_download_remind);
        share = (ImageView) findViewById(R.id.iv_share);
        sharePanel = (LinearLayout) findViewById(R.id.ll_share_panel);
        weiXinShare = (ImageView) findViewById(R.id.iv_wei_xing_share);
        qqShare = (ImageView) findViewById(R.id.iv_qq_share);
        xinLangshare = (ImageView) findViewById(R.id.iv_xin_lang_share);
        exit = (ImageView) findViewById(R.id.iv_exit);
        pdfHide = (ImageView) findViewById(R.id.iv_hide);
        pdfShow = (ImageView) findViewById(R.id.iv_show);
        pdfContainer = (RelativeLayout) findViewById(R.id.rl_pdf_container);
        mtViewPager = (MutipleTouchViewPager) findViewById(R.id.mtViewPager);
        headPhoto = (HeadImageView) findViewById(R.id.head_image_view);
        userNick = (TextView) findViewById(R.id.tv_user_name);
        userNum = (TextView) findViewById(R.id.tv_user_num);
        leftTime = (TextView) findViewById(R.id.tv_live_left_time);
        switchCamera = (ImageView) findViewById(R.id.iv_swicth_camera);
        redDot = (ImageView) findViewById(R.id.iv_red_not);

        // Stops parent views from taking touch events away from the courseware pager.
        mtViewPager.requestDisallowInterceptTouchEvent(true);

        pdfHide.setOnClickListener(this);
        pdfShow.setOnClickListener(this);
        switchCamera.setOnClickListener(this);
        weiXinShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        xinLangshare.setOnClickListener(this);
        exit.setOnClickListener(this);
        sendMsg.setOnClickListener(this);
        choseCourseware.setOnClickListener(this);
        share.setOnClickListener(this);

        // Fires on every layout pass; it works out how much of the screen the visible window frame
        // leaves out.
        viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // For example, with a 1920 px screen and a visible frame ending at 1000, the gap
                // is 920; that is above 1920/4 = 480, so the keyboard counts as open.
                int statusBarHeight = getScreenHeight() - r.bottom;

                if( Math.abs(statusBarHeight) > screentHeight/4 ){ // 被遮挡部分超过屏幕高度的四分之一时认为软键盘已弹出
                    // Layout passes repeat while the keyboard is up; isActivie limits the show
                    // logic to once per keyboard appearance.
                    if (!isActivie) {
                        isActivie = true;

                        // The input panel is inflated only once. Its bottom margin is the gap
                        // measured at that first appearance, which puts it just above the
                        // keyboard, and later appearances reuse that margin.
                        if (inputPanel==null) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 0, statusBarHeight);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            inputPanel = getLayoutInflater().inflate(R.layout.input_panel,null);
                            msgContext = (EditText) inputPanel.findViewById(R.id.et_msg_context);
                            tvSendMsg = (TextView) inputPanel.findViewById(R.id.tv_send_msg);
                            hideInput = (ImageView) inputPanel.findViewById(R.id.iv_hide_input);
                            msgList = (ListView) inputPanel.findViewById(R.id.lv_msg_list);
                            tvSendMsg.setOnClickListener(MediaPreviewActivity.this);
                            hideInput.setOnClickListener(MediaPreviewActivity.this);
                            viewRoot.addView(inputPanel, params);
                            msgList.setOnScrollListener(onScrollListener);
                            msgList.setAdapter(videoMsgAdapter);
                        }
                        inputPanel.setVisibility(View.VISIBLE);
                        msgContext.requestFocus();
                        redDot.setVisibility(View.GONE);
                        inputShow = true;
                        // Refreshes the list now that msgList exists; the message observer skips
                        // notifying while msgList is still null.
                        videoMsgAdapter.notifyDataSetChanged();
                    }
                }
                else{
                    // Once the keyboard closes, the panel becomes INVISIBLE rather than GONE, and
                    // incoming messages mark the red dot again.
                    inputShow = false;
                    isActivie=false;
                    if (null!=inputPanel) {
                        inputPanel.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });


        headPhoto.loadBuddyAvatar(LionKingApplication.getYxID());
        userNick.setText(getIntent().getStringExtra("teacher_nickname"));
        // Shows the "group_size" extra followed by the localized "people" string.
        userNum.setText(getIntent().getStringExtra("group_size") + getString(R.string.people));
    }


    /**
     * Fires countTask every second once message 3 schedules it; each tick posts message 2, which
     * updates the countdown text on the main thread.
     */
    private Timer countDownTimer=new Timer();
    private TimerTask countTask=new TimerTask() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(timer2);
        }
    };

    private long countDownNum;
    /**
     * Must match the case 2 branch in mHandler.
     */
    private final int timer2 = 2;
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Both buttons only toggle the soft keyboard; the layout listener then shows or hides
            // the input panel based on the keyboard.
            case R.id.iv_hide_input://关闭输入框
            case R.id.iv_send_msg://点击显示输入框

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_send_msg://发送消息
                String msg = msgContext.getText().toString();
                // Empty text is not sent, but the field is cleared in both cases.
                if (!msg.isEmpty()) {
                    sendGroupMsg(msg);
                }
                msgContext.setText("");
                break;
            // This button is wired only by buttonInit, and only when filters are on and video is
            // being output.
            case R.id.button_choose_filter:
                GPUImageFilterTools.showDialog(MediaPreviewActivity.this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
                    @Override
                    public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                        switchFilterTo(filter);
                    }
                });
                break;

            case R.id.iv_swicth_camera: // 从前置摄像头和后置摄像头切换
                switchCamera();
                break;
            case R.id.iv_xuan_ze_ke_jian:
                Intent pdfIntent = new Intent(this, ChoosePdfOrPic.class);
                // Request code 1 is the one onActivityResult handles.
                startActivityForResult(pdfIntent, 1);
                break;
            case R.id.iv_share:
                int visibility = sharePanel.getVisibility();
                if (visibility == View.VISIBLE) {
                    sharePanel.setVisibility(View.INVISIBLE);
                } else {
                    sharePanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_exit:
                // Set before the dialog appears so that onPause while it is open does not move
                // encoding to the background; the dialog's cancel button resets it.
                m_tryToStopLivestreaming = true;;
                showExitDlg(getString(R.string.tip_exit_notice));
                break;
            case R.id.iv_hide:
                // The container is set GONE at once while the hide animation plays; the show
                // button appears only when the animation ends.
                Animation hide = AnimationUtils.loadAnimation(this, R.anim.trans_hide_pdf);
                hide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        pdfShow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                pdfContainer.startAnimation(hide);
                pdfContainer.setVisibility(View.GONE);
                break;
            case R.id.iv_show:
                pdfShow.setVisibility(View.GONE);
                pdfContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.trans_show_pdf));
                pdfContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_wei_xing_share:
                // Each share button calls the share helper on a new thread. The shared link is
                // Global.audio_share_base_url followed by the "pull_url" extra, with the course
                // name and description from the "obj" extra.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils.shareWeCHAT(MediaPreviewActivity.this, courseInfo.getCourse_name(),
                                courseInfo.getCourse_description(), null,
                                Global.audio_share_base_url + pullUrl,
                                null, platformActionListener);

                    }
                }).start();

                break;
            case R.id.iv_qq_share:
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        ShareUtils.shareQQ(MediaPreviewActivity.this, courseInfo.getCourse_name(), courseInfo.getCourse_description(), null, Global.audio_share_base_url + pullUrl, platformActionListener);

                    }
                }).start();

                break;
            case R.id.iv_xin_lang_share:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // For this share, the course name is put in front of the link in a single
                        // text string.
                        String share_url = courseInfo.getCourse_name() + Global.audio_share_base_url + pullUrl;
                        ShareUtils.shareWeiBo(MediaPreviewActivity.this, share_url, courseInfo.getCourse_description(), "", null, platformActionListener);

                    }
                }).start();

                break;
            default:
                break;
        }
    }

    /**
     * Reports share results as toasts, adding the platform name, and the error or cancel code
     * where there is one.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            Toast.makeText(MediaPreviewActivity.this, platform.getName() + getString(R.string.tip_share_complate), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(MediaPreviewActivity.this, platform.getName() + getString(R.string.tip_share_failure) + getString(R.string.tip_error_code) + ":" + i, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {

            Toast.makeText(MediaPreviewActivity.this, platform.getName() + getString(R.string.tip_share_cancle) + i, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 下载课件
     */
    private void downloadPdf(final String resourchPath) {
        // Downloads the courseware to a file named after the current time in milliseconds, so each
        // download gets a new file, then opens it in pdfView.
        String targetPath = Environment.getExternalStorageDirectory() + "/lionKionTeacher/pdf/";
        File videoDir = new File(targetPath);
        if (!videoDir.exists()) {
            videoDir.mkdir();
        }
        targetPath = targetPath + System.currentTimeMillis();
        final String pdfPath = targetPath;
        RequestParams rp = new RequestParams(resourchPath);
        // Auto-resume lets the download library continue a partial download at the same save path.
        rp.setAutoResume(true);
        rp.setSaveFilePath(targetPath);
        GXUtils3.get(rp, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File file) {
                // Loads from pdfPath, the path the request was told to save to, and makes the
                // courseware container visible only once the file is there.
                pdfContainer.setVisibility(View.VISIBLE);
                pdfView.fromFile(new File(pdfPath))
                        .defaultPage(1) // 设置默认显示第1页
                        .showMinimap(false) // 不显示缩略图
                        .enableSwipe(true) // 允许滑动
                        .swipeVertical(true) // 允许上下滑动
                        .load();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(MediaPreviewActivity.this, getString(R.string.tip_kejian_download_error), Toast.LENGTH_SHORT).show();
                throwable.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                Toast.makeText(MediaPreviewActivity.this, getString(R.string.tip_kejian_start_download), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading(long l, long l1, boolean b) {

            }
        });

    }

    private int timerCount = 0;
    private boolean flowerPanelVisible = false;

    private Timer giftAnimTimer = null;
    private TimerTask timerTask = null;

    //收到礼物
    private class GiftReceiver extends BroadcastReceiver {

        /**
         * Counts gifts per sender for the current team. For example, broadcasts from A, A, B give
         * [A:2, B:1], and the panel shows A first.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String yxTeamId = intent.getStringExtra("yx_teamId");
            // Broadcasts for other teams are ignored.
            if (yxTeamId.equals(groupId)) {
                String yxUserID = intent.getStringExtra("yx_user_id");
                boolean isFind =false;
                for (int i = 0,size=giftList.size(); i < size; i++) {
                    GiftSenderInfo info = giftList.get(i);
                    if (info.getAccount().equals(yxUserID)) {
                        int num = info.getNum();
                        num++;
                        info.setNum(num);
                        isFind = true;
                        break;
                    }
                }
                if(!isFind){
                    giftList.add(new GiftSenderInfo(yxUserID, 1));
                }
                // While the panel is showing, each new gift lowers timerCount by one, so the panel
                // stays one tick longer. The count shown is always the first sender's, even when
                // the gift came from someone else.
                if(flowerPanelVisible){
                    timerCount--;
                    tvflowerNum.setText("x" + giftList.get(0).getNum());
                }
                if(flowerPanelVisible==false){
                    onGiftSend();
                }
            }
        }
    }

    //发送礼物动画
    private void onGiftSend() {
        // Shows the first queued sender and starts a timer that hides the panel once timerCount
        // passes 3. With a 1500 ms delay and a 1000 ms period, ticks land at 1500, 2500, 3500 and
        // 4500 ms, and the fourth tick posts message 1.
        if(flowerPanelVisible==false){
            if(giftAnimTimer==null){
                // A cancelled Timer cannot be scheduled again, so a new one is made after
                // mHandler's message 1 has cancelled the old one and set it to null.
                giftAnimTimer = new Timer(true);
            }
            if(timerTask==null){
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        timerCount++;
                        if(timerCount>3){
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                };
            }
            tvflowerNum.setText("x" + giftList.get(0).getNum());
            giftPanel.startAnimation(showAnim);
            giftPanel.setVisibility(View.VISIBLE);
            senderPhoto.loadBuddyAvatar(giftList.get(0).getAccount());
            flowerPanelVisible=true;
            giftAnimTimer.schedule(timerTask,1500,1000);
        }
    }

    //发送群组消息
    private void sendGroupMsg(String msg) {
        // Sends the text to the team session, then appends it to the local list right away so it
        // shows without waiting for any receive event.
        IMMessage message = MessageBuilder.createTextMessage(groupId, SessionTypeEnum.Team, msg);
        NIMClient.getService(MsgService.class).sendMessage(message, true);
        messageList.add(new MingShiIMessageinfo(message, 2, true));
        videoMsgAdapter.notifyDataSetChanged();

    }

    //接收群组消息
    private Observer<List<IMMessage>> msgObsever = new Observer<List<IMMessage>>() {
        // Adds only the messages whose session is this team's groupId.
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            for (int i = 0, size = imMessages.size(); i < size; i++) {
                if (imMessages.get(i).getSessionId().equals(groupId)) {
                    MingShiIMessageinfo info = new MingShiIMessageinfo(imMessages.get(i), 2, false);
                    messageList.add(info);
                }
            }


            // The red dot is set for any batch that arrives while the input is hidden, whether or
            // not it held messages for this team.
            if (inputShow==false) {
                redDot.setVisibility(View.VISIBLE);
            }
            // msgList exists only after the first keyboard appearance; until then the new messages
            // just wait in messageList.
            if (msgList!=null) {
                videoMsgAdapter.notifyDataSetChanged();
            }

        }

    };
    /**
     * Last size seen by the adapter observer in init, used to spot real additions.
     */
    private int listCurSize = 0;
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if(messageList.size()>3){
                if(firstVisibleItem>0){
                    messageList.get(firstVisibleItem-1).setTouMingDu(2);
                }
                messageList.get(firstVisibleItem).setTouMingDu(1);
                if(firstVisibleItem+1<messageList.size()){
                    messageList.get(firstVisibleItem+1).setTouMingDu(2);
                }

                videoMsgAdapter.notifyDataSetChanged();
            }


        }
    };

    /**
     * Created with no Looper argument while the activity is being constructed, so it runs on the
     * main thread. Timer threads and capture events post here to touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://隐藏礼物去面板
                    // Message 1 ends one gift display: it cancels the timer and task, resets the
                    // tick count, drops the sender just shown and starts the next one. For
                    // example, [A:2, B:1] becomes [B:1] and B is shown.
                    giftPanel.setVisibility(View.INVISIBLE);
                    giftAnimTimer.cancel();
                    giftAnimTimer = null;
                    timerTask.cancel();
                    timerTask = null;
                    timerCount = 0;
                    flowerPanelVisible = false;
                    if (giftList.size() > 0) {
                        giftList.remove(0);
                        if(giftList.size()>0){
                            onGiftSend();
                        }
                    }
                    break;
                case 2:
                    // Counts down one second and stops the timer at zero. The minutes are not
                    // wrapped into hours: 3725 becomes 3724, which gives s = 4 and all_m = 62,
                    // shown as "62:04".
                    countDownNum--;
                    if (countDownNum <= 0) {
                        countDownNum = 0;
                        countDownTimer.cancel();
                    }
                    int s = (int)(countDownNum%60);
                    int all_m = (int)(countDownNum/60);
                    String second = "" + s;
                    String minute = "" + all_m;
                    if(s<10){
                        second = "0"+second;
                    }
                    if (all_m<10){
                        minute = "0"+minute;
                    }
                    leftTime.setText(minute+":"+second);
                    break;
                case 3://开始推流，启动倒计时并加载课件
                    // Scheduled 5000 ms after capture event 23. startAV does nothing unless
                    // initialization succeeded, but the countdown and the courseware load go ahead
                    // anyway.
                    startAV();
                    countDownNum = getCountNum();
                    countDownTimer.schedule(countTask, 1000, 1000);
                    loadKeJian();
                    break;
            }
        }
    };

    /**
     * 获取计时时长
     */
    private long getCountNum(){
        // Returns the seconds from now until the "end_time" extra, in the format yyyy-MM-dd
        // HH:mm:ss. For example, end 10:00:00 with now 09:58:30 gives 90. The result is negative
        // when the end has passed, which the first countdown tick clamps to 0, and 0 when parsing
        // fails.
        long allTime = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date end = sdf.parse(getIntent().getStringExtra("end_time"));
            Date cur = Calendar.getInstance().getTime();
           allTime = (end.getTime() - cur.getTime())/1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return allTime;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A single touch asks the capture library to refocus; a move with two or more pointers
        // drives pinch zoom.
        switch(event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.setCameraFocus();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if(event.getPointerCount() >= 2) {
                    float x = event.getX(0) - event.getX(1);
                    float y = event.getY(0) - event.getY(1);
                    mCurrentDistance = (float) Math.sqrt(x * x + y * y);
                    // The first two-finger move only records the baseline. After that, a change of
                    // more than 5 px zooms one step and becomes the new baseline. For example,
                    // going from 200 to 206 zooms in, while 203 does nothing.
                    if (mLastDistance < 0) {
                        mLastDistance = mCurrentDistance;
                        break;
                    } else if (mCurrentDistance - mLastDistance > 5) {
                        if (mLSMediaCapture != null) {
                            mLSMediaCapture.setCameraZoomPara(true);
                        }
                        mLastDistance = mCurrentDistance;
                    }else if (mLastDistance - mCurrentDistance  >5) {
                        if (mLSMediaCapture != null) {
                            mLSMediaCapture.setCameraZoomPara(false);
                        }
                        mLastDistance = mCurrentDistance;
                    }
                }
                break;

            default :
                break;
        }
        // Always reports the event as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back never closes the activity directly. Before event 23 it does
        // nothing; after that it asks through the exit dialog.
        if(initComplate==true) {
            showExitDlg(getString(R.string.text_exit_present_class));
        }
    }

    private Dialog exitDlg = null;
    /**
     * 显示退出对话框
     */
    private void showExitDlg(String noticeInfo){

        // Builds a new dialog on each call. Confirming calls finish, which leads to the teardown
        // in onDestroy; cancelling clears m_tryToStopLivestreaming.
        exitDlg = new Dialog(MediaPreviewActivity.this,R.style.Translucent_NoTitle);
        exitDlg.setContentView(R.layout.dialog_back_press);
        TextView notice = (TextView) exitDlg.findViewById(R.id.tv_notice_info);
        notice.setText(noticeInfo);
        TextView cancle = (TextView) exitDlg.findViewById(R.id.tv_cancle);
        TextView sure = (TextView) exitDlg.findViewById(R.id.tv_sure);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_tryToStopLivestreaming = false;
                exitDlg.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_tryToStopLivestreaming = true;
                exitDlg.dismiss();
                exitDlg = null;
                finish();
            }
        });
        exitDlg.show();

    }

    public void staticsHandle() {
        // Replaces mHandler with one that reads the FR/VBR/ABR/TBR values packed by capture event
        // 35 and rebroadcasts them on mNetInfoIntent.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();

                int videoFrameRate = bundle.getInt("FR");
                int videoBitrate = bundle.getInt("VBR");
                int audioBitrate = bundle.getInt("ABR");
                int totalRealBitrate = bundle.getInt("TBR");

                try {
                    if(mNetInfoIntent != null) {
                        mNetInfoIntent.putExtra("videoFrameRate" ,videoFrameRate);
                        mNetInfoIntent.putExtra("videoBitRate" ,videoBitrate);
                        mNetInfoIntent.putExtra("audioBitRate" , audioBitrate);
                        mNetInfoIntent.putExtra("totalRealBitrate" ,totalRealBitrate);
                        // Resolution codes are 1 for 1280x720, 2 for 640x480 and 3 for 320x240;
                        // for other sizes no code is written and any earlier value stays on the
                        // reused intent.
                        if (mLSLiveStreamingParaCtx.sLSVideoParaCtx.width == 1280
                                && mLSLiveStreamingParaCtx.sLSVideoParaCtx.height == 720) {
                            mNetInfoIntent.putExtra("resolution" ,1);
                        } else if(mLSLiveStreamingParaCtx.sLSVideoParaCtx.width == 640
                                && mLSLiveStreamingParaCtx.sLSVideoParaCtx.height == 480) {
                            mNetInfoIntent.putExtra("resolution" ,2);
                        } else if(mLSLiveStreamingParaCtx.sLSVideoParaCtx.width == 320
                                && mLSLiveStreamingParaCtx.sLSVideoParaCtx.height == 240){
                            mNetInfoIntent.putExtra("resolution" ,3);
                        }
                    }
                } catch (IllegalStateException e) {

                }
                sendBroadcast(mNetInfoIntent);
            }
        };
    }

    public void waterMark() {
        // Copies every asset under "waterMark" into the app's external files folder when storage
        // is mounted, and into internal files otherwise. mWaterMarkFilePath ends up pointing at
        // the last file copied.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mWaterMarkAppFileDirectory = getExternalFilesDir(null);
        } else {
            mWaterMarkAppFileDirectory = getFilesDir();
        }

        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list("waterMark");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        File file;
        if (mWaterMarkAppFileDirectory != null) {
            file = mWaterMarkAppFileDirectory;
        } else {
            // Used only when getExternalFilesDir returned null.
            file = Environment.getExternalStorageDirectory();
            mWaterMarkFilePath = file + "/" + mWaterMarkFileName;
        }
        for (String filename : files) {
            InputStream in = null;
            OutputStream out = null;
            try {
                in = assetManager.open("waterMark/" + filename);
                File outFile = new File(file, filename);
                out = new FileOutputStream(outFile);
                mWaterMarkFilePath = outFile.toString();
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file", e);
            }
        }
    }


    public void paraSet() {
        // The context objects are inner classes of the capture instance, so paraSet needs
        // mLSMediaCapture to be constructed first.
        mLSLiveStreamingParaCtx = mLSMediaCapture.new LSLiveStreamingParaCtx();
        mLSLiveStreamingParaCtx.eHaraWareEncType = mLSLiveStreamingParaCtx.new HardWareEncEnable();
        mLSLiveStreamingParaCtx.eOutFormatType = mLSLiveStreamingParaCtx.new OutputFormatType();
        mLSLiveStreamingParaCtx.eOutStreamType = mLSLiveStreamingParaCtx.new OutputStreamType();
        mLSLiveStreamingParaCtx.sLSAudioParaCtx = mLSLiveStreamingParaCtx.new LSAudioParaCtx();
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.codec = mLSLiveStreamingParaCtx.sLSAudioParaCtx.new LSAudioCodecType();
        mLSLiveStreamingParaCtx.sLSVideoParaCtx = mLSLiveStreamingParaCtx.new LSVideoParaCtx();
        mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec = mLSLiveStreamingParaCtx.sLSVideoParaCtx.new LSVideoCodecType();
        mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition = mLSLiveStreamingParaCtx.sLSVideoParaCtx.new CameraPosition();
        mLSLiveStreamingParaCtx.sLSVideoParaCtx.interfaceOrientation = mLSLiveStreamingParaCtx.sLSVideoParaCtx.new CameraOrientation();
        mLSLiveStreamingParaCtx.sLSQoSParaCtx = mLSLiveStreamingParaCtx.new LSQoSParaCtx();
        // This reads the value a new HardWareEncEnable starts with, because mHardWareEncEnable is
        // copied into it only further down.
        if(!mLSLiveStreamingParaCtx.eHaraWareEncType.hardWareEncEnable) {
            if (mWaterMarkOn) {
                waterMark();
            }
        }




        // The front camera is the default camera position; the preview start in onCreate reads it
        // from here.
        mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition.cameraPosition = CAMERA_POSITION_FRONT;


        mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType = HAVE_AV;
        mLSLiveStreamingParaCtx.eOutFormatType.outputFormatType = RTMP;
        mLSLiveStreamingParaCtx.sLSVideoParaCtx.interfaceOrientation.interfaceOrientation = CAMERA_ORIENTATION_PORTRAIT;

        // Audio is AAC at 44100 Hz, 64000 bit/s, mono 16-bit PCM input, with 2048 as the frame
        // size.
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.samplerate = 44100;
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.bitrate= 64000;
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.frameSize = 2048;
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.codec.audioCODECType = LS_AUDIO_CODEC_AAC;

        mLSLiveStreamingParaCtx.eHaraWareEncType.hardWareEncEnable = mHardWareEncEnable;

        mLSLiveStreamingParaCtx.sLSQoSParaCtx.qosType = OpenQoS;

        // onCreate always sets mVideoResolution to "HD", so the first branch runs: 1280x720 at 20
        // fps and 1500000 bit/s. The other branches give 640x480 at 600000 bit/s and 320x240 at
        // 250000 bit/s, both at 15 fps.
        if (mVideoResolution.equals("HD")) {
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 20;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 1500000;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = 1280;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = 720;

        } else if (mVideoResolution.equals("SD")) {

            mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 15;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 600000;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = 640;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = 480;
        } else {

            mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 15;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 250000;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = 320;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = 240;
        }
    }

    public void buttonInit() {
        startPauseResumeBtn = (ImageButton) findViewById(R.id.StartStopAVBtn);
        startPauseResumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only swaps the icon to pause, and only when streaming is off and the push URL is
                // not empty; streaming itself is started through message 3.
                if (m_liveStreamingOn == false) {
                    if(mliveStreamingURL.isEmpty() == false) {
                        startPauseResumeBtn.setImageResource(R.drawable.pause);
                    }
                }
            }
        });

        switchBtn = (ImageButton) findViewById(R.id.switchBtn);
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        networkInfoBtn = (ImageButton) findViewById(R.id.NetworkInfoBtn);
        networkInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNetworkInfoDialog();
            }
        });


       mix_audio_button = (Button) findViewById(R.id.MixAudioBtn);
        mix_audio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMixAudioDialog();
            }
        });




        // The filter button and the strength bar are wired only when filters are on and video is
        // being output.
        if (mUseFilter && (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV ||
                mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO)) {
            findViewById(R.id.button_choose_filter).setOnClickListener(this);
            ((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
        }

    }

    private void showNetworkInfoDialog() {
        NetWorkInfoDialog dialog = new NetWorkInfoDialog(this);
        dialog.showAsDropDown(networkInfoBtn);
    }

    private void showMixAudioDialog() {
        MixAudioDialog dialog = new MixAudioDialog(this);
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public  void  getLogPath()
    {
        try {
            // When storage is not mounted, mLogPath stays null and that is what setTraceLevel
            // receives.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mLogPath = Environment.getExternalStorageDirectory() + "/log/";
            }
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
    }

    private void switchCamera() {
        if(mLSMediaCapture != null){
            mLSMediaCapture.switchCamera();
        }
    }
    private void startAV() {
        // Streaming starts only after a successful initLiveStream; the flag marks the session as
        // live for onPause and onDestroy.
        if (mLSMediaCapture != null && m_liveStreamingInitFinished == true) {
            mLSMediaCapture.startLiveStreaming();
            m_liveStreamingOn = true;
        }
    }

    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles "AudioMix" broadcasts: 1 starts the named file with the current mix volume
            // and route, 2 resumes, 3 pauses and 4 stops; other codes do nothing.
            int audioMixMsg = intent.getIntExtra("AudioMixMSG", 0);
            // The path is rebuilt on every broadcast, whatever the code, from the app's files
            // folder and the file name extra.
            mMixAudioFilePath = mMP3AppFileDirectory.toString()+"/"+intent.getStringExtra("AudioMixFilePathMSG");
            if(audioMixMsg == 1) {
                if(mMixAudioFilePath.isEmpty() == false) {
                    if(mLSMediaCapture != null) {
                        mLSMediaCapture.setMixIntensity(m_mixAudioVolume);
                        mLSMediaCapture.setAudioRouteMode(mRouteMode);
                        mLSMediaCapture.startPlayMusic(mMixAudioFilePath);
                    }
                }
            } else if(audioMixMsg == 2) {
                if(mLSMediaCapture != null) {
                    mLSMediaCapture.resumePlayMusic();
                }
            } else if(audioMixMsg == 3) {
                if(mLSMediaCapture != null) {
                    mLSMediaCapture.pausePlayMusic();
                }
            } else if(audioMixMsg == 4) {
                if(mLSMediaCapture != null) {
                    mLSMediaCapture.stopPlayMusic();
                }
            }
        }
    }

    public class audioMixVolumeMsgReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is on a 0–10 scale. On the loudspeaker it sets the music stream volume
            // with integer division: 5 with a maximum of 15 gives 75/10 = 7. On the earpiece it
            // becomes the mix intensity instead.
            int audioMixVolumeMsg = intent.getIntExtra("AudioMixVolumeMSG", 0);
            if(mRouteMode == AUDIO_ROUTE_LOUDERSPEAKER) {
                int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int setvolume = audioMixVolumeMsg*streamMaxVolume/10;
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setvolume, AudioManager.FLAG_SHOW_UI);
            } else if (mRouteMode == AUDIO_ROUTE_EARPIECE) {
                mLSMediaCapture.setMixIntensity(audioMixVolumeMsg);
            }
        }
    }

    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A state of 0 means the headset was unplugged and switches to the loudspeaker; 1
            // switches to the earpiece. Other states keep the mode, but it is still sent to the
            // capture library.
            if (intent.getAction()!= null) {
                if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        mRouteMode = AUDIO_ROUTE_LOUDERSPEAKER;
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        mRouteMode = AUDIO_ROUTE_EARPIECE;
                    }
                    if(mLSMediaCapture != null) {
                        mLSMediaCapture.setAudioRouteMode(mRouteMode);
                    }
                }
            }
        }

        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            // Registers the outer mHeadsetPlugReceiver field rather than this, so that field must
            // be assigned before register is called, as onCreate does.
            registerReceiver(mHeadsetPlugReceiver, intentFilter);
        }

        public void unRegister() {
            unregisterReceiver(this);
        }
    }

    private List<ImageView> imageViews = new ArrayList<>();

    private MsgReceiver msgReceiver;
    private audioMixVolumeMsgReceiver audioMixVolumeMsgReceiver;

    private MinShiBean.CourseInfo courseInfo;//课程信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mix receivers are registered first and stay registered until onDestroy. The screen
        // is kept on for the whole session.
        super.onCreate(savedInstanceState);
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("AudioMix");
        registerReceiver(msgReceiver, intentFilter);
        audioMixVolumeMsgReceiver = new audioMixVolumeMsgReceiver();
        IntentFilter  audioMixVolumeIntentFilter=new IntentFilter();
        audioMixVolumeIntentFilter.addAction("AudioMixVolume");
        registerReceiver(audioMixVolumeMsgReceiver,audioMixVolumeIntentFilter);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mliveStreamingURL = getIntent().getStringExtra("push_url");
        // Fixed to "HD", so the preview size below is 1280x720.
        mVideoResolution = "HD";
        mUseFilter = getIntent().getBooleanExtra("filter", false);
        groupId = getIntent().getStringExtra("groupId");
        pullUrl = getIntent().getStringExtra("pull_url");
        courseInfo = (MinShiBean.CourseInfo) getIntent().getSerializableExtra("obj");

        if (mVideoResolution.equals("HD")) {
            mVideoPreviewWidth = 1280;
            mVideoPreviewHeight = 720;
        } else if (mVideoResolution.equals("SD")) {
            mVideoPreviewWidth = 640;
            mVideoPreviewHeight = 480;
        } else {
            mVideoPreviewWidth = 320;
            mVideoPreviewHeight =  240;
        }
        m_liveStreamingOn = false;
        m_tryToStopLivestreaming = false;

        mContext = this;
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // MixAudioDialog names its music file within this folder.
        mMP3AppFileDirectory = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? getExternalFilesDir(null) : getFilesDir();
        // Passes this activity as the message handler, so capture events start arriving in
        // handleMessage from here on.
        mLSMediaCapture = new lsMediaCapture(MediaPreviewActivity.this, mContext, mVideoPreviewWidth, mVideoPreviewHeight, mUseFilter);

        // Must come before the checks below, which read outputStreamType from the context that
        // paraSet builds.
        paraSet();

        // The plain surface layout is used when filters are off or when output is audio-only (type
        // 0); the OpenGL layout is used for filtered video.
        if (((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType ==  HAVE_AV
                || mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO) && !mUseFilter)
                || mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == 0) {
            setContentView(R.layout.video_player_surface_view);
            mVideoView = (LiveSurfaceView) findViewById(R.id.videoview);

        } else {
            if (mUseFilter && (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV ||
                                mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO) ){
                setContentView(R.layout.video_filter);
                mSurfaceView = (OpenGLSurfaceView) findViewById(R.id.gl_surfaceView);
            }
        }



        getLogPath();
        if (mLSMediaCapture != null) {
            mLSMediaCapture.setTraceLevel(mLogLevel, mLogPath);
        }



        if(!mUseFilter && (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV
                || mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO)) {
            mVideoView.setPreviewSize(mVideoPreviewWidth, mVideoPreviewHeight);
        } else if(mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV
                || mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO) {
            mSurfaceView.setPreviewSize(mVideoPreviewWidth, mVideoPreviewHeight);

        }

        if (mLSMediaCapture != null) {
            if(!mUseFilter && (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV
                    || mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO)) {
                // The preview uses the view that matches the layout chosen above and the camera
                // position set in paraSet.
                mLSMediaCapture.startVideoPreview(mVideoView, mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition.cameraPosition);
                m_startVideoCamera = true;

            } else if(mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV
                    || mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO) {
                mLSMediaCapture.startVideoPreviewOpenGL(mSurfaceView, mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition.cameraPosition);
                m_startVideoCamera = true;

            }
            // Both branches mark that initialization was tried; only success lets startAV begin
            // streaming.
            if(mLSMediaCapture.initLiveStream(mliveStreamingURL, mLSLiveStreamingParaCtx)){
                m_liveStreamingInit = true;
                m_liveStreamingInitFinished = true;
            } else {
                m_liveStreamingInit = true;
                m_liveStreamingInitFinished = false;
            }


        }
        //初始化界面
        init();
        // Must follow setContentView, because it looks up views in the chosen layout.
        initView();
        giftReceiver = new GiftReceiver();
        // The field has to be assigned before register, which passes the field itself to
        // registerReceiver.
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        mHeadsetPlugReceiver.register();

        if (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV ||
                mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO) {
        } else if (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == 0) {
        }

    }

    @Override
    protected void onDestroy () {
        // Stops the team message observer and the countdown, and drops queued handler messages so
        // no posted gift, countdown or start step runs after the activity is gone.
        RegisterMsgObserver(false);
        pdfView = null;
        countDownTimer.cancel();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (m_liveStreamingInit==true) {

            m_liveStreamingInit = false;
        }
        unregisterReceiver(msgReceiver);


        unregisterReceiver(audioMixVolumeMsgReceiver);
        unregisterReceiver(mHeadsetPlugReceiver);
        // Stops the alert service only if some capture event started it during this session.
        if (mAlertServiceOn) {
            mAlertServiceIntent = new Intent(this, AlertService.class);
            stopService(mAlertServiceIntent);
            mAlertServiceOn = false;
        }
        if (mLSMediaCapture != null) {
            // Teardown depends on state. While live, it stops streaming and the preview,
            // uninitializes with false and broadcasts 2. With only a preview, it destroys the
            // preview, uninitializes with true and broadcasts 1. With neither, it broadcasts 1 and
            // uninitializes only if initialization had failed.
            if(m_liveStreamingOn) {
                mLSMediaCapture.stopLiveStreaming();
                if(m_startVideoCamera) {
                    mLSMediaCapture.stopVideoPreview();
                    mLSMediaCapture.destroyVideoPreview();
                }
                mLSMediaCapture.uninitLsMediaCapture(false);
                mLSMediaCapture = null;
                mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished",2);
                sendBroadcast(mIntentLiveStreamingStopFinished);
            } else {
                if(m_startVideoCamera) {
                    mLSMediaCapture.stopVideoPreview();
                    mLSMediaCapture.destroyVideoPreview();
                    mLSMediaCapture.uninitLsMediaCapture(true);
                    mLSMediaCapture = null;
                    mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished",1);
                    sendBroadcast(mIntentLiveStreamingStopFinished);
                } else {
                    if(!m_liveStreamingInitFinished) {
                        mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
                        sendBroadcast(mIntentLiveStreamingStopFinished);
                        mLSMediaCapture.uninitLsMediaCapture(true);
                    }
                }
            }
        }
        if (m_liveStreamingOn){
            m_liveStreamingOn =false;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only a live session that is not exiting is changed: a plain video preview moves encoding
        // to the background, and audio-only output stops recording. Filtered video is left alone
        // here.
        if ((mLSMediaCapture != null) && (m_tryToStopLivestreaming == false) && (m_liveStreamingOn == true)) {
            if(!mUseFilter && (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV
                    || mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO)) {
                mLSMediaCapture.backgroundVideoEncode();
            } else if(mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == 0) {
                mLSMediaCapture.stopAudioRecord();
            }

        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        if (mLSMediaCapture != null) {

            // The grouping is (no filter and AV) or video-only, so filtered AV output resumes
            // nothing here.
            if((!mUseFilter && mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)
                    || mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO) {
                mLSMediaCapture.resumeVideoEncode();
            } else if(mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == 0) {
               mLSMediaCapture.resumeAudioEncode();
            }
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Registers the team message observer and the gift receiver each time the activity starts.
        // The gift receiver is removed in onStop and the observer in onDestroy.
        super.onStart();
        RegisterMsgObserver(true);
        IntentFilter giftFilter = new IntentFilter("com.jalmetec.lionKingTeacher.gift");
        registerReceiver(giftReceiver, giftFilter);

    }

    /**
     * 注册群消息
     */
    private void RegisterMsgObserver(boolean register) {
        // true adds msgObsever for incoming messages and false removes it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(msgObsever, register);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(giftReceiver);
        super.onStop();
    }

    private void switchFilterTo(final GPUImageFilter filter) {
        if (mLSMediaCapture != null) {
            mLSMediaCapture.setFilterType(filter);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mLSMediaCapture != null) {
            // The raw seek bar progress is passed on unchanged as the filter strength.
            mLSMediaCapture.setFilterStrength(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void handleMessage(int msgId, Object object) {
        Log.i("视频事件","消息id:"+msgId);
        switch (msgId) {
            case 41:
                Log.i(TAG, "test: in handleMessage, MSG_URL_FORMAT_NOT_RIGHT");
                break;
            case 42:
                Log.i(TAG, "test: in handleMessage, MSG_URL_IS_EMPTY");
                break;
            case 9:
                // Init-failure alerts appear only after onCreate has tried initLiveStream.
                if(m_liveStreamingInit) {
                    Bundle bundle=new Bundle();
                    bundle.putString("alert","MSG_URL_NOT_AUTH");
                    Intent mAlertServiceIntent=new Intent(this, AlertService.class);
                    mAlertServiceIntent.putExtras(bundle);
                    startService(mAlertServiceIntent);
                    mAlertServiceOn=true;
                }
                break;
            case 0:
            case 1:
            case 2:
                if(m_liveStreamingInit){
                    Bundle bundle=new Bundle();
                    bundle.putString("alert","MSG_INIT_LIVESTREAMING_ERROR");
                    Intent mAlertServiceIntent=new Intent(this, AlertService.class);
                    mAlertServiceIntent.putExtras(bundle);
                    startService(mAlertServiceIntent);
                    mAlertServiceOn=true;
                }
                break;
            case 4:
                if(m_liveStreamingOn){
                    Bundle bundle = new Bundle();
                    bundle.putString("alert","MSG_STOP_LIVESTREAMING_ERROR");
                    Intent mAlertServiceIntent = new Intent(this, AlertService.class);
                    mAlertServiceIntent.putExtras(bundle);
                    startService(mAlertServiceIntent);
                    mAlertServiceOn = true;
                }
                break;
            case 38:
                Log.i(TAG, "test: in handleMessage, MSG_SET_CAMERA_ID_ERROR");
                break;
            case 36:
                Log.i(TAG, "test: in handleMessage, MSG_BAD_NETWORK_DETECT");
                break;
            case 24:
                Toast.makeText(this, getString(R.string.tip_class_in_progress), Toast.LENGTH_LONG).show();
                break;
            case 35: {
                // The message keeps what = 0. The bundle keys match those read by the statistics
                // handler that staticsHandle installs.
                Message message = new Message();
                mStatistics = (lsMediaCapture.Statistics) object;
                Bundle bundle = new Bundle();
                bundle.putInt("FR",mStatistics.videoEncodeFrameRate);
                bundle.putInt("VBR", mStatistics.videoEncodeBitRate);
                bundle.putInt("ABR",mStatistics.audioEncodeBitRate );
                bundle.putInt("TBR", mStatistics.totalRealSendBitRate);
                message.setData(bundle);

                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
                break;
            }
            case 18:
                if (m_liveStreamingOn) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("alert", "MSG_HW_VIDEO_PACKET_ERROR");
                    Intent mAlertServiceIntent = new Intent(this, AlertService.class);
                    mAlertServiceIntent.putExtras(bundle1);
                    startService(mAlertServiceIntent);
                    mAlertServiceOn = true;
                }
                break;

            case 6:
                // Throttled to one alert per 10000 ms: an alert at 0 ms blocks another at 4000 ms
                // but allows one at 10000 ms.
                if (m_liveStreamingOn && (System.currentTimeMillis() - mLastVideoProcessErrorAlertTime >= 10000)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("alert", "MSG_VIDEO_PROCESS_ERROR");
                    Intent mAlertServiceIntent = new Intent(this, AlertService.class);
                    mAlertServiceIntent.putExtras(bundle1);
                    startService(mAlertServiceIntent);
                    mAlertServiceOn = true;
                    mLastVideoProcessErrorAlertTime =  System.currentTimeMillis();
                }
                break;
            case 5:
                if (m_liveStreamingOn && (System.currentTimeMillis() - mLastAudioProcessErrorAlertTime >= 10000)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("alert", "MSG_AUDIO_PROCESS_ERROR");
                    Intent mAlertServiceIntent = new Intent(this, AlertService.class);
                    mAlertServiceIntent.putExtras(bundle1);
                    startService(mAlertServiceIntent);
                    mAlertServiceOn = true;
                    mLastAudioProcessErrorAlertTime = System.currentTimeMillis();
                }
                break;
            case 23:
                // For video output this enables the four class buttons, allows the exit dialog on
                // Back, and posts message 3 to start the class after 5000 ms.
                if(mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV
                        || mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO){
                    sendMsg.setClickable(true);
                    choseCourseware.setClickable(true);
                    share.setClickable(true);
                    exit.setClickable(true);
                    initComplate = true;

                    mHandler.sendEmptyMessageDelayed(3,5000);
                }
                break;
            case 25:
                // Broadcasts the same stop-finished code 1 that onDestroy sends after a
                // preview-only teardown.
                mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished",1);
                sendBroadcast(mIntentLiveStreamingStopFinished);
                break;
            case 26:
                // Background encoding is skipped while an exit is under way.
                if (!m_tryToStopLivestreaming && mLSMediaCapture != null) {
                    mLSMediaCapture.backgroundVideoEncode();
                }
                break;
            case 27:
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.resumeVideoPreview();
                    // Marks the session live again before restarting the video stream, so onPause
                    // and onDestroy treat it as streaming.
                    m_liveStreamingOn = true;
                    mLSMediaCapture.startVideoLiveStream();
                }
                break;
            case 28:
                if (!m_tryToStopLivestreaming && mLSMediaCapture != null) {
                    mLSMediaCapture.backgroundAudioEncode();
                }
                break;
            case 29:
                mLSMediaCapture.startAudioLiveStream();
                break;
            case 30:
                ((Integer) object).intValue();
                break;
            case 37:
                byte[] screenShotByteBuffer = (byte[])object;
                // The event object is the encoded screenshot; it is written straight to the fixed
                // screenshot file.
                getScreenShotByteBuffer(screenShotByteBuffer);

                break;
            default :
                break;
        }

    }

    public void getScreenShotByteBuffer(byte[] screenShotByteBuffer){
        // Writes the whole buffer to the fixed path, replacing the previous file. It returns early
        // if the file cannot be opened and always closes the stream once it was opened.
        String screenShotFilePath =mScreenShotFilePath +mScreenShotFileName;
        FileOutputStream outStream = null;
        if(screenShotFilePath == null) {
            return;
        }
        if(screenShotFilePath != null) {
            try {
                outStream = new FileOutputStream(String.format(screenShotFilePath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                outStream.write(screenShotByteBuffer);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
         }
    }

/**
 * 加载课件
 */
private void loadKeJian(){
    // Asks the server for this course's courseware: a non-empty "pdfurl" is shown as a PDF (type
    // 1), otherwise "pictureurl" is shown as comma-separated images (type 2).
    RequestParams rp = new RequestParams(Global.LOAD_KE_JIAN);
    rp.addBodyParameter("courseId",getIntent().getStringExtra("courseId"));
    GXUtils3.post(rp, new CommonCallback<String>() {
        @Override
        public void onSuccess(String s) {
            try {
                // The container is shown before parsing, so it stays visible even if the JSON
                // lacks the expected keys and getString throws.
                pdfContainer.setVisibility(View.VISIBLE);
                JSONObject obj = new JSONObject(s);
                String pdfPath = obj.getString("pdfurl");
                if(!pdfPath.isEmpty()){
                    showKeJian(pdfPath,1);
                }else {
                    String picPath = obj.getString("pictureurl");
                    showKeJian(picPath,2);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            throwable.printStackTrace();
            Toast.makeText(MediaPreviewActivity.this,getString(R.string.tip_server_error),Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancelled(CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    });
}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, for example after backing out of the chooser, changes nothing.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    String resourcePath = data.getStringExtra("resourcePath");
                    Log.i("资源的路径",""+resourcePath);
                    int resourceType = data.getIntExtra("resourceType", -1);
                    // Shows the resource locally, then tells the team through a custom
                    // notification whose JSON carries id 8, the path and type, and the same path
                    // again under "courseware_url" and "picture_url".
                    showKeJian(resourcePath,resourceType);

                    String pdfPath = resourcePath;
                    String picturePath = resourcePath;
                    CustomNotification notification = new CustomNotification();
                    notification.setSessionId(groupId);
                    notification.setSessionType(SessionTypeEnum.Team);
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("id", 8);
                        obj.put("resource_path", resourcePath);
                        obj.put("resource_type", resourceType);
                        obj.put("courseware_url", pdfPath);
                        obj.put("picture_url", picturePath);
                        obj.put("type","team");
                        notification.setContent(obj.toString());
                        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Finally reports the chosen resource id for this course to the server;
                    // failure only shows a toast.
                    updateKeJian(data.getStringExtra("resourceId"));
                    break;
            }
        }
    }

    /**
     * 上传最新课件,并且告诉别人是第几个课件
     */
    private void updateKeJian(String keJianId) {

        // Posts "courseId" from the intent and the chosen resource id as "courseawareId"; the
        // response is only logged.
        RequestParams rp = new RequestParams(Global.UPDATE_ZHI_BO_KE_JIAN);
        rp.addBodyParameter("courseId",getIntent().getStringExtra("courseId"));
        rp.addBodyParameter("courseawareId", keJianId);
        GXUtils3.post(rp, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.i("课件更新结果",s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(MediaPreviewActivity.this, getString(R.string.tip_kejian_upload_error), Toast.LENGTH_SHORT).show();
                throwable.printStackTrace();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 展示课件
     */
    private void showKeJian(String resourcePath, int resourceType) {
        // Type 1 downloads the PDF, and the container appears once the download succeeds. Type 2
        // splits the path on commas and builds one ImageView per entry, so "a.jpg,b.jpg" gives two
        // pages. Any other type, such as -1 from a missing extra, is ignored.
        if (resourceType == 1) {// 课件pdf
            pdfView.setVisibility(View.VISIBLE);
            mtViewPager.setVisibility(View.GONE);
            downloadPdf(resourcePath);
        } else if (resourceType == 2) {// 图片作为课件
            pdfContainer.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            mtViewPager.setVisibility(View.VISIBLE);

            // The list is reused, so it is cleared to keep views from an earlier image courseware
            // out of the new adapter.
            imageViews.clear();
            String[] PicPath = resourcePath.split(",");
            Log.i("PicPath大小",""+PicPath.length);
            for (int i1 = 0; i1 < PicPath.length; i1++) {

                imageViews.add(new ImageView(MediaPreviewActivity.this));
            }


            MutipleTouchViewPagerAdapter adapter = new MutipleTouchViewPagerAdapter(imageViews, PicPath);
            mtViewPager.setAdapter(adapter);
    }

    }




}
