/*
 * Tests of the qualification form in the three states picked by the certificateStatus extra: not
 * submitted, rejected with stored data that can be edited, and in review with the form locked. The
 * subject picker is also tested. open() waits until the form has loaded, meaning either no teacher
 * row exists or the real-name field has been filled from one. storedTeacher seeds a complete
 * famous_teachers row and returns its map; later updates show up in that same map, so the tests
 * read results from it. uploadPicture waits for exactly one new media row and for the upload
 * dialog to close before the next step starts.
 */
package com.jalmetec.lionKingteacher.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.mine.MineCertificationActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineUpdateSubjectActivity;
import com.jalmetec.lionKingteacher.activity.VedioPlayActivity;
import com.jalmetec.lionKingteacher.global.Global;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Qualification certification (MineCertificationActivity) and choosing the subject. */
// qiniu's okhttp cannot read the trust manager of Robolectric's Conscrypt provider
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends MineTestBase {

    @Before
    public void mountCard() {
        // External storage is reported as mounted, and subject 7, 数学, is stored for the form and
        // the picker to find.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.insert("subjects", StubServer.map("id", 7, "name", "数学"));
    }

    private MineCertificationActivity open(int status) {
        Intent i = new Intent(app, MineCertificationActivity.class).putExtra("certificateStatus", app.getString(status));
        MineCertificationActivity a = Robolectric.buildActivity(MineCertificationActivity.class, i).setup().get();
        // With no stored teacher there is nothing to wait for; otherwise the filled name field
        // shows that the stored data has arrived.
        TestSupport.waitFor(() -> server.table("famous_teachers").isEmpty() || text(a, R.id.et_certification_real_name).length() > 0);
        return a;
    }

    private Map<String, Object> storedTeacher() {
        String m = Global.BASE_QINIU;
        // Front, back and in-hand ID photo URLs are stored comma-separated in identityNoUrl in
        // that order, and the education proof holds one URL.
        return server.insert("famous_teachers", StubServer.map("userID", String.valueOf(userId), "name", "张三", "sex", "1",
                "city", "上海", "phone", "13900000010", "discribe", "十年教龄", "videoUrl", m + "v.mp4", "videoPictureUrl", m + "v.png",
                "identityNo", "110101199001010011", "identityNoUrl", m + "f," + m + "b," + m + "h", "subjectsId", "7",
                "highestEducationUrl", m + "e1", "relatedCertificateUrl", "", "status", "3"));
    }

    /** Opens the photo popup from a view, picks a picture in the album and waits for its upload. */
    private void uploadPicture(Activity a, Runnable opener) {
        // Taking the count first lets the wait look for exactly one new upload.
        int before = server.table("media").size();
        opener.run();
        popupView(R.id.item_popupwindows_Photo).performClick();
        pickPicture(a, waitStarted(a));
        // Taken right after the pick, the latest dialog is this upload's wait dialog.
        Dialog uploading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> server.table("media").size() == before + 1 && !uploading.isShowing());
    }

    @Test
    public void newTeacherFillsEverythingAndSubmits() throws Exception {
        MineCertificationActivity a = open(R.string.mine_no_submit);
        type(a, R.id.et_certification_real_name, "张三");
        ((RadioButton) a.findViewById(R.id.rb_certification_female)).setChecked(true);
        a.findViewById(R.id.ll_update_modify_subject).performClick();
        Intent subject = waitStarted(a);
        assertEquals(MineUpdateSubjectActivity.class.getName(), subject.getComponent().getClassName());
        // Returns the picker's result directly, subject 数学 with id 7, without running
        // MineUpdateSubjectActivity.
        shadowOf(a).receiveResult(subject, Activity.RESULT_OK, new Intent().putExtra("subjectName", "数学").putExtra("subjectId", 7));
        a.findViewById(R.id.ll_certification_address).performClick();
        // Confirms the city dialog with the picker's default choice; the saved city is checked as
        // 北京 below.
        click(dialogWith(R.id.picker_view_province), R.id.tv_update_alert_sure);
        type(a, R.id.et_certification_phone_number, "13900000010");
        type(a, R.id.et_certification_simple_introduce, "十年教龄");
        type(a, R.id.et_certification_id_number, "110101199001010011");

        a.findViewById(R.id.img_certification_add_video).performClick();
        Intent recorder = waitStarted(a);
        // A three-byte file with a frame registered at time 1 lets the screen take a thumbnail;
        // its path comes back as the recorder's result.
        File video = File.createTempFile("cert", ".mp4");
        Files.write(video.toPath(), new byte[]{9, 8, 7});
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("videoFilePath", video.getPath()));
        Dialog uploading = ShadowDialog.getLatestDialog();
        // Two media rows: the video and its cover picture.
        TestSupport.waitFor(() -> server.table("media").size() == 2 && !uploading.isShowing());
        // The delete mark appears once a video is set.
        TestSupport.waitFor(() -> a.findViewById(R.id.img_delete).getVisibility() == View.VISIBLE);

        // Front, back and in-hand photos each add one media row, bringing the count from two to
        // five.
        uploadPicture(a, () -> a.findViewById(R.id.img_certification_id_front).performClick());
        uploadPicture(a, () -> a.findViewById(R.id.img_certification_id_back).performClick());
        uploadPicture(a, () -> a.findViewById(R.id.img_certification_id_front_hand).performClick());

        // Every required field is now filled, but no education proof has been uploaded yet.
        a.findViewById(R.id.tv_certification_submmit).performClick();
        // no education proof yet: the screen asks first
        click(dialogWith(R.id.tv_update_alert_sure), R.id.tv_update_alert_sure);
        TestSupport.waitFor(a::isFinishing);
        // Checks the saved row: sex 2 after choosing female, subject 7, the default city, three ID
        // photo URLs, an .mp4 video and a .jpg cover.
        Map<String, Object> t = server.first("famous_teachers", "userID", String.valueOf(userId));
        assertEquals("张三", t.get("name"));
        assertEquals("2", t.get("sex"));
        assertEquals("7", t.get("subjectsId"));
        assertEquals("北京", t.get("city"));
        assertEquals(3, String.valueOf(t.get("identityNoUrl")).split(",").length);
        assertTrue(String.valueOf(t.get("videoUrl")).endsWith(".mp4"));
        assertTrue(String.valueOf(t.get("videoPictureUrl")).endsWith(".jpg"));
    }

    @Test
    public void missingFieldStopsTheSubmission() {
        MineCertificationActivity a = open(R.string.mine_no_submit);
        // Each tap stops at the first missing field, so the name is asked for first and then the
        // gender; no row is written.
        a.findViewById(R.id.tv_certification_submmit).performClick();
        assertEquals(app.getString(R.string.mine_please_input_real_name), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_certification_real_name, "张三");
        a.findViewById(R.id.tv_certification_submmit).performClick();
        assertEquals(app.getString(R.string.mine_please_gender), ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("famous_teachers").isEmpty());
    }

    @Test
    public void rejectedTeacherSeesTheStoredDataAndUpdatesIt() {
        Map<String, Object> t = storedTeacher();
        MineCertificationActivity a = open(R.string.mine_no_authenticated);
        assertEquals("数学", text(a, R.id.tv_update_subject));
        assertEquals("上海", text(a, R.id.tv_certification_address));
        assertEquals(app.getString(R.string.mine_update), text(a, R.id.tv_certification_submmit));
        type(a, R.id.et_certification_simple_introduce, "十一年教龄");
        String path = "/lionking/app/cms/teacherData/updateFamousTeacher";
        // The update endpoint answers fail for the first tap; the handler that on() hands back is
        // put back in finally, so the second tap reaches it.
        StubServer.Endpoint update = server.on(path, req -> StubServer.map("status", "fail"));
        try {
            a.findViewById(R.id.tv_certification_submmit).performClick();
            // After the failed update the submit button is visible again and the failure toast is
            // shown.
            TestSupport.waitFor(() -> a.findViewById(R.id.tv_certification_submmit).getVisibility() == View.VISIBLE);
            assertEquals(app.getString(R.string.data_application_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            server.on(path, update);
        }
        a.findViewById(R.id.tv_certification_submmit).performClick();
        TestSupport.waitFor(a::isFinishing);
        // The successful update changes the same map the test holds: the new description and
        // status 1.
        assertEquals("十一年教龄", t.get("discribe"));
        assertEquals("1", t.get("status"));

        // the stored video plays
        MineCertificationActivity b = open(R.string.mine_no_authenticated);
        // With a stored video, tapping the video image plays it instead of starting a recorder.
        b.findViewById(R.id.img_certification_add_video).performClick();
        Intent play = waitStarted(b);
        assertEquals(VedioPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(Global.BASE_QINIU + "v.mp4", play.getStringExtra("videoFilePath"));
    }

    @Test
    public void inReviewTheFormIsLocked() {
        storedTeacher();
        MineCertificationActivity a = open(R.string.mine_to_authenticated);
        // In review, submit is hidden, the title changes, fields are disabled and ID images do not
        // respond, but stored values still show.
        assertEquals(View.GONE, a.findViewById(R.id.tv_certification_submmit).getVisibility());
        assertEquals(app.getString(R.string.mine_qulification_title_2), text(a, R.id.title));
        assertFalse(a.findViewById(R.id.et_certification_real_name).isEnabled());
        assertFalse(a.findViewById(R.id.img_certification_id_front).isClickable());
        assertEquals("张三", text(a, R.id.et_certification_real_name));
    }

    @Test
    public void educationProofIsUploadedFromTheAuxiliaryTab() {
        MineCertificationActivity a = open(R.string.mine_no_submit);
        a.findViewById(R.id.ll_certification_auxiliary_info).performClick();
        // An empty form's education grid has two tiles; tapping position 1 opens the photo popup,
        // and one upload makes three.
        GridView grid = (GridView) a.findViewById(R.id.gdv_certification_education);
        assertEquals(View.VISIBLE, a.findViewById(R.id.scroll_view_certification_auxiliary_info).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        uploadPicture(a, () -> grid.performItemClick(null, 1, 1));
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 3);
    }

    @Test
    public void twoStoredEducationProofsAreShown() {
        Map<String, Object> t = storedTeacher();
        // Two comma-separated proof URLs make four tiles, two more than the empty form's grid.
        t.put("highestEducationUrl", Global.BASE_QINIU + "e1," + Global.BASE_QINIU + "e2");
        MineCertificationActivity a = open(R.string.mine_no_authenticated);
        a.findViewById(R.id.ll_certification_auxiliary_info).performClick();
        GridView grid = (GridView) a.findViewById(R.id.gdv_certification_education);
        assertEquals(4, grid.getAdapter().getCount());
        // Only checks that the view at position 2 can be built.
        grid.getAdapter().getView(2, null, grid);
    }

    @Test
    public void subjectListReturnsTheChosenSubject() {
        // A second subject makes two rows; position 1 is 英语, id 8.
        server.insert("subjects", StubServer.map("id", 8, "name", "英语"));
        MineUpdateSubjectActivity a = Robolectric.buildActivity(MineUpdateSubjectActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lsv_update_subject);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("英语", result.getStringExtra("subjectName"));
        // Default 3 is what getIntExtra would return if the extra were missing, so the assertion
        // of 8 shows the id was set.
        assertEquals(8, result.getIntExtra("subjectId", 3));
    }

    @Test
    public void updateAfterChoosingASubjectKeepsTheCityAndTheIdPhotos() {
        Map<String, Object> t = storedTeacher();
        MineCertificationActivity a = open(R.string.mine_no_authenticated);
        // Replaces the back ID photo with one new upload.
        uploadPicture(a, () -> a.findViewById(R.id.img_certification_id_back).performClick());
        // Count after that upload; submitting must not add more media rows.
        int media = server.table("media").size();
        a.findViewById(R.id.ll_update_modify_subject).performClick();
        shadowOf(a).receiveResult(waitStarted(a), Activity.RESULT_OK, new Intent().putExtra("subjectName", "数学").putExtra("subjectId", 7));
        // Waits for the dialog shown after returning from the subject picker to close before
        // submitting.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.tv_certification_submmit).performClick();
        TestSupport.waitFor(a::isFinishing);
        String m = Global.BASE_QINIU;
        assertEquals(media, server.table("media").size());
        // Front and in-hand keep the stored f and h URLs, and the back photo becomes the key of
        // the last media row, at index media - 1.
        assertEquals(m + "f," + m + server.table("media").get(media - 1).get("key") + "," + m + "h", t.get("identityNoUrl"));
        // The city stays the stored 上海, even though a subject was chosen in between.
        assertEquals("上海", t.get("city"));
    }
}
