/*
 * Covers the reviews-about-me screen, a student's detail page with its full review list, and the
 * compose-review screen. The list tests insert comment rows and use field to read private state
 * (tv_num, rt, listcomment, commentplay, player) to check the summary and playback. The compose
 * tests open the screen for STUDENT and wait for its token and profile. They simulate the album
 * pick and the voice recording by feeding activity results. Then they check what the server stored
 * in comments and media, or that nothing was stored when the uploads fail.
 */
package com.jalmetec.lionKingteacher.course;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.AlbumActivity;
import com.jalmetec.lionKingteacher.activity.MineAudioIntroductionActivity;
import com.jalmetec.lionKingteacher.activity.PlubCommentActivity;
import com.jalmetec.lionKingteacher.activity.StudentDetailsActivity;
import com.jalmetec.lionKingteacher.activity.TeacherCommentActivity;
import com.jalmetec.lionKingteacher.activity.TeacherCommentForUserActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyAlbumJustBrowseActivity;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.bean.CourseCommListBean;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** Reviews about me and about a student, writing a review (text, picture, voice) and a student's page. */
// qiniu's okhttp cannot read the trust manager of Robolectric's Conscrypt provider
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends CourseTestBase {

    /**
     * Bimp.tempSelectBitmap is a static list, so a picture picked in one test would otherwise add
     * a cell to the next test's grid.
     */
    @Before
    public void noPictures() {
        Bimp.tempSelectBitmap.clear();
    }

    @Test
    public void showsReviewsAboutMeAndPlaysOne() {
        comment(STUDENT, TEACHER, "讲得好", 5, server.mediaUrl + "v1.mp3");
        comment(STUDENT, TEACHER, "有耐心", 3, "");
        // About another user, so it is left out and the list has two rows.
        comment(STUDENT, STUDENT + 1, "别人的", 1, "");
        TeacherCommentActivity a = Robolectric.buildActivity(TeacherCommentActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.comment_lv);
        waitFor(() -> rows(list) == 2);
        assertEquals(" 2人评价", ((TextView) field(a, "tv_num")).getText().toString());
        // The average of 5 and 3 stars is 4, and the summary counts the 2 reviews about TEACHER.
        assertEquals(4f, ((RatingBar) field(a, "rt")).getRating(), 0.01);
        assertEquals("讲得好", text(row(list, 0), R.id.tv_comment_body));
        // The second review has empty audio, so its play area is hidden; the first review has
        // audio and keeps it.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_teacher_rl).getVisibility());

        // The first tap marks the bean as playing, shows the animation view and starts the player;
        // the second tap clears the flag.
        row(list, 0).findViewById(R.id.item_teacher_rl).performClick();
        List<CourseCommListBean> shown = field(a, "listcomment");
        assertTrue(shown.get(0).isan());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_teacher_iv_an).getVisibility());
        waitFor(() -> ((Player) field(a, "commentplay")).isplaying());
        row(list, 0).findViewById(R.id.item_teacher_rl).performClick(); // second tap pauses
        assertFalse(shown.get(0).isan());

        // Both reviews fit on the first page, so loading more ends with the no-more-data toast.
        a.onLoadMore();
        waitToast("无更多数据");
    }

    @Test
    public void noReviewsShowsTheEmptyFrame() {
        TeacherCommentActivity a = Robolectric.buildActivity(TeacherCommentActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.comment_no_info).getVisibility() == View.VISIBLE);
    }

    @Test
    public void noReviewsThenRefreshShowsANewOne() {
        TeacherCommentActivity a = Robolectric.buildActivity(TeacherCommentActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.comment_no_info).getVisibility() == View.VISIBLE);
        comment(STUDENT, TEACHER, "讲得好", 5, "");
        // Refresh after the empty result reloads from the first page and shows the review inserted
        // in the meantime.
        a.onRefresh();
        ListView list = (ListView) a.findViewById(R.id.comment_lv);
        waitFor(() -> rows(list) == 1);
        assertEquals("讲得好", text(row(list, 0), R.id.tv_comment_body));
    }

    @Test
    public void studentPageShowsReviewsPlaysIntroAndOpensMore() {
        comment(TEACHER, STUDENT, "很用功", 4, "");
        Intent i = new Intent().putExtra("studentId", String.valueOf(STUDENT));
        StudentDetailsActivity a = Robolectric.buildActivity(StudentDetailsActivity.class, i).setup().get();
        waitFor(() -> "小明".equals(text(a, R.id.tv_student_details_name)));
        assertEquals("爱学习", text(a, R.id.tv_student_details_personal_introduction));
        // The student's 75s audio length is shown as minutes and seconds: 75 = 1×60 + 15.
        assertEquals("1′15″", text(a, R.id.tv_student_details_time));
        assertEquals(1, rows((ListView) a.findViewById(R.id.lsv_student_details_evaluate)));

        // Play starts inside the click because the media provider has no preparation delay, so
        // isplaying is checked without waiting; a second click stops it.
        a.findViewById(R.id.ll_student_details_audio_play).performClick();
        assertTrue(((Player) field(a, "player")).isplaying());
        a.findViewById(R.id.ll_student_details_audio_play).performClick();
        assertFalse(((Player) field(a, "player")).isplaying());

        a.findViewById(R.id.img_student_details_head_icon).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(MineMyAlbumJustBrowseActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("小明", album.getStringExtra("userName"));

        // The full-review screen is built from the intent the page started. Its single row is the
        // review TEACHER wrote about STUDENT, shown under the teacher's nickname.
        a.findViewById(R.id.tv_student_details_browse_evaluate).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherCommentForUserActivity.class.getName(), all.getComponent().getClassName());
        TeacherCommentForUserActivity reviews = Robolectric.buildActivity(TeacherCommentForUserActivity.class, all).setup().get();
        ListView list = (ListView) reviews.findViewById(R.id.comment_lv);
        waitFor(() -> rows(list) == 1);
        assertEquals("王老师", text(row(list, 0), R.id.tv_commnent_name));
        assertEquals(" 1人评价）", ((TextView) field(reviews, "tv_num")).getText().toString());
    }

    private PlubCommentActivity openReview() {
        Intent i = new Intent().putExtra("userId", String.valueOf(STUDENT));
        PlubCommentActivity a = Robolectric.buildActivity(PlubCommentActivity.class, i).setup().get();
        // Both the upload token and the profile load asynchronously; waiting for both keeps the
        // submit clicks from running before either has arrived.
        waitFor(() -> field(a, "token") != null && "小明".equals(text(a, R.id.plub_comment_name)));
        return a;
    }

    @Test
    public void writesATextReview() {
        PlubCommentActivity a = openReview();
        assertEquals("男", text(a, R.id.plub_comment_sex));
        assertEquals("中国", text(a, R.id.plub_comment_location));
        // Submitting with no text, picture or voice is refused with a toast.
        a.findViewById(R.id.plub_tijiao).performClick();
        waitToast("请至少输入一项评价内容");

        ((EditText) a.findViewById(R.id.pubblog_text_et)).setText("认真");
        ((RatingBar) a.findViewById(R.id.plub_rb)).setRating(4);
        // Text plus a 4-star rating is enough, and finishing marks the send as done. The stored
        // row has the signed-in TEACHER as author, STUDENT from the userId extra as subject, and
        // the rating as the string 4.0.
        a.findViewById(R.id.plub_tijiao).performClick();
        waitFor(a::isFinishing);
        Map<String, Object> c = server.table("comments").get(0);
        assertEquals("认真", c.get("content"));
        assertEquals(String.valueOf(TEACHER), c.get("userid"));
        assertEquals(String.valueOf(STUDENT), c.get("becuserid"));
        assertEquals("4.0", c.get("xingcount"));
    }

    /**
     * Writes the bytes into the app cache dir and returns the file, which gives the screen a real
     * path to upload.
     */
    private static File file(String name, byte[] data) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    private void addPictureAndVoice(PlubCommentActivity a) throws Exception {
        View et = a.findViewById(R.id.pubblog_text_et);
        et.requestFocus();
        shadowOf(a).setCurrentFocus(et); // Robolectric keeps the activity's focus itself
        GridView grid = (GridView) a.findViewById(R.id.noScrollgridview);
        grid.performItemClick(null, 0, 0); // the "add" cell
        // The add cell opens a popup, and the popup's photo item starts AlbumActivity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album screen itself never runs. The pick is simulated by putting an ImageItem with a
        // bitmap and a real file path into the shared selection list before returning RESULT_OK.
        Bitmap bm = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        File png = file("pick.png", new byte[]{1, 2, 3, 4});
        ImageItem item = new ImageItem();
        item.setBitmap(bm);
        item.setImagePath(png.getPath());
        Bimp.tempSelectBitmap.add(item);
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
        // One picture plus the add cell.
        assertEquals(2, grid.getAdapter().getCount());

        a.findViewById(R.id.plub_comment_iv_record).performClick();
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(MineAudioIntroductionActivity.class.getName(), record.getComponent().getClassName());
        File mp3 = file("voice.mp3", new byte[]{9, 8, 7});
        // The recorder's result carries the file path in mSoundData and the length in mTime; this
        // 5 later reaches the stored review as the string 5.
        shadowOf(a).receiveResult(record, Activity.RESULT_OK,
                new Intent().putExtra("mSoundData", mp3.getPath()).putExtra("mTime", 5));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llforvoice).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.plub_comment_iv_record).getVisibility());
    }

    @Test
    public void uploadsPictureAndVoiceThenSendsTheReview() throws Exception {
        PlubCommentActivity a = openReview();
        addPictureAndVoice(a);
        a.findViewById(R.id.plub_tijiao).performClick();
        waitFor(a::isFinishing);
        Map<String, Object> c = server.table("comments").get(0);
        // One upload per media item. The key ending in .img is the picture and the other key is
        // the voice, and each stored URL is BASE_QINIU plus its key.
        assertEquals(2, server.table("media").size());
        String picture = null, voice = null;
        for (Map<String, Object> m : server.table("media")) {
            String key = (String) m.get("key");
            if (key.endsWith(".img")) {
                picture = Global.BASE_QINIU + key;
            } else {
                voice = Global.BASE_QINIU + key;
            }
        }
        assertEquals(picture, c.get("picUrl"));
        assertEquals(voice, c.get("audioUrl"));
        assertEquals("5", c.get("time"));
    }

    @Test
    public void failedUploadSendsNothing() throws Exception {
        PlubCommentActivity a = openReview();
        addPictureAndVoice(a);
        server.table("qiniu_tokens").clear(); // the token is no longer valid
        int shown = ShadowToast.shownToastCount();
        a.findViewById(R.id.plub_tijiao).performClick();
        // both uploads (picture and voice) report, so that none of them ends in the next test
        waitFor(() -> ShadowToast.shownToastCount() == shown + 2);
        assertEquals("七牛服务器发生错误", ShadowToast.getTextOfLatestToast());
        // When the uploads fail, the screen stays open and no comment row is written.
        assertFalse(a.isFinishing());
        assertTrue(server.table("comments").isEmpty());
    }
}
