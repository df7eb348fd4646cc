package app.zalrevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jd.galnoto.R;
import com.jd.jdirr.LuaCpp;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;
import com.jd.livecommon.utils.PermissionUtils;
import com.jd.virtualengine.lib.entity.EngineScriptEntity;
import com.jd.virtualengine.lib.listener.OnVirtualPlayListener;
import com.jd.virtualengine.lib.manager.EngineDownLoadManager;
import com.jd.virtualengine.lib.manager.VirtualManager;
import com.jd.virtualengine.lib.player.AudioDecodePlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.live.core.LiveSteps;
import app.ui.CustomDialog;
import backend.standin.BackendStandIn;
import okhttp3.Dispatcher;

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

    /**
     * Keeps the room's script on the backend: its resources (a model file, the lua as a zip), two entries and one
     * explaining sku 5, and a welcome line.
     */
    private static void seedScript(String base) throws Exception {
        JsonObject temp = new JsonObject();
        temp.addProperty("tempId", "T1");
        temp.addProperty("name", "shop");
        temp.add("resources", engineResources(base));
        JsonArray scripts = new JsonArray();
        scripts.add(entry(base, "intro"));
        scripts.add(entry(base, "outro"));
        JsonObject sku = entry(base, "sku5");
        sku.addProperty("sku", "5");
        scripts.add(sku);
        temp.add("scripts", scripts);
        JsonObject welcome = entry(base, "hello");
        welcome.addProperty("tempId", "T1");
        post(base + "/_control/seed", ("{\"livesoa_room\":[{\"id\":89,\"status\":0,\"screen\":0}],"
                + "\"temp\":[{\"tempId\":\"other\",\"scripts\":[]}," + temp + "],\"welcome_talk\":[" + welcome + "]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps the engine's resources of a template on the backend: a model file (71) and the lua as a zip. */
    public static JsonArray engineResources(String base) throws Exception {
        post(base + "/_upload/71", "model".getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream lua = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(lua)) {
            zip.putNextEntry(new ZipEntry("script/index.lua"));
            zip.write("return {}".getBytes(StandardCharsets.UTF_8));
            // The directory's own entry comes after the file that already made it.
            zip.putNextEntry(new ZipEntry("script/"));
        }
        post(base + "/_upload/lua.zip", lua.toByteArray());
        JsonArray resources = new JsonArray();
        resources.add(base + "/_files/71");
        resources.add(base + "/_files/lua.zip");
        return resources;
    }

    /** An entry whose voice file holds half a second of 16 kHz PCM for the device's decoder. */
    public static JsonObject entry(String base, String line) throws Exception {
        post(base + "/_upload/" + line, "voice".getBytes(StandardCharsets.UTF_8));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(EngineDownLoadManager.localFile(
                RuntimeEnvironment.getApplication(), base + "/_files/" + line).getPath()),
                MediaFormat.createAudioFormat("audio/raw", 16000, 1), new byte[16000]);
        JsonObject entry = new JsonObject();
        entry.addProperty("vocal", base + "/_files/" + line);
        entry.addProperty("json", "{\"line\":\"" + line + "\"}");
        return entry;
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

    /** The entries the anchor played to their end, in order. */
    private static final List<String> PLAYED = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void representativeLiveDownloadsAndPlaysItsScript() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        String base = backend.baseUrl();
        seedScript(base);
        VirtualManager.getInstance().setOnVirtualPlayListener(new OnVirtualPlayListener() {
            @Override
            public void completion(String vocal, String json, int index) {
                PLAYED.add(json);
            }

            @Override
            public void allCompletion() {
            }

            @Override
            public void error(String vocal, String json, String reason) {
            }
        });
        BroadcastNewActivity broadcast = openRepresentativeLive();
        VirtualLiveFragment panel = broadcast.broadcastView.virtualPanel;
        assertTrue(panel.isAdded());
        assertNotNull(broadcast.broadcastView.pusherManager.getAudioSender());
        awaitPlaying(panel);
        assertEquals("shop", ZalreVexStore.downloadedScript.getName());
        assertArrayEquals("model".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(
                EngineDownLoadManager.localFile(broadcast.getApplication(), base + "/_files/71").toPath()));
        // The download view is gone once the script plays.
        assertTrue(panel.getChildFragmentManager().getFragments().isEmpty());

        // The engine loads the lua, then is sent the entries in order; sku 5's entry and a viewer's welcome play
        // right after the entry that plays when they are asked for.
        int next = askWhilePlaying("{\"line\":\"intro\"}",
                () -> broadcast.broadcastView.explainPanel.getExplainList().goodsListener.onPositionChanged("5", 0, false));
        assertEquals("{\"line\":\"intro\"}", LuaCpp.dramas.get(0));
        assertTrue(awaitDramas(next + 1));
        assertEquals("{\"line\":\"sku5\"}", LuaCpp.dramas.get(next));
        next = askWhilePlaying("{\"line\":\"outro\"}", () -> broadcast.broadcastView.addWelcome("Ann"));
        assertTrue(awaitDramas(next + 1));
        assertEquals("{\"line\":\"hello\"}", LuaCpp.dramas.get(next));

        // Live, the anchor keeps playing through its queue.
        LiveSteps.click(broadcast.findViewById(R.id.try_start_btn_representative));
        assertTrue(LiveSteps.await(() -> broadcast.broadcastView.broadcast_rl.getVisibility() == View.VISIBLE));
        assertTrue(awaitDramas(LuaCpp.dramas.size() + 1));
    }

    /**
     * Waits until the entry of that line plays, then asks, holding the player's lock (an entry ends and the queue moves
     * on only under it) until the answer is queued (the welcome's comes from the script service): the entry asked over
     * still plays then, whatever the machine's speed. Returns the place in dramas of the entry sent after it.
     */
    private static int askWhilePlaying(String line, Runnable ask) throws InterruptedException {
        Dispatcher scriptService = HttpClientHolder.getClient().dispatcher();
        for (int i = 0; i < 500; i++) {
            synchronized (AudioDecodePlay.class) {
                int sent = LuaCpp.dramas.size();
                // Every entry sent but the last has played to its end: the last one plays.
                if (sent == PLAYED.size() + 1 && line.equals(LuaCpp.dramas.get(sent - 1))) {
                    ask.run();
                    for (int j = 0; j < 200 && scriptService.runningCallsCount() + scriptService.queuedCallsCount() > 0; j++) {
                        Thread.sleep(50);
                    }
                    return sent;
                }
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError(line + " never played");
    }

    public static boolean awaitDramas(int count) throws InterruptedException {
        for (int i = 0; i < 200 && LuaCpp.dramas.size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return LuaCpp.dramas.size() >= count;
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

    /** A lua zip that arrived broken is fetched and unpacked again on the next try, so the engine finds its script. */
    @Test
    public void brokenZipIsFetchedAgain() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        String url = backend.baseUrl() + "/_files/broken.zip";
        post(backend.baseUrl() + "/_upload/broken.zip", "cut off".getBytes(StandardCharsets.UTF_8));
        try {
            EngineDownLoadManager.fetchOnce(RuntimeEnvironment.getApplication(), url);
            fail();
        } catch (Exception expected) {
        }
        ByteArrayOutputStream lua = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(lua)) {
            zip.putNextEntry(new ZipEntry("script/index.lua"));
            zip.write("return {}".getBytes(StandardCharsets.UTF_8));
        }
        post(backend.baseUrl() + "/_upload/broken.zip", lua.toByteArray());
        EngineDownLoadManager.fetchOnce(RuntimeEnvironment.getApplication(), url);
        assertTrue(new File(EngineDownLoadManager.enginePath(RuntimeEnvironment.getApplication(), url), "script/index.lua").isFile());
    }

    /** A looping script whose voice files are all missing ends its pass instead of skipping them round and round. */
    @Test
    public void loopingScriptWithoutVoicesEndsItsPass() {
        VirtualManager manager = new VirtualManager(null);
        final int[] passes = new int[1];
        manager.setOnVirtualPlayListener(new OnVirtualPlayListener() {
            @Override
            public void completion(String vocal, String json, int index) {
            }

            @Override
            public void allCompletion() {
                passes[0]++;
            }

            @Override
            public void error(String vocal, String json, String reason) {
            }
        });
        try {
            manager.play(Arrays.asList(new EngineScriptEntity("/missing/intro", "{}"),
                    new EngineScriptEntity("/missing/outro", "{}")), true);
        } finally {
            manager.release();
        }
        assertEquals(1, passes[0]);
    }
}
