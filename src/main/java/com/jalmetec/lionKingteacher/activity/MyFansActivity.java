/*
 * Lists the user's fans page by page in a pull-to-refresh list and returns the ones the user marks
 * to the caller. A delayed handler message puts the list into its refreshing state. Pull-down
 * clears dataList and loads page 1, and pull-up raises curPageNum and loads the next page;
 * loadFands appends each reply to dataList, which the adapter shows. Selection lives on each fan
 * object as a flag that item taps and the three bulk buttons change. The confirm button collects
 * the flagged fans and finishes.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.InterestFansAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.InterestFansInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 */

public class MyFansActivity extends GBaseActivity implements View.OnClickListener {

    private TextView noData;

    private ImageView ivBack;
    private PullToRefreshListView fansListView;
    private InterestFansAdapter adapter;
    private List<InterestFansInfo.Fans> dataList;
    /**
     * Page last requested; onSuccess reads it to decide whether to record the total and whether
     * more pages remain.
     */
    private int curPageNum = 1;
    // 数据总页数
    private int totalPageNum;
    /**
     * Message code for the handler that starts the first refresh.
     */
    private static final int loading_wait = 1;
    /**
     * Filled only by getSelect and sent back as the activity result.
     */
    private List<InterestFansInfo.Fans> selectList;
    private TextView cancle;
    private TextView checkAll;
    private TextView fanXuan;
    private TextView sure;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 开启下拉刷新
                case loading_wait:
                    // Puts the list into its refreshing state from code; nothing else in onCreate
                    // requests data.
                    fansListView.setRefreshing();
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_fans_activity);
        init();
        initView();
        // The message runs about 500 ms later on the main thread, after onCreate has returned.
        mHandler.sendEmptyMessageDelayed(loading_wait, 500);
    }

    private void init() {
        dataList = new ArrayList<>();
        selectList = new ArrayList<>();
        // dataList is handed to the adapter here, and afterwards the code only changes this same
        // list and calls notifyDataSetChanged.
        adapter = new InterestFansAdapter(this, dataList);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        fansListView = (PullToRefreshListView) findViewById(R.id.lv_fans_list);
        cancle = (TextView) findViewById(R.id.tv_cancel);
        fanXuan = (TextView) findViewById(R.id.tv_fan_xuan);
        checkAll = (TextView) findViewById(R.id.tv_all_use);
        sure = (TextView) findViewById(R.id.tv_sure);
        noData = (TextView) findViewById(R.id.tv_no_data);
        ivBack.setOnClickListener(this);
        cancle.setOnClickListener(this);
        fanXuan.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        sure.setOnClickListener(this);
        fansListView.setAdapter(adapter);
        fansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tap position is offset by one: position 1 toggles dataList.get(0).
                InterestFansInfo.Fans info = dataList.get(position - 1);
                info.setSelete(!info.isSelete());
                adapter.notifyDataSetChanged();
            }
        });
        fansListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPageNum = 1;
                // The list is emptied before the request is sent, so it stays empty if the request
                // does not succeed.
                dataList.clear();
                adapter.notifyDataSetChanged();
                loadFands(curPageNum);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number is raised before the request and is rolled back in onFailure if
                // the request fails.
                curPageNum++;
                loadFands(curPageNum);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                getSelect();
                break;
            case R.id.tv_cancel:
                execCancel();
                break;
            case R.id.tv_fan_xuan:
                execFanXuan();
                break;
            case R.id.tv_all_use:
                execCheckAll();
                break;
            default:
                break;
        }
    }

    /**
     * Adds every flagged fan to selectList, returns the list under "result" with result code 1,
     * and closes the screen.
     */
    private void getSelect() {
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            InterestFansInfo.Fans info = dataList.get(i);
            if (info.isSelete()) {
                selectList.add(info);
            }
        }
        Intent intent = new Intent();
        // selectList is an ArrayList, which is Serializable, so the cast lets it travel in the
        // intent.
        intent.putExtra("result", (Serializable) selectList);
        setResult(1, intent);
        finish();
    }

    /**
     * Flags every loaded fan; pages not yet loaded are not affected.
     */
    private void execCheckAll() {
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            dataList.get(i).setSelete(true);

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Inverts each fan's flag: a flagged A and an unflagged B become an unflagged A and a flagged
     * B.
     */
    private void execFanXuan() {
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            InterestFansInfo.Fans info = dataList.get(i);
            info.setSelete(!info.isSelete());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the flag on every loaded fan.
     */
    private void execCancel() {
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            dataList.get(i).setSelete(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the user id, the page and a fixed page size of 30, and handles the reply in the
     * callback.
     */
    private void loadFands(int pageNum) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", "" + LionKingApplication.getLoginUserId());
        params.addBodyParameter("pageNumber", "" + pageNum);
        params.addBodyParameter("pageSize", "30");
        httpUtils.send(HttpRequest.HttpMethod.POST, Global.get_Fans, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                fansListView.onRefreshComplete();
                if (responseInfo != null) {
                    InterestFansInfo infui = JSONObject.parseObject(responseInfo.result, InterestFansInfo.class);
                    // The total page count is taken only from the first page's reply and reused
                    // for later pages.
                    if (curPageNum == 1) {
                        totalPageNum = infui.getPageInfo().getTotalPages();
                    }
                    if (infui.getContentList() != null) {
                        dataList.addAll(infui.getContentList());
                        adapter.notifyDataSetChanged();
                    }
                    // Example: with 3 total pages, after page 3 loads curPageNum is 3, so pull-up
                    // is turned off, while after page 2 both directions stay on. With 0 total
                    // pages, page 1 already turns it off.
                    if (curPageNum >= totalPageNum) {
                        // 禁止上拉刷新
                        fansListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        // 允许上下拉刷新
                        fansListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // The no-data text follows the whole accumulated list, not just the last page.
                    if (dataList.size() == 0) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Ends the refresh animation, shows a toast and steps curPageNum back so the
                // failed page is requested again.
                e.printStackTrace();
                fansListView.onRefreshComplete();
                // The counter never goes below 1, so after a failed first load the next attempt
                // still asks for page 1.
                if (curPageNum > 1) {
                    curPageNum--;
                }
                showLongToast("粉丝列表加载失败" + s);
            }
        });

    }
}
