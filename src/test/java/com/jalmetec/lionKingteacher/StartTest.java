/*
 * Checks where the launcher leads. afterSplash starts SplashActivity from the manifest's launch
 * intent and returns the intent the splash fires. With no VERSION stored, the guide comes first,
 * and its enter button opens log-in and stores SplashActivity.VERSION under "VERSION" in the
 * Y_Setting preferences. With that value already stored, the splash goes straight to log-in.
 */
package com.jalmetec.lionKingteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.jalmetec.lionKingteacher.activity.GuideActivity;
import com.jalmetec.lionKingteacher.activity.LoginActivity;
import com.jalmetec.lionKingteacher.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** The app's start: splash, then the guide on a first start and log-in afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test starts StubServer afresh; the returned handle is not kept.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher, lets the splash's 3 s timer pass, returns the screen it opened. */
    private Intent afterSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early, before any waiting, if the manifest's launcher is no longer the splash.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, so calling it a second time
        // would return the next start, not this one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsGuideThenLogin() {
        Intent next = afterSplash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The read falls back to 0 when the key is missing, so this checks that the guide's button
        // wrote the current version.
        assertEquals(SplashActivity.VERSION,
                app.getSharedPreferences("Y_Setting", Context.MODE_PRIVATE).getInt("VERSION", 0));
    }

    @Test
    public void laterStartGoesStraightToLogin() {
        // commit writes synchronously, so the splash started next already reads the stored version
        // and skips the guide.
        app.getSharedPreferences("Y_Setting", Context.MODE_PRIVATE).edit()
                .putInt("VERSION", SplashActivity.VERSION).commit();
        Intent next = afterSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
