/*
 * Searches coursewares by title as the user types, shows the results page by page in a
 * pull-to-refresh list, and hands the chosen courseware's resource back to the caller. Text edits
 * and pull gestures call setData. It posts the title, page number and a page size of 10, parses
 * the reply with Gson, then replaces or extends totalList and passes it to the adapter. curPage
 * and totalPage are shared by the refresh listener and the response handler, and the list stops
 * offering pull-up once the last page has loaded. Tapping a row fetches that courseware by id,
 * sets result code 1 with a path and a type, and finishes.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.ResourcePoolKejianSearchAdapter;
import com.jalmetec.lionKingteacher.bean.ResourcePoolKejianSearchBean;
import com.jalmetec.lionKingteacher.utils.GXUtils3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 课件查询
 */
public class GResourcePoolKejianSearchActivity extends GBaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Holds this activity. It is set in onCreate before initView runs, so the adapter receives a
     * non-null context.
     */
    private Context context;
    private ImageView iv_returnBack;//返回主页面
    private ImageView iv_delete;//删除输入按钮
    private EditText et_search;//搜索框
    private PullToRefreshListView lv_kejianSearch;//课件显示ListView
    private ResourcePoolKejianSearchAdapter adapter;//适配器
    private ResourcePoolKejianSearchBean resourcePoolKejianSearchBean;
    /**
     * Rows currently shown. Item clicks index into it, so it must match what the adapter holds. A
     * page-1 response replaces it with that response's content list, and later pages are appended
     * to it.
     */
    private List<ResourcePoolKejianSearchBean.CourseweaveInfo.Content> totalList = new ArrayList<>();
    /**
     * Last requested page, starting at 1. Pull-up raises it before the request; pull-down and new
     * text reset it to 1.
     */
    private int curPage = 1;
    /**
     * Page count from the latest response. It is compared with the requested page to decide
     * whether pull-up stays enabled.
     */
    private int totalPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_resourcepool_kejian_search);
        // Runs after setContentView because findViewById needs the inflated layout.
        initView();
    }

    /**
     * 初始化操作，findViewById，编辑框监听器
     */
    private void initView() {
        //返回主页面
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);
        //删除输入按钮
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        //搜索编辑框
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);

        //ListView
        lv_kejianSearch = (PullToRefreshListView) findViewById(R.id.lv_kejianSearch);
        // BOTH allows pull-down to reload and pull-up to load more. setData narrows this once the
        // last page is reached.
        lv_kejianSearch.setMode(PullToRefreshBase.Mode.BOTH);
        // Starts empty; rows arrive only through setContent after the first search response.
        adapter = new ResourcePoolKejianSearchAdapter(context,new ArrayList<ResourcePoolKejianSearchBean.CourseweaveInfo.Content>());
        lv_kejianSearch.setAdapter(adapter);
        lv_kejianSearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                curPage = 1;
                // Pull-down always reloads page 1 for the current text, so the response replaces
                // totalList instead of appending.
                setData(et_search.getText().toString(),1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with page 1 showing, a pull-up sets curPage to 2 and requests page 2,
                // whose rows are appended. curPage changes before the response and is stepped
                // back if the request fails.
                curPage++;
                setData(et_search.getText().toString(),curPage);
            }
        });
        lv_kejianSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row in position, so position 1 maps
                // to totalList index 0.
                int courcewareId = totalList.get(position-1).getCoursewareId();
                // The dialog stays up until getKeJianInfo's response arrives. It is hidden in
                // onSuccess, both on the normal path and on the JSON error path, and in onError.
                showWaitDialog("课件信息获取中..");
                getKeJianInfo(""+courcewareId);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnBack://返回主页面
                finish();
                break;
            case R.id.iv_delete://删除输入内容
                et_search.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 获取课件信息
     * @param id 课件id
     */
    private void getKeJianInfo(final String id) {

        // Posts the id through GXUtils3. A successful reply must carry a boolean success and a
        // courseweaveInfo object holding resSource and pictureUrl.
        RequestParams rp = new RequestParams(Global.EXPLORE_RESOURCE_POOL_GET_COURSEWARE);
        rp.addBodyParameter("coursewareId",id);
        GXUtils3.post(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String resourcePath;
                try {
                    hideWaitDialog();
                    JSONObject jsonObj = new JSONObject(result);
                    // When success is false, resMessage is shown as a toast and the activity stays
                    // open.
                    boolean requestSucces = jsonObj.getBoolean("success");
                    if (requestSucces) {
                        int type;
                        JSONObject infoObj = jsonObj.getJSONObject("courseweaveInfo");
                        String pdfPath = infoObj.getString("resSource");
                        String picPath = infoObj.getString("pictureUrl");
                        // org.json's getString returns the text "null" for a JSON null, so either
                        // that or an empty string means there is no document path. Example:
                        // resSource is null and pictureUrl is set, so the picture URL is returned
                        // with type 2. Otherwise resSource is returned with type 1.
                        if("null".equals(pdfPath) || pdfPath.isEmpty()){
                            resourcePath = picPath;
                            type = 2;
                        }else{
                            resourcePath = pdfPath;
                            type = 1;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("resourcePath", resourcePath);
                        intent.putExtra("resourceType", type);
                        intent.putExtra("resourceId", id);
                        // The starting activity receives result code 1, with extras resourcePath,
                        // resourceType and resourceId, in onActivityResult.
                        setResult(1, intent);
                        finish();
                    } else {
                        Toast.makeText(GResourcePoolKejianSearchActivity.this, jsonObj.getString("resMessage"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    hideWaitDialog();
                    e.printStackTrace();
                    Toast.makeText(GResourcePoolKejianSearchActivity.this, "课件信息返回异常", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideWaitDialog();
                Toast.makeText(GResourcePoolKejianSearchActivity.this, "课件信息获取失败", Toast.LENGTH_SHORT).show();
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
     * 编辑框相关，输入之前的操作
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 输入的时候
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the text only hides the delete button. The list keeps its last results and no
        // request is sent.
        if (TextUtils.isEmpty(s)) {
            iv_delete.setVisibility(View.GONE);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            // Every non-empty edit starts a fresh search at page 1, so each keystroke sends one
            // request.
            curPage = 1;
            setData(s.toString(), 1);
        }
    }

    /**
     * 设置列表的数据源
     * @param s 搜索字符串
     * @param page 页码
     */
    public void setData(final String s, final int page) {
        // Sent as a form POST through xUtils HttpUtils with title, pageNumber and a fixed pageSize
        // of 10.
        String url = Global.RESOURCE_POOL_KEJIAN_SEARCH;
        com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.addBodyParameter("title", "" + s);
        requestParams.addBodyParameter("pageNumber", "" + page);
        requestParams.addBodyParameter("pageSize", "10");
        HttpUtils httpUtils = new HttpUtils();
        // Cache expiry for this HttpUtils instance is 1000 * 10 ms, that is ten seconds.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("课件信息",responseInfo.result);
                // The refresh indicator is stopped on both success and failure, so a pull gesture
                // never stays spinning.
                lv_kejianSearch.onRefreshComplete();
                if (!s.equals(et_search.getText().toString())) {
                    return;
                }
                resourcePoolKejianSearchBean = jsonStringToModel(responseInfo.result);
                totalPage = resourcePoolKejianSearchBean.getCourseweaveInfo().getTotalPages();
                // Example: with totalPages 3, pages 1 and 2 keep BOTH, while page 3 switches to
                // PULL_FROM_START so no further pull-up is offered. With totalPages 0, page 1
                // already satisfies the test.
                if (page >= totalPage) {
                    lv_kejianSearch.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    lv_kejianSearch.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Page 1 replaces the list and later pages append to it, keeping item click
                // indexes aligned with the rows shown.
                if (page == 1) {
                    totalList = resourcePoolKejianSearchBean.getCourseweaveInfo().getContent();
                } else {
                    totalList.addAll(resourcePoolKejianSearchBean.getCourseweaveInfo().getContent());
                }
                adapter.setContent(totalList);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                lv_kejianSearch.onRefreshComplete();
                if (page > 1 && page == curPage) {
                    curPage--;
                }
                // On failure the list keeps its current rows and only a toast is shown.
                Toast.makeText(GResourcePoolKejianSearchActivity.this, "cn..搜索失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 编辑框获取数据不会用到
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     *
     * @param jsonString 请求返回的字符串
     * @return 课件搜索结果的实体类对象
     */
    private ResourcePoolKejianSearchBean jsonStringToModel(String jsonString){
        Gson gson = new Gson();
        ResourcePoolKejianSearchBean resourcePoolKejianSearchBean =
                gson.fromJson(jsonString,new TypeToken<ResourcePoolKejianSearchBean>(){}.getType());
        return resourcePoolKejianSearchBean;
    }

}
