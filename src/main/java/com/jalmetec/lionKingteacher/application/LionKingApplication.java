/*
 * Application subclass that sets up process-wide state at startup: it stores the main thread,
 * context and looper in statics, turns on Umeng push and initialises the NIM SDK with saved
 * credentials. Only in the main process does it go on to set up the UI kit, the incoming-call
 * observer and the custom-notification observer; xUtils is initialised last. Most session data
 * (login user, invite group, offline messages, login flag) lives in static fields with plain
 * getters and setters, so any class can reach it without the instance. Incoming custom
 * notifications are parsed from JSON and become team joins, RecentMsgInfo records or broadcasts.
 */
package com.jalmetec.lionKingteacher.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.contact.ContactProvider;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.avchat.AVChatProfile;
import com.jalmetec.lionKingteacher.activity.avchat.DemoCache;
import com.jalmetec.lionKingteacher.activity.avchat.activity.AVChatActivity;
import com.jalmetec.lionKingteacher.activity.avchat.preference.Preferences;
import com.jalmetec.lionKingteacher.activity.avchat.util.SystemUtil;
import com.jalmetec.lionKingteacher.bean.LoginUserInfo;
import com.jalmetec.lionKingteacher.bean.RecentMsgInfo;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.MsgViewHolderAVChat;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.YUPushService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class LionKingApplication extends MultiDexApplication {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static LionKingApplication instance;
    private static final String TAG = "Application";
    /**
     * Activities registered through addActvity; exit finishes every entry, and an entry stays
     * until removeActvity is called with the same instance.
     */
    private List<Activity> records = new ArrayList<Activity>();
    public static List<CustomNotification> notificationList = new ArrayList<CustomNotification>();
    private static Context context;
    private static Thread mMainThread;
    private static int mMainThreadId;
    private static Looper mMainThreadLooper;
    public static IWXAPI api;
    /**
     * Null until setLoginUserInfo is called; getLoginUserId, getYxID and getYxToken then fall back
     * to -1, an empty string and null respectively.
     */
    public static LoginUserInfo loginUserInfo = null;
    /**
     * Extra payload of the most recent incoming call, overwritten by each call the observer
     * receives.
     */
    public static String extra;
    /**
     * Invitation records built from custom notifications with id 2 or 3 are appended here;
     * setOffLineMsg swaps the list, and later records go to whichever list is current.
     */
    public static List<RecentMsgInfo> offLineMsg = new ArrayList<RecentMsgInfo>();
    public static int unReadCount = 0;
    public static String inviteGroupId = "";
    public static String inviteGroupIcon = "";
    public static String inviteGroupName = "";
    /**
     * Set by the observer from registerYXLoginStatus and by setYxLoginStatus; stays false until
     * one of them runs.
     */
    public static boolean yxLoginStatus = false;
    /**
     * endTime and canDelete are plain static holders reached only through their accessors below,
     * starting as an empty string and false.
     */
    private static String endTime = "";
    private static boolean canDelete = false;


    public static List<CustomNotification> getNotificationList() {
        return notificationList;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Statics are filled first so that getInstance, getMainContext and the main-thread getters
        // already return values when the setup steps below run.
        instance = this;
        context = getApplicationContext();
        mMainThread = Thread.currentThread();
        // Records the kernel thread id of the main thread; getMainThreadId widens it to long.
        mMainThreadId = android.os.Process.myTid();
        mMainThreadLooper = getMainLooper();
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //开启友盟推送
        mPushAgent.enable();
        String device_token = UmengRegistrar.getRegistrationId(this);
        Log.d("友盟:", "device_token = " + device_token);
        YUPushService.getInstance(context).register();
        // 老师在消息推送里关掉了推送 (register() 会再开启)
        if (!SharedPreferenceUtil.getBoolean(context, "YMPUSH", true)) {
            // Because register() re-enables push, this check must come after it; the default true
            // leaves push on when the YMPUSH key was never saved.
            mPushAgent.disable();
        }
        DemoCache.setContext(this);
        // Initialises the NIM SDK in every process, with the account and token from Preferences or
        // with null when either is empty (see getLoginInfo).
        NIMClient.init(this, getLoginInfo(), null);
        // onCreate runs once per app process; the UI kit and both observers are set up only in the
        // process named after the package.
        if (inMainProcess()) {
            // 初始化UIKit模块
            initUIKit();
            enableAVChat();

            registCustomNotifiObserver();
        }

        x.Ext.init(this);
        x.Ext.setDebug(false);
    }

    public static LionKingApplication getInstance() {
        return instance;
    }

    /**
     * 获得Context
     *
     * @return
     */
    public static Context getMainContext() {
        return context;
    }


    /**
     * 添加Activity到容器中
     */
    public void addActvity(Activity activity) {
        records.add(activity);
        L.d(TAG, "Current Acitvity Size :" + getCurrentActivitySize());
    }

    /**
     * 移除Activity
     */
    public void removeActvity(Activity activity) {
        records.remove(activity);

        L.d(TAG, "Current Acitvity Size :" + getCurrentActivitySize());
    }

    /**
     * Acitvity结束程序
     */
    public void exit() {
        // Finishes every recorded activity, then kills the current process, so the records list is
        // never cleared here.
        for (Activity activity : records) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 获得当前Activity的个数
     *
     * @return
     */
    public int getCurrentActivitySize() {
        return records.size();
    }

    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    public SharedPreferences SP;

    /**
     * 获得主线程
     */
    public static Thread getMainThread() {
        return mMainThread;
    }

    /**
     * 获得主线程Id
     */
    public static long getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * 获得主线程Looper
     */
    public static Looper getMainThreadLooper() {
        return mMainThreadLooper;
    }

    /**
     * Supplies user data to the NIM UI kit from NimUserInfoCache.
     */
    private UserInfoProvider infoProvider = new UserInfoProvider() {
        @Override
        public UserInfoProvider.UserInfo getUserInfo(String account) {
            UserInfoProvider.UserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
            // On a cache miss this returns null at once and starts a remote fetch with no
            // callback, so a later call for the same account can find the user cached.
            if (user == null) {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null);
            }
            return user;
        }

        @Override
        public int getDefaultIconResId() {
            return R.drawable.avatar_def;
        }

        @Override
        public Bitmap getTeamIcon(String teamId) {
            // Every team gets the same default group drawable; null is returned if that resource
            // is not a BitmapDrawable.
            Drawable drawable = getResources().getDrawable(R.drawable.nim_avatar_group);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            return null;
        }

        @Override
        public Bitmap getAvatarForMessageNotifier(String account) {
            // Goes through getUserInfo, so a sender not yet cached yields a null avatar while the
            // remote fetch runs.
            UserInfoProvider.UserInfo user = getUserInfo(account);
            return (user != null) ? ImageLoaderKit.getNotificationBitmapFromCache(user) : null;
        }

        @Override
        public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
            String nick = null;
            // P2P uses the user alias; Team tries the team nickname and falls back to the alias;
            // any other session type leaves nick null. An empty result becomes null, e.g. a team
            // member with neither team nick nor alias.
            if (sessionType == SessionTypeEnum.P2P) {
                nick = NimUserInfoCache.getInstance().getAlias(account);
            } else if (sessionType == SessionTypeEnum.Team) {
                nick = TeamDataCache.getInstance().getTeamNick(sessionId, account);
                if (TextUtils.isEmpty(nick)) {
                    nick = NimUserInfoCache.getInstance().getAlias(account);
                }
            }
            // 昵称为空时返回null
            if (TextUtils.isEmpty(nick)) {
                return null;
            }

            return nick;
        }
    };


    /**
     * Feeds friend data to the UI kit; getUserInfoOfMyFriends returns a new list holding the
     * cached friends, empty when there are none.
     */
    private ContactProvider contactProvider = new ContactProvider() {
        @Override
        public List<UserInfoProvider.UserInfo> getUserInfoOfMyFriends() {
            List<NimUserInfo> nimUsers = NimUserInfoCache.getInstance().getAllUsersOfMyFriend();
            List<UserInfoProvider.UserInfo> users = new ArrayList<>(nimUsers.size());
            if (!nimUsers.isEmpty()) {
                users.addAll(nimUsers);
            }

            return users;
        }

        @Override
        public int getMyFriendsCount() {
            return FriendDataCache.getInstance().getMyFriendCounts();
        }

        @Override
        public String getUserDisplayName(String account) {
            return NimUserInfoCache.getInstance().getUserDisplayName(account);
        }
    };


    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        // Both values must be non-empty. The account is lowercased for DemoCache but passed to
        // LoginInfo as saved, e.g. "Teacher01" gives DemoCache "teacher01" and LoginInfo
        // "Teacher01".
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        // Compares the current process name with the package name; a secondary process named like
        // "<package>:push" does not match, so this returns false there.
        return packageName.equals(processName);
    }


    private void enableAVChat() {
        registerAVChatIncomingCallObserver(true);
    }

    private void registerAVChatIncomingCallObserver(boolean register) {
        // true registers the observer. For each incoming call the extra is saved in the static
        // field, the chat profile is marked as chatting and AVChatActivity is launched with the
        // DemoCache context.
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                extra = data.getExtra();
                Log.e("Extra", "Extra Message->" + extra);
                AVChatProfile.getInstance().setAVChatting(true);
                AVChatActivity.launch(DemoCache.getContext(), data, 0);
            }
        }, register);
    }


    /**
     * Initialises the UI kit with the two providers above, then has messages carrying an
     * AVChatAttachment shown with MsgViewHolderAVChat.
     */
    private void initUIKit() {
        // 初始化；
        NimUIKit.init(this, infoProvider, contactProvider);

        // 注册自定义消息的ViewHolder
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderAVChat.class);
    }


    public static int getLoginUserId() {
        int id = -1;
        if (null != loginUserInfo) {
            id = loginUserInfo.getUser().getId();
        }

        return id;
    }

    public static String getYxID() {
        String id = "";
        if (null != loginUserInfo) {
            id = loginUserInfo.getAccid();
        }

        return id;
    }

    public static String getYxToken() {
        String token = null;
        if (null != loginUserInfo) {
            token = loginUserInfo.getYxtoken();
        }

        return token;
    }

    public static LoginUserInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    public static void setLoginUserInfo(LoginUserInfo loginUserInfo) {
        LionKingApplication.loginUserInfo = loginUserInfo;
    }


    public static String getInviteGroupId() {
        return inviteGroupId;
    }

    public static void setInviteGroupId(String inviteGroupId) {
        LionKingApplication.inviteGroupId = inviteGroupId;
    }

    public static String getInviteGroupIcon() {
        return inviteGroupIcon;
    }

    public static void setInviteGroupIcon(String inviteGroupIcon) {
        LionKingApplication.inviteGroupIcon = inviteGroupIcon;
    }

    public static String getInviteGroupName() {
        return inviteGroupName;
    }

    public static void setInviteGroupName(String inviteGroupName) {
        LionKingApplication.inviteGroupName = inviteGroupName;
    }

    private void registCustomNotifiObserver() {
        // Content is JSON with an integer "id": 1 joins a team, 2 and 3 record a group invitation,
        // 4 broadcasts a gift, other ids are ignored. A malformed body or missing key throws
        // JSONException, which is caught and printed, so nothing is added for that message.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification message) {
                try {
                    RecentMsgInfo info = new RecentMsgInfo();
                    JSONObject jsonObj = new JSONObject(message.getContent());
                    int typeId = jsonObj.getInt("id");
                    String headPhotoPath;
                    String nickname;
                    String sendTime;
                    String inviteInfo;
                    String yxGroupId;
                    String targetGroupId;
                    switch (typeId) {
                        case 1:
                            String teamId = jsonObj.getString("yx_teamId");

                            // Applies to join the team given by yx_teamId with an empty
                            // postscript; the outcome is only shown as a toast, with the failure
                            // code appended on failure.
                            InvocationFuture<Team> invocation = NIMClient.getService(TeamService.class).applyJoinTeam(teamId, "");
                            invocation.setCallback(new RequestCallback<Team>() {
                                @Override
                                public void onSuccess(Team team) {
                                    Toast.makeText(getApplicationContext(), "加入成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onFailed(int i) {
                                    Toast.makeText(getApplicationContext(), "加入失败"+i, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    throwable.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "加入异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case 2:
                            // No break here: id 2 sets msgType 1 and falls through to the shared
                            // invite handling, while id 3 enters directly and gets msgType 2 at
                            // the check further down.
                            info.setMsgType(1);
                        case 3:
                            // Every key is read before the record is filled, so a missing key such
                            // as group_name throws before the record reaches offLineMsg;
                            // group_name is wrapped into the invite text shown as the last
                            // message.
                            headPhotoPath = jsonObj.getString("head_photo_path");
                            nickname = UserInfoHelper.getUserTitleName(message.getFromAccount(), SessionTypeEnum.P2P);
                            sendTime = TimeUtil.getTimeShowString(message.getTime(),true);
                            inviteInfo = "邀请加入" + jsonObj.getString("group_name") + "大讲堂";
                            yxGroupId = jsonObj.getString("yx_teamId");
                            targetGroupId = jsonObj.getString("group_id");
                            if(typeId==3){
                                info.setMsgType(2);
                            }
                            info.setHeadPhotoPath(headPhotoPath);
                            info.setLastMsg(inviteInfo);
                            info.setNickName(nickname);
                            info.setSendDate(sendTime);
                            info.setYunXinID(message.getFromAccount());
                            info.setTargetGroupId(targetGroupId);
                            info.setYxGroupId(yxGroupId);
                            // Each invite counts as one unread message; after appending, the
                            // new-message broadcast signals that offLineMsg has grown, and
                            // receivers must register exactly this action string.
                            info.setUnReadMsgCount(1);
                            offLineMsg.add(info);
                            Intent intent = new Intent("com.jalmetec.lionKing.new");
                            getMainContext().sendBroadcast(intent);
                            break;
                        case 4:
                            // The gift broadcast carries the sender account as yx_user_id and the
                            // notification's session id as yx_teamId.
                            Intent giftIntent = new Intent("com.jalmetec.lionKingTeacher.gift");
                            giftIntent.putExtra("yx_user_id",message.getFromAccount());
                            giftIntent.putExtra("yx_teamId",message.getSessionId());
                            getMainContext().sendBroadcast(giftIntent);

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, true);
    }

    public static List<RecentMsgInfo> getOffLineMsg() {
        return offLineMsg;
    }

    public static void setOffLineMsg(List<RecentMsgInfo> offLineMsg) {
        LionKingApplication.offLineMsg = offLineMsg;
    }

    public static int getUnReadCount() {
        return unReadCount;
    }

    public static void setUnReadCount(int unReadCount) {
        LionKingApplication.unReadCount = unReadCount;
    }

    /**
     * Static and not called from onCreate, so the flag follows NIM status only after some caller
     * runs this; each call adds another observer. LOGINED sets it true, KICKOUT (with a toast) and
     * UNLOGIN set it false, other codes leave it unchanged.
     */
    public static void registerYXLoginStatus() {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                if (status == StatusCode.LOGINED) {
                    yxLoginStatus = true;
                } else if (status == StatusCode.KICKOUT) {
                    yxLoginStatus = false;
                    Toast.makeText(getMainContext(), "被其他端的登录踢掉", Toast.LENGTH_SHORT).show();
                } else if (status == StatusCode.UNLOGIN) {
                    yxLoginStatus = false;
                }

            }
        }, true);
    }

    public static boolean getYxLoginStatus() {
        return yxLoginStatus;
    }

    public static void setYxLoginStatus(boolean yxLoginStatus) {
        LionKingApplication.yxLoginStatus = yxLoginStatus;
    }

    public static String getEndTime() {
        return endTime;
    }

    public static void setEndTime(String endTime) {
        LionKingApplication.endTime = endTime;
    }

    public static boolean isCanDelete() {
        return canDelete;
    }

    public static void setCanDelete(boolean canDelete) {
        LionKingApplication.canDelete = canDelete;
    }


}
