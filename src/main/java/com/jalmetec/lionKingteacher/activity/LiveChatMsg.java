/*
 * Runs the chat, gift, share, countdown and courseware parts of a live playback screen, working on
 * the layout passed in as rootView. The constructor reads the launch extras, init builds the
 * message list and receiver, and initView wires every view to one click listener and one global
 * layout listener. Team messages for groupId and the user's own sent texts go into messageList,
 * which the adapter shows and the DataSetObserver keeps scrolled to the end. Gift broadcasts queue
 * up per sender in giftList and are shown one sender at a time, with timer threads handing work to
 * mHandler on the main thread. The host must pair onStart with onStop, and a message with what 3
 * on mHandler starts the countdown and the courseware load.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.joanzapata.pdfview.PDFView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.MutipleTouchViewPagerAdapter;
import com.jalmetec.lionKingteacher.adapter.VideoMsgAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.GiftSenderInfo;
import com.jalmetec.lionKingteacher.bean.MinShiBean;
import com.jalmetec.lionKingteacher.bean.MingShiIMessageinfo;
import com.jalmetec.lionKingteacher.utils.GXUtils3;
import com.jalmetec.lionKingteacher.utils.ShareUtils;
import com.jalmetec.lionKingteacher.view.MutipleTouchViewPager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 直播播放聊天模块及课件显示模块
 */
public class LiveChatMsg {

    /**
     * A Handler what code that the gift timer task sends once the panel has been shown long
     * enough; mHandler handles it by hiding the panel and moving on to the next sender.
     */
    private static final int timer_msg = 1; //活动送花显示计时Message标识
    /**
     * A Handler what code that countTask sends every second so mHandler lowers and redraws the
     * countdown on the main thread.
     */
    private final int timer2 = 2;
    private EditText msgContext;
    private TextView tvSendMsg;
    private HeadImageView headPhoto; // 自己的头像
    private ImageView switchCamera, redDot, share, weiXinShare, qqShare,
            xinLangshare, exit, sendMsg, choseCourseware, pdfHide, pdfShow;

    private ListView msgList;
    /**
     * Set only by the global layout listener, as the root view height minus the bottom of the
     * visible window frame, so it stays 0 until the first layout pass.
     */
    private int keyboardHeight;
    private int screentHeight;// 软键盘高度,屏幕高度
    private View rootView; // 根View 既是Activity主布局
    private View inputPanel = null;
    private int rootBottom = -1;
    private RelativeLayout viewRoot, pdfContainer;

    private Context mContext;

    /**
     * The message count the DataSetObserver last acted on, so the observer can tell new messages
     * apart from plain redraws.
     */
    private int listCurSize = 0;
    private VideoMsgAdapter videoMsgAdapter;
    /**
     * Shared with the adapter by reference; msgObsever and sendGroupMsg both append to it, and
     * onScroll changes its items in place.
     */
    private List<MingShiIMessageinfo> messageList;
    private String groupId;  //聊天室id
    /**
     * Senders in order of their first gift, each with a running count; index 0 is the sender whose
     * panel is showing or will show next.
     */
    private List<GiftSenderInfo> giftList = new ArrayList<GiftSenderInfo>(); // 送花数组
    private Animation showAnim;
    /**
     * True while the soft keyboard is judged open by the global layout listener; msgObsever reads
     * it to decide on the red dot.
     */
    private boolean inputShow = false;
    private LinearLayout giftPanel, sharePanel; // 礼物面板
    private TextView tvflowerNum, userNick, userNum, leftTime, downloadRemind;
    private GiftReceiver giftReceiver;
    private HeadImageView senderPhoto; // 送礼物人的头像
    private MinShiBean.CourseInfo courseInfo;
    private MutipleTouchViewPager mtViewPager;
    private String pullUrl;
    private PDFView pdfView;

    /**
     * Seconds left in the broadcast, set by getCountNum when message 3 arrives and lowered by one
     * on each timer2 tick.
     */
    private long countDownNum;

