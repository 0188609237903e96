/*
 * Robolectric tests of MediaPreviewActivity, the teacher's live lecture screen, opened with course
 * extras against a server holding a two-slide courseware. Each screen is opened through open,
 * which records its controller so closeScreens can close all of them after the test.
 * previewStarted advances the main looper five seconds so the delayed push start runs. The tests
 * cover the start with slides and countdown, the countdown stopping at zero, no courseware,
 * choosing a courseware, chat shown on a keyboard-sized layout change, flower broadcasts, mix
 * audio buttons, and the share and exit dialogs.
 */
package com.jalmetec.lionKingteacher.live;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.ChoosePdfOrPic;
import com.jalmetec.lionKingteacher.bean.MinShiBean;
import com.jalmetec.lionKingteacher.live.widget.MixAudioDialog;
import com.jalmetec.lionKingteacher.view.MutipleTouchViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** A famous-teacher live lecture as the teacher broadcasts it (camera push is a stand-in). */
@RunWith(RobolectricTestRunner.class)
public class LiveLectureTest {
    private StubServer server;
    private Map<String, Object> slides;
    /**
     * Every controller a test opens, kept so closeScreens can close each one.
     */
    private final List<ActivityController<MediaPreviewActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // picture_url holds two comma-separated media URLs, so a pager built from it has two
        // pages.
        slides = server.insert("coursewares", StubServer.map("pubUid", 2, "res_title", "分数",
                "resSource", "", "picture_url", server.mediaUrl + "1.jpg," + server.mediaUrl + "2.jpg"));
    }

    /** Opened as MinShiAdapter opens it from the famous-teacher tab. */
    private ActivityController<MediaPreviewActivity> open() {
        // An end time far in the future keeps the countdown running for the whole test.
        return open("2099-01-01 10:00:00");
    }

    private ActivityController<MediaPreviewActivity> open(String endTime) {
        MinShiBean.CourseInfo info = new MinShiBean.CourseInfo();
        info.setCourseid(7);
        info.setCourse_name("分数入门");
        // group_size "3" shows as the user count "3人" and teacher_nickname as the name. groupId
        // and obj feed the chat part, and end_time feeds the countdown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPreviewActivity.class)
                .putExtra("groupId", "team1").putExtra("push_url", "rtmp://push/1")
                .putExtra("filter", false).putExtra("pull_url", "http://pull/1")
                .putExtra("teacher_nickname", "王老师").putExtra("end_time", endTime)
                .putExtra("courseId", "7").putExtra("group_size", "3").putExtra("obj", info);
        opened.add(Robolectric.buildActivity(MediaPreviewActivity.class, intent).setup());
        // Returns the controller just added, already set up.
        return opened.get(opened.size() - 1);
    }

    /** A screen left open keeps its countdown timer posting to the main looper of later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<MediaPreviewActivity> c : opened) {
            // close takes each activity through the rest of its lifecycle to destroyed.
            c.close();
        }
    }

    /** The push device reported its preview up (message 23) on opening; 5 s later the push starts. */
    private static void previewStarted(MediaPreviewActivity activity) {
        // The activity is not used. Idling the main looper for 5 seconds of its clock runs every
        // post delayed up to then, including the push start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void startsLectureAndShowsCurrentCourseware() {
        // Linking course 7 to the slides on the server lets the screen load them once the class
        // starts.
        server.insert("live_courseware", StubServer.map("courseId", "7", "courseawareId", slides.get("id")));
        ActivityController<MediaPreviewActivity> controller = open();
        MediaPreviewActivity activity = controller.get();
        assertEquals("王老师", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("3人", ((TextView) activity.findViewById(R.id.tv_user_num)).getText().toString());

        previewStarted(activity);
        assertEquals(activity.getString(R.string.tip_class_in_progress), ShadowToast.getTextOfLatestToast());
        MutipleTouchViewPager pager = activity.findViewById(R.id.mtViewPager);
        // The slides load from the server after the start, so the test polls until the pager has
        // an adapter.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_pdf_container).getVisibility());
        TextView left = activity.findViewById(R.id.tv_live_left_time);
        // With the end far ahead, the remaining time shows as minutes and seconds, not 00:00.
        waitFor(() -> left.getText().toString().contains(":") && !left.getText().toString().equals("00:00"));

        // leaving stops the push and says so
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        boolean stopped = false;
        // Every broadcast the application sent is scanned; a single one with the stop action is
        // enough.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            stopped |= "LiveStreamingStopFinished".equals(i.getAction());
        }
        assertTrue(stopped);
    }

    @Test
    public void countdownStopsAtZeroWhenTheClassRunsOver() throws Exception {
        // The end is 3 seconds ahead on the real clock, formatted to the second, so the countdown
        // reaches zero soon after the push starts.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3000));
        ActivityController<MediaPreviewActivity> controller = open(end);
        previewStarted(controller.get());
        TextView left = controller.get().findViewById(R.id.tv_live_left_time);
        waitFor(() -> "00:00".equals(left.getText().toString()));
        // Real time runs past the end and the looper is idled again, checking that the display
        // stays at 00:00.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00", left.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void noCoursewareYetShowsNone() {
        MediaPreviewActivity activity = open().get();
        previewStarted(activity);
        waitFor(() -> activity.findViewById(R.id.rl_pdf_container).getVisibility() == View.VISIBLE);
        // With no live_courseware row the container still shows, but the pager gets no adapter.
        assertEquals(null, ((MutipleTouchViewPager) activity.findViewById(R.id.mtViewPager)).getAdapter());
    }

    @Test
    public void choosesCoursewareAndTellsServer() {
        MediaPreviewActivity activity = open().get();
        activity.findViewById(R.id.iv_xuan_ze_ke_jian).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoosePdfOrPic.class.getName(), chooser.getComponent().getClassName());

        // The result carries the two-URL picture path and the slides id as a string. The pager is
        // filled from the path at once, while the server record is written later.
        shadowOf(activity).receiveResult(chooser, 1, new Intent()
                .putExtra("resourcePath", String.valueOf(slides.get("picture_url")))
                .putExtra("resourceType", 2).putExtra("resourceId", String.valueOf(slides.get("id"))));
        assertEquals(2, ((MutipleTouchViewPager) activity.findViewById(R.id.mtViewPager)).getAdapter().getCount());
        // The server write follows the result, so the test polls for the row before reading its
        // courseware id.
        waitFor(() -> server.first("live_courseware", "courseId", "7") != null);
        assertEquals(String.valueOf(slides.get("id")), server.first("live_courseware", "courseId", "7").get("courseawareId"));
    }

    @Test
    public void chatsInTheLectureRoom() {
        MediaPreviewActivity activity = open().get();
        // The message input does not exist until the keyboard shows.
        assertEquals(null, activity.findViewById(R.id.et_msg_context));
        // the soft keyboard opens: the window's visible part shrinks to half the screen
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = display.getHeight();
        // Halving the display height and dispatching a global layout makes the root's listener see
        // half the window covered. It then shows the input's panel, the input's grandparent.
        shadowOf(display).setHeight(height / 2);
        View root = activity.findViewById(R.id.rl_play_view_root);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.et_msg_context).getParent().getParent()).getVisibility());

        EditText input = activity.findViewById(R.id.et_msg_context);
        input.setText("大家好");
        activity.findViewById(R.id.tv_send_msg).performClick();
        ListView list = activity.findViewById(R.id.lv_msg_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("大家好", ((TextView) row.findViewById(R.id.tv_msg_context_right)).getText().toString());
        // Sending adds the message as the sender's own row and clears the input.
        assertEquals("", input.getText().toString());

        // the keyboard closes: the panel goes
        shadowOf(display).setHeight(height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        // Restoring the full height and dispatching again hides the panel as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, ((View) input.getParent().getParent()).getVisibility());
    }

    @Test
    public void showsFlowersStudentsSend() {
        MediaPreviewActivity activity = open().get();
        Intent gift = new Intent("com.jalmetec.lionKingTeacher.gift").putExtra("yx_teamId", "team1").putExtra("yx_user_id", "stu1");
        activity.sendBroadcast(gift);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_gift_panel).getVisibility());
        TextView num = activity.findViewById(R.id.tv_flower_num);
        assertEquals("x1", num.getText().toString());
        activity.sendBroadcast(gift);
        // A second gift for team1 counts and the one for "other" does not, giving two flowers,
        // "x2".
        activity.sendBroadcast(new Intent(gift).putExtra("yx_teamId", "other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x2", num.getText().toString());
        // with no new flowers the panel goes after about 4.5 s
        waitFor(() -> activity.findViewById(R.id.ll_gift_panel).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void mixAudioButtonsReachTheLiveScreen() {
        MediaPreviewActivity activity = open().get();
        // The dialog's first child holds the buttons; its content view is read without showing the
        // dialog.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) new MixAudioDialog(activity).getContentView()).getChildAt(0);
        // play, resume, pause, stop: each is a broadcast the live screen handles
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            // Idling the main looper delivers each click's broadcast before the next click.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sharesAndExits() {
        MediaPreviewActivity activity = open().get();
        View panel = activity.findViewById(R.id.ll_share_panel);
        activity.findViewById(R.id.iv_share).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // sharing the watch link: the ShareSDK stand-in shares nothing and reports a failure
        activity.findViewById(R.id.iv_wei_xing_share).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(activity.getString(R.string.tip_share_failure)));
        // A second tap on share hides the panel again, as INVISIBLE.
        activity.findViewById(R.id.iv_share).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());

        // Back opens the exit dialog instead of finishing. Cancelling leaves the screen open,
        // while the exit icon plus confirm finishes it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.text_exit_present_class),
                ((TextView) dialog.findViewById(R.id.tv_notice_info)).getText().toString());
        dialog.findViewById(R.id.tv_cancle).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.iv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(activity.isFinishing());
    }
}
