/*
 * Moves a BaseHttpResultPingou stream's subscription onto the io scheduler, delivers on the
 * Android main thread, and then unwraps the data with PingouErrorTransformer. Because the compose
 * comes after observeOn, the code and data checks and any error they throw run on the main thread.
 * The instance and the static factory build the same chain.
 */
package com.jd.galnoto.http.transformer;

import com.jd.galnoto.http.BaseHttpResultPingou;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 统一线程处理
 */
public class PingouCommonTransformer<T> implements ObservableTransformer<BaseHttpResultPingou<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<BaseHttpResultPingou<T>> upstream) {
        //利用 compose 将 Observable 转换为另一个 Observable，统一进行错误处理并剥离实体
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 取出 BaseHttpResultPingou 中的 data
                .compose(new PingouErrorTransformer<T>());
    }

    /**
     * Returns a new anonymous transformer on each call, meant to be passed to compose on a
     * Retrofit Observable.
     */
    public static <T> ObservableTransformer<BaseHttpResultPingou<T>, T> applySchedulers() {
        return new ObservableTransformer<BaseHttpResultPingou<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseHttpResultPingou<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        // 取出 BaseHttpResultPingou 中的 data
                        .compose(PingouErrorTransformer.<T>applySchedulers());
            }
        };
    }
}
