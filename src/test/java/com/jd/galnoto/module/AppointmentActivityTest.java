package com.jd.galnoto.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveBean;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.live.faxian.FXAppointmentActivity;
import com.jd.galnoto.module.live.faxian.FXBroadcastNewActivity;
import com.jd.galnoto.module.live.faxian.FXInFormalAppointActivity;
import com.jd.galnoto.module.rtcsdk.BroadcastNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.BaseActivity2;
import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;

/**
 * An appointment opened the way its list opens it (formal under "appointment", informal under
 * "verify"; app 32 opens the FX screens) starts its broadcast after the device check; once a
 * check has reported, its test stops, so no thread throws while the later checks run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {

    @Test
    public void startsTheBroadcastAfterTheDeviceCheck() throws Exception {
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        BackendStandIn.shared().reset();
        AppointSteps.seed("{\"livesoa_room\":[{\"id\":77,\"title\":\"早场\",\"status\":0}]}");
        open(1, AppointmentActivity.class, "appointment", BroadcastNewActivity.class);
        open(1, InFormalAppointActivity.class, "verify", BroadcastNewActivity.class);
        open(32, FXAppointmentActivity.class, "appointment", FXBroadcastNewActivity.class);
        open(32, FXInFormalAppointActivity.class, "verify", FXBroadcastNewActivity.class);
        assertEquals(Collections.emptyList(), thrown);
    }

    private static void open(int appId, Class<? extends Activity> screen, String key, Class<?> broadcast)
            throws Exception {
        AppointSteps.signIn(appId);
        SpUtils.getInstance().remove("rtcPerformance"); // a device not checked yet: the dialog shows
        LiveBean live = new LiveBean();
        live.setId(77);
        live.setTitle("早场");
        live.setCheckType("appointment".equals(key) ? "1" : "0");
        live.setBeginTime(String.valueOf(System.currentTimeMillis() + 3600_000L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, live);
        Activity detail = Robolectric.buildActivity(screen, intent).setup().get();
        // Tapped once the screen has loaded, as a person does: its progress gone (the FX screen shows it again on the room's answer).
        assertTrue(AppointSteps.await(() -> !((BaseActivity2<?>) detail).isLoading()));
        Thread.sleep(1100); // past the fast-click window
        detail.findViewById(R.id.begin_btn).performClick();
        TextView start = ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn);
        assertTrue(AppointSteps.await(() -> start.getWidth() >= start.getMinWidth())); // 开始检测 is not squeezed before the check
        AppointSteps.passDeviceCheck();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(broadcast.getName(), started.getComponent().getClassName());
        assertEquals(77, ((LiveInfoBean) started.getSerializableExtra("bean")).getId());
    }
}
