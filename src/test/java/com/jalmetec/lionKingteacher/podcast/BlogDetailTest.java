/*
 * Exercises the podcast detail screen against the stub server's podcasts, podcast_comments,
 * podcast_concerns, reports and media tables. Each test seeds rows, opens the screen with a MyBlog
 * carrying only the id, and waits for the header to fill. The header, the players and the token
 * are activity fields read through field(). Comments load in pages of ten, newest first, into a
 * header-wrapped list. Text, voice, follow, report and share actions are checked through toasts,
 * drawables, started intents and the rows they leave behind.
 */
package com.jalmetec.lionKingteacher.podcast;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BlogGrop_DetailActivity;
import com.jalmetec.lionKingteacher.activity.ShareActivity;
import com.jalmetec.lionKingteacher.activity.StudentDetailsActivity;
import com.jalmetec.lionKingteacher.activity.TeacherHomeActivity;
import com.jalmetec.lionKingteacher.activity.YExplorePhotoAlbumActivity;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.jalmetec.lionKingteacher.bean.ReviewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

import server.StubServer;

/** One podcast: playback, images, comments (text and voice), follow, report, share and home pages. */
@RunWith(RobolectricTestRunner.class)
public class BlogDetailTest extends PodcastTestBase {

    /**
     * Only the id is set on the MyBlog and the screen fetches the rest, which is why opening waits
     * for the title in the header.
     */
    private BlogGrop_DetailActivity open(Object podcastId) {
        MyBlog blog = new Gson().fromJson("{\"id\":" + podcastId + "}", MyBlog.class);
        Intent i = new Intent().putExtra("myBlog", blog);
        BlogGrop_DetailActivity a = Robolectric.buildActivity(BlogGrop_DetailActivity.class, i).setup().get();
        waitFor(() -> text(header(a), R.id.bloggroupdetail_tv_title).length() > 0);
        return a;
    }

    private static ListView comments(BlogGrop_DetailActivity a) {
        return (ListView) a.findViewById(R.id.bloggroupdetail_lv);
    }

    /**
     * The header view is taken from the activity's field named view, and header widgets are looked
     * up inside it.
     */
    private static View header(BlogGrop_DetailActivity a) {
        return field(a, "view");
    }

