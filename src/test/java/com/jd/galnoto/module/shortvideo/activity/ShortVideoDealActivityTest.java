package com.jd.galnoto.module.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.galnoto.R;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.lib.mediamaker.maker.JdmmMediaMakerActivity;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.shortvideo.activity.ShortVideoActivity;
import com.jd.videoeditor.ui.util.UploadUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import app.live.list.CloudVideoFragment;
import backend.standin.BackendStandIn;

/** Middle tab, short video: the recorded video is uploaded under the pin's shop and listed in My videos' cloud tab (the information tab names the anchor), not in another account's; an empty pick is refused; the library's local page uploads a clip after the mobile-data question. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoDealActivityTest {

    @After
    public void tearDown() {
        UploadUtil.close();
        ShortVideoSteps.signOut();
    }

    /** Opens the recorder from the middle tab and hands its result (the given videos) back to the home screen. */
    private static ShortVideoDealActivity record(MainActivity main, String... paths) throws Exception {
        Thread.sleep(1100);
        main.middleFragment.getView().findViewById(R.id.ly_video).performClick();
        Intent maker = shadowOf(main).getNextStartedActivity();
        assertEquals(JdmmMediaMakerActivity.class.getName(), maker.getComponent().getClassName());
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (String path : paths) {
            media.add(new LocalMedia(path, 3000, true, "video/mp4"));
        }
        shadowOf(main).receiveResult(maker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("KEY_PARAM", media));
        Intent deal = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ShortVideoDealActivity.class, deal).setup().get();
    }

    @Test
    public void recordedVideoIsUploadedAndListedInTheCloud() throws Exception {
        BackendStandIn backend = ShortVideoSteps.signInOnTheLoginScreen();
        File video = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(main.middleFragment.mPermissions);

        // Nothing picked: the screen's own check refuses the upload.
        int toasts = ShadowToast.shownToastCount();
        record(main).upload.performClick();
        assertTrue(ShadowToast.shownToastCount() > toasts);
        assertEquals(0, backend.records("livesoa_sv_video").size());

        ShortVideoDealActivity deal = record(main, video.getPath());
        deal.upload.performClick();
        // On mobile data the upload asks first.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_button_ok).performClick();
        Intent[] next = new Intent[1];
        assertTrue(ShortVideoSteps.await(() -> (next[0] = shadowOf(deal).getNextStartedActivity()) != null));
        assertEquals(MyVideoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, next[0].getIntExtra("tab", -1));
        assertEquals(1, backend.records("livesoa_sv_video").size());
        assertEquals("77", backend.records("livesoa_sv_video").get(0).get("venderId").getAsString());

        MyVideoActivity mine = Robolectric.buildActivity(MyVideoActivity.class, next[0]).setup().get();
        CloudVideoFragment cloud = (CloudVideoFragment) mine.fragmentList.get(0);
        TextView count = mine.findViewById(R.id.tv_cloud);
        // The list and the count come from two requests whose order the code leaves open: wait for both.
        assertTrue(ShortVideoSteps.await(() -> cloud.videoList.size() == 1 && "作品1".contentEquals(count.getText())));
        assertEquals("clip", cloud.videoList.get(0).getVideoName());

        // The information tab's header names the anchor by the pin itself (the app sends it encrypted).
        Thread.sleep(1100);
        main.findViewById(R.id.bottom_left_ll).performClick();
        assertTrue(ShortVideoSteps.await(() -> "anchor".equals(main.informationFragment.tvNickname.getText().toString())));

        // Another account's My videos lists and counts only its own video, not the clip.
        ShortVideoSteps.seed("{\"livesoa_sv_video\":[{\"vid\":\"9\",\"videoName\":\"theirs\",\"status\":2,\"pin\":\"user5\"}]}");
        ShortVideoSteps.signInAs("user5");
        MyVideoActivity theirs = Robolectric.buildActivity(MyVideoActivity.class, next[0]).setup().get();
        CloudVideoFragment other = (CloudVideoFragment) theirs.fragmentList.get(0);
        assertTrue(ShortVideoSteps.await(() -> other.videoList.size() == 1 && "theirs".equals(other.videoList.get(0).getVideoName())
                && "作品1".contentEquals(theirs.tvCloud.getText())));
    }

    /** A video over 50 MB is refused: the dialog offers retry and back; back closes it and nothing is saved. A refused save fails too. */
    @Test
    public void videoOverTheLimitIsRefused() throws Exception {
        BackendStandIn backend = ShortVideoSteps.signIn();
        File video = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "long.mp4");
        try (RandomAccessFile out = new RandomAccessFile(video, "rw")) {
            out.setLength(50 * 1024 * 1024 + 1);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(main.middleFragment.mPermissions);
        record(main, video.getPath()).upload.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_button_ok).performClick();
        ShadowLooper.idleMainLooper();
        Dialog upload = ShadowDialog.getLatestDialog();
        assertEquals("上传失败", ((TextView) upload.findViewById(R.id.tv_upload_title)).getText().toString());
        assertEquals("文件超过50M无法上传", ((TextView) upload.findViewById(R.id.tv_upload_detail)).getText().toString());
        assertTrue(upload.findViewById(R.id.btn_retry).isShown());
        upload.findViewById(R.id.btn_back).performClick();
        assertFalse(upload.isShowing());
        assertEquals(0, backend.records("livesoa_sv_video").size());

        // A small video whose save the backend refuses after the file went up fails as well.
        File clip = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        backend.refuse("livesoa_sv_saveVideo");
        record(main, clip.getPath()).upload.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_button_ok).performClick();
        ShadowLooper.idleMainLooper();
        Dialog saving = ShadowDialog.getLatestDialog();
        assertTrue(ShortVideoSteps.await(() -> "上传失败".equals(((TextView) saving.findViewById(R.id.tv_upload_title)).getText().toString())));
    }

    /** The library's local page uploads a clip on mobile data: 继续上传 closes the question, the upload page shows 查看视频 and the clip is kept once. */
    @Test
    public void localClipUploadedOnMobileDataClosesTheQuestion() throws Exception {
        BackendStandIn backend = ShortVideoSteps.signInOnTheLoginScreen();
        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/jd");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "clip.mp4"))) {
            out.write(new byte[64]);
        }
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ShortVideoActivity library = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        RecyclerView rows = ShortVideoSteps.localPage(library).findViewById(R.id.content_recycle_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.local_upload_tv).performClick();
        ShadowLooper.idleMainLooper();

        // On mobile data the upload asks first.
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("继续上传", ((TextView) question.findViewById(R.id.common_dialog_button_ok)).getText().toString());
        question.findViewById(R.id.common_dialog_button_ok).performClick();
        assertFalse(question.isShowing());
        assertTrue(ShortVideoSteps.await(() -> backend.records("livesoa_sv_video").size() == 1
                && library.findViewById(R.id.look_video_btn).isShown()));
        assertEquals("clip", backend.records("livesoa_sv_video").get(0).get("videoName").getAsString());
    }

    /** The upload host answers without an upload address: the local page's upload offers retry instead of uploading on. */
    @Test
    public void localClipWithoutUploadAddressOffersRetry() throws Exception {
        BackendStandIn backend = ShortVideoSteps.signInOnTheLoginScreen();
        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/jd");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "clip.mp4"))) {
            out.write(new byte[64]);
        }
        backend.refuse("getUploadUrl");
        ShortVideoActivity library = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        RecyclerView rows = ShortVideoSteps.localPage(library).findViewById(R.id.content_recycle_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.local_upload_tv).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_button_ok).performClick();
        assertTrue(ShortVideoSteps.await(() -> library.findViewById(R.id.upload_retry_btn).isShown()));
        assertEquals(0, backend.records("livesoa_sv_video").size());
    }
}
