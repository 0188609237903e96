/*
 * Tests of the teacher's own album, another user's read-only album, and the single-pick album used
 * for a head picture. Photo rows are seeded in the server's photos table through photo(). openMine
 * waits for the grid to reach a given tile count: with no photos the grid has one tile, and with
 * two photos it has three. Adding a picture goes through pickPicture from MineTestBase, and the
 * results are read back from the server's media and photos tables. Pictures is a content provider
 * registered under the MediaStore authority so that the head-picture album finds exactly one file.
 */
package com.jalmetec.lionKingteacher.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.TestSupport;
import com.jalmetec.lionKingteacher.activity.AlbumActivity;
import com.jalmetec.lionKingteacher.activity.AlbumForHeadIconActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyAlbumActivity;
import com.jalmetec.lionKingteacher.activity.mine.MineMyAlbumJustBrowseActivity;
import com.jalmetec.lionKingteacher.global.Global;
import com.jalmetec.lionKingteacher.utils.Bimp;
import com.jalmetec.lionKingteacher.utils.ImageItem;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** My album, browsing someone's album, and the single-picture album. */
// qiniu's okhttp cannot read the trust manager of Robolectric's Conscrypt provider
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends MineTestBase {

    /**
     * The owner is stored as a string userID and the URL as BASE_QINIU plus the name, so photo(55,
     * "s1") stores userID "55".
     */
    private void photo(Object owner, String name) {
        server.insert("photos", StubServer.map("userID", String.valueOf(owner), "photo_url", Global.BASE_QINIU + name));
    }

    private MineMyAlbumActivity openMine(int expectedTiles) {
        MineMyAlbumActivity a = Robolectric.buildActivity(MineMyAlbumActivity.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gdv_album_my_album);
        // The photo list arrives asynchronously from the server, so the tile count is polled
        // rather than read once.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == expectedTiles);
        return a;
    }

    @Test
    public void showsMyPhotosAndEnlargesOne() {
        photo(userId, "p1");
        photo(userId, "p2");
        // Two stored photos give three tiles.
        MineMyAlbumActivity a = openMine(3);
        GridView grid = (GridView) a.findViewById(R.id.gdv_album_my_album);
        // Tapping position 0 enlarges a photo, which hides both the grid and the album bar; back
        // shows the grid again.
        grid.performItemClick(null, 0, 0);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_my_album).getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void addsAPhotoFromTheAlbum() {
        MineMyAlbumActivity a = openMine(1);
        GridView grid = (GridView) a.findViewById(R.id.gdv_album_my_album);
        // With no photos, position 0 is the only tile, and tapping it opens the photo popup
        // instead of enlarging anything.
        grid.performItemClick(null, 0, 0);
        popupView(R.id.item_popupwindows_Photo).performClick();
        Intent album = waitStarted(a);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        pickPicture(a, album);
        // The upload first adds a media row, and the saved photo URL is BASE_QINIU plus that row's
        // key.
        TestSupport.waitFor(() -> server.table("photos").size() == 1 && grid.getAdapter().getCount() == 2);
        String key = (String) server.table("media").get(0).get("key");
        assertEquals(Global.BASE_QINIU + key, server.table("photos").get(0).get("photo_url"));
    }

    @Test
    public void addingTwoPhotosClosesEveryWaitDialog() {
        MineMyAlbumActivity a = openMine(1);
        GridView grid = (GridView) a.findViewById(R.id.gdv_album_my_album);
        grid.performItemClick(null, 0, 0);
        popupView(R.id.item_popupwindows_Photo).performClick();
        // A bitmap-only item is queued before the pick, so with pickPicture's file item two
        // pictures are added: two photo rows and three tiles.
        ImageItem first = new ImageItem();
        first.setBitmap(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        Bimp.tempSelectBitmap.add(first);
        pickPicture(a, waitStarted(a));
        TestSupport.waitFor(() -> server.table("photos").size() == 2 && grid.getAdapter().getCount() == 3);
        // Passes only when none of the dialogs shown so far is still showing, so every upload's
        // wait dialog must have closed.
        TestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) return false;
            }
            return true;
        });
    }

    @Test
    public void deletesTheSelectedPhotos() {
        photo(userId, "p1");
        photo(userId, "p2");
        MineMyAlbumActivity a = openMine(3);
        GridView grid = (GridView) a.findViewById(R.id.gdv_album_my_album);
        // Edit mode makes the delete button visible.
        a.findViewById(R.id.tv_album_edit).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_album_delete).getVisibility());
        // Builds a view for position 0 and taps its flag, which marks p1 for deletion.
        View first = grid.getAdapter().getView(0, null, grid);
        first.findViewById(R.id.img_album_flag_item).performClick();
        a.findViewById(R.id.btn_album_delete).performClick();
        // After the delete, only p2's row is left, and the grid drops from three tiles to two.
        TestSupport.waitFor(() -> server.table("photos").size() == 1 && grid.getAdapter().getCount() == 2);
        assertEquals(Global.BASE_QINIU + "p2", server.table("photos").get(0).get("photo_url"));
    }

    @Test
    public void browsesSomeoneElsesAlbum() {
        // User 55 gets two photos and the signed-in teacher one; the browse grid then shows just
        // 55's two, with no extra tile.
        photo(55, "s1");
        photo(55, "s2");
        photo(userId, "mine");
        Intent i = new Intent(app, MineMyAlbumJustBrowseActivity.class).putExtra("userId", "55").putExtra("userName", "小明");
        MineMyAlbumJustBrowseActivity a = Robolectric.buildActivity(MineMyAlbumJustBrowseActivity.class, i).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gdv_album_browse);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 2);
        // The title is the userName extra followed by the album suffix string.
        assertEquals("小明" + app.getString(R.string.mine_whose_album), text(a, R.id.tv_album_title));
        // Tapping a tile shows the enlarged image view; tapping that view brings the grid back.
        grid.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageview).getVisibility());
        a.findViewById(R.id.imageview).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void emptyAlbumShowsTheHint() {
        Intent i = new Intent(app, MineMyAlbumJustBrowseActivity.class).putExtra("userId", "56").putExtra("userName", "小红");
        MineMyAlbumJustBrowseActivity a = Robolectric.buildActivity(MineMyAlbumJustBrowseActivity.class, i).setup().get();
        // User 56 has no photos, so the no_info hint becomes visible.
        TestSupport.waitFor(() -> a.findViewById(R.id.no_info).getVisibility() == View.VISIBLE);
    }

    /** The device's picture list, as MediaStore answers it. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query answers a single row
         * holding this path in the DATA column.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, projection, selection and order are ignored, so any query gets the same
            // one-row cursor.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        /**
         * Only query matters to the album; type, insert, delete and update answer null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void headPictureAlbumHandsBackTheTappedPicture() throws Exception {
        // A real 10 by 10 PNG is written so the path points at a decodable image.
        File f = File.createTempFile("pic", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Pictures.path = f.getPath();
        // Registered under MediaStore.AUTHORITY, so the activity's picture query reaches Pictures
        // and sees one file.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        AlbumForHeadIconActivity a = Robolectric.buildActivity(AlbumForHeadIconActivity.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gdv_album_head_icon);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping the single tile finishes the screen and leaves that file's path as the only item
        // in Bimp.tempSelectBitmap.
        grid.performItemClick(null, 0, 0);
        assertTrue(a.isFinishing());
        assertEquals(1, Bimp.tempSelectBitmap.size());
        assertEquals(f.getPath(), Bimp.tempSelectBitmap.get(0).getImagePath());
    }
}
