/*
 * Tests the two courseware-pool search screens, each against a new stub server. setUp seeds eleven
 * PDF rows titled "代数 0" to "代数 10" and one picture row titled "几何", whose id is kept.
 * ResourcePoolKejianSearchActivity acts on its "from" extra: it either opens the PDF viewer, or
 * stores the pick for the video call and finishes. GResourcePoolKejianSearchActivity returns the
 * pick as an activity result. search() types a title and waits until the list shows the expected
 * number of matches.
 */
package com.jalmetec.lionKingteacher.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.ExplorePdfActivity;
import com.jalmetec.lionKingteacher.activity.GResourcePoolKejianSearchActivity;
import com.jalmetec.lionKingteacher.activity.ResourcePoolKejianSearchActivity;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Searching the pool by title, ten per page: open, pick for the call, or pick for the live class. */
@RunWith(RobolectricTestRunner.class)
public class CoursewareSearchTest {
    private StubServer server;
    /**
     * Id of the picture row; the tests compare it, turned into a string, with the stored or
     * returned id.
     */
    private Object pictureId;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Eleven matches make a first page of ten and leave one for the second page.
        for (int i = 0; i < 11; i++) {
            server.insert("pool_coursewares", StubServer.map("categoryId", 1, "res_title", "代数 " + i, "resSource", "http://x/" + i + ".pdf"));
        }
        pictureId = server.insert("pool_coursewares", StubServer.map("categoryId", 1, "res_title", "几何",
                "picture_url", "http://x/g.jpg")).get("id");
    }

    /**
     * Setting the text alone starts the search, since no button is pressed; the wait covers the
     * asynchronous answer.
     */
    private ListView search(android.app.Activity activity, String title, int rows) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(title);
        ListView list = (ListView) activity.findViewById(R.id.lv_kejianSearch);
        // the pull-to-refresh header is one more row
        TestSupport.waitFor(() -> list.getAdapter().getCount() == rows + 1);
        return list;
    }

    @Test
    public void searchesPageByPageAndOpensTheCourseware() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourcePoolKejianSearchActivity.class)
                .putExtra("from", "ResourcePoolActivity");
        ResourcePoolKejianSearchActivity activity = Robolectric.buildActivity(ResourcePoolKejianSearchActivity.class, intent).setup().get();
        // The first page holds ten of the eleven matches; the delete icon shows once text is
        // present.
        ListView list = search(activity, "代数", 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_delete).getVisibility());

        // Pulling up loads the next page: 10 + 1 matches plus the header give 12.
        PtrHelper.pullUp(list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 12);

        // Position 11 is the last match, because the header takes position 0; it is a PDF, so the
        // viewer opens.
        list.performItemClick(null, 11, 11);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExplorePdfActivity.class.getName(), next.getComponent().getClassName());

        // The delete icon clears the text and hides itself.
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void picksTheResultForTheVideoCall() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourcePoolKejianSearchActivity.class)
                .putExtra("from", "choose_courseware");
        ResourcePoolKejianSearchActivity activity = Robolectric.buildActivity(ResourcePoolKejianSearchActivity.class, intent).setup().get();
        // One match, at position 1 after the header.
        ListView list = search(activity, "几何", 1);
        list.performItemClick(null, 1, 1);
        // The picked id is stored under avChatCoursewareId, and the screen closes.
        assertEquals("" + pictureId, SharedPreferenceUtil.getString(activity, "avChatCoursewareId", ""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void picksTheResultForTheLiveClass() {
        GResourcePoolKejianSearchActivity activity = Robolectric.buildActivity(GResourcePoolKejianSearchActivity.class).setup().get();
        ListView list = search(activity, "几何", 1);
        list.performItemClick(null, 1, 1);

        TestSupport.waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        // Result code 1, the picture_url as path, type 2 for a picture row, and the id as a
        // string.
        assertEquals(1, shadow.getResultCode());
        assertEquals("http://x/g.jpg", shadow.getResultIntent().getStringExtra("resourcePath"));
        assertEquals(2, shadow.getResultIntent().getIntExtra("resourceType", 0));
        assertEquals("" + pictureId, shadow.getResultIntent().getStringExtra("resourceId"));
    }

    @Test
    public void aCoursewareGoneMeanwhileIsReported() {
        GResourcePoolKejianSearchActivity activity = Robolectric.buildActivity(GResourcePoolKejianSearchActivity.class).setup().get();
        ListView list = search(activity, "几何", 1);
        // Emptying the table after the list is shown makes the click's lookup fail; the screen
        // reports it and stays open.
        server.table("pool_coursewares").clear();
        list.performItemClick(null, 1, 1);

        TestSupport.waitFor(() -> "课件不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }
}
