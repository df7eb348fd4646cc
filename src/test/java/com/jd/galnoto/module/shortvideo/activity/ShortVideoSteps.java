package com.jd.galnoto.module.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.other.HomeSteps;
import com.jd.galnoto.module.player.widget.CustomVedioNewPlayer;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;

/** Steps the short-video and player tests share: sign-in, seeding the backend, waiting, the device's media. */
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
