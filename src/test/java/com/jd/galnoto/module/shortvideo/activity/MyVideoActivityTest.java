/*
 * Drives the my-videos screens and the short-video library through Robolectric. Each test signs in
 * through ShortVideoSteps and prepares its data, either by seeding backend records or by writing
 * small video files to storage. It then clicks through the screens, building each started activity
 * from the intent its parent recorded. It asserts on labels, list contents, dialogs and files on
 * disk. tearDown signs out after every test so the next one starts from a fresh login.
 */
package com.jd.galnoto.module.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jd.galnoto.R;
import com.jd.galnoto.module.other.MainActivity;
import com.jd.galnoto.module.player.ShortPlayerActivity;
import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;
import com.jd.lib.mediamaker.maker.JdmmMediaMakerActivity;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.shortvideo.activity.MultiDealVideoActivity;
import com.jd.shortvideo.activity.RecordSampleActivity;
import com.jd.shortvideo.activity.ShortVideoActivity;
import com.jd.shortvideo.activity.TransCodingActivity;
import com.jd.shortvideo.event.MessageEvent;
import com.jd.shortvideo.fragement.LocalVideoManagerPage;
import com.jd.shortvideo.http.FeaturedVideoRepository;
import com.jd.shortvideo.http.HttpUtils;
import com.weltetia.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** User tab, my videos: the drafts tab lists the videos on the device and plays one to the end in the short player; the short-video library's cloud page counts and lists the kept ready videos, and 转码状态 lists the one still transcoding; a clip recorded from the library's 拍摄 shows on its local page. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    @After
    public void tearDown() {
        // Runs even when a test fails, so a leftover session cannot change the next test's lists.
        ShortVideoSteps.signOut();
    }

    @Test
    public void localTabListsDraftsAndPlaysOne() throws Exception {
        ShortVideoSteps.signIn();
        // Without these permissions the app cannot scan the directory the draft is written to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The drafts tab lists this file and hands its path to the player.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/MediaMaker/video/output");
        dir.mkdirs();
        File video = new File(dir, "draft.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Sixteen bytes are enough for the file to be listed. Playback is left to
            // ShortVideoSteps.playsToTheEnd.
            out.write(new byte[16]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.bottom_right_ll).performClick();
        ShadowLooper.idleMainLooper();
        main.userCenterFragment.getView().findViewById(R.id.ly_video).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), open.getComponent().getClassName());

        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class, open).setup().get();
        activity.findViewById(R.id.ly_local_video).performClick();
        ShadowLooper.idleMainLooper();
        // The label carries the draft count, so one file gives 草稿1.
        assertEquals("草稿1", ((TextView) activity.findViewById(R.id.tv_local)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter fills asynchronously, so await polls for the single row.
        assertTrue(ShortVideoSteps.await(() -> list.getAdapter().getItemCount() == 1));
        // A layout pass is needed before findViewHolderForAdapterPosition can return the row to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShortPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("file://" + video.getPath(), play.getStringExtra("local"));
        ShortPlayerActivity player = Robolectric.buildActivity(ShortPlayerActivity.class, play).setup().get();
        ShortVideoSteps.playsToTheEnd(player.videoPlayer);
        // Full screen turns the portrait player to landscape.
        player.videoPlayer.fullscreenButton.performClick();
        // Orientation is read back through getRequestedOrientation after the full-screen click.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    /** The library's cloud page counts and lists the ready videos the backend keeps of the pin (共N个, not another pin's) and offers 多选, which opens the batch screen; 转码状态 lists the video still transcoding. */
    @Test
    public void libraryCloudPageCountsKeptVideosAndOffersMultiSelect() throws Exception {
        ShortVideoSteps.signInOnTheLoginScreen();
        // Records with no pin field count as the signed-in account's, so the expected figure of 2
        // is vids 1 and 2. Vid 3 has status 1 (transcoding), vid 4 has status 4 and vid 5 belongs
        // to another pin.
        ShortVideoSteps.seed("{\"livesoa_sv_video\":[{\"vid\":\"1\",\"videoName\":\"a\",\"status\":2},"
                + "{\"vid\":\"2\",\"videoName\":\"b\",\"status\":2},{\"vid\":\"3\",\"videoName\":\"c\",\"status\":1},"
                + "{\"vid\":\"4\",\"videoName\":\"d\",\"status\":4},{\"vid\":\"5\",\"videoName\":\"e\",\"status\":2,\"pin\":\"other\"}]}");
        ShortVideoActivity library = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        library.findViewById(R.id.short_video_management).performClick();
        TextView count = library.findViewById(R.id.short_video_count_tv);
        RecyclerView rows = library.findViewById(R.id.content_recycle_view);
        // The count and the list arrive separately, and the adapter may still be null, so both are
        // awaited together.
        assertTrue(ShortVideoSteps.await(() -> "共2个".equals(count.getText().toString())
                && rows.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 2));
        // The 转码状态 strip counts what its list holds: one transcoding, no failure (status 4 is neither).
        assertEquals(View.GONE, library.findViewById(R.id.trans_coding_fail_layout).getVisibility());
        // The single status-1 record, vid 3.
        assertEquals("1", ((TextView) library.findViewById(R.id.cloud_trans_wait_progress_tv)).getText().toString());
        View multiSelect = library.findViewById(R.id.multi_deal_video_layout);
        assertTrue(multiSelect.isShown());
        multiSelect.performClick();
        // Only the started intent is checked; the batch screen itself is not built.
        assertEquals(MultiDealVideoActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());

        // 转码状态 lists only the video still transcoding.
        library.findViewById(R.id.trans_coding_state_layout).performClick();
        // The transcoding screen makes its own request, so its rows are awaited again below.
        TransCodingActivity coding = Robolectric.buildActivity(TransCodingActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        RecyclerView codingRows = coding.findViewById(R.id.content_recycle_view);
        assertTrue(ShortVideoSteps.await(() -> codingRows.getAdapter() != null
                && ((BaseQuickAdapter<CloudVideoBean, ?>) codingRows.getAdapter()).getData().size() == 1));
        // The one row it lists is the status-1 record.
        assertEquals(1, ((BaseQuickAdapter<CloudVideoBean, ?>) codingRows.getAdapter()).getData().get(0).getStatus());
    }

    /** The library's cloud list request hands over the kept video as a cloud video. */
    @Test
    public void cloudListRequestDeliversCloudVideos() throws Exception {
        ShortVideoSteps.signIn();
        ShortVideoSteps.seed("{\"livesoa_sv_video\":[{\"vid\":\"7\",\"videoName\":\"a\",\"status\":2}]}");
        // Holds the callback's result, since the anonymous class can only reach an effectively
        // final variable.
        final List<List<CloudVideoBean>> got = new ArrayList<>();
        // The "2" passed here matches the seeded record's status, so that record is expected back.
        new FeaturedVideoRepository().requestCloundVideoList(new String[]{"2"}, 1, "anchor", "sign",
                new HttpUtils.Callback<CloudVideoBean>() {
                    public void onSuccess(List<CloudVideoBean> dataList) {
                        got.add(dataList);
                    }

                    public void onError(String errInfo) {
                    }
                });
        // onError records nothing, so a failed request shows up as an await timeout, not an
        // exception.
        assertTrue(ShortVideoSteps.await(() -> !got.isEmpty()));
        assertEquals("a", got.get(0).get(0).getVideoName());
    }

    /** A draft on the library's local page long-pressed and deleted after the list was refreshed behind the confirmation: the spinner closes. */
    @Test
    public void deletingADraftAfterTheListRefreshedClosesTheSpinner() throws Exception {
        ShortVideoSteps.signInOnTheLoginScreen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The library's local page reads this directory, unlike the drafts tab's MediaMaker path.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/jd");
        dir.mkdirs();
        File video = new File(dir, "draft.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        ShortVideoActivity library = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        LocalVideoManagerPage local = ShortVideoSteps.localPage(library);
        RecyclerView rows = local.findViewById(R.id.content_recycle_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Without the measure and layout above, this holder would be null.
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A long press is simulated as a DOWN event, one second of looper time and then an UP
        // event stamped 1000 ms later.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Posted while the confirmation is open, so the list refreshes behind it before delete is
        // clicked.
        EventBus.getDefault().post(new MessageEvent(1));
        ShadowLooper.idleMainLooper();
        confirm.findViewById(R.id.delete_tv).performClick();
        ShadowLooper.idleMainLooper();
        // The draft file itself must be gone from storage.
        assertFalse(video.exists());
        // After the delete, the latest dialog is the spinner, which must have closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The library's 拍摄 opens the recorder; the clip it returns is listed on the library's local page (共1个). */
    @Test
    public void clipRecordedFromTheLibraryIsOnItsLocalPage() throws Exception {
        ShortVideoSteps.signInOnTheLoginScreen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sixty-four bytes so that the listed file can be recognised by its length at the end.
        File clip = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        ShortVideoActivity library = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        LocalVideoManagerPage local = ShortVideoSteps.localPage(library);
        // Before recording, the local page shows its empty state.
        assertTrue(local.findViewById(R.id.loading_no_data_layout).isShown());

        library.findViewById(R.id.short_video_shot).performClick();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(library).getNextStartedActivity();
        assertEquals(RecordSampleActivity.class.getName(), open.getComponent().getClassName());
        RecordSampleActivity record = Robolectric.buildActivity(RecordSampleActivity.class, open).setup().get();
        // RecordSampleActivity starts the media maker as soon as it is set up.
        Intent maker = shadowOf(record).getNextStartedActivity();
        assertEquals(JdmmMediaMakerActivity.class.getName(), maker.getComponent().getClassName());
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(new LocalMedia(clip.getPath(), 3000, true, "video/mp4"));
        // The maker's result is delivered under KEY_PARAM, in the same form as the middle tab's
        // recorder.
        shadowOf(record).receiveResult(maker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("KEY_PARAM", media));
        // The recorder closes once it has taken the result.
        assertTrue(record.isFinishing());

        // Back on the library (which has gone back to its first tab), 视频管理 and the local page's 重试.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        library.findViewById(R.id.short_video_management).performClick();
        // 重试 reloads the local page, which picks up the returned clip.
        local.findViewById(R.id.loading_no_data_retry_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("共1个", ((TextView) local.findViewById(R.id.short_video_count_tv)).getText().toString());
        RecyclerView rows = local.findViewById(R.id.content_recycle_view);
        // A length of 64 ties the listed path to the file holding the bytes written at the start.
        assertEquals(64, new File(((BaseQuickAdapter<com.jd.shortvideo.http.bean.LocalVideoBean, ?>) rows.getAdapter())
                .getData().get(0).getPath()).length());
    }
}