    /**
     * Returns the resource id the image's drawable was created from, so icons can be compared with
     * R ids.
     */
    private static int icon(ImageView iv) {
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    /**
     * A comment with an audio URL gets an audioLength of 7 and one without gets 0; all comments
     * share the same creation time.
     */
    private Map<String, Object> comment(Object podcastId, int userId, String content, String audio) {
        return server.insert("podcast_comments", StubServer.map("podcastId", podcastId, "userid", userId,
                "content", content, "audio_url", audio, "audioLength", audio.isEmpty() ? 0 : 7,
                "createTime", "2026-12-02 09:30:00"));
    }

    @Test
    public void playsPausesSeeksThePodcastAndOpensItsImages() {
        Map<String, Object> p = podcast(STUDENT, "早读", 5);
        // imgUrl holds image URLs joined by commas; this one has two.
        p.put("imgUrl", server.mediaUrl + "a.jpg," + server.mediaUrl + "b.jpg");
        BlogGrop_DetailActivity a = open(p.get("id"));
        View h = header(a);
        assertEquals("早读", text(h, R.id.bloggroupdetail_tv_title));
        assertEquals("小明", text(h, R.id.bloggroupdetail_tv_name));
        assertEquals("2026-12-01 10:00", text(h, R.id.bloggroupdetail_tv_time));
        // Opening counts a listen: the label, with two leading spaces, and the stored clickNum
        // both read 6.
        assertEquals("  6", text(h, R.id.bloggroupdetail_tv_shiting));
        assertEquals(6, server.first("podcasts", "id", p.get("id")).get("clickNum"));

        ImageView play = (ImageView) h.findViewById(R.id.bloggroupdetail_palyor_stop);
        // The play button cycles through play, pause and resume. Its icon is set to the mipmap
        // stop, then play_blog, then the drawable stop.
        play.performClick();
        assertEquals(R.mipmap.stop, icon(play));
        Player player = field(a, "player");
        // Playback is checked on the Player's MediaPlayer, which must be playing the podcast's
        // audioUrl.
        waitFor(() -> plays(player.mediaPlayer, (String) p.get("audioUrl")) && player.mediaPlayer.isPlaying());
        play.performClick();
        assertEquals(R.drawable.play_blog, icon(play));
        assertFalse(player.mediaPlayer.isPlaying());
        play.performClick();
        assertEquals(R.drawable.stop, icon(play));
        assertTrue(player.mediaPlayer.isPlaying());

        SeekBar seek = (SeekBar) h.findViewById(R.id.bloggroupdetail_pb);
        seek.setProgress(seek.getMax() / 2);
        // The seek is applied through the listener's onStopTrackingTouch, called here by hand
        // after setting the progress. Half the bar is expected to land between 30 and 31 seconds.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        waitFor(() -> player.mediaPlayer.getCurrentPosition() >= 30000);
        assertTrue(player.mediaPlayer.getCurrentPosition() < 31000);

        GridView images = (GridView) h.findViewById(R.id.bloggroupdetail_gridview);
        assertEquals(2, images.getAdapter().getCount());
        // Clicking the second image starts the photo album with the count 2, position 1 and the
        // original comma-joined string.
        images.performItemClick(images.getAdapter().getView(1, null, images), 1, 1);
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(YExplorePhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(2, album.getIntExtra("num", 0));
        assertEquals(1, album.getIntExtra("position", -1));
        assertEquals(p.get("imgUrl"), album.getStringExtra("imgs"));
    }

    @Test
    public void commentsArePagedAndAVoiceCommentPlays() {
        Map<String, Object> p = podcast(TEACHER, "早读", 0);
        // Eleven text comments plus one voice comment, inserted last, make twelve, two more than
        // the first page of ten.
        for (int i = 0; i < 11; i++) {
            comment(p.get("id"), STUDENT, "评论" + i, "");
        }
        String voice = server.mediaUrl + "voice.mp3";
        comment(p.get("id"), STUDENT, "", voice);
        BlogGrop_DetailActivity a = open(p.get("id"));
        ListView lv = comments(a);
        waitFor(() -> rows(lv) == 10);
        // The count label shows all twelve, not the ten loaded. The newest row is the voice
        // comment, and its time drops the seconds.
        assertEquals(" (12条评论)", text(header(a), R.id.bloggropdetail_tv_pinglunnum));
        View newest = row(lv, 0);
        assertEquals(View.VISIBLE, newest.findViewById(R.id.detail_lvitem_voice).getVisibility());
        assertEquals("2026-12-02 09:30", text(newest, R.id.detail_lvitem_time));

        newest.findViewById(R.id.detail_lvitem_voice).performClick();
        // Tapping the voice marks that bean as playing and starts the comment player on its URL.
        assertTrue(((ReviewBean) inner(lv).getItem(0)).isplay());
        waitFor(() -> plays(((Player) field(a, "commentplay")).mediaPlayer, voice));

        // The second page adds the remaining two, ending with the oldest, 评论0. A third load finds
        // nothing and toasts that there is no more data.
        a.onLoadMore();
        waitFor(() -> rows(comments(a)) == 12);
        assertEquals("评论0", text(row(comments(a), 11), R.id.detail_lvitem_face_text));
        a.onLoadMore();
        waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void textCommentIsPostedAndShownFirst() {
        Map<String, Object> p = podcast(TEACHER, "早读", 0);
        comment(p.get("id"), STUDENT, "旧评论", "");
        BlogGrop_DetailActivity a = open(p.get("id"));
        EditText input = (EditText) a.findViewById(R.id.bloggroupdetail_et_input);
        // An empty input is refused with a toast at once, checked without waiting.
        a.findViewById(R.id.bloggroupdetail_btn_pingjia).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("讲得好");
        // As on a device, the input holds focus when the send button is pressed.
        shadowOf(a).setCurrentFocus(input);
        a.findViewById(R.id.bloggroupdetail_btn_pingjia).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment is stored under the signed-in TEACHER and the podcast. It is shown as
        // row 0, the header count becomes 2, and the input is cleared.
        Map<String, Object> stored = server.first("podcast_comments", "content", "讲得好");
        assertEquals(TEACHER, stored.get("userid"));
        assertEquals(p.get("id"), stored.get("podcastId"));
        assertEquals("讲得好", text(row(comments(a), 0), R.id.detail_lvitem_face_text));
        assertEquals(" (2条评论)", text(header(a), R.id.bloggropdetail_tv_pinglunnum));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void heldVoiceCommentIsUploadedAndPosted() throws Exception {
        Map<String, Object> p = podcast(TEACHER, "早读", 0);
        // External storage is marked mounted before any recording is tried.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BlogGrop_DetailActivity a = open(p.get("id"));
        // The test waits for the activity's token field to be set before recording starts.
        waitFor(() -> field(a, "token") != null);
        // The voice toggle swaps the text input for the hold-to-speak button.
        a.findViewById(R.id.bloggroup_detail_btn_voice).performClick();
        View speak = a.findViewById(R.id.bloggroup_detail_btn_speak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.bloggroupdetail_et_input).getVisibility());

        long t = SystemClock.uptimeMillis();
        // Pressing starts a recording whose file path is held in mSoundData. The test writes known
        // bytes into that file so the upload can be compared byte for byte.
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        String file = field(a, "mSoundData");
        byte[] sound = "#!AMR sound".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(sound);
        }
        // Holding for 1100 ms and releasing at t + 1100 gives a recording just over one second,
        // stored as audioLength 1.
        Thread.sleep(1100);
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, 10, 0));

        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> stored = server.first("podcast_comments", "podcastId", p.get("id"));
        String url = (String) stored.get("audio_url");
        // The uploaded voice key starts with PINGLUN, and its media row holds exactly the bytes
        // written.
        assertTrue(url.startsWith(server.mediaUrl + "PINGLUN"));
        assertEquals(1, stored.get("audioLength"));
        assertTrue(Arrays.equals(sound, (byte[]) server.first("media", "key", url.substring(server.mediaUrl.length())).get("data")));
    }

