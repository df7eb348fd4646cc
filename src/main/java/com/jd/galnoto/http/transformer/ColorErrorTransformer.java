/*
 * Unwraps each ColorHttpResult into its data. A failed result becomes a ServerException with the
 * server's errCode and errMsg, and a successful result with null data becomes a ServerException
 * with code 4000. The thrown exception ends the stream through onError, where BaseObserver treats
 * code 4000 as success with a null value. The instance apply and the static applySchedulers
 * factory run the same checks, and ColorTransformer composes one or the other after its thread
 * switch.
 */
package com.jd.galnoto.http.transformer;

import com.jd.galnoto.http.ColorHttpResult;
import com.jd.galnoto.http.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * description: 统一处理 ColorHttpResult 里的异常情况
 */
public class ColorErrorTransformer<T> implements ObservableTransformer<ColorHttpResult<T>, T> {

    /**
     * 统一异常处理
     */
    @Override
    public ObservableSource<T> apply(Observable<ColorHttpResult<T>> upstream) {
        // flatMap lets the check throw, so a bad result ends the stream with an error instead of
        // emitting anything.
        return upstream.flatMap(new Function<ColorHttpResult<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(ColorHttpResult<T> tHttpResult) throws Exception {
                // The success flag is checked first, so a failed result errors with its own code
                // even when it carries data.
                if (!tHttpResult.isSuccess()) {
                    throw new ServerException(tHttpResult.getErrCode(), tHttpResult.getErrMsg());
                } else if (tHttpResult.getData() == null) {
                    //当 success 为成功 但是 data 内容为 null 时
                    throw new ServerException(4000, tHttpResult.getErrMsg());
                }
                return Observable.just(tHttpResult.getData());
            }
        });
    }

    /**
     * 生成 Transformer
     */
    public static <T> ObservableTransformer<ColorHttpResult<T>, T> applySchedulers() {
        // An anonymous copy of the logic in apply above; a change to one check must be repeated in
        // the other.
        return new ObservableTransformer<ColorHttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ColorHttpResult<T>> upstream) {
                return upstream.flatMap(new Function<ColorHttpResult<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(ColorHttpResult<T> tColorHttpResult) throws Exception {
                        if (!tColorHttpResult.isSuccess()) {
                            throw new ServerException(tColorHttpResult.getErrCode(), tColorHttpResult.getErrMsg());
                        } else if (tColorHttpResult.getData() == null) {
                            //当 success 为成功 但是 data 内容为 null 时
                            throw new ServerException(4000, tColorHttpResult.getErrMsg());
                        }
                        return Observable.just(tColorHttpResult.getData());
                    }
                });
            }
        };
    }

}
