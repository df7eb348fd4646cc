/*
 * An RxJava 2 Observer base that shows an optional loading dialog as soon as it is built, hides it
 * on the first value, on error or on completion, and turns stream events into two subclass
 * callbacks. Values go to onSuccess. Errors go through ExceptionEngine, and then either to
 * onSuccess(null) when the mapped code is 0 or 4000, or to onError with the mapped message.
 */
package com.jd.galnoto.http.subscriber;

import android.content.Context;

import com.jd.galnoto.http.exception.ApiException;
import com.jd.galnoto.http.exception.ExceptionEngine;
import com.blankj.utilcode.util.ToastUtils;

import live.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 自定义BaseObserver实现RxJava  2.0 Observer接口
 */
public abstract class BaseObserver<T> implements Observer<T> {
    public Context context;
    public LoadingDialog loadingDialog;
    public boolean showToast = false;

    /**
     * 不显示dialog
     */
    public BaseObserver() {
    }

    /**
     * 显示dialog
     *
     * @param loading 是否显示dialog
     */
    public BaseObserver(Context context, boolean loading) {
        this.context = context;
        // The dialog is shown in the constructor, before any subscription exists, so it appears as
        // soon as the observer is created; every terminal path below dismisses it only if it is
        // still showing.
        if (loading) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }
    @Override
    public void onNext(T value) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Code 4000 is what ColorErrorTransformer throws for a successful result with null data,
        // so such an answer ends here as onSuccess(null) if the mapped exception keeps that code.
        ApiException exception = ExceptionEngine.handleException(e);
        //如果返回 code 是 0 或 4000 统一返回成功 value 为 null
        if (exception.code == 0 || exception.code == 4000) {
            onSuccess(null);
        } else {
            // showToast is false by default; when set, the toast shows the raw throwable's
            // message, while the subclass receives the mapped exception.msg.
            if(showToast) {
                ToastUtils.showShort(e.getMessage());
            }
            onError(exception.msg);
        }
    }

    @Override
    public void onComplete() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 返回成功
     */
    protected abstract void onSuccess(T t);

    /**
     * 返回错误信息
     */
    protected abstract void onError(String errorMsg);

}
