/*
 * Shows one list that combines stored offline notifications with the user's recent chat sessions,
 * and opens a chat when a session row is tapped. Each onStart, and each broadcast with the action
 * "com.jalmetec.lionKing.new", reruns searchRecentData. That method queries the recent contacts,
 * rewrites msgList in place and then notifies XiaoXiAdapter. The receiver is registered on the
 * first onStart and unregistered in onDestroy, so updates also arrive while the page is stopped.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.adapter.XiaoXiAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.RecentMsgInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中转站
 */

public class MessageActivity extends GBaseActivity {
    /**
     * Rewritten in place on every refresh, reusing existing entries, after which
     * notifyDataSetChanged is called on the adapter built from it.
     */
    private List<RecentMsgInfo> msgList;    //最近通知的消息集合

    private XiaoXiAdapter xXAdapter;    //消息列表适配器

    private PullToRefreshListView messageListView;  //消息列表
    private ImageView ivBack;   //返回

    /**
     * Copy of the last recent-contact query result, cleared before each copy.
     */
    private List<RecentContact> p2pRecentList;  //最近会话

    /**
     * Stays null until the first registration, and serves as the "already registered" marker.
     */
    private newMsgRecever msgRecever;   //新消息接收器

    /**
     * 消息页面
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        init();
        initView();
    }

    /**
     * 初始化
     */
    private void init() {
        msgList = new ArrayList<>();
        p2pRecentList = new ArrayList<>();
        xXAdapter = new XiaoXiAdapter(this, msgList);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        ivBack = ((ImageView) findViewById(R.id.back));
        messageListView = ((PullToRefreshListView) findViewById(R.id.list_view));
        messageListView.setAdapter(xXAdapter);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one to index msgList, because the list reports one row ahead of the
                // data rows.
                RecentMsgInfo info = msgList.get(position - 1);
                int msgType = info.getMsgType();
                // Only type 3 (session) entries react; notification entries do nothing when
                // tapped.
                switch (msgType) {
                    case 3: //最近会话
                        // Any session type other than P2P opens as a Team chat.
                        if (info.getSessionType() == SessionTypeEnum.P2P)
                            NimUIKit.startChatting(MessageActivity.this, info.getYunXinID(), SessionTypeEnum.P2P, null);
                        else
                            NimUIKit.startChatting(MessageActivity.this, info.getYunXinID(), SessionTypeEnum.Team, null);
                        break;

                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered before the query, so a broadcast arriving during the first
        // load still triggers another refresh.
        registNotifiRecever(true);
        searchRecentData();
    }

    /**
     * 搜索最近联系人数据
     */
    private void searchRecentData() {
        // The query is asynchronous, and msgList changes only inside onSuccess.
        InvocationFuture<List<RecentContact>> invocation = NIMClient.getService(MsgService.class).queryRecentContacts();
        invocation.setCallback(new RequestCallback<List<RecentContact>>() {

            @Override
            public void onSuccess(List<RecentContact> recentContacts) {
                p2pRecentList.clear();
                int recentSize = recentContacts.size();
                for (int i = 0; i < recentSize; i++) {
                    RecentContact rc = recentContacts.get(i);
                    p2pRecentList.add(rc);
                }
                // msgList holds offline notifications first, then recent sessions. It is resized
                // to the needed size. For example, 2 notifications plus 3 sessions need 5
                // entries, so a list of 4 gains 1. Surplus entries left from an earlier, longer
                // result are removed.
                int size = LionKingApplication.getOffLineMsg().size() + p2pRecentList.size();
                int sub = size - msgList.size();
                if (sub > 0) {
                    for (int i = 0; i < sub; i++) {
                        msgList.add(new RecentMsgInfo());
                    }
                }
                while (msgList.size() > size) {
                    msgList.remove(msgList.size() - 1);
                }

                //离线通知消息
                List<RecentMsgInfo> notiList = LionKingApplication.getOffLineMsg();
                int notiListSize = notiList.size();
                for (int j = 0; j < notiListSize; j++) {
                    // Notifications fill indexes 0 to n-1, with setMsgInfo copying each one into
                    // the reused entry.
                    msgList.get(j).setMsgInfo( notiList.get(j));
                }

                //最近联系人
                int recentContentSize = p2pRecentList.size();
                for (int k = 0; k < recentContentSize; k++) {
                    RecentContact bean = p2pRecentList.get(k);
                    // Sessions start right after the notifications: with 2 notifications, session
                    // k goes to index k + 2.
                    RecentMsgInfo info = msgList.get(k + notiListSize);
                    String timeString = TimeUtil.getTimeShowString(bean.getTime(), true);
                    info.setSendDate(timeString);
                    info.setYunXinID(bean.getContactId());
                    // The title is resolved from the contact id according to the session type.
                    info.setNickName(UserInfoHelper.getUserTitleName(bean.getContactId(), bean.getSessionType()));
                    info.setLastMsg(bean.getContent());
                    // Type 3 is what the click handler uses to open a chat.
                    info.setMsgType(3);
                    info.setUnReadMsgCount(bean.getUnreadCount());
                    info.setSessionType(bean.getSessionType());
                }
                xXAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(int i) {
                // Failures only show a toast, and the list keeps its previous contents.
                showShorToast(getString(R.string.tip_error_code) + ":" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                showShorToast(getString(R.string.tip_server_error));
                throwable.printStackTrace();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so the receiver lives until the page is
        // destroyed.
        registNotifiRecever(false);
    }

    /**
     * 注册新消息接收器
     */
    private void registNotifiRecever(boolean isRegist) {
        if (isRegist) {
            // onStart runs on every return to this page; register only once
            if (msgRecever == null) {
                msgRecever = new newMsgRecever();
                IntentFilter filter = new IntentFilter("com.jalmetec.lionKing.new");
                registerReceiver(msgRecever, filter);
            }
        } else {
            unregisterReceiver(msgRecever);
        }

    }

    /**
     * 新消息接收器
     */
    private class newMsgRecever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast reruns the whole query and rebuilds the list.
            searchRecentData();
        }
    }
}
