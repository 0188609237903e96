/*
 * Drives BlogGroupActivity under Robolectric against the stub server and checks its three tab
 * fragments: the rows they list, paging, inline audio, opening a podcast and empty lists. Each
 * test first seeds podcasts and follow rows through PodcastTestBase and server.insert, and only
 * then opens a fresh activity, so the fragments' first loads already see that data. Loads finish
 * asynchronously, so every check on list contents polls with waitFor. The helpers reach each tab's
 * ListView through the activity's fragments list, where index 0 is the followed tab, 1 the hot tab
 * and 2 the latest tab.
 */
package com.jalmetec.lionKingteacher.podcast;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BlogGrop_DetailActivity;
import com.jalmetec.lionKingteacher.activity.BlogGroupActivity;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.bean.MyBlog;
import com.jalmetec.lionKingteacher.fragment.BaseFragment;
import com.jalmetec.lionKingteacher.view.viewpager.MainViewPager;
import com.jalmetec.lionKingteacher.view.viewpager.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

/** The podcast square: followed, hot and latest tabs, paging, inline playback and opening a podcast. */
@RunWith(RobolectricTestRunner.class)
public class BlogListTest extends PodcastTestBase {
    /**
     * List view ids by tab index; list() uses LISTS[tab] inside fragment tab's view, so this order
     * must match the order of a.fragments.
     */
    private static final int[] LISTS = {R.id.bloga_lv, R.id.blogb_lv, R.id.blogc_lv};

    private BlogGroupActivity open() {
        // setup() runs the activity through create, start and resume, so the fragments have
        // inflated views before list() reads them.
        return Robolectric.buildActivity(BlogGroupActivity.class).setup().get();
    }

    private static ListView list(BlogGroupActivity a, int tab) {
        // Only works once fragment tab has created its view; before that getView() gives null.
        return (ListView) a.fragments.get(tab).getView().findViewById(LISTS[tab]);
    }

    private static String title(ListView list, int i) {
        return text(row(list, i), R.id.bloggroup_tv_title);
    }

    /**
     * Reads the drawable on the bloggroup_iv_tupian1 image, not on bloggroup_iv_tupian, which is
     * the view the tests tap.
     */
    private static int icon(View row) {
        ImageView iv = (ImageView) row.findViewById(R.id.bloggroup_iv_tupian1);
        // Robolectric's drawable shadow reports the resource id the drawable was created from, so
        // tests compare against R ids rather than bitmaps.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsListFollowedHotAndLatestPodcasts() {
        // The hot tab is expected to order rows by the third argument, highest first: 50, then 20,
        // then 5.
        podcast(TEACHER, "早读", 5);
        podcast(TEACHER, "晚课", 50);
        Map<String, Object> listening = podcast(STUDENT, "听力", 20);
        // Only the student's podcast is followed by TEACHER, so the followed tab should show
        // exactly that one row.
        server.insert("podcast_concerns", StubServer.map("postId", listening.get("id"), "userId", TEACHER));

        BlogGroupActivity a = open();
        TabLayout tabs = (TabLayout) a.findViewById(R.id.bloggroup_tab);
        assertEquals("已关注", tabs.getTabAt(0).getText().toString());
        assertEquals("热门", tabs.getTabAt(1).getText().toString());
        assertEquals("最新", tabs.getTabAt(2).getText().toString());
        MainViewPager vp = (MainViewPager) a.findViewById(R.id.bloggroup_vp);
        // The pager opens on the hot tab (index 1), not the first tab.
        assertEquals(1, vp.getCurrentItem());

        // All three lists load on their own, so one wait covers the three counts: 1 followed row,
        // and 3 rows each in hot and latest.
        waitFor(() -> rows(list(a, 0)) == 1 && rows(list(a, 1)) == 3 && rows(list(a, 2)) == 3);
        assertEquals("听力", title(list(a, 0), 0));
        assertEquals("晚课", title(list(a, 1), 0));
        assertEquals("听力", title(list(a, 1), 1));
        // Latest puts the newest insert first: the student podcast at row 0 and the first one
        // seeded at row 2.
        assertEquals("听力", title(list(a, 2), 0));
        assertEquals("早读", title(list(a, 2), 2));
        View first = row(list(a, 1), 0);
        assertEquals("王老师", text(first, R.id.bloggroup_tv_name));
        // The time is expected as month-day and time, with no year.
        assertEquals("12-01 10:00:00", text(first, R.id.bloggroup_tv_time));

        tabs.getTabAt(2).select();
        assertEquals(2, vp.getCurrentItem());
    }

