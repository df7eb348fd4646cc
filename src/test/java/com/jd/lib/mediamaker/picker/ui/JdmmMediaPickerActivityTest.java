/*
 * Exercises the album picker as MediaPicker opens it, against photos and a video stored through
 * MediaStore. savePhoto inserts a row and writes a file at the path MediaStore reports for it. The
 * main test then checks two photos, opens and cancels the preview, and picks the video from the
 * video tab. It hands that result to MainActivity, which must start the upload screen with the
 * video's path. Two smaller tests check the MIME type taken for a .jpg path and that
 * JdmmBaseActivity.activityCount returns to its start after a recreate and close.
 */
package com.jd.lib.mediamaker.picker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.module.shortvideo.activity.ShortVideoDealActivity;
import com.jd.lib.mediamaker.JdmmBaseActivity;
import com.jd.lib.mediamaker.MmTestKit;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.picker.util.MediaTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The album picker as the app opens it (MediaPicker.builder(), as the H5 page does): it lists the
 * photos and videos MediaStore holds, previews a photo, returns the checked ones to the caller, and the
 * home screen hands a picked video on to the upload screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JdmmMediaPickerActivityTest {

    /** Saves a photo (or an .mp4 video) through MediaStore and returns its path. */
    private static String savePhoto(Application app, String name) throws Exception {
        // The name's extension alone picks the MIME type, the relative folder, the duration column
        // and the MediaStore table.
        boolean video = name.endsWith(".mp4");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, video ? "Movies/test" : "Pictures/test");
        if (video) {
            // Only video rows get a 5000 ms duration.
            values.put(MediaStore.Video.VideoColumns.DURATION, 5000L);
        }
        // insert returns the row's URI, and the DATA column then gives the file path MediaStore
        // assigned.
        Uri uri = app.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // The query is on the row just inserted, so the first row is that row.
            c.moveToFirst();
            path = c.getString(0);
        }
        File file = new File(path);
        // The folder under the relative path may not exist yet, so it is made before writing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (video) {
                // A video gets eight fixed bytes. A photo gets a 32x32 JPEG at quality 90.
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            } else {
                Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        return path;
    }

    @Test
    public void picksTwoPhotosAndAVideoPreviewsAPhotoAndMainOpensTheUploadScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmTestKit.appStart();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String first = savePhoto(app, "first.jpg");
        String second = savePhoto(app, "second.jpg");
        String video = savePhoto(app, "clip.mp4");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Up to three picks without the editor. Request code 7 is not checked.
        MediaPicker.builder().needEditorMedia(false).canSelectMediaCount(3).start(caller, 7);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(JdmmMediaPickerActivity.class.getName(), open.getComponent().getClassName());
        JdmmMediaPickerActivity picker = Robolectric.buildActivity(JdmmMediaPickerActivity.class, open).setup().get();

        RecyclerView grid = picker.findViewById(R.id.rv_media_thumb_list);
        // Polls up to 50 times at 50 ms until the grid lists the two photos. The video is not in
        // this grid.
        for (int i = 0; i < 50 && grid.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        // measure(0, 0) passes unspecified specs, then a 1080x1920 layout binds the rows so view
        // holders can be found.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 2; i++) {
            // Ticks the check box of rows 0 and 1, the two photos.
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lib_ec_photo_album_checked_layout).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Tapping a photo opens its preview with the two checked photos.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap only starts an intent, read back from the picker's shadow.
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(JdmmPicturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<LocalMedia> checked = preview.getParcelableArrayListExtra("selectMedias");
        assertEquals(2, checked.size());
        // The order of the two checked photos is not fixed, so each entry may be either path.
        assertTrue(checked.get(0).getPath().equals(first) || checked.get(0).getPath().equals(second));
        assertTrue(checked.get(1).getPath().equals(first) || checked.get(1).getPath().equals(second));
        // Builds the preview from that intent, then hands the picker a cancelled result, as
        // pressing back would.
        Robolectric.buildActivity(JdmmPicturePreviewActivity.class, preview).setup();
        shadowOf(picker).receiveResult(preview, Activity.RESULT_CANCELED, null);

        // On the video tab a tapped video is the whole pick and returns at once.
        picker.findViewById(R.id.btn_media_video).performClick();
        ShadowLooper.idleMainLooper();
        // The video grid is a thumb list in any fragment whose view is not the photo grid. The
        // last match found is used.
        RecyclerView videos = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            RecyclerView g = f.getView() == null ? null : f.getView().findViewById(R.id.rv_media_thumb_list);
            if (g != null && g != grid) {
                videos = g;
            }
        }
        // The video tab lists one item, the saved clip.
        assertEquals(1, videos.getAdapter().getItemCount());
        videos.measure(0, 0);
        videos.layout(0, 0, 1080, 1920);
        Thread.sleep(600);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Tapping the video finishes the picker at once with RESULT_OK and a one-item list.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        ArrayList<LocalMedia> picked = result.getParcelableArrayListExtra("KEY_PARAM");
        assertEquals(1, picked.size());
        assertEquals(video, picked.get(0).getPath());

        // The home screen, which opened the picker with 58702, sends the video to the upload screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onActivityResult is called directly with the picker's result intent and request code
        // 58702.
        main.onActivityResult(58702, Activity.RESULT_OK, result);
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals(ShortVideoDealActivity.class.getName(), upload.getComponent().getClassName());
        // The upload screen gets the picked video's path under "path".
        assertEquals(video, upload.getStringExtra("path"));
    }

    /** A .jpg file's image type is one the picker's own image check takes. */
    @Test
    public void aJpgFileGetsAnImageTypeThePickerTakes() {
        // Only the extension is read. The path need not exist.
        String type = MediaTypes.getImageMimeType("/sdcard/DCIM/photo.jpg");
        assertEquals("image/jpeg", type);
        assertTrue(MediaTypes.isImageMimeType(type));
    }

    /** A picker turned with the screen, then closed, leaves no media screen counted as open. */
    @Test
    public void aPickerRecreatedOnRotationCountsAsClosedOnceClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmTestKit.appStart();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // activityCount is static, so it is read before the picker opens and compared with what
        // earlier tests left.
        int before = JdmmBaseActivity.activityCount;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPicker.builder().start(caller, 7);
        ActivityController<JdmmMediaPickerActivity> picker =
                Robolectric.buildActivity(JdmmMediaPickerActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // recreate() makes a second instance, so both must be counted off after finish and
        // destroy.
        picker.recreate();
        picker.get().finish();
        picker.pause().stop().destroy();
        assertEquals(before, JdmmBaseActivity.activityCount);
    }
}
