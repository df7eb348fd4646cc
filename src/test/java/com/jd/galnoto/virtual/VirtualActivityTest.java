package com.jd.galnoto.virtual;

import static app.zalrevex.VirtualLiveFragmentTest.awaitDramas;
import static app.zalrevex.VirtualLiveFragmentTest.engineResources;
import static app.zalrevex.VirtualLiveFragmentTest.entry;
import static app.zalrevex.VirtualLiveFragmentTest.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.jdirr.LuaCpp;
import com.jd.virtualengine.lib.manager.EngineDownLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import backend.standin.BackendStandIn;

/** VirtualActivity (declared, nothing opens it) fetches its script from the backend, downloads its files and plays it. */
@RunWith(RobolectricTestRunner.class)
// The publisher SDK client outlives the test: it is made with the live tests' engine stand-in.
public class VirtualActivityTest {

    @Test
    public void showsTheScriptDownload() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        String base = backend.baseUrl();
        post(base + "/_control/seed", ("{\"temp\":[{\"tempId\":\"123456\",\"name\":\"studio\",\"resources\":"
                + engineResources(base) + ",\"scripts\":[" + entry(base, "first") + "," + entry(base, "second") + "]}]}")
                .getBytes(StandardCharsets.UTF_8));
        LiveConstants.currentScript = null;
        VirtualActivity activity = Robolectric.buildActivity(VirtualActivity.class).setup().get();
        TextView progress = activity.findViewById(R.id.text);
        for (int i = 0; i < 100 && !"100%".contentEquals(progress.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("100%", progress.getText().toString());
        // The back box sits above the progress bar, not over its left end.
        View back = activity.findViewById(R.id.header_back_iv);
        int[] backAt = new int[2], barAt = new int[2];
        back.getLocationOnScreen(backAt);
        activity.findViewById(R.id.progress_bar).getLocationOnScreen(barAt);
        assertTrue(barAt[1] >= backAt[1] + back.getHeight());
        assertEquals("studio", LiveConstants.currentScript.getName());
        assertArrayEquals("voice".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(
                EngineDownLoadManager.localFile(activity.getApplication(), base + "/_files/first").toPath()));
        // The filter the publisher view holds draws the engine, which loads the lua and plays the entries in a loop.
        assertTrue(awaitDramas(3));
        assertEquals(Arrays.asList("{\"line\":\"first\"}", "{\"line\":\"second\"}", "{\"line\":\"first\"}"),
                LuaCpp.dramas.subList(0, 3));
        // Frames are drawn at the publisher view's size, not at the 0x0 of the ticks before its first layout.
        assertEquals(activity.publisherView.getWidth() + "x" + activity.publisherView.getHeight(),
                activity.virtualEngine.width + "x" + activity.virtualEngine.height);
        assertTrue(activity.virtualEngine.width > 0);
    }

    /** Recreated (a rotation), the screen keeps one panel with one download page, on the new filter; back still closes it. */
    @Test
    public void recreatedKeepsOnePanel() throws Exception {
        BackendStandIn.shared().reset();
        ActivityController<VirtualActivity> controller = Robolectric.buildActivity(VirtualActivity.class).setup();
        VirtualActivity activity = controller.recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertSame(activity.virtualEngine, activity.scriptFragment.videoFilter);
        assertEquals(1, activity.scriptFragment.getChildFragmentManager().getFragments().size());
        activity.findViewById(R.id.header_back_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