    @Test
    public void eachListLoadsMorePagesAndRefreshes() {
        // Twelve followed podcasts give every tab twelve items: a first page of 10, a second page
        // of 2, then an empty third page.
        for (int i = 0; i < 12; i++) {
            Map<String, Object> p = podcast(TEACHER, "第" + i + "课", i);
            server.insert("podcast_concerns", StubServer.map("postId", p.get("id"), "userId", TEACHER));
        }
        BlogGroupActivity a = open();
        for (int tab = 0; tab < 3; tab++) {
            ListView lv = list(a, tab);
            // Each fragment implements XListView's listener itself, so the test calls onLoadMore
            // and onRefresh directly instead of dragging the list.
            XListView.IXListViewListener pager = (XListView.IXListViewListener) a.fragments.get(tab);
            waitFor(() -> rows(lv) == 10);
            pager.onLoadMore();
            waitFor(() -> rows(lv) == 12);
            pager.onLoadMore();
            // The third page comes back empty: a toast is shown and the count stays at 12.
            waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(12, rows(lv));
            pager.onRefresh();
            // A refresh reloads page one and replaces the rows, so the count drops from 12 back to
            // 10.
            waitFor(() -> rows(lv) == 10);
            // Without this reset, the next tab's wait for the no-more-data toast would match the
            // toast left over from this tab.
            ShadowToast.reset();
        }
    }

    @Test
    public void coverTapPlaysPausesAndSwitchesTheInlineAudio() {
        Map<String, Object> a1 = podcast(TEACHER, "早读", 5);
        Map<String, Object> a2 = podcast(TEACHER, "晚课", 1);
        BlogGroupActivity a = open();
        // Expected stop icon by tab index. The hot tab (1) uses a drawable resource, the others a
        // mipmap; the loop only reads entries 1 and 2.
        int[] stop = {R.mipmap.video_stop, R.drawable.video_stop, R.mipmap.video_stop};
        for (int tab = 1; tab < 3; tab++) {
            ListView lv = list(a, tab);
            BaseFragment f = a.fragments.get(tab);
            waitFor(() -> rows(lv) == 2);
            // Hot and latest order the two podcasts differently, so this finds the row holding a1,
            // and both tabs tap the same podcast first.
            int first = ((MyBlog) inner(lv).getItem(0)).getId() == (int) a1.get("id") ? 0 : 1;
            String url = ((MyBlog) inner(lv).getItem(first)).getAudioUrl();

            row(lv, first).findViewById(R.id.bloggroup_iv_tupian).performClick();
            assertTrue(((MyBlog) inner(lv).getItem(first)).getIsplay());
            assertEquals(stop[tab], icon(row(lv, first)));
            // The fragment's private player field is read by reflection; the wait ends once its
            // MediaPlayer is playing this row's URL.
            waitFor(() -> plays(((Player) field(f, "player")).mediaPlayer, url));

            // A second tap on the same cover pauses it, and the item's play flag goes back to
            // false.
            row(lv, first).findViewById(R.id.bloggroup_iv_tupian).performClick();
            assertFalse(((MyBlog) inner(lv).getItem(first)).getIsplay());

            // Picks the other of the two rows: 0 gives 1, 1 gives 0.
            int other = 1 - first;
            String otherUrl = ((MyBlog) inner(lv).getItem(other)).getAudioUrl();
            row(lv, other).findViewById(R.id.bloggroup_iv_tupian).performClick();
            assertTrue(((MyBlog) inner(lv).getItem(other)).getIsplay());
            // Starting another item clears the flag on the one that was playing, so at most one
            // row is marked as playing.
            assertFalse(((MyBlog) inner(lv).getItem(first)).getIsplay());
            waitFor(() -> plays(((Player) field(f, "player")).mediaPlayer, otherUrl));
        }
        // the followed tab plays the same way
        server.insert("podcast_concerns", StubServer.map("postId", a2.get("id"), "userId", TEACHER));
        // Opens a new activity so that the followed tab's first load includes the follow row
        // inserted just above.
        BlogGroupActivity b = open();
        ListView followed = list(b, 0);
        waitFor(() -> rows(followed) == 1);
        row(followed, 0).findViewById(R.id.bloggroup_iv_tupian).performClick();
        assertEquals(R.mipmap.video_stop, icon(row(followed, 0)));
        // The expected URL is read from the stub server's podcasts row for a2.
        waitFor(() -> plays(((Player) field(b.fragments.get(0), "player")).mediaPlayer, (String) server.first("podcasts", "id", a2.get("id")).get("audioUrl")));
    }

