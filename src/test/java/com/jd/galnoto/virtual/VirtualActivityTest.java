package com.jd.galnoto.virtual;

import static app.zalrevex.VirtualLiveFragmentTest.post;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.virtualengine.lib.manager.EngineDownLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.standin.BackendStandIn;

/** VirtualActivity (declared, nothing opens it) fetches its script from the backend and downloads its files. */
@RunWith(RobolectricTestRunner.class)
// The publisher SDK client outlives the test: it is made with the live tests' engine stand-in.
public class VirtualActivityTest {

    @Test
    public void showsTheScriptDownload() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        String base = backend.baseUrl();
        post(base + "/_upload/81", "voice".getBytes(StandardCharsets.UTF_8));
        post(base + "/_control/seed", ("{\"temp\":[{\"tempId\":\"123456\",\"name\":\"studio\",\"resources\":[],"
                + "\"scripts\":[{\"vocal\":\"" + base + "/_files/81\",\"json\":\"{}\"}]}]}").getBytes(StandardCharsets.UTF_8));
        LiveConstants.currentScript = null;
        VirtualActivity activity = Robolectric.buildActivity(VirtualActivity.class).setup().get();
        TextView progress = activity.findViewById(R.id.text);
        for (int i = 0; i < 100 && !"100%".contentEquals(progress.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("100%", progress.getText().toString());
        assertEquals("studio", LiveConstants.currentScript.getName());
        assertArrayEquals("voice".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(
                EngineDownLoadManager.localFile(activity.getApplication(), base + "/_files/81").toPath()));
    }
}
