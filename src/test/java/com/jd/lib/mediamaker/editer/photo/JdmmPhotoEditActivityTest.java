package com.jd.lib.mediamaker.editer.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.galnoto.module.shortvideo.activity.NewRecordSampleActivity;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.cutphoto.CutPhotoLauncher;
import com.jd.lib.mediamaker.editer.PhotoEditer;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The photo editor and the cropper, opened through PhotoEditer / CutPhotoLauncher as the app's callers do. */
@RunWith(RobolectricTestRunner.class)
public class JdmmPhotoEditActivityTest {

    private Activity caller;

    /** Host wiring of the app's start (AppInitializer.initSdks), a caller screen and one photo on disk. */
    private ArrayList<LocalMedia> onePhoto(boolean exists) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AmApp.setApp(new NewRecordSampleActivity(app));
        // Robolectric gives no native library dir, which Fresco's SoLoader reads.
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        Fresco.initialize(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        File f = new File(app.getFilesDir(), "in.jpg");
        if (exists) {
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.BLUE);
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
        }
        LocalMedia m = new LocalMedia(f.getPath(), 0, false, "image/jpeg");
        m.setPicture(true);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        return list;
    }

    private static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void waitFinish(Activity a) throws Exception {
        for (int k = 0; k < 100 && !a.isFinishing(); k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String resultPath(Activity a) {
        ArrayList<LocalMedia> r = shadowOf(a).getResultIntent().getParcelableArrayListExtra("KEY_PARAM");
        assertEquals(1, r.size());
        return r.get(0).getPath();
    }

    @Test
    public void addsATextAndReturnsTheSavedPhoto() throws Exception {
        ArrayList<LocalMedia> photos = onePhoto(true);
        String in = photos.get(0).getPath();
        PhotoEditer.builder().setPaths(photos).setFrom(MmType.FROM_TYPE.ALBUM).start(caller, 1);
        Activity editor = open(shadowOf(caller).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // Adds a text sticker, which the save draws onto the photo.
        editor.findViewById(R.id.mBtnFonts).performClick();
        // The buttons take one click per half second.
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.btn_finish).performClick();
        waitFinish(editor);

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String out = resultPath(editor);
        assertNotEquals(in, out);
        assertTrue(new File(out).length() > 0);
    }

    @Test
    public void cropsAPhotoToARatioAndReturnsTheCroppedFile() throws Exception {
        ArrayList<LocalMedia> photos = onePhoto(true);
        String in = photos.get(0).getPath();
        CutPhotoLauncher.createBuilder().setPhotoPath(photos).start(caller, 2);
        Activity cropper = open(shadowOf(caller).getNextStartedActivity());
        // The bitmap is decoded off the main thread once the crop view has a size.
        for (int k = 0; k < 10; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        cropper.findViewById(R.id.iv_cut_11).performClick();
        cropper.findViewById(R.id.tv_sure).performClick();
        waitFinish(cropper);

        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        String out = resultPath(cropper);
        assertNotEquals(in, out);
        assertTrue(new File(out).length() > 0);
    }

    @Test
    public void cropperClosesWithoutAResultWhenThePhotoIsMissing() throws Exception {
        CutPhotoLauncher.createBuilder().setPhotoPath(onePhoto(false)).start(caller, 2);
        Activity cropper = open(shadowOf(caller).getNextStartedActivity());
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
    }
}
