/*
 * A request whose result is a String. Unlike the other subclasses here, it stores its listener in
 * the inherited listener field, so its setListener and getListener overrides behave like the base
 * accessors.
 */
package app.cache.request;

import app.cache.FetchConsumer;

/**
 * 返回String的请求
 * {@link BaseRequest}
 */
public class StringRequest extends BaseRequest<String> {

    /**
     * {@link FetchConsumer}
     */
    public StringRequest(String url, FetchConsumer<String> listener) {
        // The single-argument base constructor makes this a GET.
        super(url);
        this.listener = listener;
    }

    @Override
    public void setListener(FetchConsumer<String> listener) {
        this.listener = listener;
    }

    @Override
    public FetchConsumer<String> getListener() {
        return listener;
    }

    /**
     * {@link FetchConsumer}
     */
    public StringRequest(int method, String url, FetchConsumer<String> listener) {
        // Any method value is passed through unchecked.
        super(method, url);
        this.listener = listener;
    }

}
