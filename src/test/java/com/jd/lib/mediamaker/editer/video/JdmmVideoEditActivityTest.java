package com.jd.lib.mediamaker.editer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.galnoto.module.shortvideo.activity.NewRecordSampleActivity;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.VideoEditer;
import com.jd.lib.mediamaker.editer.video.media.MusicService;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The video editor, opened through VideoEditer as the app's callers do: one clip in, one exported clip back. */
@RunWith(RobolectricTestRunner.class)
public class JdmmVideoEditActivityTest {

    @Test
    public void opensAClipAndReturnsTheExportedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AmApp.setApp(new NewRecordSampleActivity(app));
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getPath();
        Fresco.initialize(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric binds no service by itself: hand it the music service's own binder.
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), music.onBind(null));
        File clip = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream o = new FileOutputStream(clip)) {
            o.write(new byte[4096]);
        }
        String in = clip.getPath();
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ArrayList<LocalMedia> clips = new ArrayList<>();
        clips.add(new LocalMedia(in, 5000, false, "video/mp4"));

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditer.builder().setPaths(clips).start(caller, 4);
        Intent open = shadowOf(caller).getNextStartedActivity();
        JdmmVideoEditActivity editor = Robolectric.buildActivity(JdmmVideoEditActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.btn_finish).performClick();
        for (int k = 0; k < 60 && !editor.isFinishing(); k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        ArrayList<LocalMedia> out = shadowOf(editor).getResultIntent().getParcelableArrayListExtra("KEY_PARAM");
        assertNotEquals(in, out.get(0).getPath());
        assertEquals(clip.length(), new File(out.get(0).getPath()).length());
    }
}
