package com.jalmetec.lionKingteacher.podcast;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import server.StubServer;

/** Shared set-up of the podcast and group tests: the stand-in server, a signed-in teacher and list helpers. */
public abstract class PodcastTestBase {
    protected StubServer server;
    protected static final int TEACHER = 7;
    protected static final int STUDENT = 8;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.insert("users", StubServer.map("id", TEACHER, "nickname", "王老师", "imgpath", "", "accid", "t7", "usertype", 1));
        server.insert("users", StubServer.map("id", STUDENT, "nickname", "小明", "imgpath", "", "accid", "s8", "usertype", 2));
        SharedPreferenceUtil.saveInt(RuntimeEnvironment.getApplication(), "USERIND", TEACHER);
        // every audio address "plays" for a minute
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    protected Map<String, Object> podcast(int userId, String title, int clickNum) {
        return server.insert("podcasts", StubServer.map("userId", userId, "title", title, "profile", title + "简介",
                "imgUrl", "", "audioUrl", server.mediaUrl + title + ".mp3", "audioLength", 65, "clickNum", clickNum,
                "labelname", "口语,听力", "zhulabelname", "英语", "createTime", "2026-12-01 10:00:00"));
    }

    protected static ListAdapter inner(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a;
    }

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

    /** Reads a private field (the screens keep their player and list state to themselves). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the player holds that address as its source. */
    protected static boolean plays(android.media.MediaPlayer mp, String url) {
        return mp != null && DataSource.toDataSource(url).equals(org.robolectric.Shadows.shadowOf(mp).getDataSource());
    }

    private final List<Runnable> nimRestore = new ArrayList<>();

    /**
     * Answers one method of a NIM SDK service in the test (its cloud can't be had here); the service's other calls
     * go to the SDK as before. Undone after the test.
     */
    protected <T> void answerNim(Class<T> service, String method, Function<Object[], Object> answer) throws Exception {
        T sdk = NIMClient.getService(service);
        Field p = Class.forName("com.netease.nimlib.b").getDeclaredField("p");
        p.setAccessible(true);
        Map<Class<?>, Object> services = field(field(p.get(null), "f"), "a");
        services.put(service, Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, m, args) -> method.equals(m.getName()) ? answer.apply(args) : m.invoke(sdk, args)));
        nimRestore.add(() -> services.put(service, sdk));
    }

    @After
    public void restoreNim() {
        for (Runnable r : nimRestore) {
            r.run();
        }
    }
}
