/*
 * Shows course categories in one list and the coursewares of the selected category in a second
 * list, both fetched from the server and parsed with Gson. When the categories arrive, the first
 * one is marked checked and its coursewares are loaded; tapping a category checks only that one
 * and reloads the second list. Tapping a courseware does one of two things, depending on the
 * "from" extra: it stores the courseware id in shared preferences under "avChatCoursewareId" and
 * finishes, or it opens ExplorePdfActivity. onResume finishes the screen whenever that preference
 * is non-empty, so a stored choice closes this screen on return.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.OrderClassBCCategoryInfo;
import com.jalmetec.lionKingteacher.bean.OrderClassBCYuekeDetailBean;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ResourcePoolActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView lv_course,lv_courseVariety;
    private ImageView iv_returnBack;
    private TextView tv_resourcePoolSearch;
    private OrderClassBCCourseAdapter adapter1;
    private OrderClassBCCourseVarietyAdapter adapter2;
    /**
     * Replaced by the server list on load; each item's checked flag marks the selected category
     * for adapter1.
     */
    private List<OrderClassBCCategoryInfo.CategoryInfo> totalList1= new ArrayList<OrderClassBCCategoryInfo.CategoryInfo>();
    /**
     * Replaced on every category load; the courseware click listener reads from it by position, so
     * it must match what adapter2 shows.
     */
    private List<OrderClassBCYuekeDetailBean.CourseweaveInfo> totalList2 = new ArrayList<OrderClassBCYuekeDetailBean.CourseweaveInfo>();
    private Context context;
    /**
     * Category whose coursewares were most recently requested; older replies are ignored.
     */
    private int currentCategaryId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resourcepool);
        context = this;
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
    }

    private void initView(){
        iv_returnBack = (ImageView) findViewById(R.id.iv_returnBack);
        iv_returnBack.setOnClickListener(this);
        tv_resourcePoolSearch = (TextView) findViewById(R.id.tv_resourcePoolSearch);
        tv_resourcePoolSearch.setOnClickListener(this);

        lv_course = (ListView) findViewById(R.id.lv_course);
        String url = Global.ORDERCLASS_COURSE_VARITY;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        // POST without a body; the category list arrives later in onSuccess.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Each successful load builds a new adapter over the parsed list instead of
                // updating the old one.
                totalList1 = jsonStringToModel1(responseInfo.result).getCategoryInfo();
                adapter1 = new OrderClassBCCourseAdapter(context,totalList1);
                lv_course.setAdapter(adapter1);

                // Picks the first category by default: it fetches that category's coursewares and
                // marks it checked.
                if(totalList1!=null && totalList1.size()>0) {
                    setData(totalList1.get(0).getId());
                    totalList1.get(0).setChecked(true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context,"加载失败！",Toast.LENGTH_SHORT).show();
            }
        });

        if(totalList1.size() > 0 && totalList1!= null){
            setData(totalList1.get(0).getId());
        }

        lv_courseVariety = (ListView) findViewById(R.id.lv_courseVariety);

        // Single selection: the tapped row becomes the only checked item, the list is redrawn, and
        // that category's coursewares are fetched.
        lv_course.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
     * The id is appended as a query parameter, so id 5 requests
     * "...getCourseweaveByCategaryId?categaryId=5". The click listener is set again on each call
     * and reads totalList2 at click time.
     */
    private void setData(int categaryId) {
        String url = Global.ORDERCLASS_COURSE_DETAIL+categaryId;
        currentCategaryId = categaryId;
        final int requestedCategaryId = categaryId;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (requestedCategaryId != currentCategaryId) {
                    return;
                }
                totalList2 = jsonStringToModel2(responseInfo.result).getCourseweaveInfo();
                adapter2 = new OrderClassBCCourseVarietyAdapter(context,totalList2);
                lv_courseVariety.setAdapter(adapter2);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(context,"加载失败！",Toast.LENGTH_SHORT).show();
            }
        });
        lv_courseVariety.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ResourcePoolActivity.this,ExplorePdfActivity.class);
                intent.putExtra("coursewareId",""+totalList2.get(position).getCoursewareId());
                // A "from" value of "choose_courseware" means the caller wants an id back rather
                // than a preview.
                if(getIntent().getStringExtra("from").equals("choose_courseware")){ //添加课件
                    // Stores the id as a string, such as 42 becoming "42"; an empty string means
                    // nothing chosen, which onResume relies on.
                    SharedPreferenceUtil.saveString(LionKingApplication.getMainContext(),"avChatCoursewareId",""+totalList2.get(position).getCoursewareId());
                    finish();
                }else {                                                                                    //资源库中课件跳转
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
            // Passes the mode on, so the search screen knows whether to return a choice or browse.
            case R.id.tv_resourcePoolSearch:
                Intent intent = new Intent();
                intent.setClass(context,ResourcePoolKejianSearchActivity.class);
                if(getIntent().getStringExtra("from").equals("choose_courseware")){
                    intent.putExtra("from","choose_courseware");
                }else {
                    intent.putExtra("from","ResourcePoolActivity");
                }
                startActivity(intent);
                break;
        }
    }


    /**
     * A TypeToken gives Gson the full target type; this returns null only when the JSON text is
     * empty.
     */
    private OrderClassBCCategoryInfo jsonStringToModel1(String jsonString) {
        Gson gson = new Gson();
        OrderClassBCCategoryInfo orderClassBCCategoryInfo = gson.fromJson(jsonString, new TypeToken<OrderClassBCCategoryInfo>() {
        }.getType());
        return orderClassBCCategoryInfo;
    }

    private OrderClassBCYuekeDetailBean jsonStringToModel2(String jsonString) {
        Gson gson = new Gson();
        OrderClassBCYuekeDetailBean orderClassBCYuekeDetailBean = gson.fromJson(jsonString, new TypeToken<OrderClassBCYuekeDetailBean>() {
        }.getType());
        return orderClassBCYuekeDetailBean;
    }

    /**
     * from assets 文件夹 解析数据
     *
     * @param context
     * @param fileName
     */
    public static String getFromAssets(Context context, String fileName) {

        // Lines are joined without separators, so the lines "a" and "b" give "ab".
        String Result = "";
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";

            while ((line = bufReader.readLine()) != null)
                Result += line;

        } catch (Exception e) {

            e.printStackTrace();
            // Any failure, such as a missing file, returns "" even if some lines were already
            // read.
            Result = "";

        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return Result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads with a default of ""; any stored id closes the screen (AVChatActivity clears it
        // once it has read it).
        if(!SharedPreferenceUtil.getString(LionKingApplication.getMainContext(),"avChatCoursewareId","").equals("")){
            finish();
        }
    }
}
