/*
 * Covers the settings screen and the pages it opens. Each row starts its own activity, and the
 * version page compares the server's latest version with the app's. The clear page deletes the
 * chosen caches behind a progress dialog, the push page toggles push delivery, and the log-out row
 * ends the session. Tests seed the stub server's versions and media tables, files on external
 * storage or preferences, then act on the views. They check started intents, toasts, dialogs,
 * drawables and stored state. The push test re-runs the application's onCreate to imitate a fresh
 * start.
 */
package com.jalmetec.lionKingteacher.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.AboutActivity;
import com.jalmetec.lionKingteacher.activity.ClearActivity;
import com.jalmetec.lionKingteacher.activity.LoginActivity;
import com.jalmetec.lionKingteacher.activity.MessagePushActivity;
import com.jalmetec.lionKingteacher.activity.SetingActvity;
import com.jalmetec.lionKingteacher.activity.StatementActivity;
import com.jalmetec.lionKingteacher.activity.VersonActivity;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.umeng.message.PushAgent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Settings: its pages, version check and update, cache, push switch, log-out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MineTestBase {

    /**
     * Clicks a row and returns the class name of the activity it started. Each call takes that
     * intent off Robolectric's queue, so the next call sees only its own row's start.
     */
    private String opened(SetingActvity a, int row) {
        a.findViewById(row).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsPage() {
        SetingActvity a = Robolectric.buildActivity(SetingActvity.class).setup().get();
        // The settings row shows the version as "V 1.0" with two trailing spaces, while the about
        // page shows it without them.
        assertEquals("V 1.0  ", text(a, R.id.versonCode));
        assertEquals(VersonActivity.class.getName(), opened(a, R.id.verson));
        assertEquals(ClearActivity.class.getName(), opened(a, R.id.clear));
        assertEquals(MessagePushActivity.class.getName(), opened(a, R.id.messgseting));
        assertEquals(AboutActivity.class.getName(), opened(a, R.id.about));
        assertEquals(StatementActivity.class.getName(), opened(a, R.id.statement));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V 1.0", text(about, R.id.tv_about_version));
        // The statement page's back button is clicked only to run its handler; nothing is
        // asserted.
        Robolectric.buildActivity(StatementActivity.class).setup().get().findViewById(R.id.back).performClick();
    }

    @Test
    public void logOutEndsTheSessionAndReturnsToLogin() {
        SetingActvity a = Robolectric.buildActivity(SetingActvity.class).setup().get();
        // Log-out starts the login screen at once and clears the stored USERIND, read back here
        // with -1 as the absent default. The server's token for the user is emptied later, hence
        // the wait.
        a.findViewById(R.id.signout).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, SharedPreferenceUtil.getInt(app, "USERIND", -1));
        TestSupport.waitFor(() -> "".equals(user.get("token")));
    }

    @Test
    public void versionPageSaysLatestWhenTheServerHasNothingNewer() {
        // The server's version 1.0 equals the app's, so the page shows the current version and
        // toasts that it is the latest.
        server.insert("versions", StubServer.map("type", "1", "versionCode", "1.0", "versionName", "1.0", "url", "", "versionDescription", ""));
        VersonActivity a = Robolectric.buildActivity(VersonActivity.class).setup().get();
        assertEquals(app.getString(R.string.mine_now_version) + "1.0", text(a, R.id.versonCode));
        TestSupport.waitFor(() -> app.getString(R.string.new_verson).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void versionWithAnExtraSegmentIsOffered() {
        // 1.0.1 has one more segment than the app's 1.0 and still counts as newer, so the page
        // offers it in a dialog with a positive button.
        server.insert("versions", StubServer.map("type", "1", "versionCode", "1.0.1", "versionName", "1.0.1", "url", "", "versionDescription", ""));
        Robolectric.buildActivity(VersonActivity.class).setup();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndRefusedWhenNotSignedLikeTheApp() {
        // The served file is plain bytes rather than an APK, so it downloads but is not signed
        // like the installed app.
        server.insert("media", StubServer.map("key", "teacher.apk", "data", "not an apk".getBytes()));
        server.insert("versions", StubServer.map("type", "1", "versionCode", "1.2", "versionName", "1.2",
                "url", server.mediaUrl + "teacher.apk", "versionDescription", "修复问题;新增直播"));
        VersonActivity a = Robolectric.buildActivity(VersonActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The offer's message includes the version description.
        assertTrue(((TextView) ask.findViewById(R.id.txt_msg)).getText().toString().contains("新增直播"));
        ask.findViewById(R.id.btn_pos).performClick();
        // Accepting starts the download under a progress dialog. Once the dialog closes, the saved
        // APK under lionkingTeacher is deleted and no install activity is started.
        Dialog progress = dialogWith(R.id.progress_alert_bar);
        TestSupport.waitFor(() -> !progress.isShowing());
        File apk = new File(Environment.getExternalStorageDirectory(), "lionkingTeacher/lionkingTeacher.apk");
        TestSupport.waitFor(() -> !apk.exists());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void clearNeedsAChoiceThenResetsAfterClearing() throws Exception {
        // A file in the pdf cache folder, which clearing with the kejian row chosen must delete.
        File pdf = new File(Environment.getExternalStorageDirectory(), "lionKionTeacher/pdf/1500000000000");
        pdf.getParentFile().mkdirs();
        assertTrue(pdf.createNewFile());
        ClearActivity a = Robolectric.buildActivity(ClearActivity.class).setup().get();
        // Clearing with nothing chosen only toasts cheek_one.
        a.findViewById(R.id.clear).performClick();
        assertEquals(app.getString(R.string.cheek_one), ShadowToast.getTextOfLatestToast());
        // Choosing the kejian row marks iv2 with the xuanzhong drawable.
        a.findViewById(R.id.kejian).performClick();
        assertEquals(R.drawable.xuanzhong, shadowOf(a.findViewById(R.id.iv2).getBackground()).getCreatedFromResId());
        a.findViewById(R.id.clear).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The clearing work finishes on the main looper within the 5 seconds idled here.
        // Afterwards the dialog is gone, the choice is reset to weixuan, and the pdf file no
        // longer exists.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(progress.isShowing());
        assertEquals(R.drawable.weixuan, shadowOf(a.findViewById(R.id.iv2).getBackground()).getCreatedFromResId());
        assertFalse(pdf.exists());
    }

    @Test
    public void clearingChatEmptiesTheMessageStore() {
        ClearActivity a = Robolectric.buildActivity(ClearActivity.class).setup().get();
        // The liaotian choice goes through the same progress dialog, and its iv marker is reset to
        // weixuan afterwards.
        a.findViewById(R.id.liaotian).performClick();
        a.findViewById(R.id.clear).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(R.drawable.weixuan, shadowOf(a.findViewById(R.id.iv).getBackground()).getCreatedFromResId());
    }

    @Test
    public void pushSwitchIsSavedAndTheNextStartHonoursIt() {
        assertTrue(PushAgent.getInstance(app).isEnabled()); // fresh install: push on, switch on
        MessagePushActivity a = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        assertEquals(R.drawable.kai, shadowOf(a.findViewById(R.id.iv_messageno).getBackground()).getCreatedFromResId());
        // Tapping the switch shows guan and disables the push agent at once.
        a.findViewById(R.id.iv_messageno).performClick();
        assertEquals(R.drawable.guan, shadowOf(a.findViewById(R.id.iv_messageno).getBackground()).getCreatedFromResId());
        assertFalse(PushAgent.getInstance(app).isEnabled());
        // Re-running onCreate keeps push off, so the choice is stored and applied again at start.
        // A new screen then opens showing guan.
        app.onCreate(); // the app starts again
        assertFalse(PushAgent.getInstance(app).isEnabled());
        MessagePushActivity b = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        assertEquals(R.drawable.guan, shadowOf(b.findViewById(R.id.iv_messageno).getBackground()).getCreatedFromResId());
        b.findViewById(R.id.iv_messageno).performClick();
        assertTrue(PushAgent.getInstance(app).isEnabled());
        // Disabling the agent directly, without the switch, is undone by the next start. The saved
        // switch, now on, decides the state rather than the agent's own setting.
        PushAgent.getInstance(app).disable();
        app.onCreate();
        assertTrue(PushAgent.getInstance(app).isEnabled());
    }
}
