/*
 * Exercises the teacher's own podcast list and the publish screen against the stub server. Rows
 * are seeded through the base class's podcast helper, the list activity is opened and polled with
 * waitFor, and the asserts read row views, started intents, toasts and stored server rows.
 * Publishing runs end to end: the list's add button yields the PubBlogActivity intent, bytes are
 * written to that activity's recordPath, and the result is fed back to the list so it reloads.
 */
package com.jalmetec.lionKingteacher.podcast;

import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.BlogGrop_DetailActivity;
import com.jalmetec.lionKingteacher.activity.MyblogActivity;
import com.jalmetec.lionKingteacher.activity.PubBlogActivity;
import com.jalmetec.lionKingteacher.activity.voiceplay.download.util.Player;
import com.jalmetec.lionKingteacher.bean.MyBlog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Map;

/** My podcasts: my list (paged, inline playback), opening one, and publishing a new one. */
@RunWith(RobolectricTestRunner.class)
public class MyBlogTest extends PodcastTestBase {

    private MyblogActivity open() {
        return Robolectric.buildActivity(MyblogActivity.class).setup().get();
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.myblog_lv);
    }

    @Test
    public void myListIsPagedAndPlaysInline() {
        // Twelve of the teacher's podcasts plus one by another user, which must not appear. The
        // first page holds ten rows headed by the last one inserted, 第11课.
        for (int i = 0; i < 12; i++) {
            podcast(TEACHER, "第" + i + "课", 0);
        }
        podcast(STUDENT, "别人的", 0);
        MyblogActivity a = open();
        ListView lv = list(a);
        waitFor(() -> rows(lv) == 10);
        assertEquals("第11课", text(row(lv, 0), R.id.myblog_Item_tv));
        // The second load adds the remaining two for 12 rows; a third finds nothing and toasts
        // 无更多数据.
        a.onLoadMore();
        waitFor(() -> rows(lv) == 12);
        a.onLoadMore();
        waitFor(() -> "无更多数据".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping the play icon switches the state icon to video_stop and starts the player on
        // mediaUrl plus the title's file name. Tapping again switches it back to video_play.
        row(lv, 0).findViewById(R.id.myblog_item_iv1).performClick();
        ImageView state = (ImageView) row(lv, 0).findViewById(R.id.myblog_item_iv2);
        assertEquals(R.mipmap.video_stop, shadowOf(state.getDrawable()).getCreatedFromResId());
        waitFor(() -> plays(((Player) field(a, "player")).mediaPlayer, server.mediaUrl + "第11课.mp3"));
        row(lv, 0).findViewById(R.id.myblog_item_iv1).performClick();
        state = (ImageView) row(lv, 0).findViewById(R.id.myblog_item_iv2);
        assertEquals(R.mipmap.video_play, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noPodcastsShowsTheNote() {
        MyblogActivity a = open();
        View note = a.findViewById(R.id.blog_no_info);
        waitFor(() -> note.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tappingAPodcastOpensItsDetail() {
        Map<String, Object> p = podcast(TEACHER, "早读", 0);
        MyblogActivity a = open();
        ListView lv = list(a);
        waitFor(() -> rows(lv) == 1);
        lv.performItemClick(row(lv, 0), 1, 0);
        // The detail screen gets the tapped podcast as the serializable myBlog extra, whose id
        // must match the seeded row.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BlogGrop_DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(p.get("id"), ((MyBlog) next.getSerializableExtra("myBlog")).getId());
    }

    @Test
    public void comingBackFromADeletedPodcastEmptiesTheList() {
        podcast(TEACHER, "早读", 0);
        MyblogActivity a = open();
        ListView lv = list(a);
        waitFor(() -> rows(lv) == 1);
        lv.performItemClick(row(lv, 0), 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Emptying the table before the result (-1 is RESULT_OK) arrives makes the reload return
        // nothing, so the note shows and the list empties.
        server.table("podcasts").clear();
        shadowOf(a).receiveResult(next, -1, new Intent());
        waitFor(() -> a.findViewById(R.id.blog_no_info).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(lv));
    }

    @Test
    public void publishedPodcastWithARecordingShowsUpInMyList() throws Exception {
        MyblogActivity mine = open();
        waitFor(() -> mine.findViewById(R.id.blog_no_info).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.addblog_btn).performClick();
        Intent pubIntent = shadowOf(mine).getNextStartedActivity();
        assertEquals(PubBlogActivity.class.getName(), pubIntent.getComponent().getClassName());

        PubBlogActivity pub = Robolectric.buildActivity(PubBlogActivity.class, pubIntent).setup().get();
        // Publishing with no title is refused with the 请输入标题 toast.
        pub.findViewById(R.id.pubblog_tv_pub).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((EditText) pub.findViewById(R.id.pubblog_et_title)).setText("周末英语角");
        ((EditText) pub.findViewById(R.id.pubblog_et_text)).setText("一起练口语");
        // The first record tap sets recordPath, and the bytes written there become the uploaded
        // audio; the second tap stops recording.
        pub.findViewById(R.id.pubblog_btn_record).performClick();
        byte[] sound = "#!AMR podcast".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream((String) field(pub, "recordPath"))) {
            out.write(sound);
        }
        pub.findViewById(R.id.pubblog_btn_record).performClick();
        pub.findViewById(R.id.pubblog_tv_pub).performClick();
        // After a successful publish the screen finishes with RESULT_OK.
        waitFor(pub::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pub).getResultCode());

        // The stored row has the teacher as userId and the body text as profile. Its audioUrl
        // starts with mediaUrl plus PUBBLOG, and the part after mediaUrl is the key of the media
        // row holding exactly the written bytes.
        Map<String, Object> stored = server.first("podcasts", "title", "周末英语角");
        assertEquals(TEACHER, stored.get("userId"));
        assertEquals("一起练口语", stored.get("profile"));
        String url = (String) stored.get("audioUrl");
        assertTrue(url.startsWith(server.mediaUrl + "PUBBLOG"));
        assertTrue(Arrays.equals(sound, (byte[]) server.first("media", "key", url.substring(server.mediaUrl.length())).get("data")));

        // Delivering the OK result makes the list reload, showing the new row and hiding the empty
        // note.
        shadowOf(mine).receiveResult(pubIntent, Activity.RESULT_OK, null);
        ListView lv = list(mine);
        waitFor(() -> rows(lv) == 1);
        assertEquals("周末英语角", text(row(lv, 0), R.id.myblog_Item_tv));
        assertEquals(View.GONE, mine.findViewById(R.id.blog_no_info).getVisibility());
    }

    @Test
    public void podcastWithoutRecordingIsPublishedWithoutAudio() {
        // With only a title and no recording, the publish still succeeds, and the stored audioUrl
        // is an empty string.
        PubBlogActivity pub = Robolectric.buildActivity(PubBlogActivity.class).setup().get();
        ((EditText) pub.findViewById(R.id.pubblog_et_title)).setText("随笔");
        pub.findViewById(R.id.pubblog_tv_pub).performClick();
        waitFor(pub::isFinishing);
        assertEquals("", server.first("podcasts", "title", "随笔").get("audioUrl"));
    }
}
