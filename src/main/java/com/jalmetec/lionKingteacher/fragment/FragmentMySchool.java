/*
 * Shows a paged school list in a pull-to-refresh list view, fetched by POST from
 * Global.GET_SCHOOL_INFO with the page number appended. onCreate requests the current page, and
 * onCreateView builds the view, the adapter and the pull listeners. The fields curPage, totalPage
 * and totalList carry state between requests and responses. Pull-down starts again at page 1,
 * pull-up requests the next page, and a tapped row opens SchoolDetailActivity with its schoolID.
 */
package com.jalmetec.lionKingteacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.SchoolDetailActivity;
import com.jalmetec.lionKingteacher.adapter.MySchoolAdapter;
import com.jalmetec.lionKingteacher.bean.SchoolBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FragmentMySchool extends Fragment {
    private PullToRefreshListView lv_f_school;

    private List<SchoolBean.InfoBean> totalList = new ArrayList<>();
    private MySchoolAdapter adapter;
    private int totalPage;
    /**
     * Latest page requested; it changes before each request is sent, so response handlers see the
     * newest value, not necessarily the page they answer.
     */
    private int curPage = 1;
    private Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        loadNetData(curPage);
    }

    /**
     * pageNo is the page this request asks for, while the success handler reads the curPage field
     * as it stands when the response arrives.
     */
    private void loadNetData(final int pageNo) {
        String url = Global.GET_SCHOOL_INFO + pageNo;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                lv_f_school.onRefreshComplete();//刷新完成
                SchoolBean schoolBean = jsonStringToModel(responseInfo.result);
                totalPage = schoolBean.getTotalpage();
                // Example: totalPage 5 with curPage 5 allows pull-down only, while curPage 4 keeps
                // pull-up available.
                if (curPage >= totalPage) {//如果当前页大于等于总页数我就禁止上拉加载
                    lv_f_school.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    lv_f_school.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // On page 1 totalList becomes the server's list object itself, which is why
                // onCreateView checks it for null; later pages are added to it.
                if (curPage == 1) {
                    totalList = schoolBean.getInformation();
                } else {
                    totalList.addAll(schoolBean.getInformation());//加载的数据直接添加到原来的数据里
                }
                adapter.setContent(totalList);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_f_school.onRefreshComplete();//刷新完成
                // Only a later page is rolled back, and only while the field still equals the
                // failed page; e.g. a failed pull-up to 2 returns curPage to 1.
                if (pageNo > 1 && curPage == pageNo) {
                    curPage--;
                }
                Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_school, container, false);
        lv_f_school = (PullToRefreshListView) view.findViewById(R.id.lv_f_school);
        lv_f_school.setMode(PullToRefreshBase.Mode.BOTH);
        // A recreated view reuses the items already in totalList, so the new adapter shows them
        // before any new response arrives.
        if (totalList == null) {
            totalList = new ArrayList<>();
        }
        adapter = new MySchoolAdapter(totalList, context);
        lv_f_school.setAdapter(adapter);
        lv_f_school.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage = 1;
                loadNetData(curPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage++;
                loadNetData(curPage);
            }
        });

        lv_f_school.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SchoolDetailActivity.class);
                // Row position is shifted down by one, so position 1 reads totalList element 0.
                String schoolID = totalList.get(position - 1).getSchoolID();
                intent.putExtra("schoolID", schoolID);
                startActivity(intent);
            }
        });
        return view;
    }


    /**
     * Public and static, so it parses a response body into SchoolBean without needing a fragment
     * instance.
     */
    public static SchoolBean jsonStringToModel(String jsonString) {
        Gson gson = new Gson();
        SchoolBean schoolBean = gson.fromJson(jsonString, new TypeToken<SchoolBean>() {
        }.getType());
        return schoolBean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Works like the asset reader in FragmentExercise: lines are joined without separators, any
     * exception gives an empty string, and an IOException from the close in finally is only
     * printed.
     */
    public static String getFromAssets(Context context, String fileName) {
        String content = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                content += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
