/*
 * Tests the three screens used to pick courseware for a live class, each of which returns its
 * choice through its result with code 1 and the extras resourcePath, resourceType and resourceId.
 * setUp seeds one pool category holding a PDF courseware and a picture courseware. The
 * ChoosePdfOrPic tests also set the static LionKingApplication.loginUserInfo, which tearDown
 * clears so it does not carry over into later tests. Choices made in a child screen come back
 * through ShadowActivity.receiveResult and are expected to be passed on unchanged.
 */
package com.jalmetec.lionKingteacher.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.ChoosePdfOrPic;
import com.jalmetec.lionKingteacher.activity.GResourcePoolActivity;
import com.jalmetec.lionKingteacher.activity.GResourcePoolKejianSearchActivity;
import com.jalmetec.lionKingteacher.application.LionKingApplication;
import com.jalmetec.lionKingteacher.bean.LoginUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import server.StubServer;

/** Choosing courseware for the live class: my courseware, the pool by category, the pool search. */
@RunWith(RobolectricTestRunner.class)
public class LiveCoursewareTest {
    private StubServer server;
    private Object pdfId;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        Map<String, Object> cat = server.insert("pool_categories", StubServer.map("categoryName", "数学"));
        // resSource makes this row a PDF, and the picture row below has picture_url instead; the
        // pool must answer resourceType 1 for the first and 2 for the second.
        pdfId = server.insert("pool_coursewares", StubServer.map("categoryId", cat.get("id"), "res_title", "分数",
                "resSource", "http://x/a.pdf")).get("id");
        server.insert("pool_coursewares", StubServer.map("categoryId", cat.get("id"), "res_title", "图形",
                "picture_url", "http://x/1.jpg,http://x/2.jpg"));
    }

    @After
    public void tearDown() {
        LionKingApplication.loginUserInfo = null;
    }

    @Test
    public void poolReturnsPdfOrPictures() {
        GResourcePoolActivity activity = Robolectric.buildActivity(GResourcePoolActivity.class).setup().get();
        ListView wares = (ListView) activity.findViewById(R.id.lv_courseVariety);
        TestSupport.waitFor(() -> wares.getAdapter() != null && wares.getAdapter().getCount() == 2);

        // Clicking the PDF row must give result code 1, its resSource as the path, type 1 and its
        // id as a string.
        wares.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        assertEquals("http://x/a.pdf", shadow.getResultIntent().getStringExtra("resourcePath"));
        assertEquals(1, shadow.getResultIntent().getIntExtra("resourceType", 0));
        assertEquals("" + pdfId, shadow.getResultIntent().getStringExtra("resourceId"));

        // A second click replaces the pending result: a picture courseware passes its whole
        // comma-separated URL list as the path, with type 2.
        wares.performItemClick(null, 1, 1);
        assertEquals("http://x/1.jpg,http://x/2.jpg", shadow.getResultIntent().getStringExtra("resourcePath"));
        assertEquals(2, shadow.getResultIntent().getIntExtra("resourceType", 0));
    }

    @Test
    public void poolForwardsTheSearchChoice() {
        GResourcePoolActivity activity = Robolectric.buildActivity(GResourcePoolActivity.class).setup().get();
        activity.findViewById(R.id.tv_resourcePoolSearch).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The search is started for a result, so its answer must come back through the pool's
        // result handling rather than a plain start.
        ShadowActivity.IntentForResult search = shadow.getNextStartedActivityForResult();
        assertEquals(GResourcePoolKejianSearchActivity.class.getName(), search.intent.getComponent().getClassName());

        // Feeding back the search's answer with code 1 must make the pool set the same extras as
        // its own result and finish, handing the choice one level further up.
        shadow.receiveResult(search.intent, 1, new Intent().putExtra("resourcePath", "http://x/a.pdf").putExtra("resourceType", 1)
                .putExtra("resourceId", "" + pdfId));
        assertEquals("http://x/a.pdf", shadow.getResultIntent().getStringExtra("resourcePath"));
        assertEquals("" + pdfId, shadow.getResultIntent().getStringExtra("resourceId"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosesMyCoursewareOrForwardsThePoolChoice() {
        // The logged-in user has id 7, so only courseware whose pubUid is "7" is listed, which is
        // one of the two rows below.
        LionKingApplication.loginUserInfo = new Gson().fromJson("{\"user\":{\"id\":7}}", LoginUserInfo.class);
        server.insert("coursewares", StubServer.map("pubUid", "7", "res_title", "我的课件", "picture_url", "http://x/m.jpg"));
        server.insert("coursewares", StubServer.map("pubUid", "8", "res_title", "别人的", "picture_url", "http://x/o.jpg"));

        ChoosePdfOrPic activity = Robolectric.buildActivity(ChoosePdfOrPic.class).setup().get();
        ListView mine = (ListView) activity.findViewById(R.id.lsv_choose_courseware);
        TestSupport.waitFor(() -> mine.getAdapter().getCount() == 1);

        activity.findViewById(R.id.tv_to_resource_pool).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pool = shadow.getNextStartedActivityForResult();
        assertEquals(GResourcePoolActivity.class.getName(), pool.intent.getComponent().getClassName());
        // The pool's answer must be forwarded with its code and extras, so resourceId stays the
        // string "5" and the type stays 2.
        shadow.receiveResult(pool.intent, 1, new Intent().putExtra("resourcePath", "http://x/1.jpg")
                .putExtra("resourceType", 2).putExtra("resourceId", "5"));
        assertEquals(1, shadow.getResultCode());
        assertEquals("5", shadow.getResultIntent().getStringExtra("resourceId"));
        assertEquals(2, shadow.getResultIntent().getIntExtra("resourceType", 0));
    }

    @Test
    public void picksMyCoursewareWithItsId() {
        LionKingApplication.loginUserInfo = new Gson().fromJson("{\"user\":{\"id\":7}}", LoginUserInfo.class);
        server.insert("coursewares", StubServer.map("pubUid", "7", "res_title", "讲义", "resSource", "http://x/b.pdf"));
        Object id = server.insert("coursewares", StubServer.map("pubUid", "7", "res_title", "图集", "picture_url", "http://x/m.jpg")).get("id");

        ChoosePdfOrPic activity = Robolectric.buildActivity(ChoosePdfOrPic.class).setup().get();
        ListView mine = (ListView) activity.findViewById(R.id.lsv_choose_courseware);
        TestSupport.waitFor(() -> mine.getAdapter().getCount() == 2);
        // Rows appear in insertion order, each with its title in tv_period.
        assertEquals("讲义", ((TextView) mine.getAdapter().getView(0, null, mine).findViewById(R.id.tv_period)).getText().toString());
        assertEquals("图集", ((TextView) mine.getAdapter().getView(1, null, mine).findViewById(R.id.tv_period)).getText().toString());

        // Picking the picture row must return its picture_url, type 2 and the inserted row's id,
        // and the screen must then finish.
        mine.performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        assertEquals("http://x/m.jpg", shadow.getResultIntent().getStringExtra("resourcePath"));
        assertEquals(2, shadow.getResultIntent().getIntExtra("resourceType", 0));
        assertEquals("" + id, shadow.getResultIntent().getStringExtra("resourceId"));
        assertTrue(activity.isFinishing());
    }
}
