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
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.galnoto.module.shortvideo.activity.NewRecordSampleActivity;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.picker.MediaPicker;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The album picker as the app opens it (MediaPicker.builder(), as the H5 page does): it lists the
 * photos MediaStore holds, lets two be checked and returns them to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class JdmmMediaPickerActivityTest {

    /** Saves a photo through MediaStore and returns its path. */
    private static String savePhoto(Application app, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/test");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0, 1, 2, 3});
        }
        return path;
    }

    @Test
    public void picksTwoPhotosFromTheAlbumAndReturnsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host wiring the app's start does (AppInitializer.initSdks).
        AmApp.setApp(new NewRecordSampleActivity(app));
        // Robolectric gives no native library dir, which Fresco's SoLoader reads.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        Fresco.initialize(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String first = savePhoto(app, "first.jpg");
        String second = savePhoto(app, "second.jpg");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPicker.builder().needEditorMedia(false).canSelectMediaCount(3).start(caller, 7);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(JdmmMediaPickerActivity.class.getName(), open.getComponent().getClassName());
        JdmmMediaPickerActivity picker = Robolectric.buildActivity(JdmmMediaPickerActivity.class, open).setup().get();

        RecyclerView grid = picker.findViewById(R.id.rv_media_thumb_list);
        for (int i = 0; i < 50 && grid.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < 2; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lib_ec_photo_album_checked_layout).performClick();
            ShadowLooper.idleMainLooper();
        }
        picker.findViewById(R.id.lib_ec_photo_album_confirm).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<LocalMedia> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("KEY_PARAM");
        assertNotNull(picked);
        assertEquals(2, picked.size());
        assertTrue(picked.get(0).getPath().equals(first) || picked.get(0).getPath().equals(second));
        assertTrue(picked.get(1).getPath().equals(first) || picked.get(1).getPath().equals(second));
    }
}
