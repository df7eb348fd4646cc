package com.jd.galnoto.http.subscriber;

import android.content.Context;

import com.jd.galnoto.http.exception.ApiException;

/** Subscriber of the RxJava 1 requests: errors arrive as ApiException; the context is kept for the callers. */
public abstract class CommonSubscriber<T> extends BaseSubscriber<T> {
    public Context context;

    public CommonSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    protected void onError(ApiException e) {
    }
}
