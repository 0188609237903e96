/*
 * Tests ResourcePoolActivity, whose behaviour depends on the "from" extra passed by open. Opened
 * as ResourcePoolActivity, it shows courseware in ExplorePdfActivity; opened as choose_courseware,
 * it stores the chosen id for the video call and finishes. setUp seeds two categories, math with
 * one PDF courseware and English with two picture ones, so the courseware list's count tells which
 * category is shown. The search screen is expected to receive the same mode.
 */
package com.jalmetec.lionKingteacher.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.ExplorePdfActivity;
import com.jalmetec.lionKingteacher.activity.ResourcePoolActivity;
import com.jalmetec.lionKingteacher.activity.ResourcePoolKejianSearchActivity;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.StubServer;

/** The resource pool: categories, their courseware, opening or picking one, and the search. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePoolTest {
    private StubServer server;
    private Object mathWareId;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Map<String, Object> math = server.insert("pool_categories", StubServer.map("categoryName", "数学"));
        Map<String, Object> english = server.insert("pool_categories", StubServer.map("categoryName", "英语"));
        mathWareId = server.insert("pool_coursewares", StubServer.map("categoryId", math.get("id"),
                "res_title", "分数", "resSource", "http://x/a.pdf")).get("id");
        server.insert("pool_coursewares", StubServer.map("categoryId", english.get("id"), "res_title", "字母", "picture_url", "http://x/1.jpg"));
        server.insert("pool_coursewares", StubServer.map("categoryId", english.get("id"), "res_title", "单词", "picture_url", "http://x/2.jpg"));
    }

    private ResourcePoolActivity open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourcePoolActivity.class).putExtra("from", from);
        return Robolectric.buildActivity(ResourcePoolActivity.class, intent).setup().get();
    }

    @Test
    public void browsesCategoriesAndOpensCourseware() {
        ResourcePoolActivity activity = open("ResourcePoolActivity");
        ListView categories = (ListView) activity.findViewById(R.id.lv_course);
        ListView wares = (ListView) activity.findViewById(R.id.lv_courseVariety);
        // the first category is chosen by itself
        TestSupport.waitFor(() -> wares.getAdapter() != null && wares.getAdapter().getCount() == 1);
        // Math was inserted first and holds one courseware, so a count of 1 shows that it was
        // selected without a tap.
        assertEquals(2, categories.getAdapter().getCount());

        // Selecting the second category, English, must reload the courseware list with its two
        // rows.
        categories.performItemClick(null, 1, 1);
        TestSupport.waitFor(() -> wares.getAdapter().getCount() == 2);

        wares.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExplorePdfActivity.class.getName(), next.getComponent().getClassName());
        // Only the id's sign is checked, because the row opened is the first English courseware,
        // whose id is not kept.
        assertTrue(Integer.parseInt(next.getStringExtra("coursewareId")) > 0);
    }

    @Test
    public void picksCoursewareForTheVideoCall() {
        ResourcePoolActivity activity = open("choose_courseware");
        ListView wares = (ListView) activity.findViewById(R.id.lv_courseVariety);
        TestSupport.waitFor(() -> wares.getAdapter() != null && wares.getAdapter().getCount() == 1);

        wares.performItemClick(null, 0, 0);
        // The choice is saved in shared preferences under avChatCoursewareId as the id string,
        // instead of being returned as an activity result.
        assertEquals("" + mathWareId, SharedPreferenceUtil.getString(activity, "avChatCoursewareId", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchKeepsTheMode() {
        ResourcePoolActivity activity = open("choose_courseware");
        activity.findViewById(R.id.tv_resourcePoolSearch).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourcePoolKejianSearchActivity.class.getName(), next.getComponent().getClassName());
        // The mode is passed on so that a pick made in the search behaves as a pick made in the
        // pool.
        assertEquals("choose_courseware", next.getStringExtra("from"));
    }
}
