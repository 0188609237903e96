/*
 * Shows requests to join a team, loaded from the NIM system message service, and lets the user
 * approve or hide each one. onCreate builds the list and adapter, wires the swipe menu, then
 * queries ApplyJoinTeam messages and keeps those not marked extension1. Deleting a row marks its
 * message extension1 on the service and removes it from the list, so it stays hidden on later
 * loads. Approving a row through the adapter callback passes the application on the team service
 * and then marks the message passed. msgList is shared by the adapter and every handler, so row
 * positions index straight into it.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.adapter.ApplicantAdapter;
import com.jalmetec.lionKingteacher.utils.DensityUtils;
import com.jalmetec.lionKingteacher.view.swipemenulistview.SwipeMenu;
import com.jalmetec.lionKingteacher.view.swipemenulistview.SwipeMenuCreator;
import com.jalmetec.lionKingteacher.view.swipemenulistview.SwipeMenuItem;
import com.jalmetec.lionKingteacher.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请加入圈子的成员属性
 */
public class AddGroupApplyActivity extends Activity implements ApplicantAdapter.MakeSureClickLisenter {

    private SwipeMenuListView clientListView;
    private ApplicantAdapter appAdapter;
    /**
     * Backing list shared with appAdapter; each change must be followed by notifyDataSetChanged
     * for the rows to refresh.
     */
    private List<SystemMessage> msgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_group);

        // init must run before initView, because initView attaches appAdapter, which is null until
        // init creates it.
        init();
        initView();
        getData();
    }

    private void init() {
        msgList = new ArrayList<>();
        appAdapter = new ApplicantAdapter(this, msgList);
        // Registering this activity lets the adapter report row clicks through onSureClick.
        appAdapter.setLisenter(this);
    }

    private void initView() {
        clientListView = (SwipeMenuListView) findViewById(R.id.lv_add_to_group);
        clientListView.setAdapter(appAdapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Each row's menu holds one delete item, so index 0 in onMenuItemClick is always that
            // item; its width is 90 dp converted to pixels for the screen density.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        AddGroupApplyActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtils.dp2px(AddGroupApplyActivity.this, 90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        clientListView.setMenuCreator(creator);

        // listener item click event
        clientListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The status is set before the row is removed, because after remove the
                        // same position would point at a different message.
                        NIMClient.getService(SystemMessageService.class)
                                .setSystemMessageStatus(msgList.get(position).getMessageId(), SystemMessageStatus.extension1); //后台操作

                        // Only the local row is removed; the message itself stays stored, marked
                        // extension1, and getData filters it out next time.
                        msgList.remove(position);                                                               //界面更新
                        appAdapter.notifyDataSetChanged();                                                      //界面更新
                        break;
                }

                // false : close the menu;
                return false;
            }
        });
    }

    private void getData() {
        List<SystemMessageType> msgtype = new ArrayList<>();
        msgtype.add(SystemMessageType.ApplyJoinTeam);
        // Fetches from offset 0 with a limit of 20, so at most 20 join requests are ever loaded on
        // this screen.
        final InvocationFuture<List<SystemMessage>> sysMsgList = NIMClient.getService(SystemMessageService.class)
                .querySystemMessageByType(msgtype, 0, 20);
        sysMsgList.setCallback(new RequestCallback<List<SystemMessage>>() {
            @Override
            public void onSuccess(List<SystemMessage> systemMessages) {
                if (sysMsgList != null) {
                    int size = systemMessages.size();
                    for (int i = 0; i < size; i++) {
                        SystemMessage msg = systemMessages.get(i);
                        // extension1 marks rows deleted through the swipe menu; passed and other
                        // statuses still appear.
                        if (msg.getStatus()!= SystemMessageStatus.extension1) {
                            msgList.add(msg);
                        }
                    }
                    // Called once after the loop, so the list refreshes in one pass however many
                    // messages were kept.
                    appAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int i) {
                // Both failure paths leave msgList empty, so the screen shows no rows.
                Toast.makeText(AddGroupApplyActivity.this, "系统加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {
                Toast.makeText(AddGroupApplyActivity.this, "系统加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSureClick(View v, final int position) {
        final SystemMessage message = msgList.get(position);
        // The team id comes from the message's target id and the applicant's account from its
        // sender.
        NIMClient.getService(TeamService.class).passApply(message.getTargetId(), message.getFromAccount()).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Toast.makeText(AddGroupApplyActivity.this, "成员加入成功", Toast.LENGTH_SHORT).show();
                // The message captured at click time is marked passed, so later list changes do
                // not matter. The row
                // also stays visible until the next reload, because passed is not filtered out.
                NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), SystemMessageStatus.passed);
            }

            @Override
            public void onFailed(int i) {
                // On failure the message status is left unchanged, so the same request can be
                // approved again.
                Toast.makeText(AddGroupApplyActivity.this, "成员加入失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }
}
