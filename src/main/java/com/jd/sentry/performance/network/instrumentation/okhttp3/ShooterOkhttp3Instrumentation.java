package com.jd.sentry.performance.network.instrumentation.okhttp3;

import com.jd.sentry.Sentry;
import com.jd.sentry.util.Log;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.ab;
import okhttp3.e_2;
import okhttp3.y;

/**
 * OKHttp3 Instrumentation
 * <p>
 * shooter
 *
 */

public class ShooterOkhttp3Instrumentation {

    /**
     * Set once by the probe below; false whenever the probe throws.
     */
    private static boolean isSupportEventListener;

    private static final String TAG = "ShooterOkhttp3Instrumentation";

    static {
        // Any Throwable, including a missing class or method, is caught so loading this class
        // never fails.
        try {
            // 检查okhttp客户端是否提供eventListenerFactory方法
            Class clientClass = Class.forName("okhttp3.y");
            clientClass.getDeclaredMethod("eventListenerFactory");
            isSupportEventListener = true;
        } catch (Throwable e) {
            if (Log.LOGSWITCH && Log.LOGSWICTH_NETWORK) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Without eventListenerFactory support a TimingEventListener is attached and given the built
     * client. The builder returned then comes from that client, not the one passed in.
     */
    public static y.a_2 builderInit(y.a_2 builder) {
        if (!isSupportEventListener) {
            TimingEventListener shooterEventListener = new TimingEventListener();
            y client = builder.a(shooterEventListener).c();
            shooterEventListener.setClient(client);
            return client.A();
        } else {
            // The existing factory is wrapped, so a listener the app set up keeps receiving
            // events.
            return builder.eventListenerFactory(wrap(builder.c().eventListenerFactory()));
        }

    }


    public static boolean isEventListenerSupport() {
        return isSupportEventListener;
    }

    public static e_2 newCall(y client, ab request) {


        // 追加 opTraceId
        String opTraceId = Sentry.getSentryConfig().getNetWorkContext().a();
        // Every call goes out with the X-MLAAS-AT header carrying the current opTraceId.
        ab finalRequest = request.f().b("X-MLAAS-AT", opTraceId).d();

        return client.a(finalRequest);
    }


    public static y.a_2 newEventListenerFacotry(y.a_2 builder, EventListener.Factory innerFactory) {
        return builder.eventListenerFactory(wrap(innerFactory));
    }

    /**
     * Same two paths as builderInit, but returns a built client instead of a builder.
     */
    public static y newInstance(y origin) {

        if (!isSupportEventListener) {
            TimingEventListener shooterEventListener = new TimingEventListener();
            y client = origin.A().a(shooterEventListener).c();
            shooterEventListener.setClient(client);
            return client;
        } else {
            return origin.A().eventListenerFactory(wrap(origin.eventListenerFactory())).c();
        }
    }

    public static EventListener.Factory wrap(final EventListener.Factory original) {
        return new EventListener.Factory() {
            @Override
            public EventListener create(e_2 call) {
                // A null original factory still yields an InstrumentedEventListener, just with no
                // inner listener.
                EventListener innerListener = null;
                if (original != null) {
                    innerListener = original.create((Call) call);
                }
                return new InstrumentedEventListener(innerListener);
            }
        };
    }


}
