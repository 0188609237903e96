/*
 * Shows a paged list of NewStudentInfo entries and opens StudentDetailsActivity for a tapped row.
 * loadData posts a page number and size; its per-request callback appends the page, takes the page
 * count from the page-1 reply and sets whether pull-up stays enabled. The pull-down and pull-up
 * listeners move curPage before calling it, and a failed request moves curPage back.
 */
package com.jalmetec.lionKingteacher.fragment.TX;

import com.jalmetec.lionKingteacher.global.Global;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalmetec.lionKingteacher.activity.StudentDetailsActivity;
import com.jalmetec.lionKingteacher.adapter.TX_XinRenAdapter;
import com.jalmetec.lionKingteacher.bean.NewStudentInfo;

import java.util.ArrayList;
import java.util.List;

public class TX_XinRenFragment extends Fragment {

    /**
     * Doubles as the once-only guard in onCreateView: the layout is inflated, wired and loaded
     * only while this is null.
     */
    private View rootView = null;
    private PullToRefreshListView listView;
    private List<NewStudentInfo.NewStudentEntity> infos;
    private int curPage = 1;
    /**
     * Starts at 1 and is replaced by the page-1 reply's total.
     */
    private int totalPage = 1;
    private TX_XinRenAdapter xrAdapter;
    private TextView noData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tx_xin_ren, container, false);
            init();
            initView();
            loadData(1);
        }
        return rootView;
    }

    private void init() {
        infos = new ArrayList<>();
        xrAdapter = new TX_XinRenAdapter(getActivity(), infos);
    }

    private void initView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_tv_xin_ren);
        listView.setAdapter(xrAdapter);
        noData = (TextView) rootView.findViewById(R.id.tv_no_data);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset and the rows are cleared before the request because onSuccess
                // appends to infos.
                curPage = 1;
                infos.clear();
                xrAdapter.notifyDataSetChanged();
                loadData(curPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request. For example, a failed page 2 puts curPage back to 1,
                // so the next pull-up retries page 2.
                curPage++;
                loadData(curPage);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                NewStudentInfo.NewStudentEntity info = infos.get(position - 1);
                Intent intent = new Intent(getActivity(), StudentDetailsActivity.class);
                // The id is sent as a string built by concatenation.
                intent.putExtra("studentId", "" + info.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends only pageNum and a fixed pageSize of 30, with no user id or zone. Each call creates
     * its own callback, but every callback reads the shared curPage when its reply arrives.
     */
    private void loadData(int page) {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNum", "" + page);
        params.addBodyParameter("pageSize", "30");
        http.send(HttpRequest.HttpMethod.POST,
                Global.GET_NEW_TEACHER,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        listView.onRefreshComplete();
                        NewStudentInfo info = JSONObject.parseObject(responseInfo.result, NewStudentInfo.class);
                        // The page count is read before the rows are appended. With totalPages 1,
                        // the first reply switches straight to PULL_FROM_START, so pull-up never
                        // becomes available.
                        if (curPage == 1) {
                            totalPage = info.getPageInfo().getTotalPages();
                        }
                        infos.addAll(info.getContentList());
                        xrAdapter.notifyDataSetChanged();
                        if (curPage >= totalPage) {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        if (infos.size() > 0) {
                            // INVISIBLE hides the empty-state text but keeps its space in the
                            // layout, unlike GONE.
                            noData.setVisibility(View.INVISIBLE);
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        listView.onRefreshComplete();
                        // Page 1 is never decremented, so curPage stays at 1 or above.
                        if (curPage > 1) {
                            curPage--;
                        }
                        // The toast is skipped when the reply arrives after the fragment has been
                        // detached, since getString needs an activity.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getString(R.string.tip_network_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
