package com.jd.galnoto.http.transformer;

import com.jd.galnoto.http.ColorHttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * description: 统一线程处理
 */
public class ColorTransformer<T> implements ObservableTransformer<ColorHttpResult<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<ColorHttpResult<T>> upstream) {

        // Work upstream runs on Schedulers.io(). The error transformer is composed after observeOn,
        // so its unwrap checks and thrown errors run on the main thread.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 取出 ColorHttpResult 中的 data
                .compose(new ColorErrorTransformer<T>());
    }

    /**
     * This is the factory form of apply(). It delegates to
     * ColorErrorTransformer.applySchedulers(), so both paths share the same rules.
     */
    public static <T> ObservableTransformer<ColorHttpResult<T>, T> applySchedulers() {
        return new ObservableTransformer<ColorHttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<ColorHttpResult<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        // 取出 ColorHttpResult 中的 data
                        .compose(ColorErrorTransformer.<T>applySchedulers());
            }
        };
    }
}
