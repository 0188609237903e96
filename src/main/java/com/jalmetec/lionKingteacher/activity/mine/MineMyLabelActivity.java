/*
 * Fetches the signed-in user's labels from the server and shows each one in a LabelRadioGroup, or
 * a no-info view when there are none. initData posts the stored user ID. The success callback
 * splits the comma-separated name field and inserts one label per piece, in server order. A failed
 * request leaves the screen as laid out, with no message.
 */
package com.jalmetec.lionKingteacher.activity.mine;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BaseActivity;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.view.LabelRadioGroup;

public class MineMyLabelActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgBack;
    private LabelRadioGroup llMyLabel;
    private String USERID;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_my_label;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        llMyLabel = (LabelRadioGroup)findViewById(R.id.ll_mine_my_label);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // If no ID is stored under this key, the default 9 is sent.
        USERID = "" + SharedPreferenceUtil.getInt(this,"USERIND",9);
        try {
            HttpUtils httpUtils = new HttpUtils();
            RequestParams params = new RequestParams();
            params.addBodyParameter("userID",USERID);
            httpUtils.send(HttpRequest.HttpMethod.POST, Global.MINE_MY_LABELS,params,new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    L.e("获取标签成功：" + USERID + responseInfo.result);
                    // The name field is one comma-separated string, e.g. "math,reading" gives two
                    // labels; an empty string splits into a single empty element, which the check
                    // below treats as no labels.
                    String[] strings = JSONObject.parseObject(responseInfo.result).getString("name").split(",");
                    if (strings[0].isEmpty()) {
                        findViewById(R.id.view_label_no_info).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_mine_my_label).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.view_label_no_info).setVisibility(View.GONE);
                        findViewById(R.id.ll_mine_my_label).setVisibility(View.VISIBLE);
                        //访问网络成功后，解析返回的JSON
                        //把解析到的标签依次添加到标签组里
                        for (int i = 0; i < strings.length; i++) {
                            // Each label gets its index as both tag string and position, e.g. the
                            // second label becomes tag "1" at position 1; 2 and the application
                            // context are passed to insert as given.
                            llMyLabel.insert("" + i, i, strings[i], 2, LionKingApplication.getMainContext());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        } catch(Exception e){
            // Only covers setting up and sending the request; exceptions thrown inside the
            // callbacks are not caught by this block.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }
}
