/*
 * Courseware picker backed by a resource pool: on start it requests the category list into the
 * left list and auto-selects the first category, whose courseware fills the second list. Tapping a
 * category marks it as the only checked one and reloads the second list for its id. Tapping a
 * courseware item returns its path, type and id with result code 1 and finishes. The search button
 * opens a search screen whose path and type are forwarded the same way.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.adapter.OrderClassBCCourseAdapter;
import com.jalmetec.lionKingteacher.adapter.OrderClassBCCourseVarietyAdapter;
import com.jalmetec.lionKingteacher.bean.OrderClassBCCategoryInfo;
import com.jalmetec.lionKingteacher.bean.OrderClassBCYuekeDetailBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加课件--资源池
 * */
public class GResourcePoolActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView iv_returnBack;
    private TextView tv_resourcePoolSearch;

    private Context context;

    /**
     * Categories shown in lv_course; replaced by the parsed response, and each item's checked flag
     * marks the single current selection.
     */
    private List<OrderClassBCCategoryInfo.CategoryInfo> totalList1 = new ArrayList<>();
    private ListView lv_course;
    private OrderClassBCCourseAdapter adapter1;
    private OrderClassBCCourseVarietyAdapter adapter2;
    /**
     * Courseware of the selected category; replaced on each setData success and read at click time
     * by the second list's item listener.
     */
    private List<OrderClassBCYuekeDetailBean.CourseweaveInfo> totalList2 = new ArrayList<>();
    private ListView lv_courseVariety;
    /** Category id of the most recent setData call; replies for other ids are ignored. */
    private int requestedCategoryId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resourcepool);
        context = this;

        initView();
    }

    private void initView() {

        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);

        tv_resourcePoolSearch = (TextView) findViewById(R.id.tv_resourcePoolSearch);
        tv_resourcePoolSearch.setOnClickListener(this);

        lv_course = (ListView) findViewById(R.id.lv_course);
        String url = Global.ORDERCLASS_COURSE_VARITY;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000L);
        // The category request sends no parameters; each item's id is later used as categaryId.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("资源结果类型", responseInfo.result);

                // The adapter is built on the new list, so later setChecked calls change the same
                // objects it displays.
                totalList1 = jsonStringToModel1(responseInfo.result).getCategoryInfo();
                adapter1 = new OrderClassBCCourseAdapter(context, totalList1);
                lv_course.setAdapter(adapter1);

                // On a non-empty list the first category is loaded and marked checked, so the
                // screen opens with a selection.
                if (totalList1 != null && totalList1.size() > 0) {
                    setData(totalList1.get(0).getId());
                    totalList1.get(0).setChecked(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
            }
        });

        if (totalList1.size() > 0 && totalList1 != null) {
            setData(totalList1.get(0).getId());
        }

        lv_courseVariety = (ListView) findViewById(R.id.lv_courseVariety);

        lv_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears every other item so exactly one category stays checked; e.g. tapping
                // position 2 of 4 leaves only index 2 true.
                for (int i = 0; i < totalList1.size(); i++) {
                    if (i == position) {
                        totalList1.get(i).setChecked(true);
                    } else {
                        totalList1.get(i).setChecked(false);
                    }
                }

                adapter1.notifyDataSetChanged();

                setData(totalList1.get(position).getId());

            }
        });

        lv_courseVariety = (ListView) findViewById(R.id.lv_courseVariety);

    }

    /**
     * Fetches courseware for one category id, passed as a query parameter on a POST; on success
     * the second list gets a new adapter over the new totalList2.
     */
    private void setData(int categaryId) {
        requestedCategoryId = categaryId;
        final int thisCategoryId = categaryId;
        String url = Global.ORDERCLASS_COURSE_DETAIL + categaryId;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10000L);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("pdf资源结果", responseInfo.result);
                if (thisCategoryId != requestedCategoryId) {
                    return;
                }
                totalList2 = jsonStringToModel2(responseInfo.result).getCourseweaveInfo();
                adapter2 = new OrderClassBCCourseVarietyAdapter(context, totalList2);
                lv_courseVariety.setAdapter(adapter2);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
            }
        });

        // Set again on every call, replacing the earlier listener; it reads totalList2 when
        // clicked, so it sees the latest loaded list.
        lv_courseVariety.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pdf path wins: type 1 when resSource is present; if it is null or empty,
                // picture_url is returned with type 2.
                String resourcePath = totalList2.get(position).getResSource();//pdf文件
                int type = 1;//文件类型：1：pdf，2：图片。
                if (resourcePath == null || resourcePath.isEmpty()) {
                    resourcePath = totalList2.get(position).getPicture_url();
                    type = 2;
                }
                Intent intent = new Intent();
                intent.putExtra("resourcePath", resourcePath);
                intent.putExtra("resourceType", type);
                // Appending "" sends the id as a String extra.
                intent.putExtra("resourceId", totalList2.get(position).getCoursewareId()+"");
                // Result code 1 is returned instead of RESULT_OK, so the caller must check for 1.
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_returnBack:
                finish();
                break;
            case R.id.tv_resourcePoolSearch:
                Intent intent = new Intent();
                intent.setClass(context, GResourcePoolKejianSearchActivity.class);
                // Request code 1 is the case handled in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-null result from the search screen is forwarded without checking resultCode:
        // path, type (0 if missing) and id.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    Intent intent = new Intent();
                    intent.putExtra("resourcePath", data.getStringExtra("resourcePath"));
                    intent.putExtra("resourceType", data.getIntExtra("resourceType", 0));
                    intent.putExtra("resourceId", data.getStringExtra("resourceId"));
                    setResult(1, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Parses the category response with Gson; the TypeToken resolves to the plain class type.
     */
    private OrderClassBCCategoryInfo jsonStringToModel1(String jsonString) {
        Gson gson = new Gson();
        OrderClassBCCategoryInfo orderClassBCCategoryInfo = gson.fromJson(jsonString, new TypeToken<OrderClassBCCategoryInfo>() {}.getType());
        return orderClassBCCategoryInfo;
    }

    /**
     * Parses the courseware response into the bean whose getCourseweaveInfo feeds the second list.
     */
    private OrderClassBCYuekeDetailBean jsonStringToModel2(String jsonString) {
        Gson gson = new Gson();
        OrderClassBCYuekeDetailBean orderClassBCYuekeDetailBean = gson.fromJson(jsonString, new TypeToken<OrderClassBCYuekeDetailBean>() {}.getType());
        return orderClassBCYuekeDetailBean;
    }


    /**
     * Reads an asset line by line and joins the lines with no separators, so "a\nb" becomes "ab";
     * any exception, such as a missing file, yields an empty string.
     */
    public static String getFromAssets(Context context, String fileName){
        String Result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line;
            Result = "";
            while((line = bufReader.readLine()) != null)
                Result += line;
        } catch(Exception e){
            e.printStackTrace();
            Result = "";
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Result;
    }


}
