/*
 * Shows the courseware fetched from the server for the current teacher and lets the user pick one.
 * The choice is handed back by writing its id to shared preferences under "avChatCoursewareId" and
 * closing the screen. initData builds an empty list, wraps it in an adapter and then starts the
 * POST request, whose success callback appends to that same list and refreshes the adapter.
 * onResume closes the screen whenever that preference is already non-empty, so a choice stored
 * before the screen comes back to the front also ends it.
 */
package com.jalmetec.lionKingteacher.activity.avchat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.activity.ResourcePoolActivity;
import com.jalmetec.lionKingteacher.activity.avchat.AVChatCoursewareBean;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class AVChatChooseCourseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView lsvCourseware;
    private View imgBack;
    private TextView tvToResourcePool;
    private CommonAdapter<AVChatCoursewareBean> adapter;
    private List<AVChatCoursewareBean> listCourseware;


    /**
     * Launches this screen from the given context with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AVChatChooseCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_avchat_choose_courseware;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.back);
        lsvCourseware = (ListView) findViewById(R.id.lsv_choose_courseware);
        tvToResourcePool = (TextView) findViewById(R.id.tv_to_resource_pool);
    }

    @Override
    protected void initListener() {
        // Runs on the views found in initView, so initView must have run before this.
        imgBack.setOnClickListener(this);
        tvToResourcePool.setOnClickListener(this);
        lsvCourseware.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        listCourseware = new ArrayList<>();
        // The adapter holds listCourseware itself, so appending to the list and calling
        // notifyDataSetChanged is enough to show new rows; each row shows only the title.
        adapter = new CommonAdapter<AVChatCoursewareBean>(this, listCourseware, R.layout.explore_choose_courseware_item) {
            @Override
            public void convert(ViewHolder holder, AVChatCoursewareBean avChatCoursewareBean) {
                holder.setText(R.id.tv_period, avChatCoursewareBean.getTitle());
            }
        };
        lsvCourseware.setAdapter(adapter);
        // Started only after the adapter is attached, so the callback always has an adapter to
        // refresh.
        getDataFromNet();
    }

    /**
     * 从网络获取数据
     */
    private void getDataFromNet() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The id is sent as text; if "USERIND" was never saved, the default 0 is sent as "0".
        params.addBodyParameter("teacherId", "" + SharedPreferenceUtil.getInt(this, "USERIND", 0));
        httpUtils.send(HttpRequest.HttpMethod.POST,
                Global.AVCHAT_FIND_COURSEWARE,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e(responseInfo.result);
                        JSONObject object = JSONObject.parseObject(responseInfo.result);
                        // Only a "success" status reads the "information" array; any other status
                        // is logged and the list stays as it was.
                        if (object.getString("status").equals("success")) {
                            JSONArray array = object.getJSONArray("information");
                            for (int i = 0; i < array.size(); i++) {
                                // Each array element is turned back into JSON text and parsed into
                                // a bean, then appended in server order.
                                listCourseware.add(JSONObject.parseObject(array.get(i).toString(), AVChatCoursewareBean.class));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            L.e(object.getString("status"));
                        }
                    }

                    // Failures are logged and the user is told; the list stays empty.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        L.e(s);
                        Toast.makeText(AVChatChooseCourseActivity.this, "获取课件失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_to_resource_pool:
                Intent intent = new Intent(this, ResourcePoolActivity.class);
                // Tags the launch with from=choose_courseware so the next screen can tell where it
                // was opened from.
                intent.putExtra("from", "choose_courseware");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An absent key reads as the empty default, which counts as no choice and keeps the screen
        // open.
        if (!SharedPreferenceUtil.getString(LionKingApplication.getMainContext(), "avChatCoursewareId", "").equals("")) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes listCourseware directly, since the adapter shows that list in the
        // same order.
        AVChatCoursewareBean coursewareBean=listCourseware.get(position);
        // The id is stored as text by string concatenation, and finish returns control to the
        // screen that opened this one.
        SharedPreferenceUtil.saveString(LionKingApplication.getMainContext(),"avChatCoursewareId",""+coursewareBean.getCoursewareId());
        finish();
    }
}
