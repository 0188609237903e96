/*
 * Drives ExplorePdfActivity under Robolectric against a StubServer, once for a PDF courseware and
 * once for a picture courseware. Each test inserts rows into the server's tables and opens the
 * activity through open, passing the row's id as the string extra coursewareId. It then polls the
 * view tree with TestSupport.waitFor until the asynchronous load has changed it. The PDF case also
 * marks external storage as mounted and compares the bytes written to temp.pdf with the bytes
 * served.
 */
package com.jalmetec.lionKingteacher.explore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.ExplorePdfActivity;
import com.jalmetec.lionKingteacher.global.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

/** Showing a courseware: a PDF is downloaded (with progress) and shown, pictures are paged. */
@RunWith(RobolectricTestRunner.class)
public class ExplorePdfTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A server is started before every test, and each test inserts the rows it reads.
        server = StubServer.start();
    }

    private ExplorePdfActivity open(Object id) {
        // The id is turned into a string with "" + id because the activity reads it as a string
        // extra; setup() takes the activity through create, start and resume before it is
        // returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplorePdfActivity.class).putExtra("coursewareId", "" + id);
        return Robolectric.buildActivity(ExplorePdfActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsAndShowsThePdf() throws Exception {
        // The 50000 bytes hold the values 0 to 255 over and over, cast to signed bytes, so a
        // truncated or reordered download fails the final byte comparison.
        byte[] pdf = new byte[50000];
        for (int i = 0; i < pdf.length; i++) {
            pdf[i] = (byte) i;
        }
        // The media key lesson.pdf is the same name appended to Global.BASE_QINIU in the
        // courseware's resSource below.
        server.insert("media", StubServer.map("key", "lesson.pdf", "data", pdf));
        Object id = server.insert("pool_coursewares", StubServer.map("res_title", "分数",
                "resSource", Global.BASE_QINIU + "lesson.pdf")).get("id");
        // Storage is marked mounted before the activity opens, since the file checked at the end
        // lives under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        ExplorePdfActivity activity = open(id);
        View pdfView = activity.findViewById(R.id.pdf_courseware);
        // The PDF view becoming visible is the sign that the download finished, and by then the
        // progress text must read 100%.
        TestSupport.waitFor(() -> pdfView.getVisibility() == View.VISIBLE);
        assertEquals("已加载：100%", ((TextView) activity.findViewById(R.id.result)).getText().toString());
        assertArrayEquals(pdf, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "temp.pdf").toPath()));
    }

    @Test
    public void pagesThroughPictures() {
        // There are three comma-separated picture URLs and no resSource, so the pager must hold
        // one page per URL and the download bar stays hidden.
        Object id = server.insert("pool_coursewares", StubServer.map("res_title", "图形",
                "picture_url", "http://x/1.jpg,http://x/2.jpg,http://x/3.jpg")).get("id");
        ExplorePdfActivity activity = open(id);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_courseware);
        TestSupport.waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.downloadbar).getVisibility());
    }
}
