/*
 * Robolectric tests of the main screen against a server filled per test. setUp registers a teacher
 * and stores its id both as the "USERIND" preference and as the application's login info. Each
 * test then inserts rows, builds MainActivity and waits for the counts and lists it loads from the
 * server. The tests cover the home grid tiles and a tile click, the community lists, a famous
 * lecture row and its detail, the mine page's wallet and certification extras, and the first back
 * key press.
 */
package com.jalmetec.lionKingteacher.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetec.lionKingteacher.MainActivity;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.MinShiJTInofActivity;
import com.jalmetec.lionKingteacher.activity.MyCoursesActivity;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.LoginUserInfo;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The main screen: the teacher's home grid, the community tabs and the back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;
    private int me;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so rows one test inserts never reach another.
        server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> teacher = server.insert("users", StubServer.map("phone", "1", "nickname", "T", "usertype", 1));
        // The id the server assigned is the teacher's. Later rows reference it so the server
        // counts them for this teacher.
        me = (Integer) teacher.get("id");
        SharedPreferenceUtil.saveInt(app, "USERIND", me);
        // The login info is parsed from JSON holding only user.id, so the preference and the
        // application carry the same id before any screen is built.
        LionKingApplication.setLoginUserInfo(new Gson().fromJson("{\"user\":{\"id\":" + me + "}}", LoginUserInfo.class));
    }

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeGridShowsTheCountsTheServerHolds() {
        // Two coursewares, one podcast and one fan for this teacher, and no evaluations: tiles 1
        // to 4 should read 2, 1, 1 and 0.
        server.insert("coursewares", StubServer.map("pubUid", me));
        server.insert("coursewares", StubServer.map("pubUid", me));
        server.insert("podcasts", StubServer.map("userId", me));
        server.insert("fans", StubServer.map("teacherId", me, "studentId", 5));
        MainActivity main = main();
        GridView grid = (GridView) main.findViewById(R.id.gv_teacher_home);
        // The counts arrive from the server after the screen opens. The test polls until the
        // courseware tile reads 2, then checks the rest directly.
        TestSupport.waitFor(() -> tile(grid, 1).equals("我的课件(2)"));
        assertEquals("我的播课(1)", tile(grid, 2));
        assertEquals("我的粉丝(1)", tile(grid, 3));
        assertEquals("我的评价(0)", tile(grid, 4));

        shadowOf(grid).performItemClick(1);
        assertEquals(MyCoursesActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String tile(GridView grid, int position) {
        // A fresh row view is made with nothing to reuse, so its text reflects the adapter's
        // current data.
        return ((TextView) grid.getAdapter().getView(position, null, grid)
                .findViewById(R.id.tv_teacher_item_text)).getText().toString();
    }

    @Test
    public void communityTabsListWhatTheServerHolds() {
        // The rows are a type 2 circle with times and status, a type 1 circle, one famous course,
        // two categories and one type 2 user. The four lists checked should hold 1, 1, 2 and 1
        // data rows.
        server.insert("circles", StubServer.map("creatorId", me, "type", 2, "name", "hall", "code", "t1",
                "beginTime", "2020-01-01 10:00:00", "endTime", "2020-01-01 11:00:00", "status", 1));
        server.insert("circles", StubServer.map("creatorId", me, "type", 1, "name", "interest", "code", "t2"));
        server.insert("famous_courses", StubServer.map("createUid", me, "title", "lecture", "status", 1,
                "beginTime", "2020-01-01 10:00:00", "endTime", "2020-01-01 11:00:00"));
        server.insert("group_categories", StubServer.map("name", "Maths"));
        server.insert("group_categories", StubServer.map("name", "Music"));
        server.insert("users", StubServer.map("nickname", "newcomer", "usertype", 2));
        MainActivity main = main();
        ((android.widget.RadioButton) main.findViewById(R.id.rb_main_classmate)).setChecked(true);
        // Checking the classmate button switches to the community page, whose lists load from the
        // server, so the test polls until all four are filled.
        TestSupport.waitFor(() -> rows(main, R.id.lv_tx_da_jian_tang) == 1 && rows(main, R.id.lv_tx_ming_shi_jiang_tang) == 1
                && rows(main, R.id.lv_group_type) == 2 && rows(main, R.id.lv_tv_xin_ren) == 1);
    }

    @Test
    public void famousLectureRowShowsItsLengthAndItsDetailTheState() {
        // Begin and end lie 90 minutes apart, so the row shows the time as a decimal, 90.0
        // minutes. With the begin far ahead, the detail reports the not-started state.
        server.insert("famous_courses", StubServer.map("createUid", me, "title", "lecture", "status", 1,
                "beginTime", "2099-01-01 10:00:00", "endTime", "2099-01-01 11:30:00"));
        MainActivity main = main();
        ((android.widget.RadioButton) main.findViewById(R.id.rb_main_classmate)).setChecked(true);
        ListView list = (ListView) main.findViewById(R.id.lv_tx_ming_shi_jiang_tang);
        TestSupport.waitFor(() -> rows(main, R.id.lv_tx_ming_shi_jiang_tang) == 1);
        // The first data row comes after the header rows, so its index equals the header count.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("剩余90.0分钟", ((TextView) row.findViewById(R.id.tv_remaining_time)).getText().toString());
        row.findViewById(R.id.ll_djt_info).performClick();
        // The detail screen is built from the intent the row click started, so it sees exactly the
        // extras the row put in.
        MinShiJTInofActivity detail = Robolectric.buildActivity(MinShiJTInofActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("未开始", ((TextView) detail.findViewById(R.id.tv_course_state)).getText().toString());
    }

    /** Data rows of a list (pull-to-refresh lists add a header row). */
    private static int rows(MainActivity main, int id) {
        ListView list = (ListView) main.findViewById(id);
        // For example, an adapter count of 2 with one header and no footer gives 1 data row.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void minePageOpensCertificationAndWalletWithWhatTheServerHolds() {
        server.insert("famous_teachers", StubServer.map("userID", String.valueOf(me), "status", "1"));
        server.insert("purse", StubServer.map("userID", String.valueOf(me), "amount", "12.50"));
        MainActivity main = main();
        TextView balance = (TextView) main.findViewById(R.id.tv_mine_wallet_balance);
        TestSupport.waitFor(() -> balance.getText().toString().equals("余额:12.50"));
        main.findViewById(R.id.tv_mine_wallet).performClick();
        // The wallet click passes the balance label's whole text, prefix included, as its extra.
        assertEquals("余额:12.50", shadowOf(main).getNextStartedActivity().getStringExtra("walletBalance"));
        main.findViewById(R.id.tv_mine_certification).performClick();
        assertEquals(main.getString(R.string.mine_to_authenticated),
                shadowOf(main).getNextStartedActivity().getStringExtra("certificateStatus"));
    }

    @Test
    public void firstBackAsksForASecond() {
        MainActivity main = main();
        // onKeyDown is called directly with a back key-down event. Only the first press is
        // checked, and it should leave a toast rather than close the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.logout_agin), ShadowToast.getTextOfLatestToast());
    }
}
