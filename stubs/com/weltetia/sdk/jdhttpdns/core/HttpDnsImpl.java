// Stand-in for the HttpDNS SDK service: the context it runs with and the listener of resolve outcomes.
package com.weltetia.sdk.jdhttpdns.core;

import android.content.Context;

import com.weltetia.sdk.jdhttpdns.listener.InternalResolveListener;
import com.weltetia.sdk.jdhttpdns.pojo.HttpDnsEvent;

public final class HttpDnsImpl {
    public static Context applicationContext;

    /** Hears each resolve; replaced by the SDK user, ignores events by default. */
    public static InternalResolveListener internalResolveListener = new InternalResolveListener() {
        @Override public void onStart() { }
        @Override public void onSuccess(HttpDnsEvent event) { }
        @Override public void onFailure(HttpDnsEvent event) { }
    };

    private HttpDnsImpl() {
    }
}
