/*
 * Lets the teacher pick one subject from a server-provided list and hands the choice back to the
 * calling screen. initData fires a parameterless POST to the subjects endpoint, then builds the
 * list adapter over listStringSubject. When the response arrives, each entry of its subjectsList
 * array becomes a MineSubjectBean and is appended to that same list, and the adapter is refreshed.
 * Tapping a row returns the subject's name and ID as the activity result and closes the screen.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.activity.mine.bean.MineSubjectBean;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MineUpdateSubjectActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
    private ListView lsvUpdateSubject;
    private View imgBack;
    /**
     * Backing list shared with the adapter; the network callback appends rows to it and taps read
     * them by position.
     */
    private List<MineSubjectBean> listStringSubject = new ArrayList<>();
    private CommonAdapter<MineSubjectBean> adapter;
    private Intent intent;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_update_subject;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.img_update_back);
        lsvUpdateSubject = (ListView)findViewById(R.id.lsv_update_subject);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        lsvUpdateSubject.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        //调取教授科目的接口
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Global.MINE_FIND_SUBJECTS, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                MineSubjectBean bean = new MineSubjectBean();
                JSONObject jsonObject = JSON.parseObject(responseInfo.result);
                JSONArray array = jsonObject.getJSONArray("subjectsList");
                // An empty array leaves the list untouched and only shows a no-data toast.
                if (array.size() > 0){
                    for (int i = 0;i < array.size();i ++) {
                        L.e(array.get(i).toString());
                        // Each element is serialized back to a JSON string and parsed into the
                        // bean type, so field mapping follows MineSubjectBean's properties.
                        bean = JSONObject.parseObject(array.get(i).toString(), MineSubjectBean.class);
                        listStringSubject.add(bean);
                    }
                    // Notifying once after the loop redraws all new rows in a single pass.
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.toastShow("暂无数据");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.toastShow("请求失败");
            }
        });

        // The field is replaced before the adapter is built, so the adapter wraps the same list
        // instance that the callback later fills.
        listStringSubject = new ArrayList<>();
        adapter = new CommonAdapter<MineSubjectBean>(this,listStringSubject,R.layout.mine_update_subject_item) {
            @Override
            public void convert(ViewHolder holder, MineSubjectBean mineSubjectBean) {
                holder.setText(R.id.tv_update_subject_item,mineSubjectBean.getName());
            }
        };
        lsvUpdateSubject.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent();
        // The position indexes listStringSubject directly, which matches the adapter's row order
        // because both use the same list.
        intent.putExtra("subjectName",listStringSubject.get(position).getName());
        intent.putExtra("subjectId",listStringSubject.get(position).getId());
        L.e("UpdateSubject:" + String.valueOf(listStringSubject.get(position)));
        // RESULT_OK with the subjectName and subjectId extras lets the caller read the selected
        // subject in its result handler.
        setResult(RESULT_OK,intent);
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_update_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
