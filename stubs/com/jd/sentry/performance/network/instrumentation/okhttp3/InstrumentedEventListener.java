// Stand-in for the Sentry APM OkHttp event listener: forwards every event to the listener the
// client already had (nothing is reported).
package com.jd.sentry.performance.network.instrumentation.okhttp3;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Passes each overridden OkHttp event to the wrapped listener and skips it when that listener is
 * null. The events not overridden here, such as requestHeadersStart, responseBodyEnd and
 * connectionAcquired, fall to EventListener's empty defaults, so the wrapped listener never
 * receives them.
 */
public class InstrumentedEventListener extends EventListener {
    private final EventListener inner;

    public InstrumentedEventListener(EventListener inner) {
        this.inner = inner;
    }

    @Override
    public void callStart(Call call) {
        if (inner != null) inner.callStart(call);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (inner != null) inner.dnsStart(call, domainName);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (inner != null) inner.dnsEnd(call, domainName, inetAddressList);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (inner != null) inner.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void secureConnectStart(Call call) {
        if (inner != null) inner.secureConnectStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (inner != null) inner.secureConnectEnd(call, handshake);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (inner != null) inner.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (inner != null) inner.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (inner != null) inner.requestHeadersEnd(call, request);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (inner != null) inner.responseHeadersEnd(call, response);
    }

    @Override
    public void callEnd(Call call) {
        if (inner != null) inner.callEnd(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (inner != null) inner.callFailed(call, ioe);
    }
}
