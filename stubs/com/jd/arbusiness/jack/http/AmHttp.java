// Stand-in for the JD AR business SDK's host interface (com.jd.arbusiness.jack; not available): the
// app implements AmInterface (liveapp.gesture.AppInterfaceImpl) and the AR code reaches it here.
package com.jd.arbusiness.jack.http;

import java.io.InputStream;

public class AmHttp {
    /** A response: the body text, or (for a file download) the body stream. */
    public static class AmHttpResponse {
        private final String string;
        public InputStream inputStream;

        public AmHttpResponse(String string) {
            this.string = string;
        }

        public String getString() {
            return string;
        }
    }

    public static class AmHttpError {
        public final Throwable throwable;

        public AmHttpError(Throwable throwable) {
            this.throwable = throwable;
        }

        @Override
        public String toString() {
            return String.valueOf(throwable);
        }
    }

    public interface AmOnHttpListener {
        void onEnd(AmHttpResponse response);

        void onError(AmHttpError error);
    }
}
