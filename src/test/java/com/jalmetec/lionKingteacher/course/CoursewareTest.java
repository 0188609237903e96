/*
 * Drives the owned-courseware list, a teacher's public courseware list and the courseware detail
 * against seeded rows. Each test inserts courseware rows, builds the screen and polls the list
 * until the expected row count appears. It then checks the started intents and their extras. The
 * detail screen is built from the very intent the list started, so the coursewareID extra carries
 * through from list to detail.
 */
package com.jalmetec.lionKingteacher.course;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.CourseDetilActivity;
import com.jalmetec.lionKingteacher.activity.CreateCourseWareActivity;
import com.jalmetec.lionKingteacher.activity.MyCoursesActivity;
import com.jalmetec.lionKingteacher.activity.YExplorePhotoAlbumActivity;
import com.jalmetec.lionKingteacher.activity.YKechengActivity;
import com.jalmetec.lionKingteacher.view.viewpager.TabRadioGroup;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My courseware list (paging, create), a teacher's courseware list and the courseware detail. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareTest extends CourseTestBase {

    @Test
    public void listsMyCoursewareAndOpensItsDetail() {
        Map<String, Object> first = courseware(TEACHER, "口语第一课", server.mediaUrl + "a.png," + server.mediaUrl + "b.png");
        courseware(TEACHER, "口语第二课", server.mediaUrl + "c.png");
        // Owned by STUDENT, so the signed-in teacher's list must leave it out: two rows, not
        // three.
        courseware(STUDENT, "别人的课", "");
        server.first("users", "id", TEACHER).put("nationality", "CN");
        MyCoursesActivity a = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_course);
        // Loading is asynchronous, so the count is polled rather than asserted at once.
        waitFor(() -> rows(list) == 2);
        assertEquals("口语第一课", text(row(list, 0), R.id.tv_mycourse_title));
        assertEquals("审核中", text(row(list, 0), R.id.tv_mycourse_state));

        list.performItemClick(null, 1, 0); // row 0 sits under the list header
        Intent detail = waitStarted(a);
        assertEquals(CourseDetilActivity.class.getName(), detail.getComponent().getClassName());
        // The inserted row's id must come back as the int extra.
        assertEquals(first.get("id"), detail.getIntExtra("coursewareID", -1));

        CourseDetilActivity d = Robolectric.buildActivity(CourseDetilActivity.class, detail).setup().get();
        LinearLayout gallery = (LinearLayout) d.findViewById(R.id.ll_gallery);
        // The first courseware's two comma-separated picture URLs become two gallery children.
        waitFor(() -> gallery.getChildCount() == 2);
        assertEquals("王老师", text(d, R.id.tv_teacher_name));
        assertEquals("口语第一课", text(d, R.id.tv_title_tv));
        assertEquals("口语第一课简介", text(d, R.id.et_introduce));
        assertEquals(2, ((TabRadioGroup) d.findViewById(R.id.kejian_detail_radiogroup)).getChildCount());
        assertEquals(View.GONE, d.findViewById(R.id.iv_teacher_country_flag).getVisibility());

        // Tapping the second image opens the album at position 1 of num 2. The start is read
        // without waiting because it happens inside the click.
        gallery.getChildAt(1).findViewById(R.id.iv_course_img).performClick();
        Intent album = shadowOf(d).getNextStartedActivity();
        assertEquals(YExplorePhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("position", -1));
        assertEquals(2, album.getIntExtra("num", -1));
    }

    @Test
    public void loadsMorePagesUntilTheLast() {
        Map<String, Object> first = courseware(TEACHER, "课件1", "");
        // Twelve rows in all: the first page shows 10 and one load-more adds the other 2. A second
        // load-more finds nothing and toasts, and refresh goes back to a single page of 10.
        for (int i = 2; i <= 12; i++) {
            courseware(TEACHER, "课件" + i, "");
        }
        MyCoursesActivity a = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_course);
        waitFor(() -> rows(list) == 10);
        a.onLoadMore();
        waitFor(() -> rows(list) == 12);
        // The first row still opens the first courseware after loading more.
        list.performItemClick(null, 1, 0);
        assertEquals(first.get("id"), waitStarted(a).getIntExtra("coursewareID", -1));
        a.onLoadMore();
        waitToast("无更多数据");
        a.onRefresh();
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void emptyListThenCreatedCoursewareShowsOnReturn() {
        MyCoursesActivity a = Robolectric.buildActivity(MyCoursesActivity.class).setup().get();
        // With no rows the empty frame becomes visible.
        waitFor(() -> a.findViewById(R.id.courses_no_info).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.iv_add_course).performClick();
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateCourseWareActivity.class.getName(), create.getComponent().getClassName());

        courseware(TEACHER, "新课件", ""); // what the create screen stores
        // The RESULT_OK return makes the list reload, which picks up the new row and hides the
        // empty frame again.
        shadowOf(a).receiveResult(create, Activity.RESULT_OK, null);
        ListView list = (ListView) a.findViewById(R.id.lv_course);
        waitFor(() -> rows(list) == 1);
        assertEquals(View.GONE, a.findViewById(R.id.courses_no_info).getVisibility());
    }

    @Test
    public void listsATeachersCoursewareAndOpensOne() {
        // Only the teacher named in the teacherId extra, passed as a string, is listed, so the
        // STUDENT row is excluded.
        courseware(STUDENT, "别人的课", "");
        Map<String, Object> c = courseware(TEACHER, "听力入门", "");
        Intent i = new Intent().putExtra("teacherId", String.valueOf(TEACHER));
        YKechengActivity a = Robolectric.buildActivity(YKechengActivity.class, i).setup().get();
        ListView list = (ListView) a.findViewById(R.id.kecheng_lv);
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseDetilActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(c.get("id"), detail.getIntExtra("coursewareID", -1));
    }
}
