/*
 * Tests TeacherHomeActivity for a second teacher, OTHER, whom the signed-in TEACHER views.
 * openController inserts OTHER's profile and builds the activity with a teacherId extra that is
 * either an int or a String. It then waits until the header name is filled. Tests read the
 * header's follow state, the info fragment (tags, courseware, reviews, groups, intro video) and
 * the podcast fragment, locating the fragments with page(). Voice playback is observed through the
 * Player held in a fragment's "player" field. One test swaps the findteacher endpoint and restores
 * it in finally, so the remaining tests get the normal answer.
 */
package com.jalmetec.lionKingteacher.course;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.CourseDetilActivity;
import com.jalmetec.lionKingteacher.activity.MineAudioIntroductionActivity;
import com.jalmetec.lionKingteacher.activity.PlubCommentActivity;
import com.jalmetec.lionKingteacher.activity.TeacherCommentActivity;
import com.jalmetec.lionKingteacher.activity.TeacherHomeActivity;
import com.jalmetec.lionKingteacher.activity.YKechengActivity;
import com.jalmetec.lionKingteacher.activity.VedioPlayActivity;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.fragment.CTeacherBlogFragment;
import com.jalmetec.lionKingteacher.fragment.CTeacherInfoFragment;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** A teacher's home page: header with follow / unfollow, the info page and the podcast page. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeTest extends CourseTestBase {
    /**
     * Id of the teacher whose page is viewed; it differs from TEACHER, whose own page hides the
     * follow and rating buttons.
     */
    private static final int OTHER = 9;

    /**
     * Returns the first attached fragment of the requested class. It fails the test with an
     * AssertionError when none is attached, for example before a tab's page has been added.
     */
    private static <T> T page(TeacherHomeActivity a, Class<T> type) {
        for (Object f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private TeacherHomeActivity open(Object teacherId) {
        return openController(teacherId).get();
    }

    /**
     * Each call inserts OTHER's users row; its introduce_audio URL is the one later expected as
     * the intro video path.
     */
    private ActivityController<TeacherHomeActivity> openController(Object teacherId) {
        server.insert("users", StubServer.map("id", OTHER, "nickname", "李老师", "imgpath", "", "usertype", 1,
                "introduce", "数学老师", "labelname", "代数,几何,奥数",
                "introduce_audio", server.mediaUrl + "intro9.mp4"));
        Intent i = new Intent();
        // The extra is stored as an int or a String depending on the argument;
        // myOwnPageHasNoFollowOrRatingButton uses the String form, the other tests the int form.
        if (teacherId instanceof Integer) {
            i.putExtra("teacherId", (Integer) teacherId);
        } else {
            i.putExtra("teacherId", (String) teacherId);
        }
        ActivityController<TeacherHomeActivity> c = Robolectric.buildActivity(TeacherHomeActivity.class, i).setup();
        // Waiting for the name means the profile answer has been rendered before any header field
        // is read.
        waitFor(() -> !text(c.get(), R.id.teacher_home_name).isEmpty());
        return c;
    }

    @Test
    public void followsAndUnfollowsATeacher() {
        TeacherHomeActivity a = open(OTHER);
        assertEquals("李老师", text(a, R.id.teacher_home_name));
        // Before any follow, the fan count is zero and the button offers to follow.
        assertEquals("0人关注", text(a, R.id.teacher_home_fans));
        assertEquals("关注", text(a, R.id.teacher_home_concern));

        // The first tap follows: a fans row appears whose studentId is TEACHER's id as a string,
        // and the count rises to one.
        a.findViewById(R.id.teacher_home_concern).performClick();
        waitFor(() -> "已关注".equals(text(a, R.id.teacher_home_concern)));
        assertEquals("1人关注", text(a, R.id.teacher_home_fans));
        assertEquals(String.valueOf(TEACHER), server.table("fans").get(0).get("studentId"));

        // The second tap unfollows, removing the fans row and bringing the count back to zero.
        a.findViewById(R.id.teacher_home_concern).performClick();
        waitFor(() -> "关注".equals(text(a, R.id.teacher_home_concern)));
        assertTrue(server.table("fans").isEmpty());
        assertEquals("0人关注", text(a, R.id.teacher_home_fans));
    }

    @Test
    public void myOwnPageHasNoFollowOrRatingButton() {
        // Opening TEACHER's own page, with the id passed as a String, hides both the follow and
        // the rating button.
        TeacherHomeActivity a = open(String.valueOf(TEACHER));
        assertEquals("王老师", text(a, R.id.teacher_home_name));
        assertEquals(View.GONE, a.findViewById(R.id.teacher_home_concern).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.teacher_home_comment).getVisibility());
    }

    @Test
    public void infoPageShowsTagsCoursewareAndOpensMore() {
        // The first inserted row is kept so that its id can be compared with the coursewareID
        // extra after the item click.
        Map<String, Object> first = courseware(OTHER, "函数", "");
        courseware(OTHER, "方程", "");
        comment(STUDENT, OTHER, "讲得清楚", 5, server.mediaUrl + "c1.mp3");
        TeacherHomeActivity a = open(OTHER);
        ListView ware = (ListView) a.findViewById(R.id.lv_teacherhomepage_courseware);
        // An adapter on the courseware list shows the info page has loaded, so the other info
        // fields can be read.
        waitFor(() -> ware.getAdapter() != null);
        assertEquals("数学老师", text(a, R.id.teacher_tv1));
        // labelname "代数,几何,奥数" has three comma-separated entries, giving three child views in the
        // tag layout.
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.mr_teacher_label)).getChildCount());
        // The courseware count is shown in parentheses: two inserted rows give "(2)".
        assertEquals("(2)", text(a, R.id.tv_teacher_homepage_courseware));
        assertEquals(2, rows(ware));
        assertEquals("函数", text(row(ware, 0), R.id.tv_teacher_courseware_title));
        ListView comments = (ListView) a.findViewById(R.id.lv_teacherhomepage_comment);
        assertEquals(1, rows(comments));
        row(comments, 0).findViewById(R.id.item_teacher_rl).performClick(); // plays the review's voice note
        // The player belongs to the info fragment, so its isplaying state reflects the tap on the
        // review row.
        Player player = field(page(a, CTeacherInfoFragment.class), "player");
        waitFor(player::isplaying);

        // Position 0 is the first courseware, so the detail intent must carry first's id.
        ware.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.get("id"), detail.getIntExtra("coursewareID", -1));
        a.findViewById(R.id.tv_teacher_morekejian).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(YKechengActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(String.valueOf(OTHER), all.getStringExtra("teacherId"));
        a.findViewById(R.id.morecomment).performClick();
        assertEquals(TeacherCommentActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The video frame plays OTHER's introduce_audio URL, passed as videoFilePath.
        a.findViewById(R.id.fl_video).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VedioPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(server.mediaUrl + "intro9.mp4", video.getStringExtra("videoFilePath"));
    }

    @Test
    public void reviewVoiceNotePlaysAfterThePageComesBack() {
        comment(STUDENT, OTHER, "讲得清楚", 5, server.mediaUrl + "c1.mp3");
        ActivityController<TeacherHomeActivity> c = openController(OTHER);
        ListView comments = (ListView) c.get().findViewById(R.id.lv_teacherhomepage_comment);
        waitFor(() -> comments.getAdapter() != null && rows(comments) == 1);
        // A pause and resume before the tap checks that voice playback still starts after the page
        // comes back.
        c.pause().resume();
        row(comments, 0).findViewById(R.id.item_teacher_rl).performClick();
        Player player = field(page(c.get(), CTeacherInfoFragment.class), "player");
        waitFor(player::isplaying);
    }

    @Test
    public void infoPageListsTheTeachersGroups() {
        // Two groups with different creators; only OTHER's should be listed on OTHER's page.
        server.insert("circles", StubServer.map("creatorId", OTHER, "type", 1, "name", "奥数群", "headImg", ""));
        server.insert("circles", StubServer.map("creatorId", TEACHER, "type", 1, "name", "英语群", "headImg", ""));
        ListView groups = (ListView) open(OTHER).findViewById(R.id.lv_teacherhomepage_group);
        waitFor(() -> groups.getAdapter() != null && rows(groups) == 1);
        assertEquals("奥数群", text(row(groups, 0), R.id.tv_teacher_group_name));
    }

    @Test
    public void podcastPageListsTheTeachersPodcasts() {
        for (String title : new String[]{"早读", "晚课"}) {
            server.insert("podcasts", StubServer.map("userId", OTHER, "title", title, "profile", title, "imgUrl", "",
                    "audioUrl", server.mediaUrl + title + ".mp3", "audioLength", 65, "clickNum", 0,
                    "labelname", "", "zhulabelname", "", "createTime", "2026-12-01 10:00:00"));
        }
        TeacherHomeActivity a = open(OTHER);
        // The blog tab switches the pager to the podcast fragment, whose list the test reads next.
        a.findViewById(R.id.teacher_home_tab_blog).performClick();
        ListView blogs = (ListView) a.findViewById(R.id.lv_teacherhomepage_blog);
        waitFor(() -> rows(blogs) == 2);
        // With podcasts present, the empty-state view stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.noinfoview).getVisibility());
        row(blogs, 0).findViewById(R.id.myblog_item_iv1).performClick();
        Player player = field(page(a, CTeacherBlogFragment.class), "player");
        waitFor(player::isplaying);
        row(blogs, 0).findViewById(R.id.myblog_item_iv1).performClick(); // the same one again pauses
        assertFalse(player.isplaying());
    }

    @Test
    public void podcastPageHasItsHeightWhenTheInfoPageFailedToLoad() {
        server.insert("podcasts", StubServer.map("userId", OTHER, "title", "早读", "profile", "早读", "imgUrl", "",
                "audioUrl", server.mediaUrl + "早读.mp3", "audioLength", 65, "clickNum", 0,
                "labelname", "", "zhulabelname", "", "createTime", "2026-12-01 10:00:00"));
        // The override answers findteacher with status "fail". server.on returns the previous
        // endpoint, which finally puts back even if an assertion fails.
        String path = "/lionking/app/cms/students/findteacher";
        StubServer.Endpoint info = server.on(path, req -> StubServer.map("status", "fail"));
        try {
            TeacherHomeActivity a = open(OTHER);
            a.findViewById(R.id.teacher_home_tab_blog).performClick();
            ListView blogs = (ListView) a.findViewById(R.id.lv_teacherhomepage_blog);
            waitFor(() -> rows(blogs) == 1);
            View pager = a.findViewById(R.id.teacher_home_pager);
            // Measured at an exact width of 480 px with an unspecified height (spec 0), the pager
            // must still report at least 1100 px, even though the info page failed to load.
            pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
            assertTrue(pager.getMeasuredHeight() >= 1100);
        } finally {
            server.on(path, info);
        }
    }

    @Test
    public void allReviewsListThatTeachersReviews() {
        // One review targets OTHER and one targets TEACHER; only OTHER's may appear in the full
        // list.
        comment(STUDENT, OTHER, "讲得清楚", 5, "");
        comment(STUDENT, TEACHER, "我的评价", 4, "");
        TeacherHomeActivity a = open(OTHER);
        a.findViewById(R.id.morecomment).performClick();
        // The review screen is built from the intent captured from the "more" tap, so it receives
        // OTHER's id the same way the app passes it.
        TeacherCommentActivity all = Robolectric.buildActivity(TeacherCommentActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        ListView list = (ListView) all.findViewById(R.id.comment_lv);
        waitFor(() -> rows(list) == 1);
        assertEquals("讲得清楚", text(row(list, 0), R.id.tv_comment_body));
    }

    @Test
    public void homePageLeadsToRatingTheTeacher() {
        TeacherHomeActivity a = open(OTHER);
        a.findViewById(R.id.teacher_home_comment).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(PlubCommentActivity.class.getName(), rate.getComponent().getClassName());
        PlubCommentActivity r = Robolectric.buildActivity(PlubCommentActivity.class, rate).setup().get();
        // The rating screen loads the teacher's name on its own; waiting for it ensures the screen
        // is ready before interacting.
        waitFor(() -> "李老师".equals(text(r, R.id.plub_comment_name)));
        // The record icon leads to MineAudioIntroductionActivity for a voice review.
        r.findViewById(R.id.plub_comment_iv_record).performClick();
        assertEquals(MineAudioIntroductionActivity.class.getName(),
                shadowOf(r).getNextStartedActivity().getComponent().getClassName());

        ((EditText) r.findViewById(R.id.pubblog_text_et)).setText("清楚");
        // Submitting with text stores a comment row and finishes the screen; becuserid holds
        // OTHER's id as a string.
        r.findViewById(R.id.plub_tijiao).performClick();
        waitFor(r::isFinishing);
        assertEquals(String.valueOf(OTHER), server.table("comments").get(0).get("becuserid"));
    }
}
