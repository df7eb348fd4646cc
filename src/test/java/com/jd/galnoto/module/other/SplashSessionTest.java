/*
 * Launches the splash from the package's launch intent with a kept session and checks where it
 * leads. A pin with two platforms gets a choice dialog, whose pick is stored before the home
 * opens. A refused platform list still opens the home. With a platform already stored, the home
 * opens, but once the sign-in ticket's time is set to 0 the next launch goes to sign-in. tearDown
 * clears the session, platform and consent after each test.
 */
package com.jd.galnoto.module.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import com.jd.galnoto.R;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.helper.PlatformHelper;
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

import backend.standin.BackendStandIn;

/** The splash of a signed-in anchor: the platform choice, then the session check of the next launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashSessionTest {

    @After
    public void tearDown() {
        HomeSteps.forget();
    }

    /**
     * Uses the real launch intent and then advances the main looper by 3 s of virtual time, so
     * delayed splash work runs before any check.
     */
    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return splash;
    }

    @Test
    public void pinWithSeveralPlatformsChoosesOne() throws Exception {
        BackendStandIn backend = HomeSteps.keptSession("anchor7");
        // Two rows in livesoa_app give the dialog's list two entries.
        HomeSteps.seed(backend, "{\"livesoa_app\":[{\"appId\":32,\"appName\":\"shop\"},{\"appId\":330,\"appName\":\"mall\"}]}");
        SplashActivity splash = launch();
        assertTrue(HomeSteps.await(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second seeded platform, appId 330; clicking its name makes the choice.
        list.getAdapter().getView(1, null, list).findViewById(R.id.platform_name).performClick();
        assertEquals(330, PlatformHelper.getSelectedAppId());
        assertEquals(MainActivity.class.getName(), HomeSteps.started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** No platform chosen yet and the platform list refused: the home opens and the splash is gone. */
    @Test
    public void refusedPlatformListLeavesTheSplash() throws Exception {
        BackendStandIn backend = HomeSteps.keptSession("anchor6");
        // The platform list request is refused, so no choice can be offered.
        backend.refuse("livesoa_app_getAnchorAppList");
        SplashActivity splash = launch();
        assertEquals(MainActivity.class.getName(), HomeSteps.started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nextLaunchChecksTheSession() throws Exception {
        HomeSteps.keptSession("anchor8");
        AppInfoBean platform = new AppInfoBean();
        platform.setAppId(32);
        // A platform already stored means no choice dialog comes up on this launch.
        PlatformHelper.setSelected(platform);
        JDMaInterface.setShowLog(true); // the tracking stand-in logs each event it accepts
        assertEquals(MainActivity.class.getName(), HomeSteps.started(launch()).getComponent().getClassName());
        // The launch reaches the tracking as the launch page view.
        assertTrue(ShadowLog.getLogsForTag("JDMa").stream().anyMatch(log -> log.msg.startsWith("pv page=jdvideo_qidongye")));

        // The sign-in SDK's ticket has outlived its lifetime: the next launch asks to sign in again.
        RuntimeEnvironment.getApplication().getSharedPreferences("fenlevo_sdk_session", Context.MODE_PRIVATE)
                .edit().putLong("a2_time", 0).commit();
        assertEquals(LoginActivity.class.getName(), HomeSteps.started(launch()).getComponent().getClassName());
    }
}
