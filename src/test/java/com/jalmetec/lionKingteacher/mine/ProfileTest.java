/*
 * Edits the signed-in user's profile through MineUpdateInfoActivity and checks the user row in the
 * stub server after the screen saves and finishes. open() waits for the loaded nickname and sets
 * focus as a device would. save() taps the complete button and waits for the activity to finish,
 * so assertions on the user map come only after that. Birthday and province come from picker
 * dialogs, and the password change goes through a dialog checked by the server. The head picture
 * and introduction video are uploaded, and their stored media keys end up as URLs in the user row.
 */
package com.jalmetec.lionKingteacher.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.VideoView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.AlbumForHeadIconActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineUpdateInfoActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineVideoIntroductionActivity;
import com.jalmetec.lionKingteacher.activity.VedioPlayActivity;
import com.jalmetec.lionKingteacher.global.Global;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Editing my profile (MineUpdateInfoActivity). */
// qiniu's okhttp cannot read the trust manager of Robolectric's Conscrypt provider
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineTestBase {

    /**
     * Waiting for a non-empty nickname makes sure the profile fetch has filled the fields before a
     * test reads or edits them.
     */
    private MineUpdateInfoActivity open() {
        MineUpdateInfoActivity a = Robolectric.buildActivity(MineUpdateInfoActivity.class).setup().get();
        TestSupport.waitFor(() -> text(a, R.id.et_update_nickname).length() > 0);
        // on a device the nickname field holds the focus (Robolectric keeps getCurrentFocus() itself)
        shadowOf(a).setCurrentFocus(a.findViewById(R.id.et_update_nickname));
        return a;
    }

    /**
     * Tests assert on the user map only after this returns, once the complete button has been
     * handled and the screen has finished.
     */
    private void save(Activity a) {
        a.findViewById(R.id.tv_update_complete).performClick();
        TestSupport.waitFor(a::isFinishing);
    }

    /**
     * Sends a DOWN and an UP 10 ms apart at (5, 5), inside the view, so a picker gets a real touch
     * sequence instead of a performClick call.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void loadsMyProfileAndSavesTheEdits() {
        user.put("description", "教数学");
        // Stored birthdays carry a time of day. The screen shows only the date part, and saving
        // writes the full value back.
        user.put("birthday", "1990-05-20 00:00:00");
        MineUpdateInfoActivity a = open();
        assertEquals("王老师", text(a, R.id.et_update_nickname));
        assertEquals("1990-05-20", text(a, R.id.tv_update_birthday));
        assertEquals("教数学", text(a, R.id.et_update_sign));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_update_info_gender_male)).isChecked());

        type(a, R.id.et_update_nickname, "李老师");
        type(a, R.id.et_update_sign, "教物理");
        ((RadioButton) a.findViewById(R.id.rb_update_info_gender_female)).setChecked(true);
        // After saving, the female choice is stored as sex "2", and the untouched birthday keeps
        // its 00:00:00 time.
        save(a);
        assertEquals("李老师", user.get("nickname"));
        assertEquals("教物理", user.get("description"));
        assertEquals("2", user.get("sex"));
        assertEquals("1990-05-20 00:00:00", user.get("birthday"));
    }

    @Test
    public void birthdayAndProvinceComeFromThePickers() {
        MineUpdateInfoActivity a = open();
        a.findViewById(R.id.ll_update_birthday).performClick();
        // The birthday row opens a dialog holding the year picker. Tapping it and confirming sets
        // the shown date to 1960-01-01.
        Dialog d = dialogWith(R.id.picker_view_year);
        tap(d.findViewById(R.id.picker_view_year));
        click(d, R.id.tv_update_alert_sure);
        assertEquals("1960-01-01", text(a, R.id.tv_update_birthday));

        // The province picker works the same way. Saving stores the picked birthday with 00:00:00
        // appended.
        a.findViewById(R.id.ll_update_address).performClick();
        d = dialogWith(R.id.picker_view_province);
        tap(d.findViewById(R.id.picker_view_province));
        click(d, R.id.tv_update_alert_sure);
        assertEquals("北京", text(a, R.id.tv_update_address));
        save(a);
        assertEquals("1960-01-01 00:00:00", user.get("birthday"));
        assertEquals("北京", user.get("province"));
    }

    @Test
    public void cancelledBirthdayPickerKeepsTheStoredBirthday() {
        user.put("birthday", "1990-05-20 00:00:00");
        MineUpdateInfoActivity a = open();
        a.findViewById(R.id.ll_update_birthday).performClick();
        // Cancelling the picker leaves the stored birthday unchanged through the save.
        click(dialogWith(R.id.picker_view_year), R.id.tv_update_alert_cancel);
        save(a);
        assertEquals("1990-05-20 00:00:00", user.get("birthday"));
    }

    @Test
    public void changesThePasswordOnlyWithTheRightOldOne() {
        MineUpdateInfoActivity a = open();
        a.findViewById(R.id.ll_update_modify_passsword).performClick();
        // The server checks the dialog's input. A wrong old password gets an error toast and
        // leaves old123 stored, and the same dialog stays open for the retry.
        Dialog d = dialogWith(R.id.et_update_alert_old_password);
        ((android.widget.EditText) d.findViewById(R.id.et_update_alert_old_password)).setText("wrong1");
        ((android.widget.EditText) d.findViewById(R.id.et_update_alert_modify_password)).setText("new456");
        click(d, R.id.tv_update_alert_sure);
        TestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("old123", user.get("password"));

        ((android.widget.EditText) d.findViewById(R.id.et_update_alert_old_password)).setText("old123");
        // With the right old password, the dialog closes once the change is stored.
        click(d, R.id.tv_update_alert_sure);
        TestSupport.waitFor(() -> !d.isShowing());
        assertEquals("new456", user.get("password"));
    }

    @Test
    public void shortNewPasswordIsRefusedOnTheSpot() {
        MineUpdateInfoActivity a = open();
        a.findViewById(R.id.ll_update_modify_passsword).performClick();
        Dialog d = dialogWith(R.id.et_update_alert_old_password);
        ((android.widget.EditText) d.findViewById(R.id.et_update_alert_old_password)).setText("old123");
        ((android.widget.EditText) d.findViewById(R.id.et_update_alert_modify_password)).setText("12345");
        // A five-character new password is refused without waiting: the toast is checked straight
        // after the click, and old123 is still stored.
        click(d, R.id.tv_update_alert_sure);
        assertEquals("密码长度不少于6位！", ShadowToast.getTextOfLatestToast());
        assertEquals("old123", user.get("password"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's host: real decoding of the picked file
    public void newHeadPictureFromTheAlbumIsUploadedAndSaved() {
        MineUpdateInfoActivity a = open();
        a.findViewById(R.id.ll_update_head_icon).performClick();
        // The head-icon row shows a popup whose photo item starts the album screen. pickPicture
        // then hands a chosen picture back to the activity.
        popupView(R.id.item_popupwindows_Photo).performClick();
        Intent album = waitStarted(a);
        assertEquals(AlbumForHeadIconActivity.class.getName(), album.getComponent().getClassName());
        pickPicture(a, album);
        // At this point the latest dialog is the upload progress dialog. The upload counts as done
        // when the server holds one media row and that dialog has closed.
        Dialog uploading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> server.table("media").size() == 1 && !uploading.isShowing());
        String key = (String) server.table("media").get(0).get("key");
        save(a);
        // The saved imgpath is the media base URL followed by the uploaded key.
        assertEquals(Global.BASE_QINIU + key, user.get("imgpath"));
    }

    @Test
    public void recordedVideoIsUploadedWithItsThumbnailAndCanBePlayed() throws Exception {
        MineUpdateInfoActivity a = open();
        a.findViewById(R.id.ll_update_video_introduce).performClick();
        Intent recorder = waitStarted(a);
        assertEquals(MineVideoIntroductionActivity.class.getName(), recorder.getComponent().getClassName());
        // ShadowMediaMetadataRetriever returns only frames registered with addFrame, so a 20x20
        // frame at time 1 is registered for this small temporary file's path.
        File video = File.createTempFile("intro", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4, 5});
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // The recorder's result is delivered directly, with the file path under videoFilePath. The
        // screen then uploads two media items and shows the play button.
        shadowOf(a).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("videoFilePath", video.getPath()));
        TestSupport.waitFor(() -> server.table("media").size() == 2
                && a.findViewById(R.id.img_mine_video_play).getVisibility() == View.VISIBLE);

        a.findViewById(R.id.img_mine_video_play).performClick();
        // Playing starts VedioPlayActivity with the uploaded URL, which begins with the media base
        // URL and ends in .mp4. The player hands that URL to its VideoView.
        Intent play = waitStarted(a);
        assertEquals(VedioPlayActivity.class.getName(), play.getComponent().getClassName());
        String url = play.getStringExtra("videoFilePath");
        assertTrue(url.startsWith(Global.BASE_QINIU) && url.endsWith(".mp4"));
        VedioPlayActivity player = Robolectric.buildActivity(VedioPlayActivity.class, play).setup().get();
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        save(a);
        // Saving stores the video URL in introduce_audio and a URL ending in .png in
        // audio_time_length.
        assertEquals(url, user.get("introduce_audio"));
        assertTrue(String.valueOf(user.get("audio_time_length")).endsWith(".png"));
    }
}
