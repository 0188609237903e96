/*
 * Shows a paged list of DJTInfo entries fetched by POST, opens CreateDaJiangTangActivity from a
 * button, and provides a static factory for the SessionCustomization used by team chat screens.
 * onCreateView builds the view once and loads page 1. The pull-down and pull-up listeners move
 * curPageNum and call getData. The shared requestCallBack then appends the results, reads the page
 * count and switches the list's pull mode. Because responses are appended, every reload from page
 * 1 clears groupList first; isCreateNew makes onStart do that reload after the user comes back
 * from the create screen.
 */
package com.jalmetec.lionKingteacher.fragment.TX;

import com.jalmetec.lionKingteacher.global.Global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.team.model.Team;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.CreateDaJiangTangActivity;
import com.jalmetec.lionKingteacher.activity.GroupDetailInfoActivity;
import com.jalmetec.lionKingteacher.adapter.DaJiangTangAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.DJTInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TX_DaJiangTangFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private PullToRefreshListView refreshListView;
    private List<DJTInfo.DaJiangTangInfo> groupList;
    private DaJiangTangAdapter adapter;
    private ImageView createGroup;
    /**
     * Page last requested, starting at 1. Pull-up raises it before the request and a failed
     * request lowers it again, so it names the page that the pending or last successful response
     * belongs to.
     */
    private int curPageNum = 1;
    /**
     * Read only from the page-1 response, then compared against curPageNum to decide whether
     * pull-up stays enabled.
     */
    private int totalPage;
    private TextView noData;

    /**
     * Cleared on the first onCreateView so the layout is inflated, wired and loaded only once;
     * later calls return the same rootView.
     */
    private boolean isCreate = true;
    /**
     * Set by onClick just before the create screen opens; onStart consumes it to reload the list.
     */
    private boolean isCreateNew = false;
    /**
     * Built on first use and shared by callers that pass the same intentType; a call with another
     * intentType builds a new one, so the button always passes the type it was asked for.
     */
    private static SessionCustomization teamCustomization = null;
    private static int teamCustomizationType;

    public static SessionCustomization getTeamCustomization(final int intentType) {
        if (teamCustomization == null || teamCustomizationType != intentType) {
            teamCustomizationType = intentType;
            teamCustomization = new SessionCustomization();

            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            // The button captures intentType from this call and sessionId from the click, and
            // passes them to GroupDetailInfoActivity as "intentType" and "teamId".
            SessionCustomization.OptionsButton infoButton = new SessionCustomization.OptionsButton() {
                @Override
                public void onClick(Context context, View view, String sessionId) {


                    // 点击击群头像触发后事件
                    Team team = TeamDataCache.getInstance().getTeamById(sessionId);
                    // The team must be present in TeamDataCache and report isMyTeam. An unknown
                    // id, or a team the user is not in, gets the team_invalid_tip toast instead of
                    // the detail screen.
                    if (team != null && team.isMyTeam()) {
                        Intent intent = new Intent(context, GroupDetailInfoActivity.class);
                        intent.putExtra("teamId", sessionId);
                        intent.putExtra("intentType", intentType);
                        context.startActivity(intent);

                    } else {
                        Toast.makeText(context, R.string.team_invalid_tip, Toast.LENGTH_SHORT).show();
                    }


                }
            };
            infoButton.iconId = R.drawable.nim_ic_message_actionbar_team;
            buttons.add(infoButton);
            // Set on the freshly built customization, so the returned object carries exactly this
            // one button.
            teamCustomization.buttons = buttons;

        }

        return teamCustomization;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (isCreate) {
            isCreate = false;
            rootView = inflater.inflate(R.layout.fragment_da_jiang_tang, container, false);
            init();
            initView();
            getData(1);
        }
        return rootView;
    }

    private void init() {

        groupList = new ArrayList<>();
        adapter = new DaJiangTangAdapter(getActivity(), groupList);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart also runs on first display, but the flag is false then, so only a return from
        // the create screen triggers this reload. Clearing first matters because onSuccess
        // appends.
        if (isCreateNew) {
            isCreateNew = false;
            groupList.clear();
            curPageNum = 1;
            getData(curPageNum);
        }
    }

    private void initView() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_tx_da_jian_tang);
        createGroup = (ImageView) rootView.findViewById(R.id.iv_create_new_group);
        noData = (TextView) rootView.findViewById(R.id.tv_no_data);
        createGroup.setOnClickListener(this);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is emptied and redrawn before the request, so old rows neither stay
                // visible nor get duplicated when page 1 is appended.
                groupList.clear();
                adapter.notifyDataSetChanged();
                curPageNum = 1;
                getData(curPageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request and rolled back by onFailure. For example, a failed
                // page 3 leaves curPageNum at 2, so the next pull-up asks for page 3 again.
                curPageNum++;
                getData(curPageNum);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_create_new_group:
                // Two checks must pass before the create screen opens: a non-empty YxID and a NIM
                // status of LOGINED. Either failure shows a toast and leaves isCreateNew false.
                if (LionKingApplication.getYxID().isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.tip_sqjszz), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (NIMClient.getStatus() != StatusCode.LOGINED) {
                    Toast.makeText(getActivity(), getString(R.string.tip_un_login_status), Toast.LENGTH_SHORT).show();
                    return;
                }
                isCreateNew = true;
                Intent intent = new Intent(getActivity(), CreateDaJiangTangActivity.class);
                intent.putExtra("task_type", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * One callback serves every page, so it reads curPageNum when the response arrives rather than
     * carrying the page it asked for.
     */
    private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            Log.i("返回大讲堂信息", responseInfo.result);
            refreshListView.onRefreshComplete();
            DJTInfo info = JSON.parseObject(responseInfo.result, DJTInfo.class);
            groupList.addAll(info.getContentList());
            // With totalPages 3, page 1 sets totalPage to 3 and the mode to BOTH. Once pull-ups
            // have loaded page 3, 3 >= 3 switches the mode to PULL_FROM_START, so only pull-down
            // refresh remains.
            if (curPageNum == 1) {
                totalPage = info.getPageInfo().getTotalPages();
            }
            if (curPageNum >= totalPage) {
                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
            // The empty-state text shows only when no rows have been gathered across all the pages
            // loaded so far.
            if (groupList.size() > 0) {
                noData.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(HttpException e, String s) {
            refreshListView.onRefreshComplete();
            // Page 1 is never decremented, so the counter stays at 1 or above.
            if (curPageNum > 1) {
                curPageNum--;
            }
            // The response can arrive after the fragment has been detached; getString needs an
            // attached activity, so the toast is skipped when there is none.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.tip_get_list_fail), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Sends a POST with the login user id, the page number, a fixed page size of 30, type "2" and
     * the device's default time-zone ID (for example "Asia/Shanghai"); the reply goes to
     * requestCallBack.
     */
    private void getData(int pageNum) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", "" + LionKingApplication.getLoginUserId());
        params.addBodyParameter("pageNumber", "" + pageNum);
        params.addBodyParameter("pageSize", "30");
        params.addBodyParameter("type", "2");
        String shiQu = TimeZone.getDefault().getID();
        params.addBodyParameter("zone", shiQu);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Global.get_da_jiang_list,
                params, requestCallBack);
    }
}
