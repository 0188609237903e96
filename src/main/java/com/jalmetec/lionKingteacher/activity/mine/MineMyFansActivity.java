/*
 * Shows the signed-in user's fans as a grid of circular avatars, nicknames and online or offline
 * icons, and opens a student's detail screen when one is tapped. initData builds an adapter over
 * listMyFans, then posts the stored user ID to the fans endpoint. The callback parses the returned
 * studentList into that same list and tells the adapter to redraw. Because the adapter and the
 * click handler share listMyFans, grid positions map directly to list indexes. initData uses
 * gdvMyFans, so initView must have run before it.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.activity.StudentDetailsActivity;
import com.jalmetec.lionKingteacher.activity.mine.bean.MineMyFansBean;
import com.jalmetec.lionKingteacher.adapter.CommonAdapter;
import com.jalmetec.lionKingteacher.adapter.ViewHolder;
import com.jalmetec.lionKingteacher.utils.GlideCircleTransform;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class MineMyFansActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private ImageView imgBack;
    private GridView gdvMyFans;
    /**
     * Backing list shared by the adapter and onItemClick; it is filled only from the network
     * callback.
     */
    private List<MineMyFansBean> listMyFans;
    private CommonAdapter<MineMyFansBean> adapter;
    private String USERID;
    /**
     * Modal wait dialog created for each request; both callback paths dismiss it.
     */
    private CustomProgressDialog dialog;
    private Intent intent;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_my_fans;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView)findViewById(R.id.img_back);
        gdvMyFans = (GridView)findViewById(R.id.gdv_mine_my_teachers);

    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        gdvMyFans.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        listMyFans = new ArrayList<MineMyFansBean>();
        adapter = new CommonAdapter<MineMyFansBean>(this,listMyFans,R.layout.mine_my_fans_item) {
            @Override
            public void convert(ViewHolder holder, MineMyFansBean mineMyFansBean) {
                // Loads the avatar URL as a bitmap, crops it to the view and rounds it with
                // GlideCircleTransform; the same head icon covers both loading and a failed load.
                Glide.with(MineMyFansActivity.this)
                        .load(mineMyFansBean.getImgpath())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.replace_head_icon)
                        .error(R.drawable.replace_head_icon)
                        .transform(new GlideCircleTransform(MineMyFansActivity.this.getApplicationContext()))
                        .into((ImageView)holder.getView(R.id.img_fans_item_head));
                holder.setText(R.id.tv_teachers_nickname,mineMyFansBean.getNickname());
                // Only status 3 selects the online icon; every other value shows the outline icon.
                if(mineMyFansBean.getStatus() == 3){
                    holder.setImageFromResource(R.id.img_teachers_state,R.drawable.online);
                } else {
                    holder.setImageFromResource(R.id.img_teachers_state,R.drawable.outline);
                }
            }
        };
        gdvMyFans.setAdapter(adapter);
        getDateFromNet();
    }

    private void getDateFromNet() {
        // The stored int is turned into a string for the form body; if nothing is stored under
        // that key, the default 3 is sent instead.
        USERID = "" + SharedPreferenceUtil.getInt(this,"USERIND",3);
        L.e(USERID);
        dialog = new CustomProgressDialog(this,getString(R.string.mine_please_wait));
        dialog.show();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userID",USERID);
        httpUtils.send(HttpRequest.HttpMethod.POST, Global.MINE_FIND_MY_FANS,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                L.e(responseInfo.result);
                // Expects a JSON object with a studentList array; each element is re-parsed from
                // its text into a MineMyFansBean.
                JSONArray array = JSONObject.parseObject(responseInfo.result).getJSONArray("studentList");
                // An empty array shows the no-info view and leaves the grid with no rows.
                if(array.size() == 0) {
                    findViewById(R.id.view_fans_no_info).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.view_fans_no_info).setVisibility(View.GONE);
                    // Appends to the list the adapter already holds, so one notifyDataSetChanged
                    // after the loop redraws the grid once for all rows.
                    for(int i = 0; i < array.size(); i++) {
                        MineMyFansBean bean = JSONObject.parseObject(array.get(i).toString(),MineMyFansBean.class);
                        listMyFans.add(bean);
                    }
                    adapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the dialog is closed and nothing else changes, so the grid stays
                // empty with no message.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent();
        intent.setClass(this,StudentDetailsActivity.class);
        // position indexes listMyFans directly because it is the adapter's list; the ID is passed
        // as a string, e.g. 42 becomes "42".
        intent.putExtra("studentId",""+listMyFans.get(position).getStudentid());
        startActivity(intent);
    }
}
