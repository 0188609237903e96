/*
 * Tests creating a courseware in CreateCourseWareActivity. setUp starts the stub server, signs in
 * as user 7 and builds the activity, then waits until the private token field is non-null before
 * any test acts. pickPicture taps the album button and then fills Bimp.tempSelectBitmap directly
 * with a small file. Committing with a title and a picture stores a coursewares row and returns
 * its path as the result. A missing title or picture only shows a toast.
 */
package com.jalmetec.lionKingteacher.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.AlbumActivity;
import com.jalmetec.lionKingteacher.activity.CreateCourseWareActivity;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.ImageItem;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import server.StubServer;

/** Creating a courseware: slides picked from the album, uploaded, stored; the path goes back to the caller. */
// qiniu's okhttp cannot read the trust manager of Robolectric's Conscrypt provider
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class CreateCourseWareTest {
    private StubServer server;
    private CreateCourseWareActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        SharedPreferenceUtil.saveInt(RuntimeEnvironment.getApplication(), "USERIND", 7);
        activity = Robolectric.buildActivity(CreateCourseWareActivity.class).setup().get();
        // The field is private, so reflection with setAccessible is needed to read it.
        Field token = CreateCourseWareActivity.class.getDeclaredField("token");
        token.setAccessible(true);
        // The lambda cannot throw the checked IllegalAccessException, so it is rethrown as an
        // AssertionError.
        TestSupport.waitFor(() -> {
            try {
                return token.get(activity) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    private void pickPicture() throws Exception {
        // The album is not run; the test only checks that it is launched, then supplies the
        // selection itself.
        activity.findViewById(R.id.tv_add_picture).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slide.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Four arbitrary bytes: the file exists at a real path but holds no actual image.
            out.write(new byte[]{1, 2, 3, 4});
        }
        ImageItem item = new ImageItem();
        item.setImagePath(f.getAbsolutePath());
        // tempSelectBitmap is a static list, so this entry stays in the process until something
        // clears it.
        Bimp.tempSelectBitmap.add(item);
    }

    @Test
    public void createsTheCoursewareAndReturnsItsPath() throws Exception {
        pickPicture();
        ((EditText) activity.findViewById(R.id.et_courseware_title)).setText("分数入门");
        activity.findViewById(R.id.tv_commit).performClick();

        // Upload and storage are asynchronous; the screen finishing marks their end.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("pathUrl");
        // The returned path must start with Global.BASE_QINIU and must match the stored
        // picture_url.
        assertTrue(path, path.startsWith(Global.BASE_QINIU));
        // pubUid is stored as the string "7", taken from the signed-in id.
        List<Map<String, Object>> rows = server.find("coursewares", "pubUid", "7");
        assertEquals(1, rows.size());
        assertEquals("分数入门", rows.get(0).get("res_title"));
        assertEquals(path, rows.get(0).get("picture_url"));
    }

    @Test
    public void needsTitleAndPictures() throws Exception {
        // With nothing entered, the title is checked first.
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.explore_input_courseware_title), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_courseware_title)).setText("分数入门");
        // With a title but no pictures, the picture message follows, and no row is stored.
        activity.findViewById(R.id.tv_commit).performClick();
        assertEquals(activity.getString(R.string.explore_choose_courseware_picture), ShadowToast.getTextOfLatestToast());
        assertTrue(server.table("coursewares").isEmpty());
    }
}
