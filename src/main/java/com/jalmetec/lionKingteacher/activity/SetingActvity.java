/*
 * Runs the settings screen: it shows the app's version name, opens a separate screen for the
 * version, cache, push, about and statement rows, and handles sign-out. ButterKnife fills the view
 * fields in onCreate through the matching ViewBinder, and initView wires every row to the single
 * onClick switch. Signing out opens the login screen, reads the stored token, clears stored
 * preferences through SharedPreferenceUtil and posts the token to the sign-out endpoint; of the
 * outcomes, only success is acted on, by a log line.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.updateVerson.DeviceUtils;

public class SetingActvity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.tittlebar_tittle)
    TextView tittlebarTittle;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.messgseting)
    RelativeLayout messgseting;
    @Bind(R.id.verson)
    RelativeLayout verson;
    @Bind(R.id.clear)
    RelativeLayout clear;
    @Bind(R.id.about)
    RelativeLayout about;
    @Bind(R.id.statement)
    RelativeLayout statement;
    @Bind(R.id.signout)
    Button signout;
    Intent intent;
    private SharedPreferences sp;

    @Override
    protected int initContentView() {
        return R.layout.activity_seting;
    }

    @Override
    protected void initView() {
        // The label reads "V ", then the version name from DeviceUtils, then two trailing spaces.
        TextView versonCode = (TextView) findViewById(R.id.versonCode);
        /*通过DeviceUtils获取版本名称*/
        versonCode.setText("V " + DeviceUtils.getVersionName(this) + "  ");
        LionKingApplication.getInstance().addActvity(this);
        findViewById(R.id.back).setOnClickListener(this);
        back.setOnClickListener(this);
        verson.setOnClickListener(this);
        clear.setOnClickListener(this);
        statement.setOnClickListener(this);
        messgseting.setOnClickListener(this);
        about.setOnClickListener(this);
        signout.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*返回*/
            case R.id.back:
                this.finish();
                break;
            /*版本更新*/
            case R.id.verson: {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), VersonActivity.class);
                startActivity(intent);
                break;
            }
            /*清除缓存*/
            case R.id.clear: {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ClearActivity.class);
                startActivity(intent);
                break;
            }
            /*消息推送*/
            case R.id.messgseting: {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MessagePushActivity.class);
                startActivity(intent);

                break;
            }
            /*关于*/
            case R.id.about: {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), AboutActivity.class);
                startActivity(intent);
                break;
            }
            /*声明*/
            case R.id.statement: {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), StatementActivity.class);
                startActivity(intent);

                break;
            }
            /*退出登录*/
            case R.id.signout: {
                // The login screen is started first; the logout request below is sent afterwards
                // without waiting for it, and this screen is not finished here.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                sp = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                sp.getString("phone", "");
                sp.getString("token", "");
                HttpUtils http = new HttpUtils();//创建http对象
                //创建传输参数
                RequestParams requestParams = new RequestParams();
                //向传输参数对象中添加传输的参数
                requestParams.addBodyParameter("token", SharedPreferenceUtil.getString(getApplicationContext(), "token", ""));
                // Stored values are cleared once the token has been read for the logout request.
                SharedPreferenceUtil.clear(getApplicationContext());
                http.configCurrentHttpCacheExpiry(10 * 1000); //设置缓存时间  10秒
                HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST; //请求方式
                String url = Global.SIGN_OUT;
                // The request is asynchronous, so the callback runs after onClick returns.
                // onSuccess only logs the body, while onFailure and the progress callbacks do
                // nothing, so failures produce no message.
                http.send(method, url, requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {//发起请求时调用
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("成-功-退出登录了:" + responseInfo.result);


                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                    }
                });

                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }
}
