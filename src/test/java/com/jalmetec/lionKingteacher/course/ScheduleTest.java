/*
 * Checks the two tabs of the schedule screen. Each tab is a fragment with its own paged list of
 * course rows linking TEACHER and STUDENT. Rows with status 2 appear on the coming tab and rows
 * with status 1 on the taken tab. Tests reach each tab's list through the fragment manager and
 * trigger refresh and load-more either on the fragment or through the list (drag, footer click).
 * They then poll row counts and toasts.
 */
package com.jalmetec.lionKingteacher.course;

import static com.jalmetec.lionKingteacher.TestSupport.drag;
import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.MyScheduleActivity;
import com.jalmetec.lionKingteacher.fragment.AlreadyClassFragment;
import com.jalmetec.lionKingteacher.fragment.NotClassFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** My classes: the coming ones on the first tab, the taken ones on the second. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends CourseTestBase {

    /**
     * Every row links TEACHER to STUDENT with is_state 1. Only status, subject, label and time
     * vary, and the subject also builds course_name.
     */
    private void record(int status, String subject, String label, String time) {
        server.insert("courses", StubServer.map("teacherid", String.valueOf(TEACHER), "studentid", String.valueOf(STUDENT),
                "status", status, "is_state", 1, "subname", subject, "labelname", label, "course_name", subject + "课",
                "time", time, "student_duration", 30));
    }

    /** Both tabs' lists have the id notclass_list: the one of the given tab. */
    private static ListView list(MyScheduleActivity a, Class<?> tab) {
        // Matching on fragment class is needed because a lookup by the shared id would find only
        // one of the two lists. The fragment's view must already exist, and a missing tab fails
        // the test.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (ListView) f.getView().findViewById(R.id.notclass_list);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void tabsListComingAndTakenClasses() {
        record(2, "英语", "口语", "2026-12-20 10:00");
        record(2, "英语", "听力", "2026-12-21 10:00");
        record(1, "数学", "代数", "2026-11-02 09:00");
        MyScheduleActivity a = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.myschedule_tab);
        assertEquals("未上课", tabs.getTabAt(0).getText());
        assertEquals("已上课", tabs.getTabAt(1).getText());

        // The coming row shows the label, not the subject, under tv_kemu.
        ListView coming = list(a, NotClassFragment.class);
        waitFor(() -> rows(coming) == 2);
        assertEquals("小明", text(row(coming, 0), R.id.tv_username));
        assertEquals("口语", text(row(coming, 0), R.id.tv_kemu));
        assertEquals("2026-12-20 10:00", text(row(coming, 0), R.id.tv_todaytime));

        tabs.getTabAt(1).select();
        ListView taken = list(a, AlreadyClassFragment.class);
        waitFor(() -> rows(taken) == 1);
        assertEquals("数学", text(row(taken, 0), R.id.subname));
    }

    @Test
    public void comingClassesLoadMorePages() {
        // Twelve rows, from i = 10 to 21: 10 on the first page and the last 2 after load-more, so
        // index 11 holds the row built with i = 21.
        for (int i = 10; i < 22; i++) {
            record(2, "英语", "口语", "2026-12-" + i + " 10:00");
        }
        MyScheduleActivity a = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        ListView coming = list(a, NotClassFragment.class);
        waitFor(() -> rows(coming) == 10);
        for (Object f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotClassFragment) {
                ((NotClassFragment) f).onLoadMore();
            }
        }
        waitFor(() -> rows(coming) == 12);
        assertEquals("2026-12-21 10:00", text(row(coming, 11), R.id.tv_todaytime));
    }

    @Test
    public void noComingClassesSaysSo() {
        // Only a taken class exists, so the coming tab has nothing and toasts.
        record(1, "数学", "代数", "2026-11-02 09:00");
        Robolectric.buildActivity(MyScheduleActivity.class).setup();
        waitToast("没有课程");
    }

    @Test
    public void noComingClassesThenPullToRefreshShowsANewOne() {
        MyScheduleActivity a = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        waitToast("没有课程");
        record(2, "英语", "口语", "2026-12-20 10:00");
        ListView coming = list(a, NotClassFragment.class);
        for (Object f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotClassFragment) {
                ((NotClassFragment) f).onRefresh();
            }
        }
        // Refresh reloads the coming tab and picks up the row inserted after the empty first load.
        waitFor(() -> rows(coming) == 1);
        assertEquals("2026-12-20 10:00", text(row(coming, 0), R.id.tv_todaytime));
    }

    @Test
    public void takenClassesShowANewOneAfterPullToRefresh() {
        record(1, "数学", "代数", "2026-11-02 09:00");
        MyScheduleActivity a = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.myschedule_tab)).getTabAt(1).select();
        ListView taken = list(a, AlreadyClassFragment.class);
        waitFor(() -> rows(taken) == 1);
        record(1, "英语", "口语", "2026-11-03 09:00");
        // Dragging the taken list down pulls it to refresh; the new row lands after the first one,
        // at index 1.
        drag(taken, 0, 600);
        waitFor(() -> rows(taken) == 2);
        assertEquals("英语", text(row(taken, 1), R.id.subname));
    }

    @Test
    public void emptyAnswerSaysThereAreNoClasses() {
        String path = "/lionKing/app/course/coursebegin";
        // The endpoint answers with an empty body; on returns the previous handler, which finally
        // puts back whatever happens.
        StubServer.Endpoint begin = server.on(path, req -> "");
        try {
            MyScheduleActivity a = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
            // Counted from zero after the base reset. Setup ends with two toasts, the latest
            // saying there are no classes. Pulling the coming list adds a third, and pulling the
            // taken list ends with the no-more-data toast.
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("没有课程", ShadowToast.getTextOfLatestToast());
            drag(list(a, NotClassFragment.class), 0, 600);
            waitFor(() -> ShadowToast.shownToastCount() == 3);
            assertEquals("没有课程", ShadowToast.getTextOfLatestToast());
            drag(list(a, AlreadyClassFragment.class), 0, 600);
            waitToast("没有数据了");
        } finally {
            server.on(path, begin);
        }
    }

    @Test
    public void takenClassesLoadTheNextPage() {
        for (int i = 10; i < 22; i++) {
            record(1, "英语", "口语", "2026-11-" + i + " 10:00");
        }
        MyScheduleActivity a = Robolectric.buildActivity(MyScheduleActivity.class).setup().get();
        ListView taken = list(a, AlreadyClassFragment.class);
        waitFor(() -> rows(taken) == 10);
        // taken.getAdapter() is the wrapping adapter here, so its last position is the footer
        // rather than a data row; clicking its view loads the next page and takes the rows from 10
        // to 12.
        taken.getAdapter().getView(taken.getAdapter().getCount() - 1, null, taken).performClick(); // the "more" footer
        waitFor(() -> rows(taken) == 12);
        assertEquals("2026-11-21 10:00", text(row(taken, 11), R.id.tv_todaytime));
    }
}
