/*
 * A request whose result is raw bytes. It keeps its listener in its own field listener3, which the
 * overridden accessors read and write, so the inherited listener field stays null.
 */
package app.cache.request;

import app.cache.FetchConsumer;

/**
 * {@link BaseRequest}
 */
public class ByteArrayRequest extends BaseRequest<byte[]> {

    /**
     * The listener stays null until setListener is called.
     */
    public ByteArrayRequest(int method, String url) {
        super(method, url);
    }


    public FetchConsumer<byte[]> listener3;

    @Override
    public void setListener(FetchConsumer<byte[]> listener) {
        this.listener3 = listener;
    }

    @Override
    public FetchConsumer<byte[]> getListener() {
        return listener3;
    }

    public ByteArrayRequest(int method, String url, FetchConsumer<byte[]> listener) {
        super(method, url);
        this.listener3 = listener;
    }
}
