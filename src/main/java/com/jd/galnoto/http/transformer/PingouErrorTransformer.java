/*
 * Unwraps each BaseHttpResultPingou into its data. It fails the stream with a ServerException
 * carrying the result's own code and msg when the code is not 0 or the data is null. Unlike
 * ColorErrorTransformer, it has no separate code for empty data, so a code 0 answer without data
 * becomes a ServerException whose code is 0. The instance apply and the static factory perform the
 * same check.
 */
package com.jd.galnoto.http.transformer;

import com.jd.galnoto.http.BaseHttpResultPingou;
import com.jd.galnoto.http.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * description: 统一处理 BaseHttpResultPingou 里的异常情况
 */
public class PingouErrorTransformer<T> implements ObservableTransformer<BaseHttpResultPingou<T>, T> {

    /**
     * 统一异常处理
     */
    @Override
    public ObservableSource<T> apply(Observable<BaseHttpResultPingou<T>> upstream) {
        return upstream.flatMap(new Function<BaseHttpResultPingou<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(BaseHttpResultPingou<T> tBaseHttpResultPingou) throws Exception {
                // Example: code 0 with data emits the data; code 3 with data throws
                // ServerException(3, msg); code 0 with null data throws ServerException(0, msg).
                if (tBaseHttpResultPingou.getCode() != 0||tBaseHttpResultPingou.getData()==null) {
                    throw new ServerException(tBaseHttpResultPingou.getCode(), tBaseHttpResultPingou.getMsg());
                }
                return Observable.just(tBaseHttpResultPingou.getData());
            }
        });
    }

    /**
     * 生成 Transformer
     */
    public static <T> ObservableTransformer<BaseHttpResultPingou<T>, T> applySchedulers() {
        // An anonymous copy of the logic in apply above; a change to the condition must be
        // repeated in the other.
        return new ObservableTransformer<BaseHttpResultPingou<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseHttpResultPingou<T>> upstream) {
                return upstream.flatMap(new Function<BaseHttpResultPingou<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseHttpResultPingou<T> tBaseHttpResultPingou) throws Exception {
                        if (tBaseHttpResultPingou.getCode() != 0||tBaseHttpResultPingou.getData()==null) {
                            throw new ServerException(tBaseHttpResultPingou.getCode(), tBaseHttpResultPingou.getMsg());
                        }
                        return Observable.just(tBaseHttpResultPingou.getData());
                    }
                });
            }
        };
    }
}