    @Test
    public void leavingATabStopsItsAudio() {
        podcast(TEACHER, "早读", 5);
        BlogGroupActivity a = open();
        ListView hot = list(a, 1);
        waitFor(() -> rows(hot) == 1);
        row(hot, 0).findViewById(R.id.bloggroup_iv_tupian).performClick();
        Player player = field(a.fragments.get(1), "player");
        // Waits until playback has really started, so the check after switching tabs proves that
        // leaving the tab stopped it.
        waitFor(() -> player.isplaying());
        ((TabLayout) a.findViewById(R.id.bloggroup_tab)).getTabAt(2).select();
        // Selecting another tab is expected to stop the player at once and clear the playing
        // item's flag.
        assertFalse(player.isplaying());
        assertFalse(((MyBlog) inner(hot).getItem(0)).getIsplay());
    }

    @Test
    public void tappingAPodcastOpensItsDetailAndComingBackReopensThatTab() {
        Map<String, Object> p = podcast(TEACHER, "早读", 5);
        server.insert("podcast_concerns", StubServer.map("postId", p.get("id"), "userId", TEACHER));
        BlogGroupActivity a = open();
        MainViewPager vp = (MainViewPager) a.findViewById(R.id.bloggroup_vp);
        // coming back rebuilds the tabs, so the lists are taken first
        ListView[] lists = {list(a, 0), list(a, 1), list(a, 2)};
        for (int tab = 0; tab < 3; tab++) {
            ListView lv = lists[tab];
            waitFor(() -> rows(lv) == 1);
            // row 0 of the data is list position 1 (XListView's header is position 0)
            lv.performItemClick(row(lv, 0), 1, 0);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(BlogGrop_DetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(p.get("id"), ((MyBlog) next.getSerializableExtra("myBlog")).getId());
            // -1 is Activity.RESULT_OK; returning from the detail screen should put the pager back
            // on the tab that was tapped.
            shadowOf(a).receiveResult(next, -1, new Intent());
            assertEquals(tab, vp.getCurrentItem());
        }
    }

    @Test
    public void emptyHotListShowsTheNoDataNote() {
        BlogGroupActivity a = open();
        View hot = a.fragments.get(1).getView();
        // the hot and the latest tab both say so
        waitFor(() -> ShadowToast.shownToastCount() == 2 && "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // The hot tab's no-data view is shown and its list has no rows.
        assertEquals(View.VISIBLE, hot.findViewById(R.id.blog_no_info).getVisibility());
        assertEquals(0, rows(list(a, 1)));
    }

    @Test
    public void emptyListsFillOnPullToRefresh() {
        BlogGroupActivity a = open();
        // Also waits for the followed tab's no-data view, so that all three first loads have
        // finished before data is added.
        waitFor(() -> ShadowToast.shownToastCount() == 2
                && a.fragments.get(0).getView().findViewById(R.id.blog_no_info).getVisibility() == View.VISIBLE);
        // Data added after the empty first loads; only the onRefresh below fetches it again, and
        // each list should then show the one row.
        Map<String, Object> p = podcast(TEACHER, "早读", 5);
        server.insert("podcast_concerns", StubServer.map("postId", p.get("id"), "userId", TEACHER));
        for (int tab = 0; tab < 3; tab++) {
            ListView lv = list(a, tab);
            ((XListView.IXListViewListener) a.fragments.get(tab)).onRefresh();
            waitFor(() -> rows(lv) == 1);
        }
    }
}