    /**
     * Takes the chat room, watch link and course from the extras the live screen was opened with,
     * builds the adapter and receiver, then looks up and wires the views, so the list and
     * listeners exist before any view uses them.
     */
    public LiveChatMsg(Context context, View rootView) {
        this.mContext = context;
        this.rootView = rootView;
        Intent intent = ((Activity) context).getIntent();
        groupId = intent.getStringExtra("groupId");
        pullUrl = intent.getStringExtra("pull_url");
        courseInfo = (MinShiBean.CourseInfo) intent.getSerializableExtra("obj");
        init();
        initView();
    }

    /**
     * 初始化变量 包括键盘显示高度、屏幕高度
     *
     * @param keyboardHeight
     * @param screenHeigth
     */
    private void initVariable(int keyboardHeight, int screenHeigth) {
        this.keyboardHeight = keyboardHeight;
        this.screentHeight = screenHeigth;
    }


    /**
     * Registers the observer before initView attaches the adapter, so the very first change can
     * already scroll the list; the one showAnim instance is reused for every gift panel fade-in.
     */
    private void init() {
        messageList = new ArrayList<MingShiIMessageinfo>();
        videoMsgAdapter = new VideoMsgAdapter(mContext, messageList);
        videoMsgAdapter.registerDataSetObserver(dso);
        showAnim = AnimationUtils.loadAnimation(mContext,
                R.anim.trans_show_gift);
        giftReceiver = new GiftReceiver();
    }

    /**
     * 初始化View,包括主播头像以及软键盘的一些初始化
     */
    private void initView() {
        sendMsg = (ImageView) rootView
                .findViewById(R.id.iv_send_msg);
        viewRoot = (RelativeLayout) rootView
                .findViewById(R.id.rl_play_view_root);
        senderPhoto = (HeadImageView) rootView.findViewById(R.id.iv_sender_photo);
        giftPanel = (LinearLayout) rootView.findViewById(R.id.ll_gift_panel);
        tvflowerNum = (TextView) rootView.findViewById(R.id.tv_flower_num);
        choseCourseware = (ImageView) rootView.findViewById(R.id.iv_xuan_ze_ke_jian);
        pdfView = (PDFView) rootView.findViewById(R.id.pdf_view);
        downloadRemind = (TextView) rootView.findViewById(R.id.tv_download_remind);
        share = (ImageView) rootView.findViewById(R.id.iv_share);
        sharePanel = (LinearLayout) rootView.findViewById(R.id.ll_share_panel);
        weiXinShare = (ImageView) rootView.findViewById(R.id.iv_wei_xing_share);
        qqShare = (ImageView) rootView.findViewById(R.id.iv_qq_share);
        xinLangshare = (ImageView) rootView.findViewById(R.id.iv_xin_lang_share);
        exit = (ImageView) rootView.findViewById(R.id.iv_exit);
        pdfHide = (ImageView) rootView.findViewById(R.id.iv_hide);
        pdfShow = (ImageView) rootView.findViewById(R.id.iv_show);
        pdfContainer = (RelativeLayout) rootView.findViewById(R.id.rl_pdf_container);
        mtViewPager = (MutipleTouchViewPager) rootView.findViewById(R.id.mtViewPager);
        headPhoto = (HeadImageView) rootView.findViewById(R.id.head_image_view);
        userNick = (TextView) rootView.findViewById(R.id.tv_user_name);
        userNum = (TextView) rootView.findViewById(R.id.tv_user_num);
        leftTime = (TextView) rootView.findViewById(R.id.tv_live_left_time);
        switchCamera = (ImageView) rootView.findViewById(R.id.iv_swicth_camera);
        redDot = (ImageView) rootView.findViewById(R.id.iv_red_not);
        // Inflated with no parent so it can be added to viewRoot below with its own layout params.
        inputPanel = LayoutInflater.from(mContext).inflate(
                R.layout.input_panel, null); // 此处为得到聊天板和发送消息的模块视图

        msgContext = (EditText) inputPanel.findViewById(R.id.et_msg_context);
        tvSendMsg = (TextView) inputPanel.findViewById(R.id.tv_send_msg);
        hideInput = (ImageView) inputPanel.findViewById(R.id.iv_hide_input);
        msgList = (ListView) inputPanel.findViewById(R.id.lv_msg_list);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // keyboardHeight is still 0 here because no layout pass has run, so the panel starts flush
        // with the bottom of viewRoot.
        param.setMargins(0, 0, 0, keyboardHeight);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        viewRoot.addView(inputPanel, param);
        // The scroll listener and adapter both work on messageList, which already exists because
        // init ran first.
        msgList.setOnScrollListener(onScrollListener);
        msgList.setAdapter(videoMsgAdapter);
        mtViewPager.requestDisallowInterceptTouchEvent(true);
        pdfHide.setOnClickListener(clickListener);
        pdfShow.setOnClickListener(clickListener);
        switchCamera.setOnClickListener(clickListener);
        weiXinShare.setOnClickListener(clickListener);
        qqShare.setOnClickListener(clickListener);
        xinLangshare.setOnClickListener(clickListener);
        exit.setOnClickListener(clickListener);
        sendMsg.setOnClickListener(clickListener);
        choseCourseware.setOnClickListener(clickListener);
        share.setOnClickListener(clickListener);
        tvSendMsg.setOnClickListener(clickListener);
        hideInput.setOnClickListener(clickListener);
        // Runs on every layout pass of viewRoot; this is how keyboard opening and closing is
        // detected and the input panel shown or hidden.
        viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(gll);
        // Loads the current user's avatar by the account id the application holds.
        headPhoto.loadBuddyAvatar(LionKingApplication.getYxID());
    }