    @Test
    public void voiceSlidUpIsCancelledAndNotSent() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Map<String, Object> p = podcast(TEACHER, "早读", 0);
        BlogGrop_DetailActivity a = open(p.get("id"));
        a.findViewById(R.id.bloggroup_detail_btn_voice).performClick();
        View speak = a.findViewById(R.id.bloggroup_detail_btn_speak);
        long t = SystemClock.uptimeMillis();
        // Pressing at y 300 and moving to y 100 slides 200 pixels up, which switches the hint to
        // cancel mode. Releasing there cancels with a toast and stores nothing.
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        assertEquals("松开手指，取消发送", text(header(a), R.id.blog_recording_hint));
        speak.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals("取消录音", ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("podcast_comments").isEmpty());
    }

    @Test
    public void followUnfollowAndAFailedFollow() {
        Map<String, Object> p = podcast(STUDENT, "早读", 0);
        BlogGrop_DetailActivity a = open(p.get("id"));
        ImageView follow = (ImageView) header(a).findViewById(R.id.bloggroupdetail_iv_shoucang);
        assertEquals(R.drawable.not_concerned, icon(follow));
        // Each follow change is confirmed by a toast. Following adds a podcast_concerns row for
        // TEACHER and switches the icon to concerned, and unfollowing removes the row.
        follow.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.concerned, icon(follow));
        assertNotNull(server.first("podcast_concerns", "userId", TEACHER));

        follow.performClick();
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.not_concerned, icon(follow));
        assertNull(server.first("podcast_concerns", "userId", TEACHER));

        // a podcast the server no longer has cannot be followed
        server.table("podcasts").clear();
        follow.performClick();
        waitFor(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.not_concerned, icon(follow));
    }

    @Test
    public void followedPodcastOpensWithTheFollowedIcon() {
        Map<String, Object> p = podcast(STUDENT, "早读", 0);
        // A concern row for this podcast and TEACHER already exists, so the screen opens with the
        // followed icon.
        server.insert("podcast_concerns", StubServer.map("postId", p.get("id"), "userId", TEACHER));
        BlogGrop_DetailActivity a = open(p.get("id"));
        assertEquals(R.drawable.concerned, icon((ImageView) header(a).findViewById(R.id.bloggroupdetail_iv_shoucang)));
    }

    @Test
    public void reportNeedsAReasonAndIsStored() {
        Map<String, Object> p = podcast(STUDENT, "早读", 0);
        BlogGrop_DetailActivity a = open(p.get("id"));
        header(a).findViewById(R.id.bloggroupdetail_jubao).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Confirming with an empty reason only toasts. Once text is entered, the report is stored
        // and the dialog closes.
        d.findViewById(R.id.dialog_bloggroupdetail_tv_queding).performClick();
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());

        ((EditText) d.findViewById(R.id.dialog_bloggroupdetail_et)).setText("广告");
        d.findViewById(R.id.dialog_bloggroupdetail_tv_queding).performClick();
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isShowing());
        // Report ids are stored as strings: postId is the podcast, createUserId the reporter
        // TEACHER, and sourceId the author STUDENT.
        Map<String, Object> r = server.first("reports", "postId", String.valueOf(p.get("id")));
        assertEquals("广告", r.get("content"));
        assertEquals(String.valueOf(TEACHER), r.get("createUserId"));
        assertEquals(String.valueOf(STUDENT), r.get("sourceId"));
    }

    @Test
    public void shareSheetSendsThePodcastAndClosesOnAnOutsideTap() {
        Map<String, Object> p = podcast(STUDENT, "早读", 0);
        p.put("imgUrl", server.mediaUrl + "a.jpg");
        BlogGrop_DetailActivity detail = open(p.get("id"));
        detail.findViewById(R.id.bloggroupdetaile_iv_share).performClick();
        Intent sheet = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), sheet.getComponent().getClassName());
        // The sheet receives the podcast as a serializable MyBlog under blog.
        assertEquals("早读", ((MyBlog) sheet.getSerializableExtra("blog")).getTitle());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, sheet).setup().get();
        // the third-party apps are not here: each share is handed to ShareSDK and the sheet stays open
        share.findViewById(R.id.share_iv_weixin).performClick();
        share.findViewById(R.id.share_iv_qq).performClick();
        share.findViewById(R.id.share_iv_weibo).performClick();
        waitFor(() -> true);
        assertFalse(share.isFinishing());
        // share_view1 is the area outside the share icons, and tapping it finishes the sheet.
        share.findViewById(R.id.share_view1).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void avatarsOpenTheAuthorsAndCommentersHomePages() {
        Map<String, Object> p = podcast(STUDENT, "早读", 0);
        comment(p.get("id"), TEACHER, "老师的评论", "");
        comment(p.get("id"), STUDENT, "学生的评论", "");
        BlogGrop_DetailActivity a = open(p.get("id"));
        // The author's avatar opens TeacherHomeActivity with the author's id, here STUDENT's.
        header(a).findViewById(R.id.bloggroupdetail_iv_touxiang).performClick();
        Intent author = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherHomeActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(String.valueOf(STUDENT), author.getStringExtra("teacherId"));

        ListView lv = comments(a);
        waitFor(() -> rows(lv) == 2);
        // The target screen follows the commenter. Row 0, the student's comment inserted last,
        // opens StudentDetailsActivity with studentId, while row 1, the teacher's, opens
        // TeacherHomeActivity with teacherId.
        row(lv, 0).findViewById(R.id.detail_ivitem_touxiang).performClick();
        Intent student = shadowOf(a).getNextStartedActivity();
        assertEquals(StudentDetailsActivity.class.getName(), student.getComponent().getClassName());
        assertEquals(String.valueOf(STUDENT), student.getStringExtra("studentId"));
        row(lv, 1).findViewById(R.id.detail_ivitem_touxiang).performClick();
        Intent teacher = shadowOf(a).getNextStartedActivity();
        assertEquals(TeacherHomeActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(String.valueOf(TEACHER), teacher.getStringExtra("teacherId"));
    }

    @Test
    public void unknownPodcastShowsTheCannotShowNote() {
        // Id 999 matches no podcast, so the screen shows its cannot-show toast.
        MyBlog blog = new Gson().fromJson("{\"id\":999}", MyBlog.class);
        Robolectric.buildActivity(BlogGrop_DetailActivity.class, new Intent().putExtra("myBlog", blog)).setup();
        waitFor(() -> "播课含表情，部分手机暂不支持察看".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void avatarOfAnUnknownPodcastOpensNothing() {
        MyBlog blog = new Gson().fromJson("{\"id\":999}", MyBlog.class);
        BlogGrop_DetailActivity a = Robolectric.buildActivity(BlogGrop_DetailActivity.class, new Intent().putExtra("myBlog", blog)).setup().get();
        waitFor(() -> "播课含表情，部分手机暂不支持察看".equals(ShadowToast.getTextOfLatestToast()));
        // With no podcast loaded, the author avatar starts nothing.
        header(a).findViewById(R.id.bloggroupdetail_iv_touxiang).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
