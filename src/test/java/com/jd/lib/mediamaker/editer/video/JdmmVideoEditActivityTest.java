/*
 * Drives the video editor end to end under Robolectric, opened from the intent VideoEditer builds
 * for a plain caller activity. open() starts the app, binds MusicService by hand and writes a 5 s
 * clip whose size and length the metadata retriever reports. It then fills the in and controller
 * fields, so it must run before export, result or recreate. openWithTheBackendSong adds one seeded
 * song and makes the preview surface call that prepares the player. Only then can the clip, cover
 * and music panels be used. Each export is checked through the first LocalMedia in the result
 * intent.
 */
package com.jd.lib.mediamaker.editer.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.jd.lib.mediamaker.MmTestKit.idle;
import static com.jd.lib.mediamaker.MmTestKit.seed;
import static com.jd.lib.mediamaker.MmTestKit.tapFirst;
import static com.jd.lib.mediamaker.MmTestKit.upload;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.MmTestKit;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.VideoEditer;
import com.jd.lib.mediamaker.editer.video.media.MusicService;
import com.jd.lib.mediamaker.editer.video.view.RangeCutView;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.standin.BackendStandIn;

/** The video editor, opened through VideoEditer as the app's callers do: one clip in, one exported clip back. */
@RunWith(RobolectricTestRunner.class)
public class JdmmVideoEditActivityTest {

    /**
     * Path of the clip written by open(). Player info and retriever frames are registered under
     * this exact string, and the tests compare the export against it.
     */
    private String in;
    /**
     * The editor opened last. It is kept so a test can recreate the activity through it.
     */
    private ActivityController<JdmmVideoEditActivity> controller;

