// Stand-in for the maker's common network helpers: the shared asynchronous pool that runs HTTP settings
// (com.weltetia.jdsdk.network.toolbox.HttpSetting) on background threads.
package com.weltetia.common.network;

import android.content.Context;

import com.weltetia.jdsdk.network.JDHttpTookit;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpGroupUtils {

    private static final AsynPool POOL = new AsynPool();

    private HttpGroupUtils() {
    }

    public static AsynPool getHttpGroupaAsynPool() {
        return POOL;
    }

    public static final class AsynPool {
        private final ExecutorService executor = Executors.newFixedThreadPool(3);

        /** Runs the setting off the main thread; downloads go under the context the HTTP SDK was started with. */
        public void add(final HttpSetting setting) {
            JDHttpTookit.Config config = JDHttpTookit.getConfig();
            final Context context = config == null ? null : config.context;
            executor.execute(() -> setting.execute(context));
        }
    }
}
