package com.jd.galnoto.module.live.faxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.elive.activity.ELiveEndActivity;
import com.jd.galnoto.module.other.HomeSteps;
import com.jd.galrelix.RtcRoomStandIn;

import com.blankj.utilcode.util.SPUtils;
import com.jd.livecommon.utils.PermissionUtils;
import com.weltetia.jdma.JDMaInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;

/** The FX broadcast screen opens with its preview and goes live (the room turns to living); a live whose stored begin time is 15 hours old shows the 15-hour caution, and the 16-hour one an hour on; its bitrate button opens the bitrate popup, whose 高清 pick (after privacy consent) sets the stream profile and the button's word and reaches the tracking SDK as live_definition, and while live restarts the publish at it (自动 back at the default), after which the live still pauses and resumes; stopping shows the end summary. */
@RunWith(RobolectricTestRunner.class)
public class FXBroadcastNewActivityTest {

    @After
    public void tearDown() {
        HomeSteps.forget();
    }

    @Test
    public void goesLiveAndStops() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":66,\"status\":0,\"screen\":0}]}");
        SpUtils.getInstance().putBoolean("privacyIsAgree", true); // consent, as the splash keeps it
        AppointSteps.signIn(1);
        JDMaInterface.setShowLog(true); // the tracking stand-in logs each event it accepts
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS);
        LiveInfoBean info = new LiveInfoBean();
        info.setId(66);
        info.setMpush("rtmp://127.0.0.1/live/66"); // the push address a made room has
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FXBroadcastNewActivity.class)
                .putExtra("bean", info).putExtra("isShownCoupon", "false");
        FXBroadcastNewActivity screen = Robolectric.buildActivity(FXBroadcastNewActivity.class, intent).setup().get();
        FXBroadcastView view = screen.broadcastView;
        assertEquals(View.VISIBLE, view.auditionView.getVisibility());
        // The live began 15 hours ago: the screen keeps the begin time it stored at its first start.
        SPUtils.getInstance().put("66beginTime", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(15));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the fast-click window
        screen.findViewById(R.id.try_start_btn).performClick();
        assertTrue(AppointSteps.await(() -> view.broadcast_rl.getVisibility() == View.VISIBLE
                && backend.records("livesoa_room").get(0).get("status").getAsInt() == 1
                && "DEFAULT".equals(published())));
        assertTrue(AppointSteps.await(() -> view.broadcastTimeCaution.getVisibility() == View.VISIBLE
                && view.cautionContent.getText().toString().startsWith("当前您已直播15小时")));
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        assertEquals(View.VISIBLE, view.broadcastTimeCaution.getVisibility());
        assertTrue(view.cautionContent.getText().toString().startsWith("已直播超过16小时"));

        // The bitrate button opens its popup over the live.
        screen.findViewById(R.id.live_bitrate_ll).performClick();
        assertTrue(view.floatPanel.isPopupShown());
        assertEquals(view.container, view.floatPanel.getParent());
        // A 高清 pick becomes the profile the live publishes with, and the button's word.
        view.floatPanel.highBitrateImg.performClick();
        assertEquals("HD_20_custom", view.pusherManager.streamProfile.getName());
        assertEquals("高清", view.bitrate_text.getText().toString());
        assertTrue(ShadowLog.getLogsForTag("JDMa").stream()
                .anyMatch(log -> log.msg.contains("event=live_definition_")));
        // The running live publishes at the pick, and at the default again after 自动.
        assertTrue(AppointSteps.await(() -> "HD_20_custom".equals(published())));
        view.floatPanel.freeBitrateImg.performClick();
        assertEquals("自动", view.bitrate_text.getText().toString());
        assertTrue(AppointSteps.await(() -> "DEFAULT".equals(published())));
        // The live then still pauses (the room turns to 0) and resumes (back to 1).
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.pause_cast).performClick();
        assertTrue(AppointSteps.await(() -> view.pusherManager.isPushPaused()
                && backend.records("livesoa_room").get(0).get("status").getAsInt() == 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_cast).performClick();
        assertTrue(AppointSteps.await(() -> !view.pusherManager.isPushPaused()
                && backend.records("livesoa_room").get(0).get("status").getAsInt() == 1));

        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_cast).performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppointSteps.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        ELiveEndActivity end = Robolectric.buildActivity(ELiveEndActivity.class, next[0]).setup().get();
        assertEquals("直播ID:66", end.room_no_tv.getText().toString());
    }

    /** A push address whose query holds a slash still goes live: the engine publishes. */
    @Test
    public void goesLiveWithASlashInThePushQuery() throws Exception {
        BackendStandIn.shared().reset();
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":66,\"status\":0,\"screen\":0}]}");
        AppointSteps.signIn(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS);
        RtcRoomStandIn.videoProfile = null;
        LiveInfoBean info = new LiveInfoBean();
        info.setId(66);
        info.setMpush("rtmp://127.0.0.1/live/66?from=app/android");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FXBroadcastNewActivity.class)
                .putExtra("bean", info).putExtra("isShownCoupon", "false");
        FXBroadcastNewActivity screen = Robolectric.buildActivity(FXBroadcastNewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Thread.sleep(1100); // past the app-wide fast-click window (real time), which the other case's go-live opens
        screen.findViewById(R.id.try_start_btn).performClick();
        assertTrue(AppointSteps.await(() -> "DEFAULT".equals(published())));
    }

    /** Opened without extras, the screen finishes with its error instead of failing. */
    @Test
    public void finishesWithoutExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FXBroadcastNewActivity.class);
        assertTrue(Robolectric.buildActivity(FXBroadcastNewActivity.class, intent).create().destroy().get().isFinishing());
    }

    /** The name of the profile the engine stand-in publishes at (its last video push), null before any. */
    private static String published() {
        return RtcRoomStandIn.videoProfile == null ? null : RtcRoomStandIn.videoProfile.getName();
    }
}
