/*
 * Checks the first start from the manifest's launcher entry. The launch intent must name the
 * splash. A first launch shows the consent dialog, and agreeing stores privacyIsAgree. A launch
 * with the flag already set shows no dialog. In both cases the splash finishes and MainActivity
 * opens with its middle tab selected, and its right tab adds a visible user-centre fragment. The
 * shared backend is reset before each test.
 */
package com.jd.galnoto.module.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.ui.fragment.MiddleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;

/**
 * The start: the launcher from the manifest shows the splash, asks for privacy consent once, and
 * goes on to the home screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The home tabs build their HTTP clients once: point them at the local backend stand-in. */
    @Before
    public void backend() throws java.io.IOException {
        // Reset runs before each test, so the tabs' requests meet an empty backend.
        BackendStandIn.shared().reset();
    }

    private SplashActivity launchSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // The application under test must be the app's own class, since the start relies on its
        // set-up.
        assertTrue(app instanceof MyBaseApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher in the manifest must resolve to the splash.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.jd_video_logo_tv));
        // Advances virtual time by 3 s so the splash's delayed step runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return splash;
    }

    private void assertHomeFollows(SplashActivity splash) {
        // getNextStartedActivity removes the intent from the queue, so it is read once here.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_left_ll).getVisibility());
        // The middle tab is the one selected when the home opens.
        assertTrue(main.findViewById(R.id.bottom_center).isSelected());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The fragment in main_content must be the middle one, with the e-live entry in its view.
        assertTrue(shown instanceof MiddleFragment);
        assertNotNull(shown.getView().findViewById(R.id.ly_elive));

        // Tapping the right tab must add the user-centre fragment and show it, not only create it.
        main.findViewById(R.id.bottom_right_ll).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.userCenterFragment.isAdded());
        assertFalse(main.userCenterFragment.isHidden());
        assertNotNull(main.userCenterFragment.getView().findViewById(R.id.rl_set));
    }

    @Test
    public void firstLaunchAsksConsentThenHome() {
        SplashActivity splash = launchSplash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Before the click the flag is unset, so it is stored only by agreeing.
        assertFalse(SpUtils.getInstance().getBoolean("privacyIsAgree"));

        dialog.findViewById(R.id.btn_agree).performClick();

        assertTrue(SpUtils.getInstance().getBoolean("privacyIsAgree"));
        // Agreeing both stores consent and closes the dialog.
        assertFalse(dialog.isShowing());
        assertHomeFollows(splash);
    }

    @Test
    public void secondLaunchWithConsentGoesStraightOn() {
        // Sets the flag as an earlier agreement would have left it.
        SpUtils.getInstance().putBoolean("privacyIsAgree", true);
        SplashActivity splash = launchSplash();
        // No dialog was shown in this test, so the latest dialog stays null.
        assertNull(ShadowDialog.getLatestDialog());
        assertHomeFollows(splash);
    }
}