    /** The app's start (its AppInitializer installs the host), the backend, a 5 s clip on disk, the editor opened through VideoEditer. */
    private JdmmVideoEditActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmTestKit.appStart();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric binds no service by itself: hand it the music service's own binder.
        MusicService music = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), music.onBind(null));
        // The clip lives in the app's private files dir, so no storage lookup is needed to write
        // it.
        File clip = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream o = new FileOutputStream(clip)) {
            // The bytes only give the file a length of 4096. The duration, width, height and
            // rotation the editor reads are registered with the retriever below under the same
            // path.
            o.write(new byte[4096]);
        }
        in = clip.getPath();
        // Retriever metadata is keyed by the path string. Its 5000 ms matches the LocalMedia
        // duration below and the player info set in openWithTheBackendSong.
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(in, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ArrayList<LocalMedia> clips = new ArrayList<>();
        clips.add(new LocalMedia(in, 5000, false, "video/mp4"));

        // VideoEditer only starts an intent from the caller. The test reads that intent back from
        // the caller's shadow and builds the editor with it, since Robolectric launches no
        // activity by itself.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditer.builder().setPaths(clips).start(caller, 4);
        Intent open = shadowOf(caller).getNextStartedActivity();
        // setup() takes the editor through create, start, resume and visible before it is
        // returned.
        controller = Robolectric.buildActivity(JdmmVideoEditActivity.class, open).setup();
        return controller.get();
    }

    /**
     * Taps finish and waits until the editor is finishing, then requires RESULT_OK. Here idle is
     * given a condition rather than a time.
     */
    private static void export(JdmmVideoEditActivity editor) throws Exception {
        editor.findViewById(R.id.btn_finish).performClick();
        idle(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    /**
     * Reads the "KEY_PARAM" list from the result intent and returns entry 0. An empty list throws,
     * so call it only after export has passed.
     */
    private static LocalMedia result(JdmmVideoEditActivity editor) {
        ArrayList<LocalMedia> out = shadowOf(editor).getResultIntent().getParcelableArrayListExtra("KEY_PARAM");
        return out.get(0);
    }

    @Test
    public void opensAClipAndReturnsTheExportedFile() throws Exception {
        JdmmVideoEditActivity editor = open();
        // Runs the work the editor posted while starting before finish is tapped.
        ShadowLooper.idleMainLooper();
        export(editor);
        // The export is written to a new path but keeps the clip's byte length, 4096 here.
        assertNotEquals(in, result(editor).getPath());
        assertEquals(new File(in).length(), new File(result(editor).getPath()).length());
    }

    /** The editor on the clip, the backend's one song known to the players, and its preview surface made. */
    private JdmmVideoEditActivity openWithTheBackendSong() throws Exception {
        // Clears the shared backend so the seed below is the only music list served.
        BackendStandIn.shared().reset();
        // The backend's music list holds one song, served as a file.
        seed("{\"livesoa_sv_music\":[{\"musicId\":\"m1\",\"musicName\":\"歌\",\"musicTime\":\"10\",\"musicUrl\":\""
                + upload("song.mp3", new byte[2048]) + "\"}]}");
        // The editor opens only after the seed, so its music list sees song m1.
        JdmmVideoEditActivity editor = open();
        // External files dir reports 100000 total, free and available blocks, so a free-space
        // query there finds room for the song download.
        ShadowStatFs.registerStats(editor.getExternalFilesDir(null), 100000, 100000, 100000);
        // The clip plays 5000 ms, as the retriever says. The song plays 10000 ms, the seeded
        // musicTime of "10" read as seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(in), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Local file path the song gets under its id m1, the same id the seed gives.
        String song = FileUtils.getMusicFilePath("m1");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaMetadataRetriever.addMetadata(song, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // Robolectric runs no EGL surface: the test plays the GL thread's surface call, which prepares the player.
        editor.previewView.onSurfaceCreated(null, null);
        // A 720x1280 surface size, handed over the way the GL thread would after creating the
        // surface.
        editor.previewView.onSurfaceChanged(null, 720, 1280);
        // Gives the player preparation the surface calls started time to finish before the editor
        // is returned.
        idle(100);
        return editor;
    }

    @Test
    public void clipsPicksACoverAddsMusicFromTheBackendListAndExports() throws Exception {
        JdmmVideoEditActivity editor = openWithTheBackendSong();

        // Clip: the left thumb dragged to the right.
        editor.findViewById(R.id.ll_cut).performClick();
        idle(100);
        // Each panel is found by its class name used as the fragment tag.
        ClipDialogFragment clip = (ClipDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("ClipDialogFragment");
        RangeCutView range = clip.mVideoRangeCutView;
        // Gives the range view a 1000x100 px size and layout by hand, so its thumbs have positions
        // the touch events can hit.
        range.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        range.layout(0, 0, 1000, 100);
        // x is 5 px inside the left thumb's left edge, so DOWN lands on it. The two moves carry it
        // 100 then 300 px right, UP ends it there, and y 50 is the view's middle.
        int x = (int) range.leftThumb.getX() + 5;
        range.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
        range.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 100, 50, 0));
        range.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x + 300, 50, 0));
        range.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x + 300, 50, 0));
        clip.getView().findViewById(R.id.tv_clip_ok).performClick();
        // Waits after confirming so the new range reaches the preview.
        idle(1100);
        // A start above 0 shows the drag moved the clip's start off its first frame.
        assertTrue(editor.previewView.getCurrentInfo().start > 0);

        // Cover: the second frame (the clip's frames, one a second from its start, as the retriever gives them).
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        // One bitmap at start + 0, 1000, 2000, 3000 and 4000 ms, times 1000 for the retriever's
        // microseconds. A start of 1200 ms gives 1200000, 2200000 and so on up to 5200000.
        for (long t = 0; t < 5000; t += 1000) {
            ShadowMediaMetadataRetriever.addFrame(in, (editor.previewView.getCurrentInfo().start + t) * 1000, frame);
        }
        editor.findViewById(R.id.ll_cover).performClick();
        idle(300);
        CoverDialogFragment cover = (CoverDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("CoverDialogFragment");
        RecyclerView frames = cover.getView().findViewById(R.id.rv_video_frame);
        // Waits until at least two frames are listed, so adapter position 1 exists.
        assertTrue(idle(() -> frames.getAdapter().getItemCount() > 1));
        // measure(0, 0) passes unspecified specs, then a 1080x200 layout makes the rows bind so
        // view holders can be found.
        frames.measure(0, 0);
        frames.layout(0, 0, 1080, 200);
        // Position 1 is the second frame, the one at start + 1000 ms.
        frames.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mFlayout).performClick();
        idle(600);
        cover.getView().findViewById(R.id.tv_ok).performClick();
        // coverPath becomes non-null once the chosen frame is saved as the cover.
        idle(() -> editor.coverPath != null);

        // Music: the backend's song, downloaded when tapped.
        editor.findViewById(R.id.ll_music).performClick();
        idle(300);
        MusicDialogFragment music = (MusicDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("MusicDialogFragment");
        // Taps the info area of the first row, which is m1 since the seed lists one song.
        tapFirst(music.getView().findViewById(R.id.rv_music), R.id.rl_music_info);
        // musicId becomes non-null once the tapped song is downloaded and chosen.
        idle(() -> editor.musicId != null);
        music.getView().findViewById(R.id.mTvConfirm).performClick();
        idle(1100);

        export(editor);
        LocalMedia video = result(editor);
        assertTrue(new File(video.getPath()).exists());
        // After the trim, cover and music above, the export carries cut info "1", music id m1 and
        // a non-empty cover file.
        assertEquals("1", video.getCutInfo());
        assertEquals("m1", video.getMusicId());
        assertTrue(new File(video.getCoverPath()).length() > 0);
    }

    /** A rotation while the music panel is open: the system recreates the screen and its dialog. */
    @Test
    public void survivesARecreateWithTheMusicPanelOpen() throws Exception {
        JdmmVideoEditActivity editor = open();
        editor.findViewById(R.id.ll_music).performClick();
        idle(300);
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("MusicDialogFragment") != null);
        // recreate() destroys the editor and builds a new one from its saved state.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // The new instance's fragment manager holds no music dialog, so the panel is not restored.
        assertEquals(null, controller.get().getSupportFragmentManager().findFragmentByTag("MusicDialogFragment"));
    }

    @Test
    public void clearingTheMusicStopsItAndKeepsTheVideoPlaying() throws Exception {
        JdmmVideoEditActivity editor = openWithTheBackendSong();
        // The music service held by the preview's player, read early so its own MediaPlayer can be
        // checked after the clear.
        MusicService service = editor.previewView.player.musicService;

        editor.findViewById(R.id.ll_music).performClick();
        idle(300);
        MusicDialogFragment music = (MusicDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("MusicDialogFragment");
        tapFirst(music.getView().findViewById(R.id.rv_music), R.id.rl_music_info);
        // The song must be playing before the clear, or the check below would prove nothing.
        assertTrue(idle(() -> service.player != null && service.player.isPlaying()));
        music.getView().findViewById(R.id.iv_clear_music).performClick();
        idle(100);

        // Either a released player or a stopped one counts as the music being off.
        assertTrue(service.player == null || !service.player.isPlaying());
        // Clearing the music must leave the clip's own player playing.
        assertTrue(editor.previewView.player.isPlaying());
    }
}
