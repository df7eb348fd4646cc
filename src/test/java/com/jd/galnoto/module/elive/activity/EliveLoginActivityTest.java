package com.jd.galnoto.module.elive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.jd.galnoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.standin.BackendStandIn;

/**
 * E-live: the anchor signs in with a live id and key (an empty key is stopped on the screen), the
 * server's room info opens the info screen, which offers to start the live.
 */
@RunWith(RobolectricTestRunner.class)
public class EliveLoginActivityTest {

    @Test
    public void emptyKeyIsStoppedThenTheRoomInfoOpens() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/_control/seed").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"elive_room\":[{\"id\":77,\"roomInfo\":{\"status\":0,\"title\":\"早场\"},\"bizInfo\":{\"appName\":\"京东\"}}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());

        EliveLoginActivity login = Robolectric.buildActivity(EliveLoginActivity.class).setup().get();
        login.liveId_et.setText("77");
        login.liveKey_et.setText("  ");
        login.confirm_btn.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());

        Thread.sleep(1100);
        login.liveKey_et.setText("k1");
        login.confirm_btn.performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(EliveInfoActivity.class.getName(), next.getComponent().getClassName());

        EliveInfoActivity info = Robolectric.buildActivity(EliveInfoActivity.class, next).setup().get();
        assertEquals("开启直播", ((Button) info.findViewById(R.id.confirm_btn)).getText().toString());
    }
}
