/*
 * Shows a paged exercise list in a pull-to-refresh list view. The data comes by POST from
 * Global.GET_EXERCISE_INFO, with the page number and the device time zone appended. onCreate
 * requests page 1 at once, and onCreateView builds the list view, an adapter over totalList and
 * the pull listeners. The fields curPage, totalPage and totalList link each request to its
 * response: pull-down restarts at page 1, pull-up asks for the next page, and each response
 * replaces or extends totalList. Tapping a row opens StudyEnglishActivity with that row's
 * activityId.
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
import com.jalmetec.lionKingteacher.activity.StudyEnglishActivity;
import com.jalmetec.lionKingteacher.adapter.MyExerciseAdapter;
import com.jalmetec.lionKingteacher.bean.ExerciseBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class FragmentExercise extends Fragment {
    private PullToRefreshListView lv_f_exercise;
    private List<ExerciseBean.InfoBean> totalList = new ArrayList<>();
    private MyExerciseAdapter adapter;
    private int totalPage;
    /**
     * Last page requested, starting at 1; pull-down sets it to 1, pull-up adds one, and a failed
     * later page rolls it back.
     */
    private int curPage=1;
    private Context context;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=getContext();
        // Starts the first request before onCreateView runs; the callbacks use lv_f_exercise and
        // adapter, which stay null until onCreateView assigns them.
        loadNetData(curPage);
    }

    /**
     * The final parameter shadows the curPage field, so inside the callbacks curPage means the
     * page this request asked for, and the field is reached through FragmentExercise.this.
     */
    private void loadNetData(final int curPage) {
        TimeZone tz = TimeZone.getDefault();
        String TimeZoneId = tz.getID();
        // For page 2 the URL ends with 2&zone= followed by the ID that TimeZone.getDefault()
        // reports.
        String url =Global.GET_EXERCISE_INFO+curPage+"&zone="+ TimeZoneId;
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10*1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                lv_f_exercise.onRefreshComplete();//刷新完成
                ExerciseBean exerciseBean = jsonStringToModel(responseInfo.result);
                totalPage = exerciseBean.getTotalpage();
                // Example: with totalPage 3, loading page 3 leaves only pull-down enabled, while
                // page 2 keeps both directions.
                if (curPage >= totalPage) {//如果当前页大于等于总页数我就禁止上拉加载
                    lv_f_exercise.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else {
                    lv_f_exercise.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Page 1 swaps in the server's list object, so a refresh drops earlier pages; any
                // other page is appended in order of arrival.
                if (curPage == 1) {
                    totalList = exerciseBean.getInformation();
                } else {
                    totalList.addAll(exerciseBean.getInformation());//加载的数据直接添加到原来的数据里

                }
                adapter.setContent(totalList);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Rolls back only a failed later page, and only if no newer request has changed
                // the field meanwhile; e.g. a failed pull-up to page 3 sets curPage to 2, so the
                // next pull-up asks for 3 again.
                if (curPage > 1 && FragmentExercise.this.curPage == curPage) FragmentExercise.this.curPage--;
                lv_f_exercise.onRefreshComplete();//刷新完成
                Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise, container, false);
        lv_f_exercise = (PullToRefreshListView) view.findViewById(R.id.lv_f_exercise);
        lv_f_exercise.setMode(PullToRefreshBase.Mode.BOTH);
        totalList = new ArrayList<>();
        adapter = new MyExerciseAdapter(context,totalList);

        lv_f_exercise.setAdapter(adapter);
        lv_f_exercise.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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

        lv_f_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), StudyEnglishActivity.class);
                // The item index is position minus one, so list position 1 maps to totalList
                // element 0.
                String activityId = totalList.get(position - 1).getActivityId();
                intent.putExtra("activityId", activityId);
                startActivity(intent);
            }
        });

        return view;
    }




    private ExerciseBean jsonStringToModel(String jsonString) {
        Gson gson=new Gson();
        ExerciseBean exerciseBean = gson.fromJson(jsonString, new TypeToken<ExerciseBean>(){}.getType());
        return exerciseBean;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Reads an asset file line by line and joins the lines with no separators, so lines "a" and
     * "b" give "ab". Any exception yields an empty string, and the reader is closed in finally if
     * it was opened.
     */
    public static String getFromAssets(Context context, String fileName){
        String content = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader( context.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line="";
            while((line = bufReader.readLine()) != null){
                content += line;
            }

        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }
}
