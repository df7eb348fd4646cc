package com.jd.lib.arvrlib.download.jack;

import java.io.InputStream;

/**
 * The answer of a download request: its body and headers.
 */
public interface AmResponse {

    AmResponseBody body();

    String header(String name, String defaultValue);

    interface AmResponseBody {
        InputStream byteStream();

        long contentLength();
    }
}
