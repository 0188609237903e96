/*
 * Checks the course-statistics screens against the stub server. Each test first inserts taken
 * classes into the "courses" table, because the activity loads its data during setup(). It then
 * taps month rows to expand or collapse their panels, and follows the intents that open the
 * one-to-one records list and a student's home page. The month field is built the same way as the
 * "time" extra, so the current month can be compared with it directly.
 */
package com.jalmetec.lionKingteacher.course;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.CourseStatisticsActivity;
import com.jalmetec.lionKingteacher.activity.MyCourseStatisticsActivity;
import com.jalmetec.lionKingteacher.activity.TeacherHomeActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Course statistics of a month as pie charts, and the class records of one class type. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends CourseTestBase {
    /**
     * Both taken() and month read this one Calendar instance, so the inserted classes and the
     * expected month string always agree.
     */
    private final Calendar now = Calendar.getInstance();
    /**
     * Calendar.MONTH is zero-based and the value is not padded: month index 2 gives the suffix
     * "-3", not "-03".
     */
    private final String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1);

    /**
     * Inserts one class between TEACHER and STUDENT, dated now in "yyyy-MM-dd HH:mm" form and
     * lasting 30 minutes, with status 1. The type goes into is_state. Type 1 is the one the
     * one-to-one entry filters on, as the status extra of 1 checked below shows.
     */
    private void taken(int type, String course) {
        server.insert("courses", StubServer.map("teacherid", String.valueOf(TEACHER), "studentid", String.valueOf(STUDENT),
                "status", 1, "is_state", type, "course_name", course, "student_duration", 30,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now.getTime())));
    }

    @Test
    public void monthShowsChartsAndOpensTheRecordsOfOneType() {
        // Two type-1 classes plus one class each of types 2 and 3, so the one-to-one list must
        // show exactly the two type-1 rows.
        taken(1, "口语");
        taken(1, "听力");
        taken(2, "大班英语");
        taken(3, "名师讲座");
        CourseStatisticsActivity a = Robolectric.buildActivity(CourseStatisticsActivity.class).setup().get();
        ListView months = (ListView) a.findViewById(R.id.listview);
        // Six month rows are expected whatever data exists. Row 0 is the current month and row 1
        // the month before, as twoMonthsEachOpenTheirOwnRecords relies on.
        assertEquals(6, rows(months));
        View thisMonth = row(months, 0);
        // Expanding the panel happens asynchronously after the tap, so the test polls for the
        // visibility change instead of asserting at once.
        thisMonth.performClick();
        waitFor(() -> thisMonth.findViewById(R.id.onerelativelayout).getVisibility() == View.VISIBLE);

        // tv_onetwoone is the panel's one-to-one entry; its intent carries the title, type 1 as
        // "status" and the row's year-month.
        thisMonth.findViewById(R.id.tv_onetwoone).performClick();
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCourseStatisticsActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("一对一", records.getStringExtra("tittle"));
        assertEquals(1, records.getIntExtra("status", -1));
        assertEquals(month, records.getStringExtra("time"));

        // Building the records screen from the captured intent reproduces the real navigation with
        // the same extras.
        MyCourseStatisticsActivity r = Robolectric.buildActivity(MyCourseStatisticsActivity.class, records).setup().get();
        ListView list = (ListView) r.findViewById(R.id.lisview);
        // Exactly two rows arrive, meaning the type-2 and type-3 classes were filtered out.
        waitFor(() -> rows(list) == 2);
        assertEquals("一对一", text(r, R.id.tittlebar_tittle));
        assertEquals("小明", text(row(list, 0), R.id.tv_username));
        assertEquals("口语", text(row(list, 0), R.id.tv_kemu));
        // The 30-minute duration is shown as a float followed by a unit, so it appears as
        // "30.0分钟".
        assertEquals("30.0分钟", text(row(list, 0), R.id.tv_time));
        // The avatar opens TeacherHomeActivity, and the student's id travels in the extra named
        // "teacherId".
        row(list, 0).findViewById(R.id.iv_alreadyclass_usericon).performClick();
        Intent home = shadowOf(r).getNextStartedActivity();
        assertEquals(TeacherHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(String.valueOf(STUDENT), home.getStringExtra("teacherId"));

        thisMonth.performClick(); // a second tap closes the panel
        waitFor(() -> thisMonth.findViewById(R.id.onerelativelayout).getVisibility() == View.GONE);
    }

    @Test
    public void monthWithoutClassesSaysSo() {
        // Only a current-month class exists, so row 1 (the previous month) has no data.
        taken(1, "口语");
        CourseStatisticsActivity a = Robolectric.buildActivity(CourseStatisticsActivity.class).setup().get();
        View lastMonth = row((ListView) a.findViewById(R.id.listview), 1);
        lastMonth.performClick();
        // An empty month shows a toast instead of expanding; the panel remains GONE.
        waitToast("暂无数据");
        assertEquals(View.GONE, lastMonth.findViewById(R.id.onerelativelayout).getVisibility());
    }

    @Test
    public void twoMonthsEachOpenTheirOwnRecords() {
        taken(1, "口语");
        // A class dated one calendar month back gives row 1 its own data.
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        server.insert("courses", StubServer.map("teacherid", String.valueOf(TEACHER), "studentid", String.valueOf(STUDENT),
                "status", 1, "is_state", 1, "course_name", "听力", "student_duration", 30,
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(before.getTime())));
        CourseStatisticsActivity a = Robolectric.buildActivity(CourseStatisticsActivity.class).setup().get();
        ListView months = (ListView) a.findViewById(R.id.listview);
        View thisMonth = row(months, 0);
        View lastMonth = row(months, 1);
        thisMonth.performClick();
        waitFor(() -> thisMonth.findViewById(R.id.onerelativelayout).getVisibility() == View.VISIBLE);
        lastMonth.performClick(); // opens too, while this month stays open
        waitFor(() -> lastMonth.findViewById(R.id.onerelativelayout).getVisibility() == View.VISIBLE);
        // Panels are independent per row: opening the second does not collapse the first.
        assertEquals(View.VISIBLE, thisMonth.findViewById(R.id.onerelativelayout).getVisibility());

        // Each row's one-to-one entry carries its own month string, built the same way as the
        // month field.
        thisMonth.findViewById(R.id.tv_onetwoone).performClick();
        assertEquals(month, shadowOf(a).getNextStartedActivity().getStringExtra("time"));
        lastMonth.findViewById(R.id.tv_onetwoone).performClick();
        assertEquals(before.get(Calendar.YEAR) + "-" + (before.get(Calendar.MONTH) + 1),
                shadowOf(a).getNextStartedActivity().getStringExtra("time"));
    }
}
