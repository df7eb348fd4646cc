package com.jd.galnoto.module.elive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.jd.galnoto.R;
import com.jd.galnoto.module.AppointSteps;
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

import backend.standin.BackendStandIn;

/**
 * E-live: the anchor signs in with a live id and key (an empty key is stopped on the screen), the
 * server's room info opens the info screen, which starts the live (its preview opens the watermark settings), where
 * 美颜 opens the effect board; the exit dialog ends it; without the device's permissions the screen asks for them.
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
            out.write("{\"elive_room\":[{\"id\":77,\"roomInfo\":{\"liveId\":77,\"status\":0,\"title\":\"早场\"},\"bizInfo\":{\"appName\":\"京东\"}}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        AppointSteps.signIn(1);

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

        // Broadcast: after the device check the broadcast screen goes live, the exit dialog ends it.
        AppointSteps.seed("{\"elive_room_stream\":[{\"id\":77,\"streamStatus\":\"off\"}]}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LIVE_PERMISSIONS);
        Thread.sleep(1100);
        info.confirm_btn.performClick();
        AppointSteps.passDeviceCheck();
        next = shadowOf(info).getNextStartedActivity();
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
        assertTrue(AppointSteps.await(() -> "1".equals(String.valueOf(backend.records("elive_room").get(0).get("status")))));
        Thread.sleep(1100);
        live.findViewById(R.id.living_beauty_new_ll).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(live.featureBoardFragment.isVisible());
        live.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_cast).performClick();
        assertTrue(AppointSteps.await(() -> shadowOf(live).peekNextStartedActivity() != null));
        assertEquals(ELiveEndActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());

        // Opened again without the device's permissions, the screen asks for them on blankj's permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PermissionUtils.LIVE_PERMISSIONS);
        Robolectric.buildActivity(EliveBroadcastActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UtilsTransActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(ask, 0).activityInfo.name);
    }
}
