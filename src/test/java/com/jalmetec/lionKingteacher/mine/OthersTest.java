/*
 * Tests for the teacher's student (fans) grid, labels, customer-service dialling, and the voice
 * and video introduction recorders. Data is seeded in the server's users, fans and labels tables.
 * Each test builds its activity with Robolectric and waits for asynchronous loads before reading
 * adapters or views. The voice tests sleep just over a second so the recording lasts at least one
 * second, while one test completes right away to reach the too-short path.
 */
package com.jalmetec.lionKingteacher.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.MineAudioIntroductionActivity;
import com.jalmetec.lionKingteacher.activity.StudentDetailsActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineContactCustomerServiceActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyFansActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyLabelActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineVideoIntroductionActivity;
import com.jalmetec.lionKingteacher.view.LabelRadioGroup;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** My students, my labels, customer service, and the voice / video introduction screens. */
@RunWith(RobolectricTestRunner.class)
public class OthersTest extends MineTestBase {

    @Test
    public void listsMyStudentsAndOpensOne() {
        // Only s1 is linked to the teacher in fans; the second user exists but is not linked, so
        // the grid shows exactly one student.
        Map<String, Object> s1 = server.insert("users", StubServer.map("nickname", "小明", "imgpath", "", "status", 3));
        server.insert("users", StubServer.map("nickname", "不是我的学生"));
        server.insert("fans", StubServer.map("teacherId", String.valueOf(userId), "studentId", s1.get("id")));
        MineMyFansActivity a = Robolectric.buildActivity(MineMyFansActivity.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gdv_mine_my_teachers);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("小明", ((TextView) cell.findViewById(R.id.tv_teachers_nickname)).getText().toString());
        grid.performItemClick(null, 0, 0);
        Intent next = waitStarted(a);
        assertEquals(StudentDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The studentId extra is s1's id as a string.
        assertEquals(String.valueOf(s1.get("id")), next.getStringExtra("studentId"));
    }

    @Test
    public void noStudentsShowsTheHint() {
        MineMyFansActivity a = Robolectric.buildActivity(MineMyFansActivity.class).setup().get();
        TestSupport.waitFor(() -> a.findViewById(R.id.view_fans_no_info).getVisibility() == View.VISIBLE);
    }

    @Test
    public void showsMyLabelsOrTheEmptyHint() {
        MineMyLabelActivity empty = Robolectric.buildActivity(MineMyLabelActivity.class).setup().get();
        // First checks the empty hint with no labels, then stores two labels and opens a fresh
        // screen.
        TestSupport.waitFor(() -> empty.findViewById(R.id.view_label_no_info).getVisibility() == View.VISIBLE);

        server.insert("labels", StubServer.map("userID", String.valueOf(userId), "name", "耐心"));
        server.insert("labels", StubServer.map("userID", String.valueOf(userId), "name", "幽默"));
        MineMyLabelActivity a = Robolectric.buildActivity(MineMyLabelActivity.class).setup().get();
        LabelRadioGroup group = (LabelRadioGroup) a.findViewById(R.id.ll_mine_my_label);
        TestSupport.waitFor(() -> group.getChildCount() == 2);
        // Labels appear in the order they were inserted, so 幽默 is the second child.
        assertEquals("幽默", ((TextView) group.getChildAt(1)).getText().toString());
    }

    @Test
    public void callsCustomerService() {
        MineContactCustomerServiceActivity a = Robolectric.buildActivity(MineContactCustomerServiceActivity.class).setup().get();
        a.findViewById(R.id.img_contact_customer_service).performClick();
        // The tap starts the dial intent at once, so it is read without waiting.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4001234567"), dial.getData());
    }

    @Test
    public void voiceIntroductionReturnsTheRecording() throws Exception {
        MineAudioIntroductionActivity a = Robolectric.buildActivity(MineAudioIntroductionActivity.class).setup().get();
        a.findViewById(R.id.img_audio_start_record).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_audio_restart).getVisibility());
        // Sleeping 1100 ms makes the recording last at least one second, which the mTime check
        // below needs.
        Thread.sleep(1100);
        a.findViewById(R.id.img_audio_complete).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getIntExtra("mTime", 0) >= 1);
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("mSoundData").endsWith(".mp3"));
    }

    @Test
    public void volumeKeyWhileRecordingKeepsTheRecording() throws Exception {
        MineAudioIntroductionActivity a = Robolectric.buildActivity(MineAudioIntroductionActivity.class).setup().get();
        a.findViewById(R.id.img_audio_start_record).performClick();
        Thread.sleep(1100);
        // A volume key press in the middle of recording must neither stop nor discard it; the
        // result still has a time and an .mp3 path.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        a.findViewById(R.id.img_audio_complete).performClick();
        assertTrue(a.isFinishing());
        assertTrue(shadowOf(a).getResultIntent().getIntExtra("mTime", 0) >= 1);
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("mSoundData").endsWith(".mp3"));
    }

    @Test
    public void tooShortVoiceIsDropped() {
        MineAudioIntroductionActivity a = Robolectric.buildActivity(MineAudioIntroductionActivity.class).setup().get();
        a.findViewById(R.id.img_audio_start_record).performClick();
        // Completing at once, under a second, shows the too-short toast and sets a result with an
        // empty mSoundData.
        a.findViewById(R.id.img_audio_complete).performClick();
        assertEquals("录音时间太短，长按开始录音", ShadowToast.getTextOfLatestToast());
        assertEquals("", shadowOf(a).getResultIntent().getStringExtra("mSoundData"));
    }

    @Test
    public void videoIntroductionRecordsWithTheCameraAndReturnsTheFile() {
        MineVideoIntroductionActivity a = Robolectric.buildActivity(MineVideoIntroductionActivity.class).setup().get();
        a.findViewById(R.id.tv_video_start_record).performClick();
        // The tap starts a camera capture intent carrying an EXTRA_OUTPUT uri.
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // With null data, the returned videoFilePath can only be the path of the output uri the
        // screen chose itself.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertEquals(out.getPath(), shadowOf(a).getResultIntent().getStringExtra("videoFilePath"));
    }
}
