/*
 * Searches courseware by title and shows the results in a pull-to-refresh list, ten per page.
 * Every non-empty edit of the search box and every pull-down asks the server for page 1, and each
 * pull-up asks for the next page, tracked in curPage. setData posts the request. On success it
 * replaces totalList (page 1) or appends to it (later pages), hands the list to the adapter, and
 * turns pull-up off once the last page is reached. A tapped row either opens the PDF viewer or,
 * when the screen was opened to choose courseware, saves the id and closes.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.jalmetec.lionKingteacher.adapter.ResourcePoolKejianSearchAdapter;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.ResourcePoolKejianSearchBean;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

//课件
public class ResourcePoolKejianSearchActivity  extends AppCompatActivity implements TextWatcher,View.OnClickListener {

    private Context context;
    /**
     * Page count from the latest response; it is compared with the requested page to decide
     * whether pull-up stays enabled.
     */
    private int totalPage;
    /**
     * Last page asked for by pull-up; pull-down sets it back to 1, so the next pull-up asks for
     * page 2.
     */
    private int curPage=1;
    private ImageView iv_returnBack;
    private ImageView iv_delete;
    private ResourcePoolKejianSearchAdapter adapter;
    private ResourcePoolKejianSearchBean resourcePoolKejianSearchBean;
    /**
     * Rows shown in the list, in display order; onItemClick indexes into it, so it must match what
     * the adapter holds.
     */
    private List<ResourcePoolKejianSearchBean.CourseweaveInfo.Content> totalList=new ArrayList<>();
    private PullToRefreshListView lv_kejianSearch;
    private EditText et_search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_resourcepool_kejian_search);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
    }

    private void initView() {
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);
        iv_delete= (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        et_search= (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);
        lv_kejianSearch= (PullToRefreshListView) findViewById(R.id.lv_kejianSearch);
        // Starts with both directions; setData narrows it to pull-down only when no further page
        // exists.
        lv_kejianSearch.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter starts with its own empty list, and results reach it only through setContent
        // in setData.
        adapter=new ResourcePoolKejianSearchAdapter(context,new ArrayList<ResourcePoolKejianSearchBean.CourseweaveInfo.Content>());
        lv_kejianSearch.setAdapter(adapter);
        lv_kejianSearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage=1;
                setData(et_search.getText().toString(),1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request, so after page 2 has loaded the next pull-up asks
                // for page 3.
                curPage=curPage+1;
                setData(et_search.getText().toString(),curPage);
            }
        });
        lv_kejianSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of totalList here: the first result row arrives as
                // position 1 and reads totalList.get(0).
                int courcewareId=totalList.get(position-1).getCoursewareId();
                Intent intent=new Intent();
                intent.setClass(context,ExplorePdfActivity.class);

                intent.putExtra("coursewareId",""+courcewareId);
                // When the screen was opened to pick courseware, the id is stored in shared
                // preferences under avChatCoursewareId and the screen closes without opening the
                // viewer.
                if(getIntent().getStringExtra("from").equals("choose_courseware")){
                    SharedPreferenceUtil.saveString(LionKingApplication.getMainContext(),"avChatCoursewareId",""+courcewareId);
                    finish();
                }else{
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_returnBack:
                finish();
                break;
            // Clearing the text fires onTextChanged with an empty value, which hides this button
            // and sends no request.
            case R.id.iv_delete:
                // 清空输入框
                et_search.setText("");
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty box only hides the clear button; the previous results stay in the list.
        if (TextUtils.isEmpty(s)) {
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            // Each change restarts the search from page 1, so typing a five-letter title sends
            // five requests.
            curPage=1;
            setData(s.toString(),1);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Posts the title, the 1-based page and a fixed page size of 10, then updates the list from
     * the reply; the callback captures page to choose between replacing and appending.
     */
    public void setData(String title,int page){
        String url=Global.RESOURCE_POOL_KEJIAN_SEARCH;
        RequestParams requestParams=new RequestParams();
        requestParams.addBodyParameter("title",""+title);
        requestParams.addBodyParameter("pageNumber",""+page);
        requestParams.addBodyParameter("pageSize","10");
        HttpUtils httpUtils=new HttpUtils();
        // Sets this instance's response cache expiry to 10 000 ms; a fresh HttpUtils is built on
        // every call.
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //刷新结束
                lv_kejianSearch.onRefreshComplete();
                if(!title.equals(et_search.getText().toString())){
                    return;
                }
                // The whole reply is parsed into the bean, which is kept in the field.
                resourcePoolKejianSearchBean=jsonStringToModel(responseInfo.result);
                // Example: with totalPages 3, a reply for page 3 leaves only pull-down; with 0
                // pages (no hits), page 1 already satisfies page >= totalPage.
                totalPage=resourcePoolKejianSearchBean.getCourseweaveInfo().getTotalPages();
                //设置刷新状态
                if(page>=totalPage){
                    lv_kejianSearch.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    lv_kejianSearch.setMode(PullToRefreshBase.Mode.BOTH);
                }
                //解析数据
                if(page==1){
                    // Page 1 takes over the reply's list object itself, and later pages append
                    // into that same list.
                    totalList=resourcePoolKejianSearchBean.getCourseweaveInfo().getContent();
                }else{
                    totalList.addAll(resourcePoolKejianSearchBean.getCourseweaveInfo().getContent());
                }
                adapter.setContent(totalList);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //刷新结束
                lv_kejianSearch.onRefreshComplete();
                // A failed request leaves totalList as it was, steps curPage back when a later
                // page failed, and shows a short toast.
                if(page>1 && page==curPage){
                    curPage=page-1;
                }
                Toast.makeText(ResourcePoolKejianSearchActivity.this, "cn..搜索失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deserializes the whole response string into ResourcePoolKejianSearchBean with Gson, using a
     * TypeToken for the target type.
     */
    private ResourcePoolKejianSearchBean jsonStringToModel(String jsonString) {
        Gson gson=new Gson();
        ResourcePoolKejianSearchBean resourcePoolKejianSearchBean=gson.fromJson(jsonString, new TypeToken<ResourcePoolKejianSearchBean>(){}.getType());
        return resourcePoolKejianSearchBean;
    }

}
