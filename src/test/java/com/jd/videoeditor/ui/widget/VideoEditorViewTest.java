/*
 * Tests VideoEditorView hosted in a plain Activity, and the MediaPlayerWrapperNew behind it. Each
 * test registers retriever metadata for its clips as 720x1280, unrotated and 5000 ms long. It
 * answers every player data source with 5000 ms and binds MusicService by hand. The first test
 * applies a seeded template, saves through the listener and checks the sticker kept after back.
 * The strip test swaps in a recording image loader, and restores it in finally. The last two build
 * a player over named clips to check release on delete and failure on an unreadable clip.
 */
package com.jd.videoeditor.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.galnoto.module.AppointSteps;
import com.jd.lib.mediamaker.MmTestKit;
import com.jd.videocore.gpufilter.helper.MagicFilterType;
import com.jd.videocore.gpufilter.helper.TransFilterType;
import com.jd.videoeditor.media.MediaPlayerWrapperNew;
import com.jd.videoeditor.media.MusicService;
import com.jd.videoeditor.media.VideoInfo;
import com.jd.videoeditor.ui.R;
import com.jd.videoeditor.ui.adapter.AdvancedAdapter;
import com.jd.videoeditor.ui.util.EditorImageLoader;
import com.jd.videoeditor.widget.VideoPreviewView;
import com.weltetia.jdsdk.network.JDHttpTookit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import backend.standin.BackendStandIn;

