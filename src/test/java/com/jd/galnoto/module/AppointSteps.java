/*
 * Static helpers for the appointment tests under Robolectric. A test signs in on a platform by
 * appId and seeds rows into the backend through its control endpoint before it builds a screen,
 * because screens read the pin, the selected platform and the seeded data as they load. A polling
 * helper that moves the main looper on while other threads answer backs both the device-check
 * dialog driver and the loop that answers the editor's gallery and crop screens.
 */
package com.jd.galnoto.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.helper.PlatformHelper;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.standin.BackendStandIn;
import jd.fenlevo_sdk.common.listener.OnLoginCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.util.MD5;
import live.dialog.DetectDialog;

/** Steps the appointment tests share: sign-in on a platform, seeding the backend, the photo screens, the device check. */
public final class AppointSteps {

    /**
     * Both callbacks are empty, so the login outcome is not checked here. The looper is idled so
     * that work the login posts to the main thread has run before the pin is read back.
     */
    public static void signIn(int appId) {
        ClientUtils.getFenleVoHelper().JDLoginWithPasswordNew("anchor", MD5.encrypt32("pw"), "", "",
                new OnLoginCallback(null) {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(ErrorResult error) {
                    }
                });
        ShadowLooper.idleMainLooper();
        UserInfo.getInstance().setPinId(ClientUtils.getFenleVoHelper().getPin()); // as the login presenter does
        // Only the appId is filled in. Screens that choose their flow by platform read it through
        // PlatformHelper.
        AppInfoBean platform = new AppInfoBean();
        platform.setAppId(appId);
        PlatformHelper.setSelected(platform);
    }

    /**
     * Posts the JSON straight to the backend over HTTP, not through the app, so the rows exist
     * before any screen asks for them. Any response code other than 200 fails the test.
     */
    public static void seed(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendStandIn.shared().baseUrl() + "/_control/seed")
                .openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** The words of the toast shown last (the app's toasts draw them in their own view). */
    public static String toast() {
        // Returns null while no toast has been shown, so callers can compare the result directly.
        return ShadowToast.getLatestToast() == null ? null : String.valueOf(((TextView)
                ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText());
    }

    /** Idles the main looper, moving the clock on, while other threads answer: up to 10 s. */
    public static boolean await(BooleanSupplier done) throws Exception {
        // 200 rounds, each moving the looper clock 50 ms and sleeping 50 ms, give about 10 s of
        // real time. It returns false instead of failing, so the caller decides with assertTrue.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The shown DetectDialog: start the device check, wait for its result, then go live. */
    public static void passDeviceCheck() throws Exception {
        // The cast fails the test if the latest dialog is of some other kind.
        DetectDialog dialog = (DetectDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The same button is clicked twice: first to start the check, then, once dialog.checked
        // turns true, to go live.
        dialog.findViewById(R.id.sure_btn).performClick();
        assertTrue(await(() -> dialog.checked));
        dialog.findViewById(R.id.sure_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers the gallery pick and the crop screens the editor starts (a photo file each), until it starts none. */
    public static void answerPhotoScreens(Activity activity) throws Exception {
        // One picked file is written up front and handed to every gallery pick.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        write(picked);
        // Each round waits up to about 10 s for the next started screen. The loop ends only when
        // await times out with none started, so every call ends with that full wait.
        while (await(() -> shadowOf(activity).peekNextStartedActivity() != null)) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            // A crop screen gets its output written to the Uri named in EXTRA_OUTPUT and an empty
            // result intent. Any other screen is treated as a gallery pick and gets the picked
            // file as its data.
            if ("com.android.camera.action.CROP".equals(started.getAction())) {
                Uri out = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                write(new File(out.getPath()));
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent());
            } else {
                shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            }
        }
    }

    /**
     * Writes four fixed bytes. The parent folder is created first, because a crop output path may
     * point into one that does not exist yet.
     */
    private static void write(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
    }

    private AppointSteps() {
    }
}
