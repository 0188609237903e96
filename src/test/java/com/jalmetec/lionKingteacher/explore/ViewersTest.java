/*
 * Robolectric tests that build three viewer screens from explicit intents carrying only the extras
 * each reads, then check what their views show or do. The album pages through comma-separated
 * image URLs and labels the page, the picture screen closes on a tap, and the video screen hands
 * its path to the video view.
 */
package com.jalmetec.lionKingteacher.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.PictureActivity;
import com.jalmetec.lionKingteacher.activity.VedioPlayActivity;
import com.jalmetec.lionKingteacher.activity.YExplorePhotoAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo album, the single picture, the video player and the route screen. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    private Intent intent(Class<?> c) {
        // Builds an explicit intent against the application context. Callers chain putExtra on it,
        // which returns the same intent.
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    @Test
    public void albumSwipesThroughThePhotos() {
        // Three comma-separated URLs with num 3 and position 1: the pager gets three pages and
        // opens on index 1. The label reads position plus one over num, "2/3".
        Intent i = intent(YExplorePhotoAlbumActivity.class).putExtra("imgs", "http://x/a.jpg,http://x/b.jpg,http://x/c.jpg")
                .putExtra("num", 3).putExtra("position", 1);
        YExplorePhotoAlbumActivity activity = Robolectric.buildActivity(YExplorePhotoAlbumActivity.class, i).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager_PhotoAlbum);
        TextView number = (TextView) activity.findViewById(R.id.tv_PageNumber);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", number.getText().toString());

        // Moving the pager to index 2 must update the label through the page change alone, giving
        // "3/3".
        pager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
    }

    @Test
    public void pictureClosesOnTap() {
        PictureActivity activity = Robolectric.buildActivity(PictureActivity.class,
                intent(PictureActivity.class).putExtra("PICTURE", "http://x/a.jpg")).setup().get();
        activity.findViewById(R.id.iv_picture).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPlaysTheGivenFile() {
        VedioPlayActivity activity = Robolectric.buildActivity(VedioPlayActivity.class,
                intent(VedioPlayActivity.class).putExtra("videoFilePath", "/sdcard/v.mp4")).setup().get();
        VideoView video = (VideoView) activity.findViewById(R.id.video_view);
        // The shadow records the URI string the activity set, so the path extra must reach the
        // video view unchanged.
        assertEquals("/sdcard/v.mp4", shadowOf(video).getVideoURIString());
    }
}
