package com.jd.galnoto.module.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.login.helper.PlatformHelper;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.tools.common.util.SpUtils;
import backend.standin.BackendStandIn;
import jd.fenlevo_sdk.common.listener.OnLoginCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.util.MD5;

/** Steps the home part's tests share: a session kept from an earlier launch, seeded records, waiting. */
public final class HomeSteps {
    private HomeSteps() {
    }

    /** Consent given and a session the sign-in SDK kept (as after an earlier sign-in); a clean backend. */
    public static BackendStandIn keptSession(String pin) throws IOException {
        BackendStandIn backend = signedOut();
        ClientUtils.getFenleVoHelper().JDLoginWithPasswordNew(pin, MD5.encrypt32("secret"), "", "", new OnLoginCallback(null) {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(ErrorResult error) {
            }
        });
        ShadowLooper.idleMainLooper();
        UserInfo.getInstance().setA2(ClientUtils.getFenleVoHelper().getA2()); // the login presenter keeps it with the pin
        return backend;
    }

    /** Session, platform and consent are kept statically: leave none behind. */
    public static void forget() {
        ClientUtils.getFenleVoHelper().exitLogin();
        PlatformHelper.clear();
        SpUtils.getInstance().remove("privacyIsAgree");
    }

    public static void seed(BackendStandIn backend, String json) throws Exception {
        com.jd.galnoto.module.AppointSteps.seed(json);
    }

    /** Consent given, nobody signed in, a clean backend. */
    public static BackendStandIn signedOut() throws IOException {
        BackendStandIn backend = BackendStandIn.shared();
        backend.reset();
        SpUtils.getInstance().putBoolean("privacyIsAgree", true);
        ClientUtils.getFenleVoHelper().exitLogin();
        com.jd.galnoto.RunApp.host(); // the start command's host set-up
        return backend;
    }

    /** Lets requests answer and their main-thread callbacks run until `done` holds (about 10 s at most). */
    public static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** The next screen `from` starts, waiting for it as await does. */
    public static Intent started(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
