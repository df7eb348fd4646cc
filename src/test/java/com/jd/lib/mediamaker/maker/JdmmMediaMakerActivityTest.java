/*
 * Drives the capture screen under Robolectric, opened from the intent a MediaMaker builder starts
 * for a plain caller. open() grants permissions and adds a back and a front camera. It reports
 * free space, builds the maker and calls the camera view's surface callbacks by hand. It also
 * fills the controller, maker and camera fields that the tests and destroy() use.
 * drawFramesUntilFinished feeds preview frames and draw calls until the screen finishes, then
 * requires RESULT_OK. The tests cover a photo, a video, recreation with panels open, and a photo
 * whose seeded filter and beauty level show up in the result's extra map.
 */
package com.jd.lib.mediamaker.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jd.lib.mediamaker.MmTestKit.idle;
import static com.jd.lib.mediamaker.MmTestKit.seed;
import static com.jd.lib.mediamaker.MmTestKit.tapFirst;
import static com.jd.lib.mediamaker.MmTestKit.uploadPicture;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.MmTestKit;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.editer.video.media.MusicService;
import com.jd.lib.mediamaker.maker.follow.FollowVideo;
import com.jd.lib.mediamaker.maker.follow.FollowVideoPageData;
import com.jd.lib.mediamaker.maker.view.CameraView;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.pub.beauty.BeautyDialogFragment;
import com.jd.lib.mediamaker.pub.filter.FilterDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import backend.standin.BackendStandIn;

/** The capture screen, opened through MediaMaker as the app's callers do: a photo taken, a video recorded. */
@RunWith(RobolectricTestRunner.class)
public class JdmmMediaMakerActivityTest {

    /**
     * Reassigned after a restore, and read again after a recreate, so destroy() always ends the
     * live instance.
     */
    private ActivityController<JdmmMediaMakerActivity> controller;
    private JdmmMediaMakerActivity maker;
    /**
     * The camera view inside the record view. Preview frames and draw calls are fed straight to
     * it.
     */
    private CameraView camera;

    /** The app's start (its AppInitializer installs the host), a device with a back and a front camera, the maker opened from a caller. */
    private void open(MediaMaker.MediaMakerBuilder builder) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MmTestKit.appStart();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Two cameras, ids 0 and 1, each facing its own id. In Camera.CameraInfo, 0 is
        // CAMERA_FACING_BACK and 1 is CAMERA_FACING_FRONT.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        // The data directory reports 100000 total, free and available blocks, so a free-space
        // check there passes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        builder.start(caller, 3);
        // The maker is built from the intent the builder started on the caller, as the app's
        // callers start it.
        controller = Robolectric.buildActivity(JdmmMediaMakerActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        maker = controller.get();
        // Advances the main looper 100 ms and runs what falls due, so the record view and its
        // camera view exist before they are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Robolectric runs no EGL surface: the test plays the GL thread's surface and frame calls.
        camera = maker.recordView.mCameraView;
        camera.onSurfaceCreated(null, null);
        camera.onSurfaceChanged(null, 720, 1280);
    }

    /** The system destroys the finished screen, which hands its captures back to the shared media loader. */
    @After
    public void destroy() {
        // Ends the current controller in lifecycle order: pause, stop, destroy.
        controller.pause().stop().destroy();
    }

