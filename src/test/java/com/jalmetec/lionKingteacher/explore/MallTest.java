/*
 * Tests ExploreMallActivity, which hosts the mall in a WebView; the tests drive it through the
 * chrome client, web client and JavaScript interface the shadow records. setUp starts a StubServer
 * and stores the token tok1 before the activity is built, since the first URL loaded ends with
 * that token. page fetches the last loaded URL from the server and passes its title to
 * onReceivedTitle as a WebView would. click finds a link by its label in that HTML, routes it
 * through shouldOverrideUrlLoading and returns the next page. callInterface invokes the page's
 * JavaScript bridge methods by reflection with a fixed order token and order id.
 */
package com.jalmetec.lionKingteacher.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.ExploreMallActivity;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.MD5Tools;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.jalmetec.lionKingteacher.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StubServer;

/** The mall: its pages, the cart editor, back navigation and the two payments (which answer unpaid). */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private StubServer server;
    private ExploreMallActivity activity;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "token", "tok1");
        activity = Robolectric.buildActivity(ExploreMallActivity.class).setup().get();
        web = (WebView) activity.findViewById(R.id.webview_mall);
    }

    private void callInterface(String name, String payInfo) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("interface");
        // The method is looked up by name with three String parameters; setAccessible lets the
        // call go through even when the interface class itself is not public.
        Method m = js.getClass().getMethod(name, String.class, String.class, String.class);
        m.setAccessible(true);
        // Every bridge call passes order token otok and order id 42 before the payment data, and
        // the later assertions look for those values.
        m.invoke(js, "otok", "42", payInfo);
    }

    @Test
    public void opensTheShopAndFollowsThePageTitle() {
        // Robolectric's default locale is English: language type 2
        assertEquals(Global.SHANG_CHHENG + "tok1/2", shadowOf(web).getLastLoadedUrl());

        // A page titled 购物车 must make the screen show the English title and reveal the edit
        // button, and tapping that button loads the cart-delete URL for the same token.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "购物车");
        TextView edit = (TextView) activity.findViewById(R.id.tv_mall_edit);
        assertEquals("Shopping Cart", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, edit.getVisibility());

        edit.performClick();
        assertEquals(Global.EXPLORE_MALL_SHOP_CAR_DELETE + "tok1", shadowOf(web).getLastLoadedUrl());
    }

    /** The page the web view was last told to load, fetched from the server; its title reaches the screen. */
    private String page() throws Exception {
        String html = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the text between <title> and </title>, where 7 is the length of "<title>"; a page
        // without a title makes indexOf return -1 and the substring call fail.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>")));
        return html;
    }

    /** Follows the page's link of that label through the screen's web client. */
    private String click(String html, String label) throws Exception {
        // The label becomes part of a regular expression and must follow the closing quote and >
        // of an href attribute; group 1 is the path, which is appended to the server's base URL.
        Matcher m = Pattern.compile("href=\"([^\"]*)\">" + label + "<").matcher(html);
        assertTrue(m.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl + m.group(1));
        return page();
    }

    @Test
    public void putsAnItemInTheCartThenDeletesItInTheCartEditor() throws Exception {
        // A user row is inserted with the same token the screen sends.
        server.insert("users", StubServer.map("token", "tok1"));
        server.insert("mall_items", StubServer.map("name", "字典", "price", "9.90"));
        assertTrue(click(page(), "加入购物车").contains("字典"));
        TextView edit = (TextView) activity.findViewById(R.id.tv_mall_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        // After deletion the cart page no longer lists the item, and the server's mall_cart table
        // is empty.
        assertTrue(!click(page(), "删除").contains("字典"));
        assertTrue(server.table("mall_cart").isEmpty());
    }

    @Test
    public void backGoesThroughThePagesThenCloses() {
        ShadowWebView shadow = shadowOf(web);
        // With history available, the back image must call goBack once and keep the screen open;
        // with none, the back key finishes it.
        shadow.setCanGoBack(true);
        activity.findViewById(R.id.img_back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(!activity.isFinishing());

        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayAnswersUnpaid() throws Exception {
        // The payment answers unpaid with a fail toast, and the page is not reloaded, so the last
        // URL is still the shop's.
        callInterface("aliPay", "out_trade_no=42&total_fee=9.9");
        TestSupport.waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Global.SHANG_CHHENG + "tok1/2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void wechatPayResultReachesThePage() throws Exception {
        // the WeChat stand-in sends nothing: no answer, the page is not told
        callInterface("wxPay", "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Global.SHANG_CHHENG + "tok1/2", shadowOf(web).getLastLoadedUrl());

        // WeChat's answer (cancelled) arrives at the entry activity, which passes it on
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        BaseResp resp = new BaseResp() {
        };
        resp.errCode = -2;
        // The entry activity must finish at once after handing on the answer.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The page is told through a javascript: URL carrying the order token, the order id,
        // status 2 for this cancelled answer, and the MD5 from MD5Tools of a string that embeds
        // order id 42.
        assertEquals("javascript:payResult('otok','42','2','" + MD5Tools.md5sum("{sunshineOrderTokenMD5(42)}") + "')",
                shadowOf(web).getLastLoadedUrl());
    }
}
