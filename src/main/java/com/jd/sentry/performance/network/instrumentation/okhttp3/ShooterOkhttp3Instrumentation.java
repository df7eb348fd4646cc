/*
 * Attaches timing instrumentation to OkHttp3 clients and calls. A static initializer checks once,
 * by reflection, whether OkHttpClient declares eventListenerFactory. When it does, builderInit and
 * newInstance replace the client's listener factory with one that wraps each call's original
 * listener in an InstrumentedEventListener. When it does not, they add a TimingEventListener as an
 * interceptor and hand it the built client. newCall separately stamps each request with the
 * current op trace id header.
 */
package com.jd.sentry.performance.network.instrumentation.okhttp3;

import com.jd.sentry.Sentry;
import com.jd.sentry.util.Log;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OKHttp3 Instrumentation
 * <p>
 * shooter
 *
 */

public class ShooterOkhttp3Instrumentation {

    /**
     * Stays false unless the reflective probe succeeds; any Throwable during the probe leaves it
     * false.
     */
    private static boolean isSupportEventListener;

    private static final String TAG = "ShooterOkhttp3Instrumentation";

    static {
        try {
            // 检查okhttp客户端是否提供eventListenerFactory方法
            Class clientClass = Class.forName("okhttp3.OkHttpClient");
            clientClass.getDeclaredMethod("eventListenerFactory");
            isSupportEventListener = true;
        } catch (Throwable e) {
            if (Log.LOGSWITCH && Log.LOGSWICTH_NETWORK) {
                e.printStackTrace();
            }

        }
    }


    /**
     * The fallback builds a client only to give it to the interceptor, then returns that client's
     * newBuilder, which already contains the interceptor. The other branch builds once just to
     * read the builder's current factory.
     */
    public static OkHttpClient.Builder builderInit(OkHttpClient.Builder builder) {
        if (!isSupportEventListener) {
            TimingEventListener shooterEventListener = new TimingEventListener();
            OkHttpClient client = builder.addInterceptor(shooterEventListener).build();
            shooterEventListener.setClient(client);
            return client.newBuilder();
        } else {
            return builder.eventListenerFactory(wrap(builder.build().eventListenerFactory()));
        }

    }


    public static boolean isEventListenerSupport() {
        return isSupportEventListener;
    }

    public static Call newCall(OkHttpClient client, Request request) {


        // 追加 opTraceId
        String opTraceId = Sentry.getSentryConfig().getNetWorkContext().getOpTraceId();
        // header() replaces any existing value for this name instead of adding a second one.
        Request finalRequest = request.newBuilder().header("X-MLAAS-AT", opTraceId).build();

        return client.newCall(finalRequest);
    }


    public static OkHttpClient.Builder newEventListenerFacotry(OkHttpClient.Builder builder, EventListener.Factory innerFactory) {
        return builder.eventListenerFactory(wrap(innerFactory));
    }

    /**
     * Returns a new client; origin keeps its own interceptors and listener factory.
     */
    public static OkHttpClient newInstance(OkHttpClient origin) {

        if (!isSupportEventListener) {
            TimingEventListener shooterEventListener = new TimingEventListener();
            OkHttpClient client = origin.newBuilder().addInterceptor(shooterEventListener).build();
            shooterEventListener.setClient(client);
            return client;
        } else {
            return origin.newBuilder().eventListenerFactory(wrap(origin.eventListenerFactory())).build();
        }
    }

    /**
     * A null original factory is allowed; each call then gets an InstrumentedEventListener with a
     * null inner listener.
     */
    public static EventListener.Factory wrap(final EventListener.Factory original) {
        return new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                EventListener innerListener = null;
                if (original != null) {
                    innerListener = original.create(call);
                }
                return new InstrumentedEventListener(innerListener);
            }
        };
    }


}
