/*
 * Forwards HTTP requests to the host that AmApp.getAp returns, and defines the listener, response
 * and error wrappers that the host reports through.
 */
package com.jd.lib.mediamaker.jack.http;

import com.jd.lib.mediamaker.jack.AmApp;

import org.json.JSONObject;

/**
 * The library's HTTP path: every request goes to the host set by AmApp.setApp.
 */
public class AmHttp {

    public static void startRequest(String url, boolean useSign, JSONObject jo, AmOnHttpListener listener) {
        AmApp.AmInterface app = AmApp.getAp();
        // With no host nothing is sent. The listener, if there is one, gets an error wrapping an
        // IllegalStateException at once, on the calling thread.
        if (app == null) {
            if (listener != null) {
                listener.onError(new AmHttpError(new IllegalStateException("AmApp not set")));
            }
            return;
        }
        // A null body is replaced by an empty JSONObject, so the host always receives a non-null
        // object.
        app.startRequest(url, useSign, jo == null ? new JSONObject() : jo, listener);
    }

    public interface AmOnHttpListener {
        void onEnd(AmHttpResponse response);

        void onError(AmHttpError error);
    }

    public static class AmHttpResponse {
        private final String mString;

        public AmHttpResponse(String string) {
            mString = string;
        }

        public String getString() {
            return mString;
        }
    }

    public static class AmHttpError {
        private final Throwable mThrowable;

        public AmHttpError(Throwable throwable) {
            mThrowable = throwable;
        }

        public Throwable getThrowable() {
            return mThrowable;
        }

        @Override
        public String toString() {
            // String.valueOf gives "null" when the error was built without a throwable.
            return String.valueOf(mThrowable);
        }
    }
}
