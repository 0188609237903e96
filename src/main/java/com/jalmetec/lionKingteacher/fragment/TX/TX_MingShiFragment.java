/*
 * Lists courses for the logged-in teacher page by page and routes the create button according to a
 * separately fetched status. getMingShiStatus fills isMingShi and mingShiStatus, and onClick reads
 * them to open either CreateDaJiangTangActivity or a dialog leading to OnlineApplyActivity. Paging
 * runs through curPageNum, getData and the shared requestCallBack, which appends each page and
 * sets the pull mode from totalPageNum. The status is fetched again on every onStart, and
 * isCreateNew makes onStart reload from page 1 after the user returns from creating an entry.
 */
package com.jalmetec.lionKingteacher.fragment.TX;

import com.jalmetec.lionKingteacher.global.Global;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.OnlineApplyActivity;
import com.jalmetec.lionKingteacher.activity.CreateDaJiangTangActivity;
import com.jalmetec.lionKingteacher.adapter.MinShiAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.MinShiBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class TX_MingShiFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private PullToRefreshListView pullListView;
    private List<MinShiBean.CourseInfo> courseList;
    private MinShiAdapter minShiAdapter;

    /**
     * Page last requested. Pull-up raises it before the request and onFailure lowers it back,
     * never below 1.
     */
    private int curPageNum = 1;
    /**
     * Taken only from the page-1 reply's getTotalPages and compared with curPageNum to enable or
     * disable pull-up.
     */
    private int totalPageNum;
    private ImageView createNew, createNew1;
    private TextView noData;
    /**
     * Guards onCreateView so that inflation, wiring and the first loads happen once; a recreated
     * view reuses rootView.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (isFirst) {
            isFirst = false;
            rootView = inflater.inflate(R.layout.fragment_ming_shi, container, false);
            init();
            initView();
            getData(1);
            // onStart also calls this, so on first display two status requests go out.
            getMingShiStatus();
        }
        return rootView;
    }

    private void init() {
        courseList = new ArrayList<>();
        minShiAdapter = new MinShiAdapter(getActivity(), courseList);
    }

    /**
     * isMingShi stays false until a status reply says otherwise, so a click before that reply
     * arrives takes the non-isMingShi path. isCreateNew is set only when the create screen is
     * opened.
     */
    private boolean isMingShi = false, isCreateNew = false;

    @Override
    public void onStart() {
        super.onStart();

        // Fetching again on each start lets a status change made on another screen, such as after
        // applying, reach onClick once the reply arrives.
        getMingShiStatus();

        // courseList is cleared before the reload because requestCallBack appends.
        if (isCreateNew) {
            isCreateNew = false;
            courseList.clear();
            curPageNum = 1;
            getData(1);
        }
    }

    private void initView() {
        pullListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_tx_ming_shi_jiang_tang);
        createNew = (ImageView) rootView.findViewById(R.id.iv_create_new_group);
        createNew1 = (ImageView) rootView.findViewById(R.id.iv_create_new_group_1);
        noData = (TextView) rootView.findViewById(R.id.tv_no_data);
        createNew.setOnClickListener(this);
        createNew1.setOnClickListener(this);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset and the rows are cleared before the request, so the page-1
                // reply replaces the list instead of adding to it.
                curPageNum = 1;
                courseList.clear();
                minShiAdapter.notifyDataSetChanged();
                getData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPageNum++;
                getData(curPageNum);
            }
        });
        pullListView.setAdapter(minShiAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_create_new_group:
                // The YxID check applies to both the create path and the apply path of this
                // button.
                if (LionKingApplication.getYxID().isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.tip_sqjszz), Toast.LENGTH_SHORT).show();
                    return;
                }
                // When isMingShi is true, none of the status or NIM login checks apply; task_type
                // 2 goes to the create screen.
                if (isMingShi) {
                    isCreateNew = true;
                    //创建大讲堂
                    Intent intent = new Intent(getActivity(), CreateDaJiangTangActivity.class);
                    intent.putExtra("task_type", 2);
                    startActivity(intent);
                } else {
                    //申请名师
                    if (!mingShiStatus.isEmpty() && !mingShiStatus.equals("1")) {
                        if (mingShiStatus.equals("0")) {
                            Toast.makeText(getActivity(), getString(R.string.tip_ms_shen_he_zhong), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (NIMClient.getStatus() != StatusCode.LOGINED) {
                            Toast.makeText(getActivity(), getString(R.string.tip_un_login_status), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showNotifyDlg();
                        return;
                    } else {
                        showNotifyDlg();
                    }

                }
                break;
            // This button always opens the dialog, with neither the YxID nor the status checks.
            case R.id.iv_create_new_group_1:
                showNotifyDlg();
                break;
        }
    }

    private void getData(int pageNo) {
        // When the login user id is -1, no request is sent and no callback runs.
        if (LionKingApplication.getLoginUserId() != -1) {
            RequestParams params = new RequestParams();
            // This endpoint takes uid and pageNo, with pageSize fixed at 30 and the default
            // time-zone ID as zone.
            params.addBodyParameter("uid", "" + LionKingApplication.getLoginUserId());
            params.addBodyParameter("pageNo", "" + pageNo);
            params.addBodyParameter("pageSize", "30");
            String shiQu = TimeZone.getDefault().getID();
            params.addBodyParameter("zone", shiQu);
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    Global.get_min_shi_list_from_teacher,
                    params, requestCallBack);
        }
    }

    private boolean mingShiApplay = false;
    /**
     * Stays empty until a status reply for a teacher who is not isMingShi arrives. It is left
     * unchanged when the reply reports famousteacher as "true".
     */
    private String mingShiStatus = "";
    /**
     * One callback serves all pages and reads curPageNum when the reply arrives. A null parse
     * result only stops the refresh animation, leaving the list, page count and mode as they were.
     */
    private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            pullListView.onRefreshComplete();
            MinShiBean minShiBean = JSON.parseObject(responseInfo.result, MinShiBean.class);
            if (minShiBean != null) {
                courseList.addAll(minShiBean.getInfomation());
                minShiAdapter.notifyDataSetChanged();
                if (curPageNum == 1) {
                    totalPageNum = minShiBean.getTotalPages();
                }
                // With totalPages 2, page 1 leaves the mode at BOTH; after page 2 loads, 2 >= 2
                // leaves only pull-down.
                if (curPageNum >= totalPageNum) {
                    pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                if (courseList.size() > 0) {//设置是否显示空布局
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(HttpException e, String s) {
            pullListView.onRefreshComplete();
            // Rolling back means the next pull-up asks for the same page again; page 1 stays at 1.
            if (curPageNum > 1) {
                curPageNum--;
            }
            // A reply arriving after detach has no activity for getString or the toast, so the
            // toast is skipped.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.tip_get_list_fail), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Builds a new dialog from dialog_not_min_shi_notify on each call. Its tv_apply view sets
     * mingShiApplay and opens OnlineApplyActivity.
     */
    private void showNotifyDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_not_min_shi_notify, null);
        builder.setView(root);
        TextView tvApply = (TextView) root.findViewById(R.id.tv_apply);
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mingShiApplay = true;
                startActivity(new Intent(getActivity(), OnlineApplyActivity.class));
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The status endpoint, appended to Global.SERVER_URL when the fragment instance is created.
     */
    private String ming_shi_status = Global.SERVER_URL + "/lionking/app/cms/apply/famousteacherstatus";

    private void getMingShiStatus() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("teacherid", "" + LionKingApplication.getLoginUserId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, ming_shi_status,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // getString throws JSONException when a key is missing, and the exception
                        // is only printed. A missing "famousteacher" keeps both fields at their
                        // earlier values; a missing "status" comes after isMingShi has already
                        // been set to false.
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // Only the exact string "true" sets isMingShi; any other value takes
                            // the else branch and reads "status".
                            if (obj.getString("famousteacher").equals("true")) {
                                isMingShi = true;
                            } else {
                                isMingShi = false;
                                mingShiStatus = obj.getString("status");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The toast is skipped when the fragment is no longer attached, since
                        // getString needs an activity.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.tip_network_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
