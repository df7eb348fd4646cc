/*
 * Drives the e-live anchor flow under Robolectric against one shared local backend that each test
 * resets and seeds. Each screen is built from the intent the previous one started, so the
 * activities come up in order: login, info, then broadcast. Waits run the main looper in a loop
 * until a condition holds, because requests answer off the main thread and their callbacks are
 * posted back to it. Chat messages pushed into room 77 on the backend drive the co-streaming and
 * comment paths. The last case opens the live screen with no extras.
 */
package com.jd.galnoto.module.elive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.galnoto.R;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galrelix.RtcRoomStandIn;
import com.jd.livecommon.utils.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.live.core.LiveSteps;
import app.tools.common.util.SpUtils;
import app.util.DisplayUtils;
import backend.standin.BackendStandIn;

/**
 * E-live: the anchor signs in with a live id and key (an empty key is stopped on the screen), the
 * server's room info opens the info screen, which starts the live (its preview opens the watermark settings), where
 * 美颜 opens the effect board; the exit dialog ends it; without the device's permissions the screen asks for them.
 * In the live, another anchor's co-streaming invites are refused, cancelled and accepted up to the split view; 清晰度
 * picks a definition that the running push takes; 拉黑 on a viewer's comment blacklists them; the live still pauses,
 * resumes and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class EliveLoginActivityTest {

    /**
     * One anchor goes from sign-in through the end of a live, then reopens the live without
     * permissions; the room seeded here, id 77 with status 0, is the record whose status the
     * go-live must turn to 1.
     */
    @Test
    public void emptyKeyIsStoppedThenTheRoomInfoOpens() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        // The backend is one instance shared across tests, so it is reset before seeding;
        // otherwise records written by earlier cases would still be there.
        backend.reset();
        // Seeds by a raw POST to the backend's control endpoint; the JSON body maps each table
        // name to its rows.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/_control/seed").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            // Encoded as UTF-8 because the title holds Chinese text.
            out.write("{\"elive_room\":[{\"id\":77,\"roomInfo\":{\"liveId\":77,\"status\":0,\"title\":\"早场\"},\"bizInfo\":{\"appName\":\"京东\"}}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        // A 200 confirms the seed was accepted before any screen asks for the room.
        assertEquals(200, c.getResponseCode());
        AppointSteps.signIn(1);

        EliveLoginActivity login = Robolectric.buildActivity(EliveLoginActivity.class).setup().get();
        login.liveId_et.setText("77号"); // a mistyped id is stopped on the screen
        login.liveKey_et.setText("k1");
        login.confirm_btn.performClick();
        // Running the main looper lets any posted start happen, so a null next activity really
        // means the login was stopped.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());

        // About a second of real time keeps each click past the app-wide fast-click window;
        // without it a dropped click would also leave no started activity, and the check below
        // would pass for the wrong reason.
        Thread.sleep(1100);
        login.liveId_et.setText("77");
        // A key of only spaces must be stopped like an empty one.
        login.liveKey_et.setText("  ");
        login.confirm_btn.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());

        Thread.sleep(1100);
        login.liveKey_et.setText("k1");
        login.confirm_btn.performClick();
        Intent next = null;
        // Polls up to 100 times at 50 ms, about 5 s, because the room request answers on another
        // thread and its callback needs the main looper; the loop stops as soon as an intent
        // appears.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(EliveInfoActivity.class.getName(), next.getComponent().getClassName());

        // Built from the started intent so the info screen receives what the login put in it.
        EliveInfoActivity info = Robolectric.buildActivity(EliveInfoActivity.class, next).setup().get();
        assertEquals("开启直播", ((Button) info.findViewById(R.id.confirm_btn)).getText().toString());

        // Broadcast: after the device check the broadcast screen goes live, the exit dialog ends it.
        AppointSteps.seed("{\"elive_room_stream\":[{\"id\":77,\"streamStatus\":\"off\"}]}");
        // Permissions are granted before the click so the broadcast screen starts normally; the
        // end of this test shows the denied case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS);
        Thread.sleep(1100);
        info.confirm_btn.performClick();
        // The device check comes between the click and the broadcast screen's start, so the
        // started intent is read only after it passes.
        AppointSteps.passDeviceCheck();
        next = shadowOf(info).getNextStartedActivity();
        // This intent is kept and reused below to open the screen again with permissions denied.
        EliveBroadcastActivity live = Robolectric.buildActivity(EliveBroadcastActivity.class, next).setup().get();
        Thread.sleep(1100);
        live.findViewById(R.id.ly_adds).performClick(); // the watermark settings open over the preview and close
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, live.addsSettingView.getVisibility());
        live.addsSettingView.findViewById(R.id.adds_back_iv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, live.addsSettingView.getVisibility());
        Thread.sleep(1100);
        live.findViewById(R.id.try_start_btn).performClick();
        // String.valueOf compares the stored status by its text, so a room that went live reads
        // "1".
        assertTrue(AppointSteps.await(() -> "1".equals(String.valueOf(backend.records("elive_room").get(0).get("status")))));
        Thread.sleep(1100);
        live.findViewById(R.id.living_beauty_new_ll).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(live.featureBoardFragment.isVisible());
        // Back opens the exit dialog, and its close button ends the live.
        live.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_cast).performClick();
        // peek leaves the intent queued, so the get on the next line reads that same intent.
        assertTrue(AppointSteps.await(() -> shadowOf(live).peekNextStartedActivity() != null));
        assertEquals(ELiveEndActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // Opened again without the device's permissions, the screen asks for them on blankj's permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PermissionUtils.LIVE_PERMISSIONS);
        // Only setup is needed here; the check is on what this second instance starts.
        Robolectric.buildActivity(EliveBroadcastActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // resolveActivity maps the intent to the activity that would handle it, so the check holds
        // whether or not the intent names its class.
        assertEquals(UtilsTransActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(ask, 0).activityInfo.name);
    }

    @Test
    public void coStreamingBitrateAndBlacklistInTheLive() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        // The room carries a push address on the loopback host, and its stream record starts off.
        AppointSteps.seed("{\"elive_room\":[{\"id\":77,\"roomInfo\":{\"liveId\":77,\"status\":0,\"mPush\":\"rtmp://127.0.0.1/live/77\"},"
                + "\"bizInfo\":{\"appName\":\"京东\"}}],"
                + "\"elive_room_stream\":[{\"id\":77,\"streamStatus\":\"off\"}]}");
        AppointSteps.signIn(1);
        SpUtils.getInstance().remove("rtcPerformance"); // a device not checked yet: the dialog shows
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS);
        EliveLoginActivity login = Robolectric.buildActivity(EliveLoginActivity.class).setup().get();
        login.liveId_et.setText("77");
        login.liveKey_et.setText("k1");
        LiveSteps.click(login.confirm_btn);
        // peek keeps the intent queued for the getNextStartedActivity just below.
        assertTrue(AppointSteps.await(() -> shadowOf(login).peekNextStartedActivity() != null));
        EliveInfoActivity info = Robolectric.buildActivity(EliveInfoActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        LiveSteps.click(info.confirm_btn);
        AppointSteps.passDeviceCheck();
        EliveBroadcastActivity live = Robolectric.buildActivity(EliveBroadcastActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        LiveSteps.click(live.findViewById(R.id.try_start_btn));
        // The chat pushes below are only sent once the message connection is up and the broadcast
        // layout shows.
        assertTrue(AppointSteps.await(() -> live.isMsgConnOK && live.broadcast_rl.getVisibility() == View.VISIBLE));

        // Each invite has its own link id, so the refuse and accept requests can be matched to the
        // one invite they answer.
        link("link_mic_receive", 501);
        assertTrue(AppointSteps.await(() -> live.invidedLianMaiDialog != null && live.invidedLianMaiDialog.isDialogShowing()));
        // "Peer" is the nickname that link puts in the message data.
        assertEquals("Peer", live.invidedLianMaiDialog.nickNameView.getText().toString());
        LiveSteps.click(live.invidedLianMaiDialog.refuseButton);
        assertTrue(AppointSteps.await(() -> LiveSteps.called("livesoa_linkmic_refuse", "id", "501")));
        link("link_mic_receive", 502);
        assertTrue(AppointSteps.await(() -> live.invidedLianMaiDialog.isDialogShowing()));
        // A cancel with the same id 502 closes the open dialog and shows the toast.
        link("link_mic_cancel", 502);
        assertTrue(AppointSteps.await(() -> !live.invidedLianMaiDialog.isDialogShowing()
                && "对方取消了连麦".equals(AppointSteps.toast())));
        link("link_mic_receive", 503);
        assertTrue(AppointSteps.await(() -> live.invidedLianMaiDialog.isDialogShowing()));
        LiveSteps.click(live.invidedLianMaiDialog.acceptButton);
        assertTrue(AppointSteps.await(() -> LiveSteps.called("livesoa_linkmic_accept", "id", "503")));
        // The connected message for the accepted id switches the live into the split view.
        link("link_mic_connected", 503);
        assertTrue(AppointSteps.await(() -> live.newLiveView.getVisibility() == View.VISIBLE));
        // Integer division comes first: for a 1080 px wide screen, 1080 / 9 = 120, and 120 * 8 =
        // 960 px of preview height.
        assertEquals(DisplayUtils.getScreenWidth(live) / 9 * 8, live.mPreviewLpv.getLayoutParams().height); // split with the peer
        assertEquals(View.VISIBLE, live.linkView.getVisibility());

        LiveSteps.click(live.live_bitrate);
        // The popup must be shown and attached to content_fl, not merely created.
        assertTrue(live.bitratePopWin.isPopupShown() && live.bitratePopWin.getParent() == live.content_fl);
        LiveSteps.click(live.bitratePopWin.highBitrateImg);
        assertEquals("高清", live.bitrate_text.getText().toString());
        assertTrue(AppointSteps.await(() -> "HD_20_custom".equals(RtcRoomStandIn.videoProfile.getName()))); // the running push takes it
        // 自动 brings the running push back to the DEFAULT profile.
        LiveSteps.click(live.bitratePopWin.freeBitrateImg);
        assertEquals("自动", live.bitrate_text.getText().toString());
        assertTrue(AppointSteps.await(() -> "DEFAULT".equals(RtcRoomStandIn.videoProfile.getName())));

        // A viewer_send_message from pin viewer-7 in group 77 should add exactly one comment row.
        backend.chat().push("77", JsonParser.parseString("{\"type\":\"chat_group_message\",\"from\":{\"pin\":\"viewer-7\"},"
                + "\"body\":{\"groupid\":\"77\",\"type\":\"viewer_send_message\",\"nickName\":\"小米\",\"content\":\"hi\"}}")
                .getAsJsonObject());
        assertTrue(AppointSteps.await(() -> live.mCommentDisView.comments.size() == 1));
        ListView rows = live.mCommentDisView.listView;
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // The confirm button sits in the latest popup window that the row click opened.
        LiveSteps.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.confirm_btn));
        assertTrue(AppointSteps.await(() -> !backend.records("livesoa_rc_bl").isEmpty()));
        // The blacklist record carries the pin from the message's sender, not the nickname.
        assertEquals("viewer-7", backend.records("livesoa_rc_bl").get(0).get("pin").getAsString());

        // The live then still pauses, resumes and ends through the exit dialog.
        live.onBackPressed();
        LiveSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.pause_cast));
        // Pause is checked right away; the resume below is awaited.
        assertTrue(live.publisherSdkApi.isPaused());
        LiveSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.continue_cast));
        assertTrue(AppointSteps.await(() -> !live.publisherSdkApi.isPaused()));
        live.onBackPressed();
        LiveSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.close_cast));
        // peek leaves the end screen's intent for the get on the next line.
        assertTrue(AppointSteps.await(() -> shadowOf(live).peekNextStartedActivity() != null));
        assertEquals(ELiveEndActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    /** The live screen opened without extras finishes with its error instead of failing. */
    @Test
    public void liveFinishesWithoutExtras() {
        // An intent with no extras at all.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EliveBroadcastActivity.class);
        // The activity is created and then destroyed; isFinishing shows that finish was called
        // during create instead of the screen throwing.
        assertTrue(Robolectric.buildActivity(EliveBroadcastActivity.class, intent).create().destroy().get().isFinishing());
    }

    /** The chat server hands room 77 a co-streaming message as the other anchor's side sends it. */
    private static void link(String type, long linkId) throws Exception {
        // A template for a co-streaming message from room 99 to group 77; each call fills in the
        // body's type and the data's id.
        JsonObject message = JsonParser.parseString("{\"type\":\"chat_group_message\",\"body\":{\"groupid\":\"77\",\"data\":"
                + "{\"liveIdFrom\":99,\"authorId\":\"peer\",\"nickname\":\"Peer\",\"authorImg\":\"\",\"title\":\"Room99\",\"beginTime\":\"1\"}}}")
                .getAsJsonObject();
        message.getAsJsonObject("body").addProperty("type", type);
        message.getAsJsonObject("body").getAsJsonObject("data").addProperty("id", linkId);
        // Pushed to room "77", the room the live test seeds and broadcasts in.
        BackendStandIn.shared().chat().push("77", message);
    }
}
