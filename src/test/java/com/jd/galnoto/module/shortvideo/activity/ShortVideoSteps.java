package com.jd.galnoto.module.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.jd.galnoto.R;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.other.HomeSteps;
import com.jd.galnoto.module.player.widget.CustomVedioNewPlayer;
import com.jd.shortvideo.activity.ShortVideoActivity;
import com.jd.shortvideo.fragement.LocalVideoManagerPage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;

/** Steps the short-video and player tests share: sign-in, seeding the backend, waiting, the device's media, the library's local page. */
public final class ShortVideoSteps {

    /** Privacy agreed, signed in through the sign-in SDK, platform 1 chosen; 3 s clips. */
    public static BackendStandIn signIn() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        SpUtils.getInstance().putBoolean("privacyIsAgree", true);
        AppointSteps.signIn(1);
        clips();
        Thread.sleep(1100); // the app-wide fast-click window
        return backend;
    }

    /** Privacy agreed, signed in on the login screen as a person does (the login asks the backend for the pin's shop, 77); 3 s clips. */
    public static BackendStandIn signInOnTheLoginScreen() throws Exception {
        BackendStandIn backend = HomeSteps.signedOut();
        seed("{\"livesoa_vender\":[{\"pin\":\"anchor\",\"venderId\":77}]}");
        signInAs("anchor");
        assertTrue(await(() -> LoginHelper.getVenderId() == 77)); // the shop's answer kept, not just asked for
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        clips();
        Thread.sleep(1100);
        return backend;
    }

    /** Signed in as the pin on the login screen, as a person does (also over another account's session). */
    public static void signInAs(String pin) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.privacy_cb).performClick();
        ((EditText) login.findViewById(R.id.login_account_et)).setText(pin);
        ((EditText) login.findViewById(R.id.login_password_et)).setText("pw");
        Thread.sleep(1100); // the app-wide fast-click window
        login.findViewById(R.id.login_btn).performClick();
        assertNotNull(HomeSteps.started(login)); // the home, once the sign-in is through
    }

    /** The device plays every source as a 3 s clip. */
    public static void clips() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Prepared and playing after 1 s; once the clip is over, stopped with a full progress bar at 00:03. */
    public static void playsToTheEnd(CustomVedioNewPlayer player) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(player.isPlaying());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(player.isPlaying());
        assertEquals(CustomVedioNewPlayer.MAX_PROGRESS, player.progressBar.getProgress());
        assertEquals("00:03", player.positionText.getText().toString());
    }

    /** The library's 视频管理, then its 本地视频: the local page. */
    public static LocalVideoManagerPage localPage(ShortVideoActivity library) {
        library.findViewById(R.id.short_video_management).performClick();
        library.findViewById(R.id.local_video_manager_layout).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup pages = library.findViewById(R.id.short_video_manager_pager);
        LocalVideoManagerPage local = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i) instanceof LocalVideoManagerPage) local = (LocalVideoManagerPage) pages.getChildAt(i);
        }
        return local;
    }

    public static void signOut() {
        HomeSteps.forget();
    }

    public static void seed(String json) throws Exception {
        AppointSteps.seed(json);
    }

    /** Lets the main looper run (its clock moving on) while other threads answer: up to 10 s. */
    public static boolean await(BooleanSupplier done) throws Exception {
        return AppointSteps.await(done);
    }

    private ShortVideoSteps() {
    }
}
