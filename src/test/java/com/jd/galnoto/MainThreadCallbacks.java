package com.jd.galnoto;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * The host's part of what a device does for Retrofit: on Dalvik, Retrofit hands plain Call callbacks to the main
 * thread; under the host it finds a JVM and would run them on OkHttp's threads. Registered for every Robolectric
 * run (the start command and every test) in robolectric.properties, which also instruments retrofit2.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class MainThreadCallbacks {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