    /**
     * 消息列表变化时,若当前已浏览到末尾附近则滚动到最新一条消息
     */
    private DataSetObserver dso = new DataSetObserver() {
        // Example: with 10 messages and the last visible row at 8, 8 >= 10 - 2 holds and the list
        // jumps to row 9; if the reader has scrolled back so row 5 is the last visible, the
        // position is left alone.
        public void onChanged() {
            super.onChanged();
            int size = messageList.size();
            // Skips calls where the count did not change, such as the notifications onScroll sends
            // after changing item opacity, so those never move the list.
            if (listCurSize != size) {
                listCurSize = size;
                int lastVistPos = msgList.getLastVisiblePosition();
                if (lastVistPos >= size - 2) {
                    msgList.setSelection(messageList.size() - 1);
                }
            }
        }
    };
    /**
     * Created lazily by onGiftSend and cancelled and nulled by mHandler when the panel fades out,
     * so each shown sender gets a new task.
     */
    private TimerTask timerTask = null;
    /**
     * Only posts timer2; the text update happens in mHandler because views must be touched on the
     * main thread.
     */
    private TimerTask countTask = new TimerTask() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(timer2);
        }
    };
    private Timer countDownTimer = new Timer();
    /**
     * Created as a daemon timer by onGiftSend and dropped after each fade-out.
     */
    private Timer giftAnimTimer = null;  // 送花课活动淡入定时器
    /**
     * Ticks since the current panel appeared; it is locked on LiveChatMsg.this because the timer
     * thread raises it while the receiver lowers it.
     */
    private int timerCount; // 送花课活动淡入定时器Count
    /**
     * 对聊天室信息的监听 当收到消息时调用 不属于该聊天室的消息被过滤
     */
    private Observer<List<IMMessage>> msgObsever = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messageList) {
            // Keeps only messages whose session id equals groupId; received ones are built with
            // false, where sendGroupMsg passes true for the user's own texts.
            int size = messageList.size();
            for (int i = 0; i < size; i++) {
                if (messageList.get(i).getSessionId().equals(groupId)) {
                    MingShiIMessageinfo temp = new MingShiIMessageinfo(messageList.get(i), 2, false);
                    LiveChatMsg.this.messageList.add(temp);
                }
            }
            // While the keyboard is closed the red dot marks unread messages; the global layout
            // listener clears it when the keyboard opens.
            if (!inputShow) {
                redDot.setVisibility(View.VISIBLE);
            }
            if (msgList != null) {
                videoMsgAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 礼物面板是否正在显示
     */
    private boolean flowerPanelVisible = false;

    /**
     * Registers the chat observer and the gift receiver; it must be balanced by onStop, because
     * unregisterReceiver throws for a receiver that is not registered.
     */
    public void onStart() {
        RegisterMsgObserver(true);
        mContext.registerReceiver(giftReceiver, new IntentFilter("com.jalmetec.lionKingTeacher.gift"));
    }

    /**
     * Stops listening for chat messages and gift broadcasts; the host calls it from its onStop, as
     * onStart is called from its onStart.
     */
    public void onStop() {
        RegisterMsgObserver(false);
        mContext.unregisterReceiver(giftReceiver);
    }

    /**
     * 注册或注销对消息监听
     *
     * @param register 参数表明注册还是注销
     */
    private void RegisterMsgObserver(boolean register) {
        // The same observer object is passed both to register and to unregister, so msgObsever
        // must not be replaced in between.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(msgObsever, register);
    }

    /**
     * Counts flower gifts per sender for this chat room and starts the gift panel if none is
     * showing.
     */
    private class GiftReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String yxTeamId = intent.getStringExtra("yx_teamId");
            // Broadcasts for other teams, or with no team or user id, are ignored.
            if (yxTeamId != null && yxTeamId.equals(groupId)) {
                String yxUserID = intent.getStringExtra("yx_user_id");
                if (yxUserID == null) {
                    return;
                }
                // A repeat sender's count goes up in place, for example A:2 becomes A:3, while a
                // new sender is appended with 1, so the queue keeps first-gift order.
                boolean isFind = false;
                int size = giftList.size();
                for (int i = 0; i < size; i++) {
                    GiftSenderInfo temp = giftList.get(i);
                    if (temp.getAccount().equals(yxUserID)) {
                        int num = temp.getNum();
                        temp.setNum(++num);
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    giftList.add(new GiftSenderInfo(yxUserID, 1));
                }
                // Lowering timerCount while the panel is up pushes its fade-out back by one timer
                // tick, about one second, for each gift that arrives; the shown count is refreshed
                // from the head sender.
                if (flowerPanelVisible) {
                    synchronized (LiveChatMsg.this) {
                        --timerCount;
                    }
                    tvflowerNum.setText("x" + giftList.get(0).getNum());
                }
                if (!flowerPanelVisible) {
                    onGiftSend();
                }
            }
        }

    }

    /**
     * 礼物面板的淡入显示
     */
    private void onGiftSend() {
        // Needs at least one entry in giftList, since it reads index 0 for the count and the
        // avatar.
        if (!flowerPanelVisible) {
            if (giftAnimTimer == null) {
                giftAnimTimer = new Timer(true);
            }
            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (LiveChatMsg.this) {
                            ++timerCount;
                            if (timerCount > 3) {
                                mHandler.sendEmptyMessage(timer_msg);
                            }
                        }
                    }
                };
            }
            // A fresh panel starts at the shown sender's current count; later gifts from the same
            // sender update it through the receiver.
            tvflowerNum.setText("x" + giftList.get(0).getNum());
            giftPanel.startAnimation(showAnim);
            giftPanel.setVisibility(View.VISIBLE);
            senderPhoto.loadBuddyAvatar(giftList.get(0).getAccount());
            flowerPanelVisible = true;
            // Example: first tick after 1.5 s, then every 1 s; timerCount passes 3 on the fourth
            // tick, about 4.5 s after the panel appears, and timer_msg is sent.
            giftAnimTimer.schedule(timerTask, 1500, 1000);
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * this object, which is expected to be the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case timer_msg:// 送花淡出
                    // Stops and drops both the gift timer and its task and resets the count, so
                    // the next onGiftSend starts from a clean state.
                    giftPanel.setVisibility(View.INVISIBLE);
                    giftAnimTimer.cancel();
                    giftAnimTimer = null;
                    timerTask.cancel();
                    timerTask = null;
                    synchronized (LiveChatMsg.this) {
                        timerCount = 0;
                    }
                    flowerPanelVisible = false;
                    // Removes the sender just shown and at once shows the next queued sender, if
                    // there is one.
                    if (giftList.size() > 0) {
                        giftList.remove(0);
                        if (giftList.size() > 0) {
                            onGiftSend();
                        }
                    }
                    break;
                case timer2:
                    // Example: 3726 is lowered to 3725, giving s = 5 and all_m = 62, shown as
                    // "62:05"; minutes are not folded into hours.
                    --countDownNum;
                    int s = (int) (countDownNum % 60);
                    int all_m = (int) (countDownNum / 60);
                    String second = s + "";
                    String minute = all_m + "";
                    if (s < 10) {
                        // 0 + second is string concatenation, so 5 becomes "05".
                        second = 0 + second;
                    }
                    if (all_m < 10) {
                        minute = 0 + minute;
                    }
                    leftTime.setText(minute + ":" + second);
                    break;
                // Computes the remaining seconds, starts ticking after one second and fetches the
                // courseware; what 3 is not defined as a constant in this class.
                case 3:
                    countDownNum = getCountNum();
                    countDownTimer.schedule(countTask, 1000, 1000);
                    loadKeJian();
                    break;
            }
        }
    };

    /**
     * Returns the seconds from now until the course's broadcast end time, parsed in the device's
     * time zone. Example: end 10:00:00, now 09:58:30 gives 90. The result is negative once the end
     * has passed, and 0 if the text does not parse.
     */
    private long getCountNum() {
        long allTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date endDate = sdf.parse(courseInfo.getBroadcast_endtime());
            Date curDate = Calendar.getInstance().getTime();
            allTime = (endDate.getTime() - curDate.getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return allTime;
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // With more than 3 messages, the first visible row is marked 1 and the rows on each
            // side 2, with bounds checks at both ends of the list.
            if (messageList.size() > 3) {
                if (firstVisibleItem > 0) {
                    messageList.get(firstVisibleItem - 1).setTouMingDu(2);
                }
                messageList.get(firstVisibleItem).setTouMingDu(1);
                if (firstVisibleItem + 1 < messageList.size()) {
                    messageList.get(firstVisibleItem + 1).setTouMingDu(2);
                }
                // This notification reaches the DataSetObserver, but the count is unchanged, so it
                // does not scroll.
                videoMsgAdapter.notifyDataSetChanged();
            }
        }
    };


    private ImageView hideInput; // 收起软键盘按钮

    /**
     * 软键盘全局监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener gll = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Keyboard height is worked out as the root view height minus the bottom of the
            // visible display frame. Example: 1920 tall with the frame ending at 1100 gives 820,
            // more than 1920 / 4 = 480, so the keyboard counts as open.
            Rect r = new Rect();
            viewRoot.getWindowVisibleDisplayFrame(r);
            int screenHeight = viewRoot.getRootView().getHeight();
            initVariable(screenHeight - r.bottom, screenHeight);
            if (Math.abs(keyboardHeight) > screentHeight / 4) {
                // Acts only on the first pass after opening, so focus, the red dot and the adapter
                // refresh are not repeated on every later layout.
                if (!inputShow) {
                    inputShow = true;
                    inputPanel.setVisibility(View.VISIBLE);
                    msgContext.requestFocus();
                    redDot.setVisibility(View.GONE);
                    videoMsgAdapter.notifyDataSetChanged();
                }
            } else {
                // Any smaller height counts as closed; the panel is made invisible but keeps its
                // space in viewRoot.
                inputShow = false;
                inputPanel.setVisibility(View.INVISIBLE);
            }
        }

    };

    /**
     * 发送群组（聊天室）消息
     *
     * @param msg
     */
    private void sendGroupMsg(String msg) {
        // Sends a text to the team session named by groupId and appends it locally with true, so
        // the user's own message shows right away.
        IMMessage textMessage = MessageBuilder.createTextMessage(
                groupId, SessionTypeEnum.Team, msg);
        NIMClient.getService(MsgService.class).sendMessage(textMessage, true);
        messageList.add(new MingShiIMessageinfo(textMessage, 2, true));
        videoMsgAdapter.notifyDataSetChanged();
    }

    /**
     * 退出消息展示
     */
    public void showExitDlg(String noticeInfo) {
        // Builds a new dialog each call; Cancel only dismisses it, while Confirm clears the field
        // and finishes the host activity.
        exitDlg = new Dialog(mContext, R.style.Translucent_NoTitle);
        exitDlg.setContentView(R.layout.dialog_back_press);
        TextView notice = (TextView) exitDlg.findViewById(R.id.tv_notice_info);
        notice.setText(noticeInfo);
        TextView cancle = (TextView) exitDlg.findViewById(R.id.tv_cancle);
        TextView sure = (TextView) exitDlg.findViewById(R.id.tv_sure);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDlg.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDlg.dismiss();
                exitDlg = null;
                ((Activity) mContext).finish();
            }
        });
        exitDlg.show();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both buttons toggle the soft keyboard; the layout change that follows reaches
                // the global layout listener, which shows or hides the input panel.
                case R.id.iv_hide_input:
                case R.id.iv_send_msg:
                    InputMethodManager imm = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                // Empty text is not sent, but the field is cleared either way.
                case R.id.tv_send_msg:
                    String msg = msgContext.getText().toString();
                    if (!msg.isEmpty()) {
                        sendGroupMsg(msg);
                    }
                    msgContext.setText("");
                    break;
                case R.id.iv_xuan_ze_ke_jian:
                    Intent i = new Intent(mContext, ChoosePdfOrPic.class);
                    break;
                // Toggles the share panel between visible and invisible.
                case R.id.iv_share:
                    int visibility = sharePanel.getVisibility();
                    if (visibility == View.VISIBLE) {
                        sharePanel.setVisibility(View.INVISIBLE);
                    } else {
                        sharePanel.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.iv_exit:
                    showExitDlg(mContext.getString(R.string.tip_exit_notice));
                    break;
                // The container is hidden at once while the slide-out plays, and the show button
                // only appears once the animation ends.
                case R.id.iv_hide:
                    Animation trans_hide_pdf = AnimationUtils.loadAnimation(mContext, R.anim.trans_hide_pdf);
                    trans_hide_pdf.setAnimationListener(new Animation.AnimationListener() {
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
                    pdfContainer.startAnimation(trans_hide_pdf);
                    pdfContainer.setVisibility(View.GONE);
                    break;
                case R.id.iv_show:
                    pdfShow.setVisibility(View.GONE);
                    pdfContainer.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.trans_show_pdf));
                    pdfContainer.setVisibility(View.VISIBLE);
                    break;
                // Sharing runs on a new thread; the shared link is the audio share base URL
                // followed by the pull_url extra.
                case R.id.iv_wei_xing_share:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ShareUtils.shareWeCHAT(mContext, courseInfo.getCourse_name(), courseInfo.getCourse_description(),
                                    null, Global.audio_share_base_url + pullUrl, null, platformActionListener);
                        }
                    }).start();

                    break;
                case R.id.iv_qq_share:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ShareUtils.shareQQ(mContext, courseInfo.getCourse_name(), courseInfo.getCourse_description(),
                                    null, Global.audio_share_base_url + pullUrl, platformActionListener);
                        }
                    }).start();

                    break;
                case R.id.iv_xin_lang_share:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // For this share the course name is put in front of the link to form
                            // the text.
                            String share_url = courseInfo.getCourse_name() + Global.audio_share_base_url + pullUrl;
                            ShareUtils.shareWeiBo(mContext, share_url, courseInfo.getCourse_description(),
                                    "", null, platformActionListener);
                        }
                    }).start();

                    break;
                default:
                    break;
            }
        }
    };

    private Dialog exitDlg = null;
    /**
     * Reports the result of each share as a toast with the platform name; errors and cancels also
     * show the code passed in.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(mContext, platform.getName() + mContext.getString(R.string.tip_share_complate), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(mContext, platform.getName() + mContext.getString(R.string.tip_share_failure) + mContext.getString(R.string.tip_error_code) + ":" + i, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Toast.makeText(mContext, platform.getName() + mContext.getString(R.string.tip_share_cancle) + i, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Posts the course id; a non-empty pdfurl in the reply loads a PDF, otherwise pictureurl is
     * used for images. A missing key throws JSONException, which is only printed, and nothing is
     * shown.
     */
    private void loadKeJian() {
        RequestParams rp = new RequestParams(Global.LOAD_KE_JIAN);
        rp.addBodyParameter("courseId", "" + courseInfo.getCourseid());
        GXUtils3.post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String pdfPath = obj.getString("pdfurl");
                    if (!pdfPath.isEmpty()) {
                        showKeJian(pdfPath, 1);
                    } else {
                        String PicPath = obj.getString("pictureurl");
                        showKeJian(PicPath, 2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Toast.makeText(mContext, mContext.getString(R.string.tip_server_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * One blank ImageView per picture URL, rebuilt on each picture load and handed to the pager
     * adapter with the URLs.
     */
    private List<ImageView> imageViews = new ArrayList<ImageView>(); // 图片课件视图
    /**
     * 显示课件 resourceType 1为PDF 2为picture
     *
     * @param resourcePath
     */
    private void showKeJian(String resourcePath, int resourceType) {
        // Type 1 shows the PDF view and downloads the file; type 2 shows the pager. Example:
        // "a.jpg,b.jpg" splits into two URLs and two pages.
        if (resourceType == 1) {
            pdfView.setVisibility(View.VISIBLE);
            mtViewPager.setVisibility(View.GONE);
            downloadPdf(resourcePath);
        } else if (resourceType == 2) {
            pdfView.setVisibility(View.GONE);
            mtViewPager.setVisibility(View.VISIBLE);
            imageViews.clear();
            String[] PicPath = resourcePath.split(",");
            for (int i = 0; i < PicPath.length; i++) {
                imageViews.add(new ImageView(mContext));
            }
            mtViewPager.setAdapter(new MutipleTouchViewPagerAdapter(imageViews, PicPath));
        }
    }
    /**
     * 下载PDF课件并显示
     *
     * @param resourchPath
     */
    private void downloadPdf(String resourchPath) {
        // Files go under a folder in external storage, named by the current time in milliseconds,
        // so each load writes a new file.
        String path = Environment.getExternalStorageDirectory() + "/lionKionTeacher/pdf/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        path = path + System.currentTimeMillis();
        final String pdfPath = path;
        RequestParams rp = new RequestParams(resourchPath);
        // Auto-resume is turned on for the download, which is saved to the path built above.
        rp.setAutoResume(true);
        rp.setSaveFilePath(path);
        GXUtils3.get(rp, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // Opens the saved file, the same path given to setSaveFilePath, at page 1 with
                // vertical swiping and no minimap.
                pdfView.fromFile(new File(pdfPath)).defaultPage(1).showMinimap(false).enableSwipe(true).swipeVertical(true).load();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(mContext, mContext.getString(R.string.tip_kejian_download_error), Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                Toast.makeText(mContext, mContext.getString(R.string.tip_kejian_start_download), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

        });
    }

}
