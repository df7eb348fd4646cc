package com.jd.galnoto.http;

/** Answer of one request: the parsed result, or the error (message or exception) it failed with. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onError(Object error);
}