/** The editor applies a backend template (filter, transition, music) to a clip and saves the clip. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorViewTest {

    @Test
    public void editsTemplateVideoAndSavesIt() throws Exception {
        BackendStandIn.shared().reset();
        // The song is uploaded under the name "81" with content "tune". The same bytes are read
        // back from the background music file.
        String music = MmTestKit.upload("81", "tune".getBytes(StandardCharsets.UTF_8));
        // Template 7 sets filter 3 and transitions 1. The assertions below expect these to become
        // WARM and BLACK.
        MmTestKit.seed("{\"template\":[{\"id\":\"7\",\"templateName\":\"travel\",\"filter\":3,\"transitions\":1,\"musicUrl\":\"" + music + "\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        // As com.jd.galnoto.BaseApplication does; the running MyBaseApplication does not start the HTTP SDK yet.
        JDHttpTookit.initialize(JDHttpTookit.newBuilder(app).build());
        File clip = new File(app.getFilesDir(), "clip.mp4");
        // Eight fixed bytes. Duration and size come from the retriever metadata registered next.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // The provider answers any data source, so every clip and the song play 5000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));

        // Hosted in a plain screen: confirming saves, the save reports the file written.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final VideoEditorView editor = new VideoEditorView(host);
        host.setContentView(editor);
        // A one-element array lets the anonymous listener record the saved path.
        final String[] saved = new String[1];
        editor.initVideoData(Collections.singletonList(clip.getPath()), new VideoEditorView.VideoEditorListener() {
            public void onUpload(String video) {
            }

            public void onBack() {
            }

            public void onSaveFinish(String video) {
                saved[0] = video;
            }

            // Confirm saves, so the tap on pre_confirm below ends in onSaveFinish.
            public void onConfirm() {
                editor.saveVideo();
            }

            public void onSaveStart(HashMap<String, String> mta) {
            }
        });
        TabLayout templates = editor.findViewById(R.id.template_tab);
        // Waits until both template tabs exist before tapping.
        assertTrue(AppointSteps.await(() -> templates.getTabCount() == 2));
        ((ViewGroup) templates.getChildAt(0)).getChildAt(1).performClick();
        VideoPreviewView preview = editor.findViewById(R.id.videoView);
        // The first clip's VideoInfo. Its fields show what the template applied.
        VideoInfo info = preview.getVideoListInfo().get(0);
        // Waits until the filter has left NONE, so the template has been applied.
        assertTrue(AppointSteps.await(() -> info.filterType != MagicFilterType.NONE));
        assertEquals(MagicFilterType.WARM, info.filterType);
        assertEquals(TransFilterType.BLACK, info.transInType);
        assertEquals("tune", new String(Files.readAllBytes(new File(preview.getBackgroundMusic()).toPath()), StandardCharsets.UTF_8));

        // The activity manager reports one running task whose top activity is the host, set before
        // the confirm tap.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = host.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        editor.findViewById(R.id.pre_confirm).performClick();
        assertTrue(AppointSteps.await(() -> saved[0] != null));
        // The saved file must equal the clip byte for byte.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(new File(saved[0]).toPath()));

        // A sticker already on the clip stays when the sticker bar is opened and left with back
        // (in a fresh editor, as its buttons ignore a tap within 500 ms of the last).
        File sticker = new File(app.getFilesDir(), "sticker.png");
        // An 8x8 PNG written for the sticker field to point at.
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VideoEditorView again = new VideoEditorView(host);
        host.setContentView(again);
        // A null listener is passed, since this editor never saves.
        again.initVideoData(Collections.singletonList(clip.getPath()), null);
        VideoInfo stuck = ((VideoPreviewView) again.findViewById(R.id.videoView)).getVideoListInfo().get(0);
        // The sticker is set straight on the clip's info, as if placed earlier.
        stuck.sticker = sticker.getPath();
        again.findViewById(R.id.btn_sticker).performClick();
        ShadowLooper.idleMainLooper();
        // Back is handled by the open sticker bar, so the call returns true.
        assertTrue(again.onActiveBackPressed());
        assertEquals(sticker.getPath(), stuck.sticker);
    }

    /** 更多 with six clips, their strip (a 320 px wide screen) scrolled to its end: each clip shows its own picture (the host's image loader). */
    @Test
    public void scrolledClipStripShowsEachClipsOwnPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JDHttpTookit.initialize(JDHttpTookit.newBuilder(app).build());
        // Six clips, each with its own path and metadata.
        String[] paths = new String[6];
        for (int i = 0; i < paths.length; i++) {
            File clip = new File(app.getFilesDir(), "clip" + i + ".mp4");
            Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            paths[i] = clip.getPath();
            ShadowMediaMetadataRetriever.addMetadata(paths[i], MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            ShadowMediaMetadataRetriever.addMetadata(paths[i], MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
            ShadowMediaMetadataRetriever.addMetadata(paths[i], MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
            ShadowMediaMetadataRetriever.addMetadata(paths[i], MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));
        HashMap<ImageView, String> shown = new HashMap<>();
        // Records which URL each ImageView was given. A later call for the same view overwrites
        // it.
        EditorImageLoader.setImageLoader((url, view) -> shown.put(view, url));
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            VideoEditorView editor = new VideoEditorView(host);
            host.setContentView(editor);
            editor.initVideoData(Arrays.asList(paths), null);
            editor.findViewById(R.id.btn_more).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView strip = editor.findViewById(R.id.list);
            // A 320x60 px strip, then a 460 px scroll toward its end.
            strip.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
            strip.layout(0, 0, 320, 60);
            strip.scrollBy(460, 0);
            for (int i = 0; i < paths.length; i++) {
                // Clip i sits at adapter position 2 * i + 1: 1, 3, …, 11. Rows scrolled out of
                // view are null and skipped.
                RecyclerView.ViewHolder row = strip.findViewHolderForAdapterPosition(2 * i + 1);
                if (row != null) {
                    assertEquals(paths[i], shown.get(((AdvancedAdapter.AdvancedVideoViewHolder) row).videoIv));
                }
            }
            // Position 11, the sixth clip, must be bound after the scroll.
            assertTrue(strip.findViewHolderForAdapterPosition(11) != null);
        } finally {
            // Restores the default loader even when an assertion fails.
            EditorImageLoader.setImageLoader(null);
        }
    }

    /** The clip list player: deleting the current clip releases its player. */
    @Test
    public void clipListPlayerReleasesTheDeletedClipsPlayer() throws Exception {
        MediaPlayerWrapperNew player = clipListPlayer("a.mp4", "b.mp4");
        player.prepare();
        ShadowLooper.idleMainLooper();
        // The first clip's MediaPlayer, taken before the delete removes it from the list.
        MediaPlayer first = player.getPlayerListInfo().get(0);
        player.delCurVideo();
        ShadowLooper.idleMainLooper();
        // A released MediaPlayer ends in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    /** The clip list player: a clip that can't be opened makes prepare() fail. */
    @Test
    public void clipListPlayerReportsAClipThatCannotBeOpened() throws Exception {
        MediaPlayerWrapperNew player = clipListPlayer("a.mp4", "bad.mp4");
        // Registered after the player is built but before prepare(), which must then throw
        // IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource("bad.mp4"), new IOException("unreadable"));
        assertThrows(IOException.class, player::prepare);
    }

    /** A clip list player over 720x1280 clips of 5 s as the device reads them. */
    private static MediaPlayerWrapperNew clipListPlayer(String... paths) {
        Application app = RuntimeEnvironment.getApplication();
        for (String path : paths) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));
        // The data source is only the path list. The players are made in prepare().
        MediaPlayerWrapperNew player = new MediaPlayerWrapperNew(app);
        player.setDataSource(Arrays.asList(paths));
        return player;
    }
}
