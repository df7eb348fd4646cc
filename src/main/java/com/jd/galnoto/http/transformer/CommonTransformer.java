/*
 * Moves a BaseHttpResult stream's subscription onto the io scheduler, delivers on the Android main
 * thread, and then strips the data via ErrorTransformer. Because the compose comes after
 * observeOn, the unwrap checks and any error they raise run on the main thread. The instance and
 * the static factory build the same chain.
 */
package com.jd.galnoto.http.transformer;

import com.jd.galnoto.http.BaseHttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 统一线程处理
 */

public class CommonTransformer<T> implements ObservableTransformer<BaseHttpResult<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<BaseHttpResult<T>> upstream) {
        //利用 compose 将 Observable 转换为另一个 Observable，统一进行错误处理并剥离实体
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 取出 BaseHttpResult 中的 data
                .compose(new ErrorTransformer<T>());
    }

    /**
     * Returns a new anonymous transformer on each call, meant to be passed to compose on a
     * Retrofit Observable.
     */
    public static <T> ObservableTransformer<BaseHttpResult<T>, T> applySchedulers() {
        return new ObservableTransformer<BaseHttpResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseHttpResult<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        // 取出 BaseHttpResult 中的 data
                        .compose(ErrorTransformer.<T>applySchedulers());
            }
        };
    }
}
