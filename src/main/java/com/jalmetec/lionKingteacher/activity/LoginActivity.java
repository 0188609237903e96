/*
 * Implements the sign-in screen, with a phone-and-password login and third-party logins through
 * QQ, WeChat and Sina Weibo. For a password login, onClick validates the fields and LoginRequest
 * posts them to Global.SERVER_LOGIN. gsonUtil then reads the result code and either shows an error
 * or stores the session and opens MainActivity. For a third-party login, onClick checks that the
 * platform client is installed and asks ShareSDK for the user. ShareSDK answers in onComplete,
 * which posts the platform user id to Global.THREE_LOGIN and then either opens the phone-binding
 * screen or stores the session. The SharedPreferences field sp is opened in initData, read in
 * onResume and written in gsonUtil, so initData has to run before the first onResume.
 */
package com.jalmetec.lionKingteacher.activity;

import com.jalmetec.lionKingteacher.global.Global;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.jalmetec.lionKingteacher.Http.XutilsHttp;
import com.jalmetec.lionKingteacher.MainActivity;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.avchat.DemoCache;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.CountryInfo;
import com.jalmetec.lionKingteacher.bean.LoginUserInfo;
import com.jalmetec.lionKingteacher.bean.ThridBean;
import com.jalmetec.lionKingteacher.utils.DateUtils;
import com.jalmetec.lionKingteacher.utils.HideInputWindow;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.jalmetec.lionKingteacher.view.CustomProgressDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, XutilsHttp.XCallBack {
    /**
     * Request code that onActivityResult compares against, so only the country picker's reply
     * updates the area code and flag.
     */
    private static final int REQUESTCODE = 1;
    public static String mAppid = "YOUR_QQ_APP_ID";

    private EditText et_phone, et_pwd;
    private Button bt_login;
    private TextView tv_forget_pass, tv_countrynumber, tv_register;
    private ImageView iv_isHidden, iv_goback, ib_country;

    /**
     * True while the password field is masked; the iv_ishidden branch of onClick flips it after
     * every tap.
     */
    private boolean isHidden = true;
    private RadioButton rb_remember;
    /**
     * Whether the password should be saved. The click listener on rb_remember flips it by hand,
     * because a RadioButton cannot uncheck itself when tapped. gsonUtil reads it after a
     * successful login to decide what to keep.
     */
    private boolean remember_state = false;
    /**
     * Preferences file "logininfo", which holds the keys phone, pwd and state. It stays null until
     * initData assigns it, so onResume and gsonUtil depend on initData having run first.
     */
    private SharedPreferences sp;
    /**
     * Time in milliseconds of the last Back press that showed the exit hint; onKeyDown compares
     * against it. It starts at 0, so the first press always shows the hint.
     */
    private long exitTime;
    /**
     * Guard against overlapping password logins. It is true when no request is in flight,
     * LoginRequest sets it to false, and the request callbacks set it back to true.
     */
    boolean login = true;
    private View v_phone, v_pwd;
    /**
     * Last ThridBean parsed in the QQ branch of onComplete. The WeChat and Weibo branches parse
     * into locals of the same name that shadow this field.
     */
    ThridBean result;
    private ImageView iv_qq, xinlangweibo, sf_weixin_img;

    private SendAuth.Req req;
    private static final String WEIXIN_STATE = "login_state";
    private static final String WEIXIN_SCOPE = "snsapi_userinfo";

    /**
     * Progress dialog created in onClick just as a password login starts. The LoginRequest failure
     * callback and every branch of gsonUtil close it.
     */
    private CustomProgressDialog customProgressDialog;

    /**
     * Platforms reported by ShareSDK after initContentView initialises the SDK; the Weibo branch
     * of onClick refuses to continue while this is null.
     */
    Platform[] Platformlist;

    private Button mCurrentClickedButton;

    // 记录最近一次点击的按钮
    private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof Button) {
                mCurrentClickedButton = (Button) v;
            }
        }
    };


    @Override
    protected int initContentView() {
        // ShareSDK has to be initialised here, before getPlatformList on the next lines and before
        // any platform is requested in onClick.
        ShareSDK.initSDK(this, null);
        PushAgent.getInstance(this).onAppStart();  //友盟的推送，开启应用时启动
        // Filled once, while the content view is being set up, so Platformlist is ready before any
        // click can reach the Weibo branch.
        Platformlist = ShareSDK.getPlatformList();
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        DateUtils.setStatusBlack(this);
        v_phone = findViewById(R.id.v_bg_phone);
        v_pwd = findViewById(R.id.v_bg_pwd);
        et_phone = (EditText) findViewById(R.id.account_et);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        // Both focus listeners ignore hasFocus and repaint on gaining and on losing focus. Each
        // one draws its own underline in the LionKing colour and the other underline in the
        // registline colour.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v_phone.setBackgroundColor(getResources().getColor(R.color.LionKing));
                v_pwd.setBackgroundColor(getResources().getColor(R.color.registline));
            }
        });

        et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v_phone.setBackgroundColor(getResources().getColor(R.color.registline));
                v_pwd.setBackgroundColor(getResources().getColor(R.color.LionKing));

            }
        });

        bt_login = (Button) findViewById(R.id.btn_login);
        bt_login.setOnClickListener(this);
        iv_isHidden = (ImageView) findViewById(R.id.iv_ishidden);
        iv_isHidden.setOnClickListener(this);
        iv_goback = (ImageView) findViewById(R.id.iv_gobaack);
        ib_country = (ImageView) findViewById(R.id.ib_country);
        tv_countrynumber = (TextView) findViewById(R.id.tv_countrynumber);
        tv_forget_pass = (TextView) findViewById(R.id.tv_forget_pass);
        tv_register = (TextView) findViewById(R.id.tv_register);
        // The whole lll row, not just the flag image, opens the country picker.
        findViewById(R.id.lll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCountryCode();
            }
        });
        rb_remember = (RadioButton) findViewById(R.id.rb_remember);
        iv_qq = (ImageView) findViewById(R.id.sf_qq_img);
        xinlangweibo = (ImageView) findViewById(R.id.sf_xinlang);
        sf_weixin_img = (ImageView) findViewById(R.id.mysf_weixin);
        iv_qq.setOnClickListener(this);
        sf_weixin_img.setOnClickListener(this);
        xinlangweibo.setOnClickListener(this);
        // Keeps remember_state and the visible check mark in step. remember_state is the value
        // that decides what gsonUtil saves.
        rb_remember.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                remember_state = !remember_state;
                rb_remember.setChecked(remember_state);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fills the fields from "logininfo" each time the screen returns. Missing keys give empty
        // text. remember_state keeps its current value when "state" was never stored.
        et_phone.setText(sp.getString("phone", ""));
        et_pwd.setText(sp.getString("pwd", ""));
        // After a login without "remember", gsonUtil leaves only "phone" in the file, so this
        // restores the number with an empty password and the check mark off.
        remember_state = sp.getBoolean("state", remember_state);
        rb_remember.setChecked(remember_state);
    }

    @Override
    protected void initListener() {
        // 注册事件
        tv_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });


        tv_forget_pass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        // Opened here, not in a field initialiser, because the activity's Context is only usable
        // once the lifecycle has started.
        sp = getSharedPreferences("logininfo", MODE_PRIVATE);
        // 初始化数据
    }


    /**
     * 选择国家码
     */
    private void selectCountryCode() {
        Intent intent = new Intent(LoginActivity.this, SelectCountryCode.class);
        // The picker's answer comes back through onActivityResult under REQUESTCODE.
        startActivityForResult(intent, REQUESTCODE);
    }


    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from this request is applied. A cancelled picker leaves the current
        // code and flag unchanged.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            // country_id indexes areaCodes and countryFlags in parallel, so both arrays must list
            // countries in the same order. For example, id 3 shows areaCodes[3] next to
            // countryFlags[3]. A missing extra falls back to index 0.
            int id = data.getIntExtra("country_id", 0);
            tv_countrynumber.setText(CountryInfo.areaCodes[id]);

            ib_country.setImageResource(CountryInfo.countryFlags[id]);
        }

        L.e("login的回调方法:" + resultCode);
    }


    /**
     * 登录请求接口
     */
    private void LoginRequest() {
        // Cleared before sending, so a second tap on the login button while this request runs only
        // shows the wait toast.
        login = false;
        HttpUtils http = new HttpUtils();

        RequestParams requestParams = new RequestParams();
        // Phone and password are trimmed before sending. gsonUtil later saves the untrimmed field
        // text.
        requestParams.addBodyParameter("phone", et_phone.getText().toString().trim());
        requestParams.addBodyParameter("password", et_pwd.getText().toString().trim());
        requestParams.addBodyParameter("type", "1");
        L.i("TAGphone:" + et_phone.getText().toString().trim());
        // xUtils cache expiry in milliseconds: 10 * 1000 = 10 000 ms, so a repeated identical
        // request within ten seconds may be answered from cache.
        http.configCurrentHttpCacheExpiry(10 * 1000); // 设置缓存时间

        http.send(HttpRequest.HttpMethod.POST, Global.SERVER_LOGIN, requestParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        L.i("TAG", "onStart");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        L.i("TAG", "onLoading");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("登录请求的结果:" + responseInfo.result);

                        // The guard is reset as soon as any response arrives, whatever the result
                        // code turns out to be.
                        login = true;
                        // A body that is not valid JSON only prints a stack trace here; control
                        // still falls through to gsonUtil.
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            jsonObject.getString("resMessage");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // gsonUtil handles every result code and closes the progress dialog, which
                        // was created in onClick after this request was sent.
                        gsonUtil(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // On a network failure the guard is reset and the dialog cancelled, so the
                        // user can tap login again at once.
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        customProgressDialog.cancel();
                        login = true;
                    }

                });


    }


    /**
     * Gson解析
     */
    private void gsonUtil(String json) {
        // Maps the login response onto LoginUserInfo and branches on its code string. Every branch
        // closes the progress dialog. Only code "1000" stores data and leaves this screen.
        Gson gson = new Gson();
        LoginUserInfo loginUserInfo = gson.fromJson(json, LoginUserInfo.class);


        if ("1001".equals(loginUserInfo.getCode())) {//用户不存在
            ToastUtils.toastShow(getResources().getString(R.string.no_exit));
            customProgressDialog.dismiss();
        } else if ("1000".equals(loginUserInfo.getCode())) {//OK
            // With "remember" on, phone, password and the flag are written together, so onResume
            // can restore all three.
            if (remember_state) {
                L.e("保存密码");
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("phone", et_phone.getText().toString());
                editor.putString("pwd", et_pwd.getText().toString());
                editor.putBoolean("state", remember_state);
                // commit() writes synchronously, so the values are on disk before MainActivity
                // starts.
                editor.commit();
            } else {
                SharedPreferences.Editor editor = sp.edit();
                // clear() wipes any earlier password and flag before the phone is written back.
                // For example, a file holding phone, pwd and state=true ends up with only phone.
                editor.clear();
                editor.putString("phone", et_phone.getText().toString());
                editor.commit();
            }

            //保存token
            SharedPreferenceUtil.saveString(getApplicationContext(), "token",
                    loginUserInfo.getToken());
            //保存用户id
            SharedPreferenceUtil.saveInt(getApplicationContext(), "USERIND",
                    loginUserInfo.getUser().getId());
            //保存accid
            SharedPreferenceUtil.saveString(getApplicationContext(), "ACCID", loginUserInfo.getAccid());
            //保存yxtoken
            SharedPreferenceUtil.saveString(getApplicationContext(), "YXTOKEN", loginUserInfo.getYxtoken());

            SharedPreferenceUtil.saveString(getApplicationContext(), "USERICONURL", loginUserInfo.getUser().getImgpath());
            SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE", loginUserInfo.getUser().getPhone());


            LionKingApplication.getInstance();
            // Keeps the parsed login result on the application object as well as in preferences.
            LionKingApplication.setLoginUserInfo(loginUserInfo);

            login = true;
            customProgressDialog.dismiss();
            // 跳转首页
            startActivity(new Intent(this, MainActivity.class));
            // finish() takes the login screen off the back stack, so Back from MainActivity does
            // not return here.
            finish();
        } else if ("1002".equals(loginUserInfo.getCode())) {//密码错误
            ToastUtils.toastShow(getResources().getString(R.string.pas_err));
            customProgressDialog.dismiss();
        } else if ("1003".equals(loginUserInfo.getCode())) {
            // This code closes the dialog without any toast.
            customProgressDialog.dismiss();
        } else if ("1100".equals(loginUserInfo.getCode())) {
            ToastUtils.toastShow(getResources().getString(R.string.no_exit));
            customProgressDialog.dismiss();
        } else {
            // Codes with no branch of their own show the server's resMessage text.
            ToastUtils.toastShow(loginUserInfo.getResMessage());
            customProgressDialog.dismiss();
        }
    }


    /**
     * 验证手机号码
     */
    private boolean verifyPhone() {
        // Checks only that the phone field is not empty; the number's format and length are not
        // checked.
        boolean isRight = true;
        if (TextUtils.isEmpty(et_phone.getText())) {
            isRight = false;
            ToastUtils.toastShow(getResources().getString(R.string.please_pone_empty));
        }
        return isRight;
    }

    /**
     * 验证手机号码和密码
     */
    private boolean verifyAll() {
        boolean isRight = true;
        // Checks the phone first and the password only if the phone passed, so at most one field's
        // problem is reported per tap.
        if (!verifyPhone()) {
            ToastUtils.toastShow(getResources().getString(R.string.please_pone_empty));
            isRight = false;
        } else if (TextUtils.isEmpty(et_pwd.getText())) {
            isRight = false;
            ToastUtils.toastShow(getResources().getString(R.string.pass_empty));
        }
        return isRight;
    }

    private void loginYunXinServer(String accid, String yxtoken) {
        //开始登录
        final String account = accid;
        final String token = yxtoken;
        // 登录
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        DemoCache.setAccount(account);
                        DataCacheManager.buildDataCacheAsync();
                        Toast.makeText(LoginActivity.this, "网易云信登录成功", Toast.LENGTH_SHORT).show();

                        // 跳转主界面
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(LoginActivity.this, "云信服务器登录失败，错误码：" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        exception.printStackTrace();
                        Toast.makeText(LoginActivity.this, "云信服务器登录异常", Toast.LENGTH_SHORT).show();
                    }
                };
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }


    /**
     * 分享内容页面
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("标题");
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本 http://bbs.mob.com/forum.php");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");

// 启动分享GUI
        oks.show(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the password toggle, the login button and the three platform
        // icons register this listener in initView.
        switch (v.getId()) {
            case R.id.iv_gobaack:
                finish();
                break;
            // 操作密码是否显示
            case R.id.iv_ishidden:
                // While masked, switching to HideReturnsTransformationMethod shows the password as
                // plain text and swaps in the show-password icon; the else branch masks it again.
                if (isHidden) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_isHidden.setBackgroundResource(R.drawable.iv_show_pwd);
                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_isHidden.setBackgroundResource(R.drawable.iv_hidden_pwd);
                }

                isHidden = !isHidden;
                // Asks the field to redraw so the new transformation shows at once.
                et_pwd.postInvalidate();

                // 切换后将EditText光标置于末尾
                CharSequence charSequence = et_pwd.getText();
                // EditText text is normally Editable, which is Spannable, so the cursor is usually
                // moved to the end. For example, with "abc123" the cursor lands at offset 6.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            // 登录操作
            case R.id.btn_login:


                // Nothing is sent and no dialog opens unless both fields pass verifyAll.
                if (verifyAll()) {
                    HideInputWindow.hideInputWindow(this);

                    if (login) {
                        // The request is sent before the dialog is created. The HTTP callbacks run
                        // later on the main thread, so customProgressDialog is already set by the
                        // time they use it.
                        LoginRequest();
                        customProgressDialog = new CustomProgressDialog(this, getResources().getString(R.string.wait));
                        customProgressDialog.show();
                    } else {
                        ToastUtils.toastShow(getResources().getString(R.string.wait));
                    }
                }
                break;
            //qq第三方登录
            case R.id.sf_qq_img:
                // If QQ already holds a valid authorisation, this tap only removes it and returns.
                // A second tap then reaches showUser, which fetches the user and reports to
                // onComplete or onError.
                if (isQQClientAvailable(getApplicationContext())) {
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(this);
                    if (qq.isAuthValid()) {
                        qq.removeAccount(true);
                        return;
                    } else {
                        qq.SSOSetting(false);
                        // showUser(null) asks for the current account's profile; the result
                        // arrives in onComplete, registered just above as the listener.
                        qq.showUser(null);
                    }
                } else {
                    ToastUtils.toastShow("QQ未安装");
                }
                break;

            //wechat微信第三方登录
            case R.id.mysf_weixin:
                // WeChat follows the same pattern as QQ: a valid authorisation is removed and the
                // click ends; otherwise authorisation and the user fetch begin.
                if (isWeixinAvilible(getApplicationContext())) {
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(this);
                    if (wechat.isAuthValid()) {
                        //已授权
                        wechat.removeAccount(true); //移除授权状态和本地缓存，下次授权会重新授权
                        L.e("微信移除");
                        return;
                    } else {
                        L.e("微信走??");
                        wechat.SSOSetting(false);  //使用SSO授权，通过客户端授权，设置为false  通过客户端授权由于其他原因出错（例如，未安装客户端），会自动跳转为网页授权
                        wechat.showUser(null);
                    }
                } else {
                    ToastUtils.toastShow("微信未安装");
                }


                break;

            // 新浪微博第三方登录
            case R.id.sf_xinlang:
                // Weibo is offered only when ShareSDK returned a platform list. The
                // installed-package scan then decides between authorising and the "not installed"
                // toast.
                if (Platformlist != null) {
                    L.e("平台类型:" + Platformlist[0]);
                    if (isWeiboInstalled(getApplicationContext())) {

                        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                        sina.setPlatformActionListener(this);
                        // As with QQ and WeChat, an existing authorisation is only removed on this
                        // tap; the login itself needs the next tap.
                        if (sina.isAuthValid()) {
                            //已授权
                            sina.removeAccount(true); //移除授权状态和本地缓存，下次授权会重新授权
                            return;
                        } else {
                            sina.SSOSetting(false);  //使用SSO授权，通过客户端授权，设置为false  通过客户端授权由于其他原因出错（例如，未安装客户端），会自动跳转为网页授权
                            sina.showUser(null);
                        }

                    } else {
                        ToastUtils.toastShow("微博未安装");
                    }
                } else {
                    ToastUtils.toastShow("平台为空");
                }

                break;

            default:
                break;
        }
    }


    /**
     * 是否安装了微博
     *
     * @param context
     * @return
     */
    public boolean isWeiboInstalled(@NonNull Context context) {
        // Walks every installed package and stops at the first whose name, lowercased with the
        // English locale, equals "com.sina.weibo". A null PackageManager gives false.
        boolean installed = false;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm != null) {
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            for (PackageInfo packageInfo : packages) {
                String pkg = packageInfo.packageName.toLowerCase(Locale.ENGLISH);
                if ("com.sina.weibo".equals(pkg)) {
                    installed = true;
                    break;
                }
            }
        }
        return installed;
    }

    /**
     * 检测微信客户端是否安装
     * @param context
     * @return
     */
    public boolean isWeixinAvilible(Context context) {
        // Compares each installed package name exactly, with no case folding, against
        // "com.tencent.mm" and returns on the first match. An empty or null list gives false.
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 验证是否安QQ装
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        // Static, unlike the two other checks, and compares exactly against
        // "com.tencent.mobileqq". It returns false when the package list is null or has no match.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 授权成功回调
     * @param plat
     * @param action
     * @param hashMap
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
        // The platform name stored by ShareSDK picks one of three branches. Each branch posts the
        // platform's user id to Global.THREE_LOGIN with its own thirdflagtype: 2 for QQ, 3 for
        // WeChat, 4 for Sina Weibo. Any other name does nothing.
        String platName = plat.getDb().getPlatformNname();
        //QQ登录
        if (platName.equals("QQ")) {
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("thirdflagid", plat.getDb().getUserId());
            // The thirdflagtype is what tells the server which platform the user id belongs to.
            requestParams.addBodyParameter("thirdflagtype", "2");
            requestParams.addBodyParameter("type", "1");
            http.configCurrentHttpCacheExpiry(10 * 1000); // 设置缓存时间
            http.send(HttpRequest.HttpMethod.POST, Global.THREE_LOGIN
                    , requestParams, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            L.e("成-功-了:" + responseInfo.result);
                            //做坑爹的Gson解析
                            Gson gson = new Gson();

                            // Parsed into the field result. Code "1014" opens the phone-binding
                            // screen with the third-party token. Code "1000" stores the session.
                            // Any other code leaves the screen as it is.
                            result = gson.fromJson(responseInfo.result, ThridBean.class);
                            if (result.getCode().equals("1014")) {
                                Intent intent = new Intent();
                                intent.putExtra("token", result.getThirdToken());
                                intent.setClass(getApplicationContext(), BindPhineNumberAcivity.class);
                                startActivity(intent);

                            } else if (result.getCode().equals("1000")) {
                                // The same response body is parsed twice: once as LoginUserInfo
                                // for the application, and once as ThridBean for the values
                                // written to preferences.
                                LionKingApplication.setLoginUserInfo(gson.fromJson(responseInfo.result, LoginUserInfo.class));
                                //保存token
                                SharedPreferenceUtil.saveString(getApplicationContext(), "token",
                                        result.getThirdToken());
                                SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE",
                                        result.getUser().getPhone());
                                SharedPreferenceUtil.saveInt(getApplicationContext(), "USERIND",
                                        result.getUser().getId());
                                //保存accid
                                SharedPreferenceUtil.saveString(getApplicationContext(), "ACCID", result.getAccid());
                                //保存yxtoken
                                SharedPreferenceUtil.saveString(getApplicationContext(), "YXTOKEN", result.getYxtoken());
                                //保存头像
                                SharedPreferenceUtil.saveString(getApplicationContext(), "USERICONURL", result.getUser().getImgpath());
                                // Unlike gsonUtil, this path does not call finish(), so the login
                                // screen stays under MainActivity.
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                // 跳转首页
                            }

                        }

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            L.e("失-败-了" + msg + "++++:" + exception);
                            // A network failure only shows a toast; no progress dialog is involved
                            // on the third-party path.
                            ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        }
                    }
            );
        }


        //点击微信登录
        else if (platName.equals("Wechat")) {
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("thirdflagid", plat.getDb().getUserId());
            // Same request as the QQ branch except thirdflagtype 3. The response is handled with
            // the same 1014 / 1000 split.
            requestParams.addBodyParameter("thirdflagtype", "3");
            requestParams.addBodyParameter("type", "1");
            http.configCurrentHttpCacheExpiry(10 * 1000); // 设置缓存时间
            http.send(HttpRequest.HttpMethod.POST, Global.THREE_LOGIN
                    , requestParams, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            L.e("成-功-了:" + responseInfo.result);
                            //做坑爹的Gson解析
                            Gson gson = new Gson();

                            // This local shadows the field result, so the field keeps whatever the
                            // QQ branch parsed last.
                            ThridBean result = gson.fromJson(responseInfo.result, ThridBean.class);
                            if (result.getCode().equals("1014")) {
                                Intent intent = new Intent();
                                intent.putExtra("token", result.getThirdToken());
                                intent.setClass(getApplicationContext(), BindPhineNumberAcivity.class);
                                startActivity(intent);

                            } else if (result.getCode().equals("1000")) {
                                LionKingApplication.setLoginUserInfo(gson.fromJson(responseInfo.result, LoginUserInfo.class));
                                //保存token
                                SharedPreferenceUtil.saveString(getApplicationContext(), "token",
                                        result.getThirdToken());
                                SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE",
                                        result.getUser().getPhone());
                                SharedPreferenceUtil.saveInt(getApplicationContext(), "USERIND",
                                        result.getUser().getId());
                                //保存accid
                                SharedPreferenceUtil.saveString(getApplicationContext(), "ACCID", result.getAccid());
                                //保存yxtoken
                                SharedPreferenceUtil.saveString(getApplicationContext(), "YXTOKEN", result.getYxtoken());
                                //保存头像
                                SharedPreferenceUtil.saveString(getApplicationContext(), "USERICONURL", result.getUser().getImgpath());
                                // As in the QQ branch, MainActivity is started without finishing
                                // this screen.
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                // 跳转首页
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            L.e("失-败-了" + msg + "++++:" + exception);
                            ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        }
                    }
            );
        }
        //点击新浪微博授权
        else if (platName.equals("SinaWeibo")) {
            HttpUtils http = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            requestParams.addBodyParameter("thirdflagid", plat.getDb().getUserId());
            // Same request as the other two branches except thirdflagtype 4.
            requestParams.addBodyParameter("thirdflagtype", "4");
            requestParams.addBodyParameter("type", "1");
            http.configCurrentHttpCacheExpiry(10 * 1000); // 设置缓存时间
            http.send(HttpRequest.HttpMethod.POST, Global.THREE_LOGIN
                    , requestParams, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            L.e("成-功-了:" + responseInfo.result);
                            //做坑爹的Gson解析
                            Gson gson = new Gson();

                            // Local parse again; result codes other than "1014" and "1000" leave
                            // the user on this screen without a message.
                            ThridBean result = gson.fromJson(responseInfo.result, ThridBean.class);
                            if (result.getCode().equals("1014")) {
                                Intent intent = new Intent();
                                intent.putExtra("token", result.getThirdToken());
                                intent.setClass(getApplicationContext(), BindPhineNumberAcivity.class);
                                startActivity(intent);

                            } else if (result.getCode().equals("1000")) {
                                LionKingApplication.setLoginUserInfo(gson.fromJson(responseInfo.result, LoginUserInfo.class));
                                //保存token
                                SharedPreferenceUtil.saveString(getApplicationContext(), "token",
                                        result.getThirdToken());
                                SharedPreferenceUtil.saveString(getApplicationContext(), "PHONE",
                                        result.getUser().getPhone());
                                SharedPreferenceUtil.saveInt(getApplicationContext(), "USERIND",
                                        result.getUser().getId());
                                //保存accid
                                SharedPreferenceUtil.saveString(getApplicationContext(), "ACCID", result.getAccid());
                                //保存yxtoken
                                SharedPreferenceUtil.saveString(getApplicationContext(), "YXTOKEN", result.getYxtoken());
                                //保存头像
                                SharedPreferenceUtil.saveString(getApplicationContext(), "USERICONURL", result.getUser().getImgpath());
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                // 跳转首页
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            L.e("失-败-了" + msg + "++++:" + exception);
                            ToastUtils.toastShow(getResources().getString(R.string.net_err));
                        }
                    }
            );

        }

    }


    /**
     * 授权出错回调
     * @param platform
     * @param action
     * @param throwable
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Authorisation errors from all three platforms end here and are only logged; the user
        // sees no toast.
        L.e("微信登录失败");
        L.e("登录失败:" + throwable);

    }

    /**
     * 授权取消回调
     * @param platform
     * @param action
     */
    @Override
    public void onCancel(Platform platform, int action) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog only exists after a password login was started, so it is closed only when one
        // was created. This keeps it from outliving the activity's window.
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
    }

    private void getYMToken(String phone) {
        String device_token = UmengRegistrar.getRegistrationId(this);
        L.e("友盟device_token = " + device_token);
        HttpUtils http = new HttpUtils();

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", device_token);
        requestParams.addBodyParameter("phone", phone);
        requestParams.addBodyParameter("type", "2");

        http.configCurrentHttpCacheExpiry(10 * 1000); // 设置缓存时间
        http.send(HttpRequest.HttpMethod.POST, Global.YM_TOKEN, requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        L.e("获取token:"
                                + responseInfo.result);
                        //登陆成功跳转首页
                        customProgressDialog.dismiss();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        L.e("获取token:" + msg.toString());
                        customProgressDialog.dismiss();
                        ToastUtils.toastShow(getResources().getString(R.string.net_err));
                    }

                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within 2000 ms to leave. For example, presses at 10 000 and
        // 11 500 ms are 1 500 apart and call exit(). A second press at 12 500 ms would be 2 500
        // apart, so it only shows the hint again and resets exitTime.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                Toast.makeText(getApplicationContext(),getResources().getString(R.string.logout_agin),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                LionKingApplication.getInstance().exit();
            }
            // Back is always consumed here, so the activity is never finished by the default Back
            // handling.
            return true;
        }
        return false;
    }

    @Override
    public void onResponse(String result) {
        
    }

    @Override
    public void onFail(String result) {

    }
}
