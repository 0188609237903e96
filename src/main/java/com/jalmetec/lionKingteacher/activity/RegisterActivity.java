/*
 * Registers a new account by collecting a phone number, an SMS code, a password and an optional
 * referral code, then posting them as a form. Tapping the country row opens SelectCountryCode for
 * a result, and the chosen index fills areaCode and areaSX. Those two fields are shared by the
 * code request and the registration request, and each request defaults them to entry 0 of the
 * CountryInfo arrays when nothing was picked. Each tap on the code button builds a new
 * VerificationService, which must accept the phone before a code is requested; onPause resets it.
 * Focus listeners keep the underline of the active field highlighted.
 */
package com.jalmetec.lionKingteacher.activity;

import com.jalmetec.lionKingteacher.global.Global;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.CountryInfo;
import com.jalmetec.lionKingteacher.bean.RegistBean;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.utils.VerificationService;

/**
 * Serves as its own click listener, and onClick dispatches on view id.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True while the password is masked; the eye button flips it together with the transformation
     * method and icon.
     */
    private boolean isHidden = true;
    /**
     * Starts true and is set back to true when the handler below receives a message whose what is
     * 1.
     */
    private boolean yzm = true;
    private TextView mGetRegisterNumebrTv;
    /**
     * Null until the code button is first tapped, then replaced on every tap; onPause and
     * onDestroy test it for null.
     */
    private VerificationService mVerificationService;
    private EditText mPhoneNumberEt;
    private EditText mVerificationEt;
    private EditText mPasswordEt;
    private EditText et_yqm;
    private RadioGroup mSexRadioGroup;
    private Button mBtnRegister;
    private ImageView imgBack;
    private ImageView close;
    private TextView tvCountryCode;
    private ImageView ivCountryFlag;
    //区域码
    private String areaCode;
    /**
     * Entry from CountryInfo.domainNames at the same index as areaCode, sent as "nationality";
     * null until a country is picked or registration fills the default.
     */
    private String areaSX;
    /**
     * Request code passed to startActivityForResult in selectCountryCode and matched in
     * onActivityResult.
     */
    public static final int REQUESTCODE = 1;
    /**
     * Underlines below the phone, code, password and referral fields; the focus listeners colour
     * exactly one of them with R.color.LionKing and the rest with R.color.registline.
     */
    private View firs_line, second_line, last_line, yqm_line;
    private RelativeLayout second;
    private TextView yanZheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this screen to the application's activity list; onDestroy removes it again, so the
        // two calls must stay paired.
        LionKingApplication.getInstance().addActvity(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "country_id" is an index into the parallel CountryInfo arrays, defaulting to 0 when the
        // extra is absent. Index 3, for example, shows areaCodes[3] and countryFlags[3] and stores
        // areaCodes[3] and domainNames[3].
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            int position = data.getIntExtra("country_id", 0);
            tvCountryCode.setText(CountryInfo.areaCodes[position]);
            ivCountryFlag.setImageResource(CountryInfo.countryFlags[position]);
            areaCode=CountryInfo.areaCodes[position];
            areaSX=CountryInfo.domainNames[position];
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        DateUtils.setStatusBlack(this);
        yanZheng = (TextView) findViewById(R.id.btn_yz);
        yanZheng.setOnClickListener(this);
        last_line = findViewById(R.id.last_line);
        firs_line = findViewById(R.id.firs_line);
        second_line = findViewById(R.id.second_line);
        yqm_line = findViewById(R.id.yqm_line);
        et_yqm = (EditText) findViewById(R.id.et_yqm);
        imgBack = (ImageView) findViewById(R.id.regist_back_img);
        tvCountryCode = (TextView) findViewById(R.id.tv_country_code);
        ivCountryFlag = (ImageView) findViewById(R.id.iv_country_flag);
        LinearLayout coutry = (LinearLayout) findViewById(R.id.ll_country_code);
        coutry.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.btn_regist_ear);
        close.setOnClickListener(this);
        mPhoneNumberEt = (EditText) findViewById(R.id.phone);
        // Acts only on gaining focus; losing focus leaves the colours for the next focused field's
        // listener to set.
        mPhoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    firs_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.LionKing));
                    second_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
                    last_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
                    yqm_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
                }
            }
        });
        mVerificationEt = (EditText) findViewById(R.id.verification);
        mVerificationEt.setOnClickListener(this);
        mVerificationEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    second_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.LionKing));
                    firs_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
                    last_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
                    yqm_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
                }
            }
        });
        mPasswordEt = (EditText) findViewById(R.id.et_reset_password);
        // Unlike the phone and code listeners, this one ignores hasFocus and repaints the same
        // colours on both gain and loss.
        mPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                second_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
                firs_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
                last_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.LionKing));
                yqm_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
            }
        });

        // Like the password listener, this one runs on any focus change and highlights the
        // referral line either way.
        et_yqm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                yqm_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.LionKing));
                second_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
                firs_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
                last_line.setBackgroundColor(RegisterActivity.this.getResources().getColor(R.color.registline));
            }
        });
        mGetRegisterNumebrTv = (TextView) findViewById(R.id.get_verification_et);
        mGetRegisterNumebrTv.setOnClickListener(this);
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mBtnRegister.setOnClickListener(this);
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    /**
     * setCompoundDrawables draws nothing without explicit bounds, which is why the drawable is
     * sized to 80 by 80 pixels first; it is placed on the left side only.
     */
    private void initEditView(EditText editText, int imgRes) {
        Drawable drawable = getResources().getDrawable(imgRes);
        drawable.setBounds(0, 0, 80, 80);
        editText.setCompoundDrawables(drawable, null, null, null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.btn_register:
                registerRequest();
                break;
            case R.id.ll_country_code:
                selectCountryCode();
                break;
            case R.id.regist_back_img:
                finish();
                break;
            case R.id.btn_yz:
                // Passes the current areaCode, which is still null if no country was picked;
                // getYZM then falls back to entry 0. The phone sent is trimmed.
                mVerificationService = new VerificationService(mPhoneNumberEt, yanZheng,areaCode);
                if (mVerificationService.verification()) {
                    getYZM(mPhoneNumberEt.getText().toString().trim());
                }
                break;
            case R.id.btn_regist_ear:
                // Toggles between plain text and masked dots and swaps the eye icon to match the
                // new state.
                if (isHidden) {
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    close.setBackgroundResource(R.drawable.iv_show_pwd);
                    isHidden = false;
                } else {
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    close.setBackgroundResource(R.drawable.iv_hidden_pwd);
                    isHidden = true;
                }
                mPasswordEt.postInvalidate();
                // Changing the transformation method can move the cursor, so the selection is set
                // back to the end of the text when it is spannable.
                CharSequence charSequence = mPasswordEt.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The picked index comes back through onActivityResult under REQUESTCODE.
     */
    private void selectCountryCode() {
        Intent intent = new Intent(this, SelectCountryCode.class);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null when no code was ever requested on this screen.
        if (mVerificationService != null) {
            mVerificationService.reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LionKingApplication.getInstance().removeActvity(this);
        if (mVerificationService == null) {
            finish();
        }
    }

    /**
     * Handles only what == 1: it logs the value and sets yzm back to true. Other messages are
     * passed to the superclass and otherwise ignored.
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
     * Sends nothing unless verifyAll passes. It fills the country defaults, reads the fields (the
     * phone trimmed as in the code request), and posts the form asynchronously; the outcome is
     * reported by toast in the callback.
     */
    private void registerRequest() {
        if (verifyAll()) {
            // Storing the defaults in the fields means later requests from this screen reuse entry
            // 0 as well.
            if(areaCode==null){
                areaCode=CountryInfo.areaCodes[0];
            }
            if(areaSX==null){
                areaSX=CountryInfo.domainNames[0];
            }
            String phoneNumber = mPhoneNumberEt.getText().toString().trim();
            String verificationNumber = mVerificationEt.getText().toString();
            String passWorldNumber = mPasswordEt.getText().toString();
            HttpUtils http = new HttpUtils();
            RequestParams rq = new RequestParams();
            rq.addBodyParameter("captcha", verificationNumber);
            rq.addBodyParameter("phone", phoneNumber);
            rq.addBodyParameter("password", passWorldNumber);
            // Same "type" value that getYZM sends with the code request.
            rq.addBodyParameter("type","1");
            // Optional, so it is sent even when empty, as an empty string.
            rq.addBodyParameter("referralCode", et_yqm.getText().toString());
            rq.addBodyParameter("nationality", areaSX);
            rq.addBodyParameter("nCode", areaCode);

            // The expiry is in milliseconds: 10 * 1000 gives 10 seconds for this HttpUtils
            // instance.
            http.configCurrentHttpCacheExpiry(10 * 1000);
            http.send(HttpRequest.HttpMethod.POST,
                    Global.SERVER_REGIST,
                    rq,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            L.e("成功:" + responseInfo.result);
                            Gson gson = new Gson();
                            // A non-null resMessage is taken as a well-formed reply, and only then
                            // is code parsed as an integer. Codes other than 1000, 1005 and 1008
                            // show no toast and leave the screen open.
                            RegistBean bean = gson.fromJson(responseInfo.result, RegistBean.class);

                            if (bean.getResMessage() != null) {

                                int code = Integer.parseInt(bean.getCode());

                                if (code == 1000) {//注册成功
                                    ToastUtils.toastShow(getString(R.string.register_success));
                                    // Success closes the screen, returning to whatever activity
                                    // started it.
                                    finish();
                                } else if (code == 1005) {//验证码错误
                                    ToastUtils.toastShow(getResources().getString(R.string.code_error));

                                } else if (code == 1008) {//手机号已存在
                                    ToastUtils.toastShow(getResources().getString(R.string.phone_exit));
                                }
                            } else {
                                // A reply without resMessage is reported as a server error rather
                                // than a network error.
                                ToastUtils.toastShow(getResources().getString(R.string.tip_server_error));
                            }

                        }

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            // A transport failure such as a timeout or no connection gets the
                            // network error message and leaves all fields as typed.
                            ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        }
                    });

        } else {
            L.e("操作失败++");
        }
    }

    /**
     * Checks only for emptiness, showing a toast on failure; the format is left to
     * VerificationService.
     */
    private boolean verifyPhone() {
        boolean isRight = true;
        if (TextUtils.isEmpty(mPhoneNumberEt.getText())) {
            ToastUtils.toastShow(getResources().getString(R.string.please_pone_empty));
            isRight = false;
        }
        return isRight;
    }


    /**
     * Checks run in order and stop at the first failure, each showing its own toast. The result is
     * true only when all of them pass.
     */
    private boolean verifyAll() {
        boolean isRight = false;
        if (!verifyPhone()) {
            ToastUtils.toastShow(getResources().getString(R.string.please_pone_empty));
        } else if (TextUtils.isEmpty(mVerificationEt.getText())) {
            ToastUtils.toastShow(getResources().getString(R.string.yzm_empty));
        } else if (mVerificationEt.getText().toString().trim().length() != 6) {
            ToastUtils.toastShow(getResources().getString(R.string.ok_yzm));
        } else if (TextUtils.isEmpty(mPasswordEt.getText())) {
            ToastUtils.toastShow(getResources().getString(R.string.pass_empty));
        } else if (!(mPasswordEt.getText().toString().trim().length() >= 6 && mPasswordEt.getText().toString().trim().length() <= 16)) {
            ToastUtils.toastShow(getResources().getString(R.string.pas_er));
        } else {
            isRight = true;
        }

        return isRight;
    }

    /**
     * 获取验证码
     */
    public void getYZM(String phoneNumber) {

        // Writes the default into the field, so a registration sent afterwards uses the same area
        // code as the code request.
        if(areaCode==null){
            areaCode= CountryInfo.areaCodes[0];
        }
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(10 * 1000);
        RequestParams rq = new RequestParams();
        rq.addBodyParameter("phone", phoneNumber);
        // Same "type" value that registerRequest sends.
        rq.addBodyParameter("type","1");
        if(areaCode==null){
            areaCode=CountryInfo.areaCodes[0];
        }
        rq.addBodyParameter("nCode", areaCode);
        http.send(HttpRequest.HttpMethod.POST,
                Global.SERVER_GETCAPTCHA,
                rq,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    // The reply is only logged; success gives no toast and changes no field.
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("成功:" + responseInfo.result);
                        Gson gson = new Gson();
                        String boden = responseInfo.result;
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // Logs the message and exception as well as showing the toast.
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        L.e("失败了" + msg + "++++:" + exception);
                    }
                });
    }



}
