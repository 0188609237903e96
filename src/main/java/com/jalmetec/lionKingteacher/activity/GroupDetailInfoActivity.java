/*
 * Shows a team's details from the NIM SDK: its name, introduction, member count, and a grid of up
 * to eight members followed by add and remove action cells. init reads teamId and intentType from
 * the launching intent. onStart reloads the team and its members every time the page becomes
 * visible. A user-info observer registered in onCreate and removed in onDestroy refreshes the grid
 * when profiles change. The buttons go back, clear this team's chat history locally, or dismiss
 * the team through the SDK and then post the circle id to the server before closing.
 */
package com.jalmetec.lionKingteacher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.GroupMemberAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.CusTeamMember;
import com.jalmetec.lionKingteacher.utils.GXUtils3;
import com.jalmetec.lionKingteacher.view.NoScrollGridView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 群组信息页面
 */
public class GroupDetailInfoActivity extends Activity implements Serializable, View.OnClickListener {

    private NoScrollGridView gridView;
    private ImageView ivBack;
    private TextView clearCache, groupName, groupSize, groupIntroduce, dismissGroup;
    /**
     * Null until the first member list arrives; the user-info observer checks for this before
     * refreshing.
     */
    private GroupMemberAdapter adapter = null;
    private UserInfoObservable.UserInfoObserver userInfoObserver;
    private String teamId;
    /**
     * Cells shown in the grid, cleared and rebuilt on every member query.
     */
    private List<CusTeamMember> teamList;
    /**
     * Full member list, passed to the adapter alongside the trimmed grid cells.
     */
    private List<TeamMember> teamMemList;
    /**
     * Read from the intent with a default of 0. A value of 2 hides the dismiss action, and the
     * value is also passed to the adapter.
     */
    private int intentType;
    /**
     * Endpoint that receives the circle id after the SDK confirms the team was dismissed.
     */
    private final String update_delete_info = Global.SERVER_URL + "/lionking/app/cms/circle/delCircle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail_info);
        // Must run before initView, which reads intentType to decide whether the dismiss action is
        // visible.
        init();
        initView();
        // Registered once per creation and paired with the unregister call in onDestroy.
        registerUserInfoChangedObserver(true);
    }

    /**
     * 对数据初始化
     */
    private void init() {
        teamList = new ArrayList<>();
        teamId = getIntent().getStringExtra("teamId");
        intentType = getIntent().getIntExtra("intentType", 0);
        teamMemList = new ArrayList<>();
    }

    /**
     * 此处的初始化数据使用了云信的
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate means that returning from another page, such as one
        // that changes the members, rebuilds the grid.
        getGroupData();
    }

    /**
     * 对相关组件初始化
     */
    private void initView() {
        gridView = (NoScrollGridView) findViewById(R.id.gv_group_members);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        groupName = (TextView) findViewById(R.id.tv_group_name);
        clearCache = (TextView) findViewById(R.id.tv_clear_cache);
        groupSize = (TextView) findViewById(R.id.tv_group_size);
        groupIntroduce = (TextView) findViewById(R.id.tv_group_introduce);
        dismissGroup = (TextView) findViewById(R.id.tv_dismiss_group);
        ivBack.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        dismissGroup.setOnClickListener(this);
        //intentType为2时不显示解散
        if(intentType == 2){
            dismissGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 获取群的相关数据
     */
    private void getGroupData() {
        // The team query and the member query run independently and fill different views, so their
        // callbacks may arrive in either order.
        NIMClient.getService(TeamService.class).searchTeam(teamId)
                .setCallback(new RequestCallback<Team>() {
                    @Override
                    public void onSuccess(Team team) {
                        groupName.setText(team.getName());
                        groupIntroduce.setText(team.getIntroduce());
                    }

                    @Override
                    public void onFailed(int i) {
                        Toast.makeText(GroupDetailInfoActivity.this, getString(R.string.tip_error_code) + i, Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Toast.makeText(GroupDetailInfoActivity.this, getString(R.string.tip_get_list_fail), Toast.LENGTH_SHORT).show();
                    }
                });

        NIMClient.getService(TeamService.class).queryMemberList(teamId)
                .setCallback(new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> members) {
                        teamMemList.clear();
                        teamMemList.addAll(members);
                        int size = members.size();
                        // The label shows the full member count, taken before the grid is trimmed.
                        groupSize.setText(size + getString(R.string.people));
                        teamList.clear();
                        // Example: with 12 members the label reads 12. The grid gets the first 8
                        // member cells, an ADD cell, and a SUB cell when
                        // LionKingApplication.isCanDelete() is true, giving 10 cells.
                        if (size > 8) {
                            size = 8;
                        }
                        for (int i = 0; i < size; i++) {
                            teamList.add(new CusTeamMember(members.get(i), CusTeamMember.OperType.NORMAL));
                        }
                        teamList.add(new CusTeamMember(CusTeamMember.OperType.ADD));
                        if (LionKingApplication.isCanDelete()) {
                            teamList.add(new CusTeamMember(CusTeamMember.OperType.SUB));
                        }
                        // A new adapter is built on each response because teamList was rebuilt,
                        // and it receives intentType and teamId for its add and remove actions.
                        adapter = new GroupMemberAdapter(GroupDetailInfoActivity.this, teamList, teamMemList, intentType, teamId);
                        gridView.setAdapter(adapter);

                    }

                    @Override
                    public void onFailed(int i) {
                        Toast.makeText(GroupDetailInfoActivity.this, getString(R.string.tip_get_list_fail) + i, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Toast.makeText(GroupDetailInfoActivity.this, getString(R.string.tip_get_list_fail), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void registerUserInfoChangedObserver(boolean register) {
        if (register) {
            // The observer is created once and kept, so the same instance can later be
            // unregistered.
            if (userInfoObserver == null) {
                userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                    @Override
                    public void onUserInfoChanged(List<String> accounts) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                };
            }
            UserInfoHelper.registerObserver(userInfoObserver);
        } else {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerUserInfoChangedObserver(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear_cache:
                // Clears the local history through MsgService, then tells the message panel helper
                // so an open chat view for this team drops its messages too.
                NIMClient.getService(MsgService.class).clearChattingHistory(teamId, SessionTypeEnum.Team);
                MessageListPanelHelper.getInstance().notifyClearMessages(teamId);
                Toast.makeText(this, getString(R.string.tip_cache_is_cleard), Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_dismiss_group:
                NIMClient.getService(TeamService.class).dismissTeam(teamId)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // The server is told only after the SDK confirms the dismissal.
                                // The page closes only if that server call succeeds; onError logs
                                // and tells the user.
                                updateDeleteInfo(teamId);
                            }

                            @Override
                            public void onFailed(int i) {
                                Toast.makeText(GroupDetailInfoActivity.this, getString(R.string.tip_dissolution_failed) + i, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                throwable.printStackTrace();
                                Toast.makeText(GroupDetailInfoActivity.this, getString(R.string.tip_dissolution_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 更新相关与圈子相关的自己的数据
     *
     * @param yxTeamId 圈子ID
     */
    private void updateDeleteInfo(String yxTeamId) {
        RequestParams rp = new RequestParams(update_delete_info);
        rp.addBodyParameter("circleId", yxTeamId);
        GXUtils3.post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Toast.makeText(GroupDetailInfoActivity.this, getString(R.string.tip_dissolution_success), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                Toast.makeText(GroupDetailInfoActivity.this, getString(R.string.tip_dissolution_failed), Toast.LENGTH_SHORT).show();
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
     * 获取距startTime的时间差（分钟）
     */
    private int getTimeDifference(String startTime) {
        // Parses startTime in the default time zone and subtracts it from now. The milliseconds
        // are integer-divided down to whole minutes, so a start 90 seconds ago gives 1 and a
        // future start gives a negative value. An unparseable string returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int minuteValue = 0;
        try {
            Date startDate = sdf.parse(startTime);
            Date currentDate = Calendar.getInstance().getTime();
            long timeDifference = (currentDate.getTime() - startDate.getTime()) / 1000 / 60;
            minuteValue = (int) timeDifference;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minuteValue;
    }

}
