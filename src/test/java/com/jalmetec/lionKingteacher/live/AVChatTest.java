/*
 * Robolectric tests of the one-to-one call screen and its courseware chooser. setUp stores a
 * student whose accid matches the fake call's account and sets the teacher id preference to 2.
 * incomingCall launches the call screen through its own launch method and builds it from the
 * intent that launch started. The tests click the call controls, pick a courseware through the
 * chooser and see it shown after a resume, and follow accept and refuse.
 */
package com.jalmetec.lionKingteacher.live;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.ResourcePoolActivity;
import com.jalmetec.lionKingteacher.activity.avchat.activity.AVChatActivity;
import com.jalmetec.lionKingteacher.activity.avchat.activity.AVChatChooseCourseActivity;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

/** A one-to-one call from a student (the NIM call itself needs its cloud: it runs up to the SDK). */
@RunWith(RobolectricTestRunner.class)
public class AVChatTest {
    private StubServer server;
    private Application app;

    /** An incoming call as the NIM SDK hands it to LionKingApplication. */
    static class Call implements AVChatData {
        public long getChatId() {
            return 1;
        }

        /**
         * "stu1" matches the accid of the user inserted in setUp, so the screen can look up the
         * caller's nickname.
         */
        public String getAccount() {
            return "stu1";
        }

        public AVChatType getChatType() {
            return AVChatType.VIDEO;
        }

        public long getTimeTag() {
            return 0;
        }

        public String getExtra() {
            return "";
        }

        public String getPushSound() {
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        server.insert("users", StubServer.map("id", 5, "accid", "stu1", "nickname", "小明", "imgpath", ""));
        // Teacher id 2: only coursewares published by uid 2 are listed by the chooser.
        SharedPreferenceUtil.saveInt(app, "USERIND", 2);
    }

    private ActivityController<AVChatActivity> incomingCall() {
        // launch is given the application context, so the started intent is read from the
        // application's shadow. Building the activity from it carries launch's extras in.
        AVChatActivity.launch(app, new Call(), 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AVChatActivity.class, intent).setup();
    }

    private static String text(AVChatActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void incomingCallShowsCaller() {
        AVChatActivity call = incomingCall().get();
        assertEquals(call.getString(R.string.avchat_invite_video), text(call, R.id.avchat_state));
        // The state text is set at once, but the nickname comes from a server lookup by account,
        // so the test polls for it.
        waitFor(() -> text(call, R.id.avchat_nickname).equals("小明"));
    }

    @Test
    public void callControlsWaitForTheCall() {
        AVChatActivity call = incomingCall().get();
        call.findViewById(R.id.avchat_mute).performClick();
        // Muting before the call connects only shows a not-connected toast.
        assertEquals(call.getString(R.string.avchat_not_connected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosesCoursewareForTheCall() {
        // One courseware by uid 2 and one by uid 3, so the chooser should list just the first.
        Map<String, Object> ware = server.insert("coursewares", StubServer.map("pubUid", 2, "res_title", "分数",
                "resSource", "", "picture_url", "a.jpg"));
        server.insert("coursewares", StubServer.map("pubUid", 3, "res_title", "别人的", "resSource", "", "picture_url", "b.jpg"));
        // A preset id of 99 proves the choice overwrites the stored value rather than the test
        // reading something left over.
        SharedPreferenceUtil.saveString(app, "avChatCoursewareId", "99");
        ActivityController<AVChatActivity> controller = incomingCall();
        AVChatActivity call = controller.get();

        call.findViewById(R.id.avchat_choose_courseware).performClick();
        Intent intent = shadowOf(call).getNextStartedActivity();
        assertEquals(AVChatChooseCourseActivity.class.getName(), intent.getComponent().getClassName());
        AVChatChooseCourseActivity chooser = Robolectric.buildActivity(AVChatChooseCourseActivity.class, intent).setup().get();
        assertFalse(chooser.isFinishing());
        ListView list = (ListView) chooser.findViewById(R.id.lsv_choose_courseware);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Clicking the single row stores its server id under avChatCoursewareId and finishes the
        // chooser.
        list.performItemClick(null, 0, 0);
        assertTrue(chooser.isFinishing());
        assertEquals(String.valueOf(ware.get("id")), SharedPreferenceUtil.getString(app, "avChatCoursewareId", ""));

        // Pausing and resuming makes the call screen read the stored choice again and label the
        // courseware with the chosen title.
        controller.pause().resume();
        waitFor(() -> text(call, R.id.avchat_courseware).equals(call.getString(R.string.avchat_courseware) + "分数"));
    }

    @Test
    public void chooserOpensResourcePool() {
        // Built with no extras. The chooser's link tags the resource pool intent with from
        // "choose_courseware".
        AVChatChooseCourseActivity chooser = Robolectric.buildActivity(AVChatChooseCourseActivity.class).setup().get();
        chooser.findViewById(R.id.tv_to_resource_pool).performClick();
        Intent pool = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ResourcePoolActivity.class.getName(), pool.getComponent().getClassName());
        assertEquals("choose_courseware", pool.getStringExtra("from"));
    }

    @Test
    public void acceptingRunsUpToNim() {
        AVChatActivity call = incomingCall().get();
        call.findViewById(R.id.avchat_receive).performClick();
        // not logged in to NIM (its cloud can't be had): the SDK answers the accept with a failure
        waitFor(call::isFinishing);
        assertEquals(call.getString(R.string.avchat_accept_failed) + "-1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingEndsTheCall() {
        AVChatActivity call = incomingCall().get();
        call.findViewById(R.id.avchat_refuse).performClick();
        // Refusing finishes the call screen at once, with no waiting.
        assertTrue(call.isFinishing());
    }

    @Test
    public void resourcePoolStaysOpenAfterACallChoice() {
        ActivityController<AVChatActivity> controller = incomingCall();
        // A choice stored while the call screen resumes must not affect a resource pool opened
        // afterwards from the main screen, which stays open.
        SharedPreferenceUtil.saveString(app, "avChatCoursewareId", "4"); // as the chooser hands it back
        controller.pause().resume();
        ResourcePoolActivity pool = Robolectric.buildActivity(ResourcePoolActivity.class,
                new Intent(app, ResourcePoolActivity.class).putExtra("from", "main")).setup().get();
        assertFalse(pool.isFinishing());
    }
}
