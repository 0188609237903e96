/*
 * A password-reset screen: the user picks a country code, enters a phone number, asks for an SMS
 * code, then types the code and a new password and submits them. The country picker's result fills
 * areaCode, which both requests send as nCode. Pressing the get-code button builds a
 * VerificationService and calls getYZM only if its check passes. The confirm button runs
 * setPwdRequest, whose server code decides whether to return to LoginActivity or show an error
 * toast. Each input's underline view is recoloured by focus.
 */
package com.jalmetec.lionKingteacher.activity;

import com.jalmetec.lionKingteacher.global.Global;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.bean.CountryInfo;
import com.jalmetec.lionKingteacher.bean.RegistBean;
import com.jalmetec.lionKingteacher.bean.VerificationInfo;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.utils.VerificationService;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the country picker, matched in onActivityResult so only that result updates
     * the area code.
     */
    public static final int REQUESTCODE = 1;
    private boolean yzm = true;
    /**
     * A message whose what is 1 sets yzm back to true; any other what value is ignored.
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
    private EditText mPhoneNumberEt;
    /**
     * Rebuilt on every press of the get-code button, so onPause resets only the latest instance;
     * null until the first press.
     */
    private VerificationService mVerificationService;
    private EditText mVerificationEt;
    private TextView mGetVerificationTv;

    private EditText mResetPwdEt;
    private ImageView mIbShowHdienPwd;
    private Button mBtnConfirm;
    private ImageView ivCountryFlag;
    private ImageView ivBack;

    private TextView tvCountryCode;

    private LinearLayout llCountryCode;
    /**
     * Dialling code sent as nCode; null until the picker returns or getYZM falls back to the first
     * entry of CountryInfo.areaCodes.
     */
    private String areaCode;
    private String areaSX;
    private VerificationInfo verificationInfo;
    /**
     * Underlines under the phone, code and password fields, recoloured by changeEditLine.
     */
    private View vFirstLine;
    private View vSecondLine;
    private View vThridLine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int initContentView() {
        DateUtils.setStatusBlack(this);
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView() {
        mPhoneNumberEt = (EditText) findViewById(R.id.phone_number_et);
        mVerificationEt = (EditText) findViewById(R.id.Loginverification_et);
        mGetVerificationTv = (TextView) findViewById(R.id.btn_get_verification_et);
        mGetVerificationTv.setOnClickListener(this);
        mResetPwdEt = (EditText) findViewById(R.id.et_reset_password);
        mIbShowHdienPwd = (ImageView) findViewById(R.id.iv_hidden_pwd);
        mIbShowHdienPwd.setOnClickListener(this);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(this);

        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        ivCountryFlag = (ImageView) findViewById(R.id.iv_country_flag);
        llCountryCode = (LinearLayout) findViewById(R.id.ll_country_code);
        llCountryCode.setOnClickListener(this);

        vFirstLine = findViewById(R.id.v_first_line);
        vSecondLine = findViewById(R.id.v_second_line);
        vThridLine = findViewById(R.id.v_third_line);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Pairs each input with the underline drawn beneath it, in screen order.
        changeEditLine(mPhoneNumberEt, vFirstLine);
        changeEditLine(mVerificationEt, vSecondLine);
        changeEditLine(mResetPwdEt, vThridLine);
    }

    /**
     * The view is final so the anonymous listener can capture it; focus gained paints it
     * yellow_lionking, focus lost restores input_line_normal.
     */
    private void changeEditLine(EditText et, final View view) {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view.setBackgroundColor(getResources().getColor(R.color.yellow_lionking));
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * True while the password is masked, so the first tap on the eye icon reveals it.
     */
    private boolean flag = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Opens LoginActivity explicitly and then finishes this screen.
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_country_code:
                selectCountryCode();
                break;
            case R.id.btn_get_verification_et:
                // The service gets the phone field, the countdown text view and the current
                // areaCode, which may still be null here; only when verification() returns true is
                // the trimmed number sent to getYZM.
                mVerificationService = new VerificationService(mPhoneNumberEt, mGetVerificationTv, areaCode);
                if (mVerificationService.verification()) {
                    getYZM(mPhoneNumberEt.getText().toString().trim());
                }
                break;
            case R.id.iv_hidden_pwd:
                if (flag) {//点击显示密码
                    mIbShowHdienPwd.setImageResource(R.drawable.iv_show_pwd);
                    mResetPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                } else {
                    mIbShowHdienPwd.setImageResource(R.drawable.iv_hidden_pwd);
                    mResetPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }
                // Flipped after the branch so the next tap takes the opposite path.
                flag = !flag;
                break;
            case R.id.btn_confirm:
                setPwdRequest();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            // The picker returns an index into the parallel CountryInfo arrays; a missing extra
            // gives 0, the first country, so code, flag and domain name stay in step.
            int position = data.getIntExtra("country_id", 0);
            L.e("--------------" + position);
            tvCountryCode.setText(CountryInfo.areaCodes[position]);
            ivCountryFlag.setImageResource(CountryInfo.countryFlags[position]);
            areaCode = CountryInfo.areaCodes[position];
            areaSX = CountryInfo.domainNames[position];
        }
    }

    private void selectCountryCode() {
        Intent intent = new Intent(this, SelectCountryCode.class);
        startActivityForResult(intent, REQUESTCODE);
    }


    //点击确定按钮
    private void setPwdRequest() {
        L.i("提交");
        // Checks run in order: empty phone first, then password length after trimming; e.g. 5
        // characters is rejected, 6 and 16 pass, 17 is rejected. The SMS code is not checked here;
        // the server reports a wrong code as 1005.
        if (TextUtils.isEmpty(mPhoneNumberEt.getText())) {
            ToastUtils.toastShow(getResources().getString(R.string.please_pone_empty));
        } else if (mResetPwdEt.getText().toString().trim().length() < 6 || mResetPwdEt.getText().toString().trim().length() > 16) {
            ToastUtils.toastShow(getResources().getString(R.string.pas_er));
        } else {
            L.e("这行了获取验证码");
            // A new HttpUtils per submit, with its cache expiry set to 10000 ms for this request.
            final HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            L.e("手机号：" + mPhoneNumberEt.getText().toString().trim());
            L.e("验证码：" + mVerificationEt.getText().toString().trim());
            requestParams.addBodyParameter("captcha", mVerificationEt.getText().toString().trim());
            requestParams.addBodyParameter("phone", mPhoneNumberEt.getText().toString().trim());
            requestParams.addBodyParameter("password", mResetPwdEt.getText().toString().trim());
            // type "1" is the same value getYZM sends when it requests the code.
            requestParams.addBodyParameter("type", "1");
            // Sent as is, so this is null if neither the picker nor getYZM has set it yet.
            requestParams.addBodyParameter("nCode", areaCode);
            http.configCurrentHttpCacheExpiry(10000L);
            http.send(HttpRequest.HttpMethod.POST,
                    Global.FORGET_PWD_URL,
                    requestParams, new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            L.e("成-功-了:" + responseInfo.result);
                            Gson gson = new Gson();
                            RegistBean bean = gson.fromJson(responseInfo.result, RegistBean.class);
                            // The code string must parse as an int; 1000 is success, 1004 shows
                            // no_exit, 1005 shows code_error, and any other value shows the
                            // server-error text.
                            int code = Integer.parseInt(bean.getCode());
                            if (code == 1000) {
                                ToastUtils.toastShow(getString(R.string.xiu_ok));
                                ToastUtils.toastShow(getResources().getString(R.string.xiu_ok));
                                // After a successful change the user goes to the login screen and
                                // this screen finishes, so back does not return here.
                                Intent intent = new Intent(ForgetPasswordActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (code == 1004) {
                                ToastUtils.toastShow(getResources().getString(R.string.no_exit));
                            } else if (code == 1005) {
                                ToastUtils.toastShow(getResources().getString(R.string.code_error));
                            } else {
                                ToastUtils.toastShow(getResources().getString(R.string.tip_server_error));
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String msg) {
                            // Transport failures show only the generic network error; no server
                            // code is read.
                            ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        }
                    });
        }
    }

    /**
     * 获取验证码
     */
    public void getYZM(String phoneNumber) {
        // With no country chosen yet, the first entry of CountryInfo.areaCodes is used and kept
        // for later requests.
        if (areaCode == null) {
            areaCode = CountryInfo.areaCodes[0];
        }
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10000L);
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("phone", phoneNumber);
        rq.addBodyParameter("type", "1");
        rq.addBodyParameter("nCode", areaCode);
        http.send(HttpRequest.HttpMethod.POST,
                Global.SERVER_GETCAPTCHA,
                rq, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The response body is only logged; nothing here reacts to its content.
                        L.e("成功:" + responseInfo.result);
                        Gson gson = new Gson();
                        String result = responseInfo.result;
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // Network failure shows a toast and logs the message and exception.
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        L.e("失败了" + msg + "++++:" + e);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null when the get-code button was never pressed, hence the check before reset.
        if (mVerificationService != null) {
            mVerificationService.reset();
        }
    }

}
