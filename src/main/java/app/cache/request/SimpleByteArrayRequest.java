/*
 * Adds nothing to ByteArrayRequest: both constructors forward to it, so the listener is kept in
 * listener3.
 */
package app.cache.request;

import app.cache.FetchConsumer;

public class SimpleByteArrayRequest extends ByteArrayRequest {

    public SimpleByteArrayRequest(int requestMethod, String url) {
        super(requestMethod, url);
    }


    public SimpleByteArrayRequest(int requestMethod, String url, FetchConsumer<byte[]> listener) {
        super(requestMethod, url, listener);
    }
}
