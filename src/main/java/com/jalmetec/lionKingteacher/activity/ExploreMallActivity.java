/*
 * Shows the shop web page in a WebView and passes its checkout to native Alipay and WeChat
 * payment, then reports each outcome back to the page. Page scripts call the object registered as
 * "interface". Its methods record the order token and order id in shared fields and then start a
 * payment. Alipay results come back from a worker thread and WeChat results from a broadcast. Both
 * arrive as messages to mHandler on the main thread, which calls the page's payResult function.
 * Page titles set the toolbar title, which is translated outside Chinese locales, and decide
 * whether the cart edit button shows.
 */
package com.jalmetec.lionKingteacher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.activity.alipay.PayResult;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.WeiXinPayInfo;
import com.jalmetec.lionKingteacher.utils.L;
import com.jalmetec.lionKingteacher.utils.MD5Tools;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ExploreMallActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private WebView webViewMall;
    private String token;
    private TextView tvTitle;
    private TextView tvEdit;

    /**
     * Receiver for WeChat payment results. It is non-null exactly while registered: it is created
     * in initPayResultBroadCast and released in onDestroy.
     */
    private WXPayResult wxPayResult;
    /**
     * Only genPayReq writes req and sb. genAppSign also appends to sb, so it relies on genPayReq
     * having created sb first.
     */
    private PayReq req;
    private StringBuffer sb;
    private WeiXinPayInfo weixininfo;
    /**
     * Order token and id of the payment in progress. The JavaScript bridge sets them before
     * paying, and mHandler reads them when a result arrives. A second payment overwrites them.
     */
    private String mOrderToken;
    private String mOrderid;


    @Override
    protected int initContentView() {
        return R.layout.activity_explore_mall;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        webViewMall = (WebView) findViewById(R.id.webview_mall);
        tvTitle = (TextView) findViewById(R.id.title);
        tvEdit = (TextView) findViewById(R.id.tv_mall_edit);
        // Registering during view setup puts the receiver in place before the page can start a
        // WeChat payment.
        initPayResultBroadCast();
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //获取sharedpreference中的token
        token = SharedPreferenceUtil.getString(this, "token", "");
        //设置允许js
        WebSettings webSettings = webViewMall.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //不重用cache，
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //默认的文本编码
        webSettings.setDefaultTextEncodingName("utf-8");

        //获取语言类型
        String language = Locale.getDefault().getLanguage();
        L.i("TAG","Locale:"+language);
        //语言类型：1 zh ;2 其他
        int languagetype = language.equals("zh")?1:2;
        //加载shop界面
        webViewMall.loadUrl(Global.SHANG_CHHENG + token + "/" + languagetype);
        L.i("TAG", Global.SHANG_CHHENG);
        //注册接口<支付被拦截，返回支付所需参数>
        webViewMall.addJavascriptInterface(new Interface(), "interface");
        //自定义webview加载过程
        webViewMall.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.e("onPageStarted" + "\n" + url);
                // The edit button shows only for the cart title in either language. The same check
                // runs in onPageFinished and onReceivedTitle, so the button follows whichever of
                // these events fires last.
                if (view.getTitle().equals("购物车") || view.getTitle().equals("Shopping Cart")) {
                    tvEdit.setVisibility(View.VISIBLE);
                } else {
                    tvEdit.setVisibility(View.GONE);
                }
                String title = view.getTitle();
                tvTitle.setText(internationalTitle(title));
                super.onPageStarted(view, url, favicon);
            }

            @Override
            //支付、分享、直播课和登录跳转地址不加载，其余地址由webview自己加载
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL is loaded only if it is non-null and is not a share, live-course or
                // login-redirect link. It also must not be a full Alipay link (containing
                // "pay:_orderToken", "_orderid" and "_payInfo") or a full WeChat link (containing
                // "wx:_orderToken" and "_orderid"). For example, a plain page URL passes, while a
                // URL holding all three Alipay markers fails.
                if (url != null && url.indexOf("share:url") == -1 && url.indexOf("livecourse:") == -1 && !url.equals("loginredirect:") &&
                        ((url.indexOf("pay:_orderToken") == -1 || url.indexOf("_orderid") == -1 || url.indexOf("_payInfo") == -1) &&
                                (url.indexOf("wx:_orderToken") == -1 || url.indexOf("_orderid") == -1))) {
                    // A URL that names "pay:_orderToken:" but lacks one of the other markers
                    // passes the test above and is still not loaded here.
                    if (url.contains("pay:_orderToken:")) {
                        L.e("这句话不执行");
                    } else { // 地址处理并跳转
                        L.e(url);
                        view.loadUrl(url);
                    }
                }
                // Returning true means the WebView never navigates on its own. Every URL that
                // fails the test is dropped, which is how share, live-course, login and payment
                // links are kept off the page.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.e("onPageFinished" + "\n" + url);
                if (view.getTitle().equals("购物车") || view.getTitle().equals("Shopping Cart")) {
                    tvEdit.setVisibility(View.VISIBLE);
                } else {
                    tvEdit.setVisibility(View.GONE);
                }
                String title = view.getTitle();
                tvTitle.setText(internationalTitle(title));
                super.onPageFinished(view, url);
            }
        });
        //根据网页标题设置标题栏
        webViewMall.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title.equals("购物车") || title.equals("Shopping Cart")) {
                    tvEdit.setVisibility(View.VISIBLE);
                } else {
                    tvEdit.setVisibility(View.GONE);
                }
                tvTitle.setText(internationalTitle(title));
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with initPayResultBroadCast. Setting the field to null lets its null guard
        // register a new receiver if it runs again.
        unregisterReceiver(wxPayResult);
        wxPayResult = null;
    }

    /**
     * 控件的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Walks back through the page history first and closes the activity only when
                // there is nothing to go back to.
                if (webViewMall.canGoBack()) {
                    webViewMall.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_mall_edit:
                // Reads the token from storage again through the application context instead of
                // using the token field.
                webViewMall.loadUrl(Global.EXPLORE_MALL_SHOP_CAR_DELETE + SharedPreferenceUtil.getString(LionKingApplication.getMainContext(), "token", ""));
                break;
        }
    }

    /**
     * Builds and signs a WeChat pay request on the device from a prepay id, using the fixed app
     * id, partner id and API key, and then sends it through the WeChat API.
     */
    private void genPayReq(String prepayId) {
        sb = new StringBuffer();
        req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());
        // Order matters here: genAppSign joins the parameters in list order, and they are added in
        // alphabetical order of key.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = genAppSign(signParams);
        sb.append("sign\n" + req.sign + "\n\n");
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        api.sendReq(req);
    }

    private String genNonceStr() {
        Random random = new Random();
        // The nonce is the MD5 digest of a random number from 0 to 9999 written in decimal. For
        // example, 42 gives the digest of the bytes of "42".
        return MD5Tools.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    private long genTimeStamp() {
        // Seconds since the epoch, truncated. For example, 1234567 ms gives 1234.
        return System.currentTimeMillis() / 1000;
    }

    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        // Each pair is appended as name=value&, and the API key comes last. For example, appid=A
        // and noncestr=N give "appid=A&noncestr=N&key=" followed by the key.
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");

        this.sb.append("sign str\n" + sb.toString() + "\n\n");
        // The MD5 hex digest of that string, in upper case, is the signature.
        String appSign = MD5Tools.getMessageDigest(sb.toString().getBytes()).toUpperCase();
        Log.e("TAG", appSign);
        return appSign;
    }

    /**
     * Sends a pay request built wholly from the server's JSON, including its signature, so no
     * local signing takes place. Only packageValue is fixed here.
     */
    private void weixinpay(WeiXinPayInfo weixininfo) {
        PayReq req = new PayReq();
        req.appId = weixininfo.getAppid();
        req.partnerId = weixininfo.getPartnerid();
        req.prepayId = weixininfo.getPrepayid();
        req.nonceStr = weixininfo.getNoncestr();
        req.timeStamp = weixininfo.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = weixininfo.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(ExploreMallActivity.this, weixininfo.getAppid());
        L.i("TAG", "getAppid:" + weixininfo.getAppid());
        api.registerApp(weixininfo.getAppid());
        api.sendReq(req);
    }

    private void initPayResultBroadCast() {
        // The null check keeps repeated calls from registering a second receiver.
        if (wxPayResult == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("hv_wx_pay_result");
            wxPayResult = new WXPayResult();
            registerReceiver(wxPayResult, intentFilter);
        }
    }

    /**
     * The handler is created as the activity is constructed on the main thread, so handleMessage
     * runs there and may update the WebView and show toasts.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 carries the raw Alipay result string posted by pay().
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    L.i("TAG", "resultInfo:" + resultInfo);
                    L.i("TAG", "resultStatus:" + resultStatus);
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ExploreMallActivity.this, "success", Toast.LENGTH_LONG).show();
                        Log.i("TAG", "payResult:" + payResult.toString());
                        // The page receives the order token, the order id, status "1" and a hash
                        // derived from the order id.
                        String md5OrderId = MD5Tools.md5sum("{sunshineOrderTokenMD5(" + mOrderid + ")}");
                        webViewMall.loadUrl("javascript:payResult('" + mOrderToken + "','" + mOrderid + "','1','" + md5OrderId + "')");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果还在等待支付结果确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ExploreMallActivity.this, "8000", Toast.LENGTH_LONG).show();
                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(ExploreMallActivity.this, "fail", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                // Message 1 carries the Integer flag posted by WXPayResult.
                case 1:
                    String md5OrderId_ = MD5Tools.md5sum("{sunshineOrderTokenMD5(" + mOrderid + ")}");
                    // Flag 0 reports status "1" to the page. Flags -1 and -2 report status "2".
                    // Any other flag sends nothing to the page.
                    if ((Integer) msg.obj == 0) {
                        webViewMall.loadUrl("javascript:payResult('" + mOrderToken + "','" + mOrderid + "','1','" + md5OrderId_ + "')");
                        ToastUtils.toastShow("支付成功");
                        L.i("TAG", "微信支付成功");
                    }
                    if ((Integer) msg.obj == -1 || (Integer) msg.obj == -2) {
                        webViewMall.loadUrl("javascript:payResult('" + mOrderToken + "','" + mOrderid + "','2','" + md5OrderId_ + "')");
                        ToastUtils.toastShow("支付失败");
                        L.i("TAG", "微信支付失败");
                    }
                    break;
            }
        }

        ;
    };

    /**
     * Bridge object whose annotated methods page scripts call to start a payment.
     */
    private class Interface {

        /**
         * 此方法在非主线程执行，无法对UI操作
         * 支付宝支付
         *
         * @param ordertoken
         * @param orderid
         * @param payInfo
         */
        @JavascriptInterface
        public void aliPay(String ordertoken, String orderid, final String payInfo) {
            L.e("拦截成功啦！点击支付宝支付");
            // Both ids must be stored before paying, because mHandler reads them when the result
            // comes back.
            ExploreMallActivity.this.mOrderToken = ordertoken;
            ExploreMallActivity.this.mOrderid=orderid;
            L.i("TAG", "payinfo:" + payInfo);
            pay(payInfo);
        }

        /**
         * 微信支付
         *
         * @param ordertoken
         * @param orderid
         * @param payInfo
         */
        @JavascriptInterface
        public void wxPay(String ordertoken, String orderid, final String payInfo) {
            mOrderToken = ordertoken;
            mOrderid = orderid;
            L.e("拦截成功啦！点击微信支付");
            Gson gson = new Gson();
            L.i("TAG", "payInfo:" + payInfo.toString());
            // Gson maps the payInfo JSON onto WeiXinPayInfo, whose fields weixinpay copies into
            // the request.
            weixininfo = gson.fromJson(payInfo.toString(), WeiXinPayInfo.class);
            L.i("TAG", "weixininfo:" + weixininfo.toString());
            weixinpay(weixininfo);
        }
    }

    /**
     * 微信支付结果广播接收器
     */
    private final class WXPayResult extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a "flag" extra yields -1, which mHandler treats as failure.
            int result = intent.getIntExtra("flag", -1);
            L.i("TAG", "flag:" + result);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            // Passing the flag through mHandler moves the WebView call onto the main thread.
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 支付宝支付
     * @param payInfo
     */
    private void pay(final String payInfo){
        // PayTask.pay blocks until the payment flow ends, so it runs on a new thread. Its result
        // is posted as message 0.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ExploreMallActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                L.i("TAG","PayTask");
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 监听返回键，如果网页内可以返回，则网页返回上级
     * 不能返回则直接finish
     */
    @Override
    public void onBackPressed() {
        // Uses the same history-first rule as the back icon in onClick.
        if (webViewMall.canGoBack()) {
            webViewMall.goBack();
        } else {
            finish();
        }
    }

    //非中文环境下把网页标题翻译成英文
    private String internationalTitle(String string) {
        String newTitle = string;
        // Titles are translated only when the default locale's language is not "zh".
        boolean islanguage = Locale.getDefault().getLanguage().equals("zh") ? true : false;
        if (!islanguage) {
            // Titles with no case fall through and are returned unchanged. For example, in an
            // English locale "商品详情" becomes "Goods Details", while an unknown title stays as it
            // is.
            switch (string) {
                case "购物车":
                    newTitle = "Shopping Cart";
                    break;
                case "购物车（删除）":
                    newTitle = "Shopping Cart (delete)";
                    break;
                case "课程详情":
                    newTitle = "Class Details";
                    break;
                case "商品详情":
                    newTitle = "Goods Details";
                    break;
                case "卡卷详情":
                    newTitle = "Ticket Details";
                    break;
                case "商品列表":
                    newTitle = "Goods List";
                    break;
                case "商品订单":
                    newTitle = "Goods Order";
                    break;
                case "订单详情":
                    newTitle = "Order Details";
                    break;
                case "商品订单列表":
                    newTitle = "Goods Order List";
                    break;
                case "狮王商城":
                    newTitle = "LionKing Mall";
                    break;
                case "支付成功":
                    newTitle = "Paid successfully";
                    break;
                case "支付失败":
                    newTitle = "payment failed";
                    break;
                case "暂无数据":
                    newTitle = "No Data";
                    break;
            }
        }
        return newTitle;
    }

}
