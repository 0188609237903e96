/*
 * Drives the log-in, register, password-reset, phone-binding and country-code screens under
 * Robolectric, with StubServer holding users, captchas and third-party tokens in named tables.
 * Helpers build each screen, type into its fields and press its buttons. captcha and logIn then
 * poll with TestSupport.waitFor until the server table or the started-activity queue shows the
 * result of the background call. Tests insert any user they need first, and captcha codes are read
 * back from the server, so each flow passes the real check.
 */
package com.jalmetec.lionKingteacher.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jalmetec.lionKingteacher.MainActivity;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.BindPhineNumberAcivity;
import com.jalmetec.lionKingteacher.activity.ForgetPasswordActivity;
import com.jalmetec.lionKingteacher.activity.LoginActivity;
import com.jalmetec.lionKingteacher.activity.RegisterActivity;
import com.jalmetec.lionKingteacher.activity.SelectCountryCode;
import com.jalmetec.lionKingteacher.activity.SetPasswordActivity;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Log-in and account screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A fresh server is made by setUp for each test; tests seed and read its tables directly.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Uses setText on the found view; a wrong id fails here with a null or cast error.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private Intent waitForStart(Activity a) {
        // peek keeps the intent queued, so the following get returns that same intent and clears
        // it.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Asks for a captcha with the screen's button and returns the code the server made. */
    private String captcha(Activity a, int buttonId, String phone) {
        a.findViewById(buttonId).performClick();
        // The captcha row appears only once the screen's request has reached the server, so
        // polling for it also waits out the background call.
        TestSupport.waitFor(() -> server.first("captchas", "phone", phone) != null);
        return (String) server.first("captchas", "phone", phone).get("code");
    }

    private Intent logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account_et, phone);
        type(login, R.id.et_pwd, password);
        login.findViewById(R.id.btn_login).performClick();
        // Either outcome ends the wait: a started activity on success, or a toast on refusal. On
        // refusal the returned intent is null, which the tests that check only the toast ignore.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void logInSavesTheUserAndOpensMain() {
        // insert returns the stored row with the id and token the server assigned; the asserts
        // below compare the saved preferences and the application's user id against them.
        Map<String, Object> user = server.insert("users", StubServer.map("phone", "13800000001", "password", "pw1",
                "accid", "acc1", "yxtoken", "yx1", "imgpath", ""));
        Intent next = logIn("13800000001", "pw1");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // USERIND is read with a default of -1, so a missing save cannot match a real id.
        assertEquals(((Number) user.get("id")).intValue(), SharedPreferenceUtil.getInt(app, "USERIND", -1));
        assertEquals("acc1", SharedPreferenceUtil.getString(app, "ACCID", ""));
        assertEquals(user.get("token"), SharedPreferenceUtil.getString(app, "token", ""));
        assertEquals(user.get("id"), LionKingApplication.getLoginUserId());
    }

    @Test
    public void wrongPasswordOrUnknownUserShowsTheServersAnswer() {
        server.insert("users", StubServer.map("phone", "13800000002", "password", "right"));
        logIn("13800000002", "wrong");
        assertEquals(app.getString(R.string.pas_err), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the second logIn wait for a new toast instead of returning at
        // once on the first one.
        ShadowToast.reset();
        logIn("13899999999", "any");
        assertEquals(app.getString(R.string.no_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.phone, "13800000003");
        // A wrong code is typed before the captcha is requested, so the first register attempt
        // must be rejected with code_error.
        type(reg, R.id.verification, "000000");
        type(reg, R.id.et_reset_password, "secret");
        String code = captcha(reg, R.id.btn_yz, "13800000003");
        reg.findViewById(R.id.btn_register).performClick();
        // The register reply comes back in the background, so the test waits for a toast before
        // reading it.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.code_error), ShadowToast.getTextOfLatestToast());

        type(reg, R.id.verification, code);
        reg.findViewById(R.id.btn_register).performClick();
        // Success is seen as the register screen finishing; the success toast is read only after
        // that.
        TestSupport.waitFor(reg::isFinishing);
        assertEquals(app.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        // Logging in with the new phone and password confirms that the server stored the account.
        assertEquals(MainActivity.class.getName(), logIn("13800000003", "secret").getComponent().getClassName());
    }

    @Test
    public void registerWithSpacesAroundThePhone() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The spaces are deliberate: the captcha wait below looks up the trimmed number, so it
        // ends only if the screen trims the phone before sending it.
        type(reg, R.id.phone, " 13800000007 ");
        type(reg, R.id.et_reset_password, "secret");
        // The code is fetched once the phone and password are filled in, then typed into the code
        // field.
        type(reg, R.id.verification, captcha(reg, R.id.btn_yz, "13800000007"));
        reg.findViewById(R.id.btn_register).performClick();
        TestSupport.waitFor(reg::isFinishing);
        assertEquals(app.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        server.insert("users", StubServer.map("phone", "13800000004", "password", "old"));
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.phone_number_et, "13800000004");
        String code = captcha(forget, R.id.btn_get_verification_et, "13800000004");
        type(forget, R.id.Loginverification_et, code);
        type(forget, R.id.et_reset_password, "newpass1");
        forget.findViewById(R.id.btn_confirm).performClick();
        // A successful reset opens log-in, and logging in with newpass1 shows the server stored
        // the new password.
        assertEquals(LoginActivity.class.getName(), waitForStart(forget).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), logIn("13800000004", "newpass1").getComponent().getClassName());
    }

    @Test
    public void bindAPhoneToAThirdPartyToken() {
        // The bind screen receives this row's thirdToken through its "token" extra; the bound user
        // must carry the row's thirdflagid.
        server.insert("thirdTokens", StubServer.map("thirdToken", "tt1", "thirdflagid", "qq-1"));
        Intent start = new Intent(app, BindPhineNumberAcivity.class).putExtra("token", "tt1");
        BindPhineNumberAcivity bind = Robolectric.buildActivity(BindPhineNumberAcivity.class, start).setup().get();
        type(bind, R.id.bind_phone, "13800000005");
        String code = captcha(bind, R.id.btn_yz, "13800000005");
        type(bind, R.id.bind_verification, "000000"); // a wrong code: the server's message is shown
        bind.findViewById(R.id.bind_sure).performClick();
        // The rejection text comes from the server reply, so the test polls until that exact text
        // is the latest toast.
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.bind_verification, code);
        bind.findViewById(R.id.bind_sure).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(bind).getComponent().getClassName());
        // The bind itself creates this user row, which is found by phone.
        Map<String, Object> user = server.first("users", "phone", "13800000005");
        assertEquals("qq-1", user.get("thirdflagid"));
        assertEquals(user.get("id"), LionKingApplication.getLoginUserId());
    }

    @Test
    public void showAndHideThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText pwd = (EditText) login.findViewById(R.id.et_pwd);
        // The log-in password starts masked: the first tap on the icon shows it, and the second
        // masks it again.
        login.findViewById(R.id.iv_ishidden).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.iv_ishidden).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        EditText first = (EditText) set.findViewById(R.id.et_setpassword_first);
        // Unlike log-in, the set-password field starts shown, and its icon masks it.
        assertTrue(first.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        set.findViewById(R.id.iv_setpwd_first).performClick();
        assertTrue(first.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void pickACountryCode() {
        SelectCountryCode select = Robolectric.buildActivity(SelectCountryCode.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) select.findViewById(R.id.lv_country);
        // Clicking list position 3 must return that position as country_id and finish the picker.
        shadowOf(list).performItemClick(3);
        assertEquals(3, shadowOf(select).getResultIntent().getIntExtra("country_id", -1));
        assertTrue(select.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clicking the lll view opens the picker. The result is fed back by hand, because the
        // picker screen is never run here.
        login.findViewById(R.id.lll).performClick();
        Intent asked = shadowOf(login).getNextStartedActivity();
        assertNotNull(asked);
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("country_id", 16)); // Russia
        // The result handler writes the dialling code for the returned position into
        // tv_countrynumber.
        assertEquals("+7", ((TextView) login.findViewById(R.id.tv_countrynumber)).getText().toString());
    }

    /** Taps the middle of a view as a finger does, through the window's touch dispatch. */
    private static void tap(View v) {
        // Window coordinates of the view's top-left corner; half the size is added to reach the
        // centre. For example, a 60×40 view at (20, 100) is tapped at (50, 120).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Dispatching from the root view goes through normal touch routing, so a touch listener on
        // the target fires, which performClick would skip.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click that View posts on ACTION_UP runs only when the main looper is idled, so this
        // comes before callers check the started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingPlus86PicksTheCountryOnRegisterForgotAndBind() {
        // The same token extra as the bind tests; no thirdTokens row is inserted here, since only
        // the picker is exercised.
        Intent bind = new Intent(app, BindPhineNumberAcivity.class).putExtra("token", "tt1");
        for (Activity a : new Activity[]{Robolectric.buildActivity(RegisterActivity.class).setup().get(),
                Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get(),
                Robolectric.buildActivity(BindPhineNumberAcivity.class, bind).setup().get()}) {
            // On each of the three screens, a touch on the code label must open SelectCountryCode,
            // and the returned position 3 must show +353.
            tap(a.findViewById(R.id.tv_country_code));
            Intent asked = shadowOf(a).getNextStartedActivity();
            assertEquals(SelectCountryCode.class.getName(), asked.getComponent().getClassName());
            shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("country_id", 3));
            assertEquals("+353", ((TextView) a.findViewById(R.id.tv_country_code)).getText().toString());
        }
    }

    @Test
    public void registerAndForgotPasswordsStartMasked() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        for (Activity a : new Activity[]{reg, forget}) {
            EditText pwd = (EditText) a.findViewById(R.id.et_reset_password);
            assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
            // The show/hide control has a different id on each screen, chosen by which activity
            // the loop is on.
            a.findViewById(a == reg ? R.id.btn_regist_ear : R.id.iv_hidden_pwd).performClick();
            assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        }
    }

    @Test
    public void fiveDigitCodeSaysItMustHaveSix() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.phone, "13800000006");
        type(reg, R.id.verification, "12345");
        type(reg, R.id.et_reset_password, "secret");
        reg.findViewById(R.id.btn_register).performClick();
        // The toast is read right after the click with no wait, so the six-digit check must run on
        // the click itself.
        assertEquals("验证码应为6位", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindScreenIsLeftAfterARefusedCodeRequest() {
        Intent start = new Intent(app, BindPhineNumberAcivity.class).putExtra("token", "tt1");
        org.robolectric.android.controller.ActivityController<BindPhineNumberAcivity> c = Robolectric.buildActivity(BindPhineNumberAcivity.class, start).setup();
        // The phone field is left empty, so the code request is refused on the screen with
        // please_pone_empty.
        c.get().findViewById(R.id.btn_yz).performClick();
        assertEquals(app.getString(R.string.please_pone_empty), ShadowToast.getTextOfLatestToast());
        // Taking the screen through pause, stop and destroy after the refusal must not throw.
        c.pause().stop().destroy();
        assertTrue(c.get().isDestroyed());
    }
}
