package com.jd.lib.mediamaker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import com.jd.galnoto.module.AppointSteps;
import com.jd.galnoto.module.other.SplashActivity;

import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;

/** What the media-maker tests share: the backend's resource lists and files, and waiting on the screens. */
public final class MmTestKit {

    private MmTestKit() {
    }

    /** Sends bytes to the backend stand-in (an upload, or a seed of records per family). */
    public static void post(String path, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendStandIn.shared().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body);
        }
        assertEquals(200, c.getResponseCode());
    }

    public static void seed(String json) throws Exception {
        post("/_control/seed", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Uploads bytes and returns the URL the backend serves them at. */
    public static String upload(String key, byte[] bytes) throws Exception {
        post("/_upload/" + key, bytes);
        return BackendStandIn.shared().baseUrl() + "/_files/" + key;
    }

    /** Uploads a plain square picture (a decal, or a lookup table of 512). */
    public static String uploadPicture(String key, int size, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        return upload(key, png.toByteArray());
    }

    /** Lets background work and the main looper run for about ms milliseconds. */
    public static void idle(int ms) throws Exception {
        for (int k = 0; k < ms / 50; k++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets background work and the main looper run until done holds (up to about 20 s); whether it came to hold. */
    public static boolean idle(BooleanSupplier done) throws Exception {
        return idle(0, done);
    }

    /** The same after at least ms milliseconds (a tap's click window the next tap must be past). */
    public static boolean idle(int ms, BooleanSupplier done) throws Exception {
        idle(ms);
        for (int k = 0; k < 400; k++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Waits for a list to hold items, lays it out and taps the view id (0: the row) of its first row. */
    public static void tapFirst(RecyclerView list, int id) throws Exception {
        idle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** The app's start for a signed-in anchor on platform 1: the launcher's AppInitializer installs the maker's host. */
    public static void appStart() throws Exception {
        // The app's HTTP clients are built once, with the backend set at that time.
        BackendStandIn.shared();
        SpUtils.getInstance().putBoolean("privacyIsAgree", true);
        AppointSteps.signIn(1);
        Application app = RuntimeEnvironment.getApplication();
        com.jd.galnoto.RunApp.host(); // the start command's host set-up
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        ShadowLooper.idleMainLooper();
    }
}
