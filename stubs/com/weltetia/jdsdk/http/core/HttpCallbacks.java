// Stand-in for the JD HTTP SDK request callbacks.
package com.weltetia.jdsdk.http.core;

public final class HttpCallbacks {
    private HttpCallbacks() {
    }

    /** Any listener a request can carry. */
    public interface Base {
    }

    public interface EndListener extends Base {
        void onEnd(HttpResponse response);
    }

    public interface ErrorListener extends Base {
        void onError(HttpError error);
    }

    public interface ReadyListener extends Base {
        void onReady(Ready ready);
    }

    /** Handed to onReady before the request is sent. */
    public static class Ready {
        public final HttpRequest request;

        public Ready(HttpRequest request) {
            this.request = request;
        }
    }

    public abstract static class Listener implements EndListener, ErrorListener, ReadyListener {
    }
}
