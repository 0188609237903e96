/*
 * Tests the teacher's seven-day timetable and the screens that edit it. slot() seeds today's
 * slots; MyCourse2Activity shows each day's slots in one of the GRIDS, or its EMPTY label when the
 * day has none. It also fills DataPool under keys "1" to "7", which SetTimeTable2Activity reads
 * straight away. SelectTimeActivity edits one day as 48 half-hour cells and writes the result back
 * to the server. The last tests check two further screens, MyCourseOrderActivity and
 * SetBookTimeActivity, for their navigation and toasts.
 */
package com.jalmetec.lionKingteacher.course;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.MyCourse2Activity;
import com.jalmetec.lionKingteacher.activity.MyCourseOrderActivity;
import com.jalmetec.lionKingteacher.activity.SelectTimeActivity;
import com.jalmetec.lionKingteacher.activity.SetBookTimeActivity;
import com.jalmetec.lionKingteacher.activity.SetTimeTable2Activity;
import com.jalmetec.lionKingteacher.activity.StudentDetailsActivity;
import com.jalmetec.lionKingteacher.bean.DataPool;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The 7-day timetable, setting the weekly free times, picking the slots of one day, and the two stub screens. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest extends CourseTestBase {
    /**
     * Grid ids per day, index 0 being today, since today's slots appear in time_one_gv.
     */
    private static final int[] GRIDS = {R.id.time_one_gv, R.id.time_two_gv, R.id.time_three_gv, R.id.time_four_gv,
            R.id.time_five_gv, R.id.time_six_gv, R.id.time_seven_gv};
    /**
     * Free-day labels in the same day order as GRIDS; a label is visible only when its day has no
     * slots.
     */
    private static final int[] EMPTY = {R.id.course_tv1, R.id.course_tv2, R.id.course_tv3, R.id.course_tv4,
            R.id.course_tv5, R.id.course_tv6, R.id.course_tv7};
    /**
     * Same "yyyy-MM-dd" form as the timeslots date column, so seeded slots fall on day 1.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void emptyPool() {
        // Resetting keys "1" to "7" stops an earlier test's data from satisfying openTimetable's
        // wait or filling the editor's grids.
        for (int i = 1; i <= 7; i++) {
            DataPool.setTimeData("" + i, null); // the pool lives as long as the app process
        }
    }

    /**
     * Inserts a slot for TEACHER today. A non-null student marks it booked and gives that student
     * an avatar URL.
     */
    private void slot(String time, Integer student) {
        Map<String, Object> row = StubServer.map("teacherid", String.valueOf(TEACHER), "date", today, "time", time);
        if (student != null) {
            row.put("studentid", String.valueOf(student));
            server.first("users", "id", student).put("imgpath", server.mediaUrl + "s.png"); // the app shows a booking by its avatar
        }
        server.insert("timeslots", row);
    }

    private MyCourse2Activity openTimetable() {
        MyCourse2Activity a = Robolectric.buildActivity(MyCourse2Activity.class).setup().get();
        // Waits until day 1 data reaches DataPool. With no slots seeded, the second condition is
        // true at once, so the wait cannot hang.
        waitFor(() -> DataPool.getTimeData("1") != null || server.table("timeslots").isEmpty());
        return a;
    }

    @Test
    public void showsBookedSlotsAndOpensTheStudent() {
        slot("10:00:00", STUDENT);
        slot("09:00:00", null);
        MyCourse2Activity a = openTimetable();
        GridView today = (GridView) a.findViewById(R.id.time_one_gv);
        waitFor(() -> today.getAdapter() != null && today.getAdapter().getCount() == 2);
        // Today has slots, so its label is hidden; tomorrow has none, so its label shows.
        assertEquals(View.GONE, a.findViewById(R.id.course_tv1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.course_tv2).getVisibility());

        today.performItemClick(null, 0, 0); // 09:00 is free: nothing opens
        assertNull(shadowOf(a).getNextStartedActivity());
        // Slots appear in time order, so position 1 is the booked 10:00 slot, which opens the
        // student's details.
        today.performItemClick(null, 1, 1);
        Intent student = shadowOf(a).getNextStartedActivity();
        assertEquals(StudentDetailsActivity.class.getName(), student.getComponent().getClassName());
        assertEquals(String.valueOf(STUDENT), student.getStringExtra("studentId"));

        a.findViewById(R.id.iv_show_teacher_course).performClick();
        assertEquals(SetTimeTable2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyTimetableShowsEveryDayAsFree() {
        MyCourse2Activity a = Robolectric.buildActivity(MyCourse2Activity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the answer has come
        for (int i = 0; i < 7; i++) {
            assertEquals(View.VISIBLE, a.findViewById(EMPTY[i]).getVisibility());
            // An empty day gets no adapter at all, not an adapter with zero items.
            assertNull(((GridView) a.findViewById(GRIDS[i])).getAdapter());
        }
        SetTimeTable2Activity set = Robolectric.buildActivity(SetTimeTable2Activity.class).setup().get();
        // Day 3's button opens the picker; feeding back a result of 0 makes the editor reload.
        set.findViewById(R.id.btn_three).performClick();
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivity(), 0, null); // back: reloads the days
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, set.findViewById(R.id.settime_tv3).getVisibility());
        // After the reload, day 3 still has no data in DataPool.
        assertNull(DataPool.getTimeData("3"));
    }

    @Test
    public void picksFreeTimesOfADayAndKeepsBookedOnes() {
        slot("10:00:00", STUDENT);
        slot("09:00:00", null);
        // The editor is built right after the timetable has filled DataPool, and reads day 1's two
        // slots from it.
        openTimetable();
        SetTimeTable2Activity set = Robolectric.buildActivity(SetTimeTable2Activity.class).setup().get();
        assertEquals(View.GONE, set.findViewById(R.id.settime_tv1).getVisibility());
        assertEquals(2, ((GridView) set.findViewById(R.id.time_one_gv)).getAdapter().getCount());
        set.findViewById(R.id.btn_one).performClick();
        Intent pick = shadowOf(set).getNextStartedActivity();
        assertEquals(SelectTimeActivity.class.getName(), pick.getComponent().getClassName());
        // The tag names the day key, here "1" for today.
        assertEquals("1", pick.getStringExtra("tag"));

        SelectTimeActivity s = Robolectric.buildActivity(SelectTimeActivity.class, pick).setup().get();
        GridView grid = (GridView) s.findViewById(R.id.time_gv);
        // One cell per half hour: cell index × 30 minutes gives its time. Index 20 is 600 minutes
        // (10:00), 16 is 08:00 and 18 is 09:00.
        assertEquals(48, grid.getAdapter().getCount());
        tap(grid, 20); // 10:00 is booked by the student
        waitToast("已被学生预约不可取消");
        tap(grid, 16); // 08:00 becomes free
        tap(grid, 18); // 09:00 is no longer free
        // Commit saves the day to the server and then finishes the screen.
        s.findViewById(R.id.tv_commit).performClick();
        waitFor(s::isFinishing);

        List<String> times = new ArrayList<>();
        // Each row becomes its time plus " booked" when a student holds it. Sorting makes the
        // comparison independent of row order: 09:00 was removed, 08:00 added, and booked 10:00
        // kept.
        for (Map<String, Object> r : server.find("timeslots", "date", today)) {
            times.add(r.get("time") + (r.get("studentid") == null ? "" : " booked"));
        }
        times.sort(null);
        assertEquals("[08:00:00, 10:00:00 booked]", times.toString());
        // DataPool day 1 is updated to the two remaining slots.
        assertEquals(2, DataPool.getTimeData("1").size());
    }

    /**
     * Builds the cell from the adapter and passes it as the clicked view, so a listener that reads
     * the clicked view receives a real cell.
     */
    private static void tap(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
    }

    @Test
    public void orderScreenOpensTheTimetableEditor() {
        MyCourseOrderActivity a = Robolectric.buildActivity(MyCourseOrderActivity.class).setup().get();
        a.findViewById(R.id.iv_show_teacher_course).performClick();
        assertEquals(SetTimeTable2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Opening the editor also finishes the order screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void bookTimeGridTogglesSlotsAndRefusesAnEmptyChoice() {
        SetBookTimeActivity a = Robolectric.buildActivity(SetBookTimeActivity.class).setup().get();
        // Finishing with no time chosen is refused with a toast.
        a.findViewById(R.id.tv_finish).performClick();
        waitToast("请选择预约时间");
        GridView grid = (GridView) a.findViewById(R.id.gv_set_free_time);
        // Index 19 is 19 × 30 = 570 minutes, that is 09:30. Tapping the same cell twice selects it
        // and then deselects it.
        View cell = grid.getAdapter().getView(19, null, grid);
        grid.performItemClick(cell, 19, 0);
        waitToast("选择09:30");
        grid.performItemClick(cell, 19, 0);
        waitToast("取消09:30");
    }

    @Test
    public void secondTeacherSeesOnlyTheirOwnTimetable() {
        slot("10:00:00", STUDENT);
        GridView first = (GridView) openTimetable().findViewById(R.id.time_one_gv);
        waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() == 1);
        // User 9 gets a profile row before the preferences switch the signed-in id to 9.
        server.insert("users", StubServer.map("id", 9, "nickname", "李老师", "imgpath", "", "usertype", 1));
        SharedPreferenceUtil.saveInt(RuntimeEnvironment.getApplication(), "USERIND", 9); // signed in again as another teacher
        MyCourse2Activity a = Robolectric.buildActivity(MyCourse2Activity.class).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Teacher 9 owns no slots, so today's grid has no adapter and its free label shows.
        assertNull(((GridView) a.findViewById(R.id.time_one_gv)).getAdapter());
        assertEquals(View.VISIBLE, a.findViewById(R.id.course_tv1).getVisibility());
    }
}
