/*
 * Shared setup for the mine tests. Before each test it starts the StubServer, inserts one user,
 * stores that user's id and token in shared preferences under USERIND and token, and empties
 * Bimp.tempSelectBitmap. The helpers find the newest showing dialog that holds a view, reach the
 * latest popup window, set and read text, wait for and take the next started activity, and copy
 * the album screen's picture pick.
 */
package com.jalmetec.lionKingteacher.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.ImageItem;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** A signed-in teacher and the stand-in server, plus small helpers for dialogs and popups. */
public abstract class MineTestBase {
    protected StubServer server;
    protected Application app;
    protected int userId;
    protected Map<String, Object> user;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        user = server.insert("users", StubServer.map("phone", "13900000010", "password", "old123",
                "nickname", "王老师", "imgpath", "", "sex", 1, "token", "tok-1"));
        // The id is assigned by the server on insert and read back as an Integer.
        userId = (Integer) user.get("id");
        SharedPreferenceUtil.saveInt(app, "USERIND", userId);
        SharedPreferenceUtil.saveString(app, "token", "tok-1");
        // This static list is shared across tests, so it is cleared to keep counts such as the
        // head-picture test's single item correct.
        Bimp.tempSelectBitmap.clear();
    }

    /** The last shown dialog that holds a view with this id. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from newest to oldest and returns the first dialog still showing that holds the
        // view; if none does, the AssertionError below fails the test.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog with that view is showing");
    }

    protected static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    protected static View popupView(int id) {
        // Only the latest popup window is searched, so call this right after the popup has opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static Intent waitStarted(Activity a) {
        // Waits for a start, then takes it with getNextStartedActivity, so each call uses up one
        // started intent.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Picks a picture file as the album screen does: its path lands in Bimp.tempSelectBitmap. */
    protected static void pickPicture(Activity a, Intent albumIntent) {
        // A 40 by 40 red PNG is written to picked.png in the cache directory; each call writes the
        // same file, so a later pick replaces the earlier one.
        ImageItem item = new ImageItem();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File f = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        item.setImagePath(f.getPath());
        Bimp.tempSelectBitmap.add(item);
        // The result is RESULT_CANCELED with no data, so the activity must read the pick from
        // Bimp.tempSelectBitmap and not from the intent.
        shadowOf(a).receiveResult(albumIntent, Activity.RESULT_CANCELED, null);
    }
}
