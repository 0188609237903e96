/*
 * Exercises the explore screens under Robolectric: ExploreActivity with its two tabs, the school
 * list with paging and the activity list, and the detail screens SchoolDetailActivity and
 * StudyEnglishActivity. setUp starts a StubServer and seeds one user, eleven schools owned by that
 * user and one activity; schoolId ends up holding the last school inserted and activityId the only
 * activity. Tests wait for asynchronous loads with TestSupport.waitFor and read launched intents
 * from the Robolectric shadow, while checkActions holds the four taps common to both detail
 * screens. The default time zone is saved and restored after each test because one test changes
 * it.
 */
package com.jalmetec.lionKingteacher.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.ExploreActivity;
import com.jalmetec.lionKingteacher.activity.RoutePlanDemoMy;
import com.jalmetec.lionKingteacher.activity.SchoolDetailActivity;
import com.jalmetec.lionKingteacher.activity.StudyEnglishActivity;
import com.jalmetec.lionKingteacher.activity.TeacherHomeActivity;
import com.jalmetec.lionKingteacher.activity.YExplorePhotoAlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

/** Explore: schools and activities in two tabs, paged, and their detail screens with their actions. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    private StubServer server;
    private Object schoolId;
    private Object activityId;

    /**
     * JUnit builds a new instance for every test, so this captures the zone in effect before the
     * test body runs, and tearDown can put it back.
     */
    private final java.util.TimeZone zone = java.util.TimeZone.getDefault();

    @org.junit.After
    public void tearDown() {
        java.util.TimeZone.setDefault(zone);
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Map<String, Object> head = server.insert("users", StubServer.map("nickname", "王校长", "imgpath", "http://x/h.jpg"));
        // schoolId is overwritten on each pass, leaving the id of the last school, 学校10, which the
        // detail tests expect as the title.
        for (int i = 0; i < 11; i++) {
            schoolId = server.insert("schools", StubServer.map("schoolName", "学校" + i, "schoolInfo", "简介" + i,
                    "schoolImgs", "http://x/s1.jpg,http://x/s2.jpg", "location_city", "Sydney", "location_country", "1 George St",
                    "country", "Australia", "phone", "12345", "userid", head.get("id"))).get("id");
        }
        // 2026-01-01 08:00 UTC
        activityId = server.insert("activities", StubServer.map("activityTheme", "英语角", "activityIntroduction", "每周一次",
                "activityMaster", "狮王学校", "activity_city", "Perth", "activity_country", "Hall 2", "country", "Australia",
                "beginTime", 1767254400000L, "endTime", 1767258000000L, "registrationFee", "20",
                "imgUrls", "http://x/e1.jpg,http://x/e2.jpg,http://x/e3.jpg", "phone", "555", "userid", head.get("id"))).get("id");
    }

    @Test
    public void listsSchoolsPageByPageAndOpensOne() {
        ExploreActivity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout_Explore);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.explore_school), tabs.getTabAt(0).getText().toString());

        ListView schools = (ListView) activity.findViewById(R.id.lv_f_school);
        // The adapter count must go from 11 to 12 after PtrHelper.pullUp scrolls to the end and
        // drags upward, so the load-more path is checked and not only the first fetch.
        TestSupport.waitFor(() -> schools.getAdapter().getCount() == 11);
        PtrHelper.pullUp(schools);
        TestSupport.waitFor(() -> schools.getAdapter().getCount() == 12);

        // Position 11 is the last row once the extra page has arrived, and the intent it starts
        // must carry schoolId as the string extra schoolID.
        schools.performItemClick(null, 11, 11);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + schoolId, next.getStringExtra("schoolID"));
    }

    @Test
    public void listsActivitiesInTheSecondTab() {
        ExploreActivity activity = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout_Explore);
        // Selecting the second tab must move the ViewPager to page 1; the activity list there is
        // loaded asynchronously.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager_Explore)).getCurrentItem());

        ListView events = (ListView) activity.findViewById(R.id.lv_f_exercise);
        // Only one activity is seeded, yet the adapter must reach a count of 2, and a click on
        // position 1 must open that activity.
        TestSupport.waitFor(() -> events.getAdapter() != null && events.getAdapter().getCount() == 2);
        events.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudyEnglishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + activityId, next.getStringExtra("activityId"));
    }

    @Test
    public void schoolDetailShowsTheSchoolAndItsActions() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class).putExtra("schoolID", "" + schoolId);
        SchoolDetailActivity activity = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_Title);
        // The title is polled because the detail is fetched after setup returns.
        TestSupport.waitFor(() -> "学校10".equals(title.getText().toString()));
        assertEquals("王校长", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The photo count is the number of comma-separated URLs in schoolImgs, two here.
        assertEquals("2", ((TextView) activity.findViewById(R.id.textView_number)).getText().toString());

        checkActions(activity, "http://x/s1.jpg,http://x/s2.jpg", 2, "location_city", "Sydney", "tel:12345");
    }

    @Test
    public void activityDetailShowsTheActivityInTheDeviceZoneAndItsActions() {
        // The zone is set before the activity is built so the begin time is formatted in Perth
        // time, eight hours ahead of UTC with no daylight saving, which turns the stored 08:00 UTC
        // instant into 16:00; tearDown restores the old zone.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Australia/Perth"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyEnglishActivity.class).putExtra("activityId", "" + activityId);
        StudyEnglishActivity activity = Robolectric.buildActivity(StudyEnglishActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_Title);
        TestSupport.waitFor(() -> "英语角".equals(title.getText().toString()));
        assertEquals("2026-01-01 16:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        // The registration fee is shown as the stored string, unchanged.
        assertEquals("20", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());

        checkActions(activity, "http://x/e1.jpg,http://x/e2.jpg,http://x/e3.jpg", 3, "activity_city", "Perth", "tel:555");
    }

    /**
     * Taps four views in a fixed order and reads the next started intent after each tap, so each
     * assertion sees only the intent its own tap produced. The picture opens the album with the
     * raw image string and its count, the position opens route planning with the city under the
     * given key, the phone icon starts ACTION_CALL with a tel: URI, and the head opens the owner's
     * home page.
     */
    private void checkActions(android.app.Activity activity, String imgs, int num, String cityKey, String city, String tel) {
        activity.findViewById(R.id.imageView_one).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(YExplorePhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(imgs, album.getStringExtra("imgs"));
        assertEquals(num, album.getIntExtra("num", 0));

        activity.findViewById(R.id.tv_position).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoutePlanDemoMy.class.getName(), route.getComponent().getClassName());
        assertEquals(city, route.getStringExtra(cityKey));

        activity.findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(tel, call.getDataString());

        activity.findViewById(R.id.civ_head).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherHomeActivity.class.getName(), home.getComponent().getClassName());
        // The teacher id is the only user's id as a string, which is the userid set on every
        // school and on the activity in setUp.
        assertEquals(server.table("users").get(0).get("id").toString(), home.getStringExtra("teacherId"));
    }

    @Test
    public void schoolWithoutPhotosCountsNone() {
        Object bare = server.insert("schools", StubServer.map("schoolName", "新学校", "schoolImgs", "")).get("id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class).putExtra("schoolID", "" + bare);
        SchoolDetailActivity activity = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_Title);
        TestSupport.waitFor(() -> "新学校".equals(title.getText().toString()));
        // An empty schoolImgs must display a count of 0.
        assertEquals("0", ((TextView) activity.findViewById(R.id.textView_number)).getText().toString());
    }

    @Test
    public void headTapAfterAFailedLoadOpensNothing() {
        String path = "/lionking/app/cms/school/schoolInfo";
        // Replacing the schoolInfo endpoint with a handler that returns null makes the detail load
        // fail. on hands back the previous endpoint, which the finally block reinstalls even when
        // an assertion throws.
        StubServer.Endpoint answer = server.on(path, req -> null);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity.class).putExtra("schoolID", "" + schoolId);
            SchoolDetailActivity activity = Robolectric.buildActivity(SchoolDetailActivity.class, intent).setup().get();
            // The failure shows up as the toast; with no school loaded, a tap on the head must
            // start nothing.
            TestSupport.waitFor(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()));
            activity.findViewById(R.id.civ_head).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.on(path, answer);
        }
    }
}
