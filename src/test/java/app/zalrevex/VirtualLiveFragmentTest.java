package app.zalrevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;
import com.jd.livecommon.utils.PermissionUtils;
import com.jd.virtualengine.lib.manager.EngineDownLoadManager;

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
import java.nio.file.Files;

import app.ui.CustomDialog;
import backend.standin.BackendStandIn;

/** A representative's live: the virtual anchor's panel fetches the room's script, downloads its files and plays it. */
@RunWith(RobolectricTestRunner.class)
public class VirtualLiveFragmentTest {

    public static void post(String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Keeps the room's script (one resource file, one voice file) on the backend. */
    private static void seedScript(String base) throws Exception {
        post(base + "/_upload/71", "model".getBytes(StandardCharsets.UTF_8));
        post(base + "/_upload/72", "voice".getBytes(StandardCharsets.UTF_8));
        post(base + "/_control/seed", ("{\"livesoa_room\":[{\"id\":89,\"status\":0,\"screen\":0}],"
                + "\"temp\":[{\"tempId\":\"other\",\"scripts\":[]},{\"tempId\":\"T1\",\"name\":\"shop\",\"resources\":[\"" + base + "/_files/71\"],"
                + "\"scripts\":[{\"vocal\":\"" + base + "/_files/72\",\"json\":\"{}\",\"sku\":\"5\"}]}]}").getBytes(StandardCharsets.UTF_8));
    }

    /** Opens the broadcast of room 89 as its representative, whose virtual anchor plays template T1. */
    private static BroadcastNewActivity openRepresentativeLive() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS);
        LiveInfoBean info = new LiveInfoBean();
        info.setId(89);
        info.setScreen(0);
        info.representative = true;
        info.setSmartPersonId("T1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadcastNewActivity.class)
                .putExtra("bean", info).putExtra("isShownCoupon", "false");
        return Robolectric.buildActivity(BroadcastNewActivity.class, intent).setup().get();
    }

    private static void awaitPlaying(VirtualLiveFragment panel) throws InterruptedException {
        for (int i = 0; i < 100 && !panel.playing; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(panel.playing);
    }

    @Test
    public void representativeLiveDownloadsAndPlaysItsScript() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        String base = backend.baseUrl();
        seedScript(base);
        BroadcastNewActivity broadcast = openRepresentativeLive();
        VirtualLiveFragment panel = broadcast.broadcastView.virtualPanel;
        assertTrue(panel.isAdded());
        assertNotNull(broadcast.broadcastView.pusherManager.getAudioSender());
        awaitPlaying(panel);
        assertEquals("shop", ZalreVexStore.downloadedScript.getName());
        assertArrayEquals("model".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(
                EngineDownLoadManager.localFile(broadcast.getApplication(), base + "/_files/71").toPath()));
        assertArrayEquals("voice".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(
                EngineDownLoadManager.localFile(broadcast.getApplication(), base + "/_files/72").toPath()));
        // The download view is gone once the script plays.
        assertTrue(panel.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void failedScriptFetchOffersARetry() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        backend.refuse("getTempInfo");
        BroadcastNewActivity broadcast = openRepresentativeLive();
        Dialog retry = null;
        for (int i = 0; i < 100 && retry == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            retry = ShadowDialog.getLatestDialog() instanceof CustomDialog ? ShadowDialog.getLatestDialog() : null;
        }
        assertTrue(retry.isShowing());
        VirtualLiveFragment panel = broadcast.broadcastView.virtualPanel;
        assertTrue(!panel.playing);

        backend.reset();
        seedScript(backend.baseUrl());
        retry.findViewById(R.id.positiveButton).performClick();
        awaitPlaying(panel);
    }
}
