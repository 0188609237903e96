/*
 * Shows the installed app's version name and asks the server for version information when the
 * screen opens. getVersonInfo posts type=1 with xUtils HttpUtils. If the response's success field
 * is true, the body is parsed into AppVersionInfo and handed to UpdateManager.checkUpdate;
 * otherwise a latest-version toast appears, and a network failure shows a network-error toast.
 * ButterKnife.bind runs in onCreate after super.onCreate, filling the @Bind fields through
 * VersonActivity$$ViewBinder.
 */
package com.jalmetec.lionKingteacher.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.ToastSingle;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.utils.updateVerson.AppVersionInfo;
import com.jalmetec.lionKingteacher.utils.updateVerson.DeviceUtils;
import com.jalmetec.lionKingteacher.utils.updateVerson.UpdateManager;

/**
 * 连接服务器后台对比版本好，更新版本
 */
public class VersonActivity extends BaseActivity {


    //初始化view控件

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;

    /**
     * Holds the last parsed server response; it is only assigned in onSuccess.
     */
    AppVersionInfo versonIOnfo;
    @Bind(R.id.versonCode)
    TextView versonCode;

    @Override
    protected int initContentView() {
        return R.layout.activity_verson;
    }

    @Override
    protected void initView() {
        // The back button is wired through findViewById rather than the bound field, so it does
        // not depend on ButterKnife.bind having run.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getVersonInfo();
    }

    /**
     * 获取版本信息，更新版本
     */
    private void getVersonInfo() {


        HttpUtils http = new HttpUtils();

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type","1");
        // The expiry is in milliseconds, so 10000 is ten seconds for this HttpUtils instance.
        http.configCurrentHttpCacheExpiry(10000);//设置缓存时间
        http.send(HttpRequest.HttpMethod.POST,
                //服务器后台连接地址
                Global.UPVERSON,
                requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        //返回成功获取数据解析
                        boolean res = JSONObject.parseObject(responseInfo.result).getBoolean("success");
                        // fastjson reads only the success flag first; the full body is parsed with
                        // Gson only when that flag is true.
                        if (res) {
                            Gson gson = new Gson();

                            L.e("下载数据:" + responseInfo.result);
                            versonIOnfo = gson.fromJson(responseInfo.result, AppVersionInfo.class);

                            UpdateManager updateManager = new UpdateManager(VersonActivity.this);
                            // UpdateManager receives the parsed info with the flag true and
                            // carries out the rest of the update check.
                            updateManager.checkUpdate(true,versonIOnfo);

                        } else {
                            //已经是最新版本的提示，不更新
                            ToastSingle.showToast(VersonActivity.this, getResources().getString(R.string.new_verson));
                        }
                    }




                    @Override
                    public void onFailure(HttpException e, String msg) {
                        //返回失败提示连接失败
                        L.e("TAG" + msg + "onFailure" + e);
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                    }
                }
        );
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        // The version name is read locally from the installed package, independent of the server
        // request, and shown after the mine_now_version label.
        String versoncode = DeviceUtils.getVersionName(this);
        L.e("版本号:" + versoncode);
        versonCode.setText(getString(R.string.mine_now_version) + versoncode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        //绑定butterknfi控件加载方式
        ButterKnife.bind(this);
    }
}