    private void drawFramesUntilFinished() throws Exception {
        // At most 60 rounds of a 50 ms sleep, about 3 s, stopping as soon as the maker is
        // finishing.
        for (int k = 0; k < 60 && !maker.isFinishing(); k++) {
            // 720 * 1280 * 3 / 2 = 1382400 bytes, one 720x1280 frame at 12 bits a pixel in a 4:2:0
            // layout, all zero.
            camera.onPreviewFrame(new byte[720 * 1280 * 3 / 2], null);
            camera.onDrawFrame(null);
            // The real sleep lets work on other threads advance, and idling then runs what they
            // posted to the main thread.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Checked after the loop, so a maker that never finished fails here with its result code.
        assertEquals(Activity.RESULT_OK, shadowOf(maker).getResultCode());
    }

    /** On a 1080x1920 screen: the shutter has a size and the mode wheel shows its last word inside its row. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void takesAPhotoAndReturnsIt() throws Exception {
        // xxhdpi is 3x, so 360x640 dp gives the 1080x1920 px screen the comment above names.
        open(MediaMaker.builder().openType(MmType.OPEN.TAKE_PHOTO).fromType(MmType.FROM_TYPE.EDITOR));
        assertTrue(maker.findViewById(R.id.mTakeButton).getHeight() > 0);
        ViewGroup words = maker.wheelView.container;
        // The right edge of the last word must fall within the container's width.
        assertTrue(words.getChildAt(words.getChildCount() - 1).getRight() <= words.getWidth());
        maker.findViewById(R.id.mTakeButton).performClick();
        Thread.sleep(200);
        drawFramesUntilFinished();
        // A photo comes back as a list under "KEY_PARAM", holding exactly one entry here.
        ArrayList<LocalMedia> taken = shadowOf(maker).getResultIntent().getParcelableArrayListExtra("KEY_PARAM");
        assertEquals(1, taken.size());
        assertTrue(new File(taken.get(0).getPath()).length() > 0);
    }

    @Test
    public void recordsAVideoUpToTheMaximumAndReturnsIt() throws Exception {
        // Minimum 0 and maximum 1 keep the recording short enough to end on its own while
        // drawFramesUntilFinished feeds frames.
        open(MediaMaker.builder().openType(MmType.OPEN.RECORD_VIDEO).fromType(MmType.FROM_TYPE.ALBUM)
                .needEditorMedia(false).videoRecordMinTime(0).videoRecordMaxTime(1));
        // The mode wheel, tapped on "Video" (its opening scroll needs frames Robolectric doesn't draw).
        maker.wheelView.container.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // The tap must switch the page type before the record button is used.
        assertEquals(MmType.OPEN.RECORD_VIDEO, maker.pageType);
        maker.findViewById(R.id.mRecordButton).performClick();
        drawFramesUntilFinished();
        // A video comes back as a single LocalMedia under the same key, not as a list.
        LocalMedia video = shadowOf(maker).getResultIntent().getParcelableExtra("KEY_PARAM");
        assertTrue(new File(video.getPath()).exists());
    }

    /** A rotation while the prop panel is open: the system recreates the screen and its dialog. */
    @Test
    public void survivesARecreateWithThePropPanelOpen() throws Exception {
        open(MediaMaker.builder().openType(MmType.OPEN.TAKE_PHOTO).fromType(MmType.FROM_TYPE.EDITOR));
        // Opens the prop panel, then idles so the dialog is added before recreating.
        maker.showPropDialog(false);
        ShadowLooper.idleMainLooper();
        controller.recreate();
        // The recreated instance replaces the old one, so the assertion and destroy() use it.
        maker = controller.get();
        ShadowLooper.idleMainLooper();
        // The recreated maker holds no prop dialog under its tag.
        assertEquals(null, maker.getSupportFragmentManager().findFragmentByTag("PropDialogFragment"));
    }

    /** The system ends the app while the follow list is open: the screen comes back from its parcelled state. */
    @Test
    public void comesBackFromItsSavedStateWithTheFollowListOpen() throws Exception {
        open(MediaMaker.builder().openType(MmType.OPEN.TAKE_PHOTO).fromType(MmType.FROM_TYPE.EDITOR));
        // Robolectric binds no service by itself: hand it the music service's own binder (the list's player binds it).
        Application app = RuntimeEnvironment.getApplication();
        // Bound after open() because the follow list's player binds MusicService while the list is
        // showing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(null));
        // A page holding one follow video, v1, with an 8 px grey cover, set on the maker directly
        // before the list is shown.
        FollowVideoPageData page = new FollowVideoPageData();
        page.list = new ArrayList<>();
        FollowVideo video = new FollowVideo();
        video.id = "v1";
        video.showPicUrl = uploadPicture("cover.png", 8, Color.GRAY);
        page.list.add(video);
        maker.followPageData = page;
        maker.showFollowFragment();
        ShadowLooper.idleMainLooper();
        assertTrue(maker.isFollowFragmentVisible());
        Bundle saved = new Bundle();
        // saveInstanceState between stop and destroy captures the Bundle the way the system does
        // before ending the screen.
        controller.pause().stop().saveInstanceState(saved).destroy();
        Parcel parcel = Parcel.obtain();
        // A round trip through a Parcel makes every saved value really parcelled, as when the
        // process is gone. The test's class loader lets app classes be read back.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        // A new maker from the same intent with the restored Bundle, as the system would start it
        // again.
        controller = Robolectric.buildActivity(JdmmMediaMakerActivity.class, maker.getIntent()).setup(restored);
        maker = controller.get();
        ShadowLooper.idleMainLooper();
        // The restored maker holds no follow list fragment.
        assertEquals(null, maker.getSupportFragmentManager().findFragmentByTag("FollowVideoFragment"));
    }

    @Test
    public void takesAPhotoWithAFilterFromTheBackendListAndABeautyLevel() throws Exception {
        // Clears the shared backend so only the seeded tag status, group g1 and filter f1 are
        // served.
        BackendStandIn.shared().reset();
        // The backend offers filters for the capture screen and one filter group with a lookup table.
        seed("{\"tag_status\":[{\"filter_status\":\"1\",\"beauty_status\":\"1\"}],"
                + "\"vd_api_geticonbyappid\":[{\"id\":\"g1\",\"name\":\"色调\",\"resType\":\"2\"}],"
                + "\"content_by_tag_id\":[{\"id\":\"f1\",\"name\":\"红\",\"tag_id\":\"g1\",\"contentFile\":\""
                + uploadPicture("lut.png", 512, Color.RED) + "\"}]}");
        open(MediaMaker.builder().openType(MmType.OPEN.TAKE_PHOTO).fromType(MmType.FROM_TYPE.EDITOR));
        // External files dir free space is set after open() because the maker supplies that dir.
        // The filter's lookup table is downloaded there.
        ShadowStatFs.registerStats(maker.getExternalFilesDir(null), 100000, 100000, 100000);
        // Waits for the filter button, then asserts it, so a button that never shows fails with a
        // clear message.
        idle(() -> maker.filterButton.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, maker.filterButton.getVisibility());
        maker.filterButton.performClick();
        idle(100);
        FilterDialogFragment filter = (FilterDialogFragment) maker.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment");
        // Waits until the pager has built its first page, which holds group g1's filters.
        assertTrue(idle(() -> filter.mViewPager.getChildAt(0) != null));
        // Taps the first image on that page, the one seeded filter f1.
        tapFirst((RecyclerView) filter.mViewPager.getChildAt(0), R.id.mImageView);
        // filterBean becomes non-null once the tapped filter is applied.
        idle(() -> maker.filterBean != null);
        filter.getView().findViewById(R.id.mTvConfirm).performClick();
        idle(1000);

        // The beauty button shows once the AR engine has started: smoothing set to 60.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, maker.beautyButton.getVisibility());
        maker.beautyButton.performClick();
        idle(100);
        BeautyDialogFragment beauty = (BeautyDialogFragment) maker.getSupportFragmentManager().findFragmentByTag("BeautyDialogFragment");
        // Picks smoothing, then sets its level to 60 before confirming.
        beauty.getView().findViewById(R.id.cb_buffing).performClick();
        beauty.mSkBeautyProgress.setProgress(60);
        beauty.getView().findViewById(R.id.mTvConfirm).performClick();
        idle(300);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);

        maker.findViewById(R.id.mTakeButton).performClick();
        Thread.sleep(200);
        drawFramesUntilFinished();
        ArrayList<LocalMedia> taken = shadowOf(maker).getResultIntent().getParcelableArrayListExtra("KEY_PARAM");
        // The last capture records the seeded filter by its name, not by its id f1. Its beauty
        // entry begins with the 60 set above.
        assertEquals("红", taken.get(taken.size() - 1).getExtraMap().get("ImageTakePhotoFilterId"));
        assertEquals("60_0_0", taken.get(taken.size() - 1).getExtraMap().get("ImageTakePhotoIsMakup"));
    }
}
