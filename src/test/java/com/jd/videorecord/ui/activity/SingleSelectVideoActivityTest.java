/*
 * Robolectric tests of the single video picker. Each test inserts video rows into the media store
 * and writes files at the paths the store assigns. It then registers each file's metadata with the
 * shadow retriever, opens the picker, selects its second tab and polls until that page's grid has
 * an adapter. Tapping a cell's thumbnail either finishes the picker with the clip's path in the
 * "path" extra, or shows a toast and keeps it open when the clip exceeds maxSize. The two helpers
 * at the end build a video of a given shape and length, and find a cell by the path held in its
 * thumbnail's tag.
 */
package com.jd.videorecord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.jd.videorecord.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/** The single video picker lists the local videos and returns the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class SingleSelectVideoActivityTest {

    /**
     * Traces one clip end to end. A five-second 720x1280 video reaches the grid, gets a drawn
     * thumbnail and, when tapped, becomes the picker's result.
     */
    @Test
    public void picksOneLocalVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the picker can read external media as soon as
        // it starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "clip.mp4");
        values.put(MediaStore.MediaColumns.TITLE, "clip");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/test");
        // Insert yields only a content URI. The file path the picker will report is read back from
        // the DATA column, so the test compares against the same string the activity sees.
        Uri uri = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        // The store assigns a path but creates no file, so the folder and the file are made here
        // for the clip to exist on disk.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // An eight-byte MP4 box header makes the file exist and start like a video. Its
            // dimensions and length come from the shadow metadata registered below.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // ShadowMediaMetadataRetriever answers only for paths registered this way, keyed by the
        // exact path string. Rotation 0 with width 720 and height 1280 describes a portrait clip,
        // and duration is in milliseconds, so 5000 is five seconds.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // A frame at time 1 gives the retriever a bitmap to return, which later has to appear as
        // the cell's thumbnail.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));

        // setup() drives the activity through create, start and resume, so its layout and tabs
        // exist for the lookups below.
        SingleSelectVideoActivity picker = Robolectric.buildActivity(SingleSelectVideoActivity.class).setup().get();
        ViewPager pager = picker.findViewById(R.id.album_pager);
        // The second tab lists the videos the app did not make itself.
        ((TabLayout) picker.findViewById(R.id.album_tab)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        GridView grid = null;
        // The grid is filled asynchronously, so this loop waits for it. Each pass sleeps 50 ms and
        // drains the main looper, up to 60 passes or about three seconds, until the pager has a
        // second child whose grid has an adapter. On timeout grid stays null and the next line
        // throws a NullPointerException.
        for (int i = 0; i < 60 && (grid == null || grid.getAdapter() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            grid = pager.getChildCount() < 2 ? null : (GridView) pager.getChildAt(1).findViewById(R.id.gridView);
        }
        // Only the one inserted clip may be listed.
        assertEquals(1, grid.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh cell, independent of what the grid
        // itself has laid out.
        View cell = grid.getAdapter().getView(0, null, grid);
        // The cell shows the clip's first frame as its thumbnail.
        ImageView thumbnail = cell.findViewById(R.id.iv_media_video);
        // The thumbnail is loaded asynchronously, so the same poll of up to 60 passes of 50 ms
        // waits for a drawable.
        for (int i = 0; i < 60 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(thumbnail.getDrawable());
        // Clicking the thumbnail image itself, not the grid item, is what the assertions below
        // treat as choosing the clip.
        thumbnail.performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The extra holds the raw file path, equal to the DATA value read from the store above.
        assertEquals(path, shadowOf(picker).getResultIntent().getStringExtra("path"));
    }

    /** With a 1 MB limit, a first tapped clip refused as too large does not fix the aspect ratio: a small clip of another ratio is picked. */
    @Test
    public void clipRefusedForItsSizeDoesNotFixTheRatio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The big clip is 2 * 1024 * 1024 = 2,097,152 bytes in portrait 720x1280. The small one is
        // 8 bytes in landscape 1280x720, so the two differ in both size and ratio.
        String big = video(app, "big", "720", "1280", 2 * 1024 * 1024);
        String small = video(app, "small", "1280", "720", 8);
        // maxSize is passed as the integer 1, and the toast checked below names the 1M limit. The
        // big clip is twice that size.
        SingleSelectVideoActivity picker = Robolectric.buildActivity(SingleSelectVideoActivity.class,
                new Intent(app, SingleSelectVideoActivity.class).putExtra("maxSize", 1)).setup().get();
        ViewPager pager = picker.findViewById(R.id.album_pager);
        ((TabLayout) picker.findViewById(R.id.album_tab)).getTabAt(1).select();
        GridView grid = null;
        for (int i = 0; i < 60 && (grid == null || grid.getAdapter() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            grid = pager.getChildCount() < 2 ? null : (GridView) pager.getChildAt(1).findViewById(R.id.gridView);
        }
        // The oversized clip must raise the size toast, which says the selected video cannot
        // exceed 1M, and the picker must stay open.
        thumbnail(grid, big).performClick();
        assertEquals("选择的视频不能超过1M~", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        // Had the refused portrait clip fixed the ratio, this landscape clip would be turned down
        // and the picker would not finish.
        thumbnail(grid, small).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(small, shadowOf(picker).getResultIntent().getStringExtra("path"));
    }

    /** A video of the given size and length in the media store, as the device reads it. */
    private static String video(Application app, String name, String width, String height, long length) throws Exception {
        // Unlike the first test, no TITLE is set and no frame is registered, so these cells get no
        // thumbnail bitmap and the test does not wait for one.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".mp4");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/test");
        Uri uri = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        // setLength creates or extends the file to exactly length bytes, so the picker measures
        // the requested size without any data being written.
        try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
            out.setLength(length);
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, height);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        return path;
    }

    /**
     * Builds each cell fresh through the adapter and returns the thumbnail whose tag equals the
     * given path. Returns null when no cell matches, so a caller's performClick then throws.
     */
    private static View thumbnail(GridView grid, String path) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View pic = grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_media_video);
            // The match relies on the adapter tagging each thumbnail with its clip's path string.
            if (path.equals(pic.getTag())) {
                return pic;
            }
        }
        return null;
    }
}
