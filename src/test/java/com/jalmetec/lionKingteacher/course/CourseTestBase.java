/*
 * Shared setup and view helpers for the course screen tests. Before each test it starts a
 * StubServer, seeds one teacher row and one student row, and saves TEACHER as the signed-in user.
 * It also makes every media source report a fixed length and clears the toast history. Subclasses
 * add rows with courseware and comment, build activities against the server, and then poll the
 * asynchronously filled screens with rows, row, text, waitStarted and waitToast.
 */
package com.jalmetec.lionKingteacher.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The stand-in server with a signed-in teacher (TEACHER) and a student (STUDENT), plus list helpers. */
public abstract class CourseTestBase {
    protected static final int TEACHER = 7;
    protected static final int STUDENT = 8;
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.insert("users", StubServer.map("id", TEACHER, "nickname", "王老师", "imgpath", "", "accid", "t7",
                "usertype", 1, "sex", 2, "country", "中国", "province", "北京", "introduce", "教英语十年",
                "labelname", "口语,听力"));
        server.insert("users", StubServer.map("id", STUDENT, "nickname", "小明", "imgpath", "", "accid", "s8",
                "usertype", 2, "sex", 1, "country", "中国", "description", "爱学习", "audiotimelength", "75s",
                "introduce_audio", server.mediaUrl + "intro.mp3"));
        // Every screen built afterwards acts as TEACHER, which is why the owned-courseware list
        // and the reviews-about-me list contain only TEACHER's rows.
        SharedPreferenceUtil.saveInt(RuntimeEnvironment.getApplication(), "USERIND", TEACHER);
        // Each data source reports a 60000 ms duration and a 0 ms preparation delay, so players
        // reach the playing state inside the call that starts them.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The toast history is static, so resetting it lets tests count toasts from zero.
        ShadowToast.reset();
    }

    protected Map<String, Object> courseware(int owner, String title, String pictures) {
        return server.insert("coursewares", StubServer.map("pubUid", String.valueOf(owner), "res_title", title,
                "res_description", title + "简介", "picture_url", pictures, "name", "口语,听力", "cname", "新概念",
                "suname", "英语", "state", 1));
    }

    protected Map<String, Object> comment(int author, int about, String content, int stars, String audio) {
        return server.insert("comments", StubServer.map("userid", String.valueOf(author), "becuserid", String.valueOf(about),
                "content", content, "picUrl", "", "audioUrl", audio, "xingcount", String.valueOf(stars), "time", "12",
                "create_time", "2026-12-01 10:00"));
    }

    /**
     * Lists with a header or footer wrap their adapter in HeaderViewListAdapter; unwrapping leaves
     * data positions only, so index 0 here is the first data row while performItemClick still
     * needs position 1.
     */
    protected static ListAdapter inner(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Zero while no adapter is set yet, so polling can begin before the first load ends.
     */
    protected static int rows(ListView list) {
        ListAdapter a = inner(list);
        return a == null ? 0 : a.getCount();
    }

    protected static View row(ListView list, int i) {
        return inner(list).getView(i, null, list);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Peeks until a start is queued, then consumes it, so the next call sees the following start.
     */
    protected static Intent waitStarted(Activity a) {
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Reads a private field (the screens keep their player and list state to themselves). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        // Only fields declared on the runtime class itself are found, not inherited ones; a
        // missing name fails the test as an AssertionError.
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
