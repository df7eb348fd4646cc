/*
 * Rx subscriber base that narrows onError to ApiException. The Throwable overload casts and
 * forwards, so subclasses implement only the ApiException version, and any error that reaches it
 * must be an ApiException or the cast throws.
 */
package com.jd.galnoto.http.subscriber;

import com.jd.galnoto.http.exception.ApiException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        onError((ApiException) e);
    }

    protected abstract void onError(ApiException e);
}
