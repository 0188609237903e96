/*
 * Screen that attaches a phone number to the account behind the "token" intent extra. A country
 * chosen in SelectCountryCode sets areaCode and areaSX. The code button checks input through
 * VerificationService and then posts the number and area code to the captcha endpoint. The confirm
 * button validates both fields with judePhone and then posts phone, code, token and country
 * abbreviation to the bind endpoint. Response code "1000" stores the returned data in the
 * application and shared preferences and opens MainActivity. The click handlers and lifecycle
 * callbacks share areaCode, areaSX and mVerificationService.
 */
package com.jalmetec.lionKingteacher.activity;

import com.jalmetec.lionKingteacher.global.Global;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.MainActivity;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.BindPhoneBean;
import com.jalmetec.lionKingteacher.bean.CountryInfo;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.LoginUserInfo;
import com.jalmetec.lionKingteacher.utils.AlertDialog;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.LineEditText;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.utils.VerificationService;
import com.umeng.message.UmengRegistrar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhineNumberAcivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.regist_back_img)
    ImageView registBackImg;
    @Bind(R.id.tittle)
    RelativeLayout tittle;
    @Bind(R.id.iv_country_flag)
    ImageView ivCountryFlag;
    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;
    @Bind(R.id.ll_country_code)
    LinearLayout llCountryCode;
    @Bind(R.id.bind_phone)
    LineEditText bindPhone;
    @Bind(R.id.first)
    RelativeLayout first;
    @Bind(R.id.firs_line)
    View firsLine;
    @Bind(R.id.get_verification_et)
    TextView getVerificationEt;
    @Bind(R.id.bind_verification)
    LineEditText bindVerification;
    @Bind(R.id.btn_yz)
    TextView btnYz;
    @Bind(R.id.second)
    RelativeLayout second;
    @Bind(R.id.second_line)
    View secondLine;
    @Bind(R.id.bind_sure)
    Button bindSure;

    /**
     * Starts true; handle sets it back to true whenever it receives a message whose what is 1.
     */
    boolean yzm=true;

    /**
     * A Handler built without a Looper attaches to the thread creating the activity, which is the
     * main thread. Messages other than what == 1 are passed to super and otherwise ignored.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                L.e("what的大小:" + msg.what);
                yzm = true;
            }
        }
    };

    /**
     * 选择国家的requestCode
     */
    public static final int REQUESTCODE = 0x01;
    /**
     * Read from the launching intent in initView and sent unchanged as thirdToken in the bind
     * request; it is null when the extra is missing.
     */
    String token;
    /**
     * 倒计时
     */
    private VerificationService mVerificationService;
    /**
     * 国家区号
     */
    private String areaCode;
    /**
     * 国家缩写
     */
    private String areaSX;

    @Override
    protected int initContentView() {
        return R.layout.actvity_bindphoenumber;
    }

    @Override
    protected void initView() {
        token = getIntent().getStringExtra("token");
        // Only the token's length is logged, with 0 standing in for a missing token, so the token
        // value never appears in the log.
        L.e("token的大小:" + (token == null ? 0 : token.length()));
    }

    @Override
    protected void initListener() {
        bindSure.setOnClickListener(this);
        registBackImg.setOnClickListener(this);
        llCountryCode.setOnClickListener(this);
        btnYz.setOnClickListener(this);
        // The two focus listeners keep one underline highlighted at a time. Focusing the phone
        // field paints firsLine with the LionKing colour and secondLine with the plain line
        // colour; the code field does the reverse. Losing focus changes nothing, because the field
        // that gains focus repaints both lines.
        bindPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    firsLine.setBackgroundColor(getResources().getColor(R.color.LionKing));
                    secondLine.setBackgroundColor(getResources().getColor(R.color.registline));
                }
            }
        });
        bindVerification.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    firsLine.setBackgroundColor(getResources().getColor(R.color.registline));
                    secondLine.setBackgroundColor(getResources().getColor(R.color.LionKing));
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated ViewBinder looks views up in this activity's layout, so binding has to
        // come after the content view exists.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_country_code:// 选择国家
                intent = new Intent(this, SelectCountryCode.class);
                // The picked country comes back in onActivityResult under REQUESTCODE.
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.regist_back_img:
                finish();
                break;
            case R.id.btn_yz://获取验证码
                // A new VerificationService is made on every tap and gets areaSX as it is now,
                // which is null until a country has been picked. The captcha request goes out only
                // when verification() returns true.
                mVerificationService = new VerificationService(bindPhone, btnYz, areaSX);// 开启倒计时
                if (mVerificationService.verification()) {
                    getYZM(bindPhone.getText().toString().trim());
                }
                break;
            case R.id.bind_sure:  //绑定手机号

                // judePhone shows its own toast when it returns false, so nothing more happens
                // here in that case.
                if (judePhone()) {
                    if (areaSX == null) {
                        // Without a picked country, the first entry of CountryInfo.domainNames is
                        // used, the same index-0 default that getYZM takes from areaCodes.
                        areaSX = CountryInfo.domainNames[0];
                    }

                    HttpUtils http = new HttpUtils();
                    RequestParams requestParams = new RequestParams();
                    // As in the code request, the phone is sent trimmed.
                    requestParams.addBodyParameter("phone", bindPhone.getText().toString().trim());
                    // The code is sent as typed, without the trim applied to the phone.
                    requestParams.addBodyParameter("captcha", bindVerification.getText().toString());
                    requestParams.addBodyParameter("thirdToken", token);
                    requestParams.addBodyParameter("nationality", areaSX);
                    requestParams.addBodyParameter("type","1");
                    // The cache expiry for this HttpUtils instance is set to 10000 ms.
                    http.configCurrentHttpCacheExpiry(10000);
                    http.send(HttpRequest.HttpMethod.POST, Global.BIND_PHONE
                            , requestParams
                            , new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    L.e("成-功-了:" + responseInfo.result);
                                    Gson gson = new Gson();
                                    // The same body is parsed twice: as BindPhoneBean for the code
                                    // and the values saved below, and as LoginUserInfo, which
                                    // becomes the application's login user. Only codes "1000",
                                    // "1100" and "1016" get a reaction; any other code leaves the
                                    // screen unchanged and shows no message.
                                    BindPhoneBean bindPhoneBean = gson.fromJson(responseInfo.result, BindPhoneBean.class);
                                    if (bindPhoneBean.getCode().equals("1000")) {
                                        LionKingApplication.setLoginUserInfo(gson.fromJson(responseInfo.result, LoginUserInfo.class));
                                        // Values are saved under the keys token, PHONE, USERIND,
                                        // ACCID, YXTOKEN and USERICONURL; "token" receives the
                                        // thirdToken that the server returns.
                                        SharedPreferenceUtil.saveString(getApplicationContext(), "token", bindPhoneBean.getThirdToken());
                                        SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE", bindPhoneBean.getUser().getPhone());
                                        SharedPreferenceUtil.saveInt(getApplicationContext(), "USERIND", bindPhoneBean.getUser().getId());
                                        SharedPreferenceUtil.saveString(getApplicationContext(), "ACCID", bindPhoneBean.getAccid());
                                        SharedPreferenceUtil.saveString(getApplicationContext(), "YXTOKEN", bindPhoneBean.getYxtoken());
                                        // getImgpath may be null, so toString is called only when
                                        // it is present; otherwise null is saved.
                                        SharedPreferenceUtil.saveString(getApplicationContext(), "USERICONURL", bindPhoneBean.getUser().getImgpath() == null ? null : bindPhoneBean.getUser().getImgpath().toString());
                                        // This activity is not finished here, so it stays on the
                                        // back stack beneath MainActivity.
                                        startActivity(new Intent(BindPhineNumberAcivity.this,MainActivity.class));
                                    }else if (bindPhoneBean.getCode().equals("1100")){
                                        // The positive button opens LoginActivity; the negative
                                        // button's handler is empty. The server's resMessage is
                                        // also shown as a toast right after the dialog opens.
                                        new AlertDialog(BindPhineNumberAcivity.this).builder()
                                                .setTitle("手机号已被注册")
                                                .setMsg("该手机已被绑定,请用手机号登录!")
                                                .setPositiveButton("确定",new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        startActivity(new Intent(BindPhineNumberAcivity.this,LoginActivity.class));
                                                    }
                                                }).setNegativeButton("取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                    }
                                                }).show();
                                        ToastUtils.toastShow(bindPhoneBean.getResMessage());
                                    }else if (bindPhoneBean.getCode().equals("1016")){
                                        ToastUtils.toastShow(bindPhoneBean.getResMessage());
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    L.e("失-败-了" + s + "++++:" + e);
                                    // Any transport or HTTP failure shows the generic net_err
                                    // string, whatever the cause.
                                    ToastUtils.toastShow(getResources().getString(R.string.net_err));
                                }

                            });//访问网络

                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验手机号和验证码的输入
     */
    public boolean judePhone() {
        // Returns true only when the trimmed phone is all digits and the code field is not empty;
        // otherwise it shows one toast and returns false. Because "[0-9]*" also matches zero
        // digits, a phone field holding only spaces trims to "" and passes this check.
        boolean iscanLogin = false;
        // This branch runs when the phone field is empty or holds anything other than digits.
        if (TextUtils.isEmpty(bindPhone.getText()) || !bindPhone.getText().toString().trim().matches("[0-9]*")) {
            // This branch is reached here only when the trimmed text contains a non-digit, and the
            // untrimmed text then contains it too. For "13a", both the trimmed and the untrimmed
            // test fail, so this toast always appears on this path.
            if (!TextUtils.isEmpty(bindPhone.getText())) {
                String str = bindPhone.getText()
                        .toString();
                Pattern p = Pattern.compile("[0-9]*");
                Matcher m = p.matcher(str);
                boolean b = m.matches();
                if (!b) {
                    ToastUtils.toastShow("请输入正确的手机号");
                }
            } else {
                ToastUtils.toastShow("请输入手机号");
            }

        } else if (TextUtils.isEmpty(bindVerification.getText().toString())) {
            ToastUtils.toastShow("请输入验证码");

        } else {
            iscanLogin = true;
        }

        return iscanLogin;//返回状态值
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mVerificationService exists only after the code button was tapped, so the null check
        // covers screens left before any code request; reset runs each time the screen is paused.
        if (mVerificationService != null) {
            mVerificationService.reset();
        }

    }

    //选择国家回退数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            // country_id defaults to 0, the same index used as the default elsewhere. One index
            // reads CountryInfo's areaCodes, countryFlags and domainNames, so those arrays must
            // stay equal in length and order.
            int position = data.getIntExtra("country_id", 0);
            tvCountryCode.setText(CountryInfo.areaCodes[position]);
            ivCountryFlag.setImageResource(CountryInfo.countryFlags[position]);
            areaCode = CountryInfo.areaCodes[position];
            areaSX = CountryInfo.domainNames[position];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When a countdown task exists it is cancelled with interruption allowed.
        if (mVerificationService != null && mVerificationService.getTimerAsyncTask() != null) {
            mVerificationService.getTimerAsyncTask().cancel(true);
        } else {
            finish();
        }
    }

    /**
     * Reads a login response. With "1000" it saves token, user id, icon path and phone, then
     * uploads the push device token through getYMToken using that phone. Codes "1002", "1003" and
     * "1100" each show their own toast; other codes do nothing.
     */
    private void gsonUtil(String responseInfo) {
        Gson gson = new Gson();
        LoginUserInfo loginUserInfo = gson.fromJson(responseInfo, LoginUserInfo.class);
        if ("1000".equals(loginUserInfo.getCode())) {//如果返回的标示是1000，则登陆成功
            SharedPreferenceUtil.saveString(getApplicationContext(), "token", loginUserInfo.getToken());
            SharedPreferenceUtil.saveInt(getApplicationContext(), "USERIND", loginUserInfo.getUser().getId());
            SharedPreferenceUtil.saveString(getApplicationContext(), "USERICONURL", loginUserInfo.getUser().getImgpath());
            SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE", loginUserInfo.getUser().getPhone());
            getYMToken(loginUserInfo.getUser().getPhone());
        } else if ("1002".equals(loginUserInfo.getCode())) {
            ToastUtils.toastShow("登录失败，密码错误！");
        } else if ("1003".equals(loginUserInfo.getCode())) {
            ToastUtils.toastShow("登录失败，用户注册信息为空！");
        } else if ("1100".equals(loginUserInfo.getCode())) {
            ToastUtils.toastShow("登录失败，此用户不存在！");
        }
    }

    /**
     * 上传token到本服务器
     */
    private void getYMToken(String phone) {
        // The push registration id comes from UmengRegistrar and is posted together with the phone
        // and type "1" to YM_TOKEN.
        String device_token = UmengRegistrar.getRegistrationId(BindPhineNumberAcivity.this);
        L.e("友盟device_token = " + device_token);
        HttpUtils http = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", device_token);
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("type", "1");
        http.configCurrentHttpCacheExpiry(10000);
        http.send(HttpRequest.HttpMethod.POST, Global.YM_TOKEN
                , requestParams
                , new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("获取token:" + responseInfo.result);
                        //启动主页面
                        startActivity(new Intent(BindPhineNumberAcivity.this, MainActivity.class));
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        L.e("获取token:" + s.toString());
                            ToastUtils.toastShow(s);
                    }
                });

    }

    /**
     * Asks the server to send a code to phoneNumber, which arrives already trimmed from the button
     * handler.
     */
    public void getYZM( String phoneNumber) {
        if (areaCode==null){
            // When no country has been picked, the first entry of CountryInfo.areaCodes is used;
            // it is stored in areaCode, so later requests reuse it.
            areaCode=CountryInfo.areaCodes[0];
        }
        HttpUtils http = new HttpUtils();//创建HttpUtils
        http.configCurrentHttpCacheExpiry(10000);
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("phone", phoneNumber);
        rq.addBodyParameter("type","1");
        rq.addBodyParameter("nCode",areaCode);
        http.send(HttpRequest.HttpMethod.POST, Global.SERVER_GETCAPTCHA, rq,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The response body is only logged; nothing from it changes the screen.
                        L.e("成功:" + responseInfo.result);
                        Gson gson = new Gson();
                        String result = responseInfo.result;
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        L.e("失败了" + s + "++++:" + e);
                    }
                });
    }
}
