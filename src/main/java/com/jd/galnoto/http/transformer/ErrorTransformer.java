/*
 * Unwraps HTTP result envelopes in RxJava streams: each BaseHttpResult becomes its data payload
 * when its code is 0 and its data is non-null; otherwise the stream fails with a ServerException
 * carrying the code and message.
 */
package com.jd.galnoto.http.transformer;

import com.jd.galnoto.http.BaseHttpResult;
import com.jd.galnoto.http.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ErrorTransformer<T> implements ObservableTransformer<BaseHttpResult<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<BaseHttpResult<T>> upstream) {
        return upstream
                .flatMap(new Function<BaseHttpResult<T>, ObservableSource<T>>() {

                    @Override
                    public ObservableSource<T> apply(BaseHttpResult<T> result) throws Exception {
                        // A code of 0 with null data also fails, because RxJava 2 rejects nulls
                        // and Observable.just would otherwise throw a NullPointerException.
                        if (result.getCode() == 0 && result.getData() != null) {
                            return Observable.just(result.getData());
                        } else {
                            // An exception thrown inside the flatMap function reaches subscribers
                            // as onError and ends the stream.
                            throw new ServerException(result.getCode(), result.getMsg());
                        }
                    }
                });
    }

    /**
     * Returns a new transformer with the same unwrapping check as apply; it adds no subscribeOn or
     * observeOn.
     */
    public static <T> ObservableTransformer<BaseHttpResult<T>, T> applySchedulers() {
        return new ObservableTransformer<BaseHttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseHttpResult<T>> upstream) {
                return upstream
                        .flatMap(new Function<BaseHttpResult<T>, ObservableSource<T>>() {

                            @Override
                            public ObservableSource<T> apply(BaseHttpResult<T> result) throws Exception {
                                if (result.getCode() == 0 && result.getData() != null) {
                                    return Observable.just(result.getData());
                                } else {
                                    throw new ServerException(result.getCode(), result.getMsg());
                                }
                            }
                        });
            }
        };
    }

}
