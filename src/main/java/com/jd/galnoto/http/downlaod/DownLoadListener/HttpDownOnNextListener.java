/*
 * Callback base for a download: subclasses must handle start, the result, completion and progress,
 * while stop, pause and error default to doing nothing.
 */
package com.jd.galnoto.http.downlaod.DownLoadListener;

public abstract class HttpDownOnNextListener<T> {

    //成功后回调
    public abstract void onNext(T t);

    //开始下载时回调
    public abstract void onStart();

    //完成下载回调
    public abstract void onComplete();

    //停止下载回调
    public void onStop() {
    }

    //暂停下载回调
    public void onPuase() {
    }

    //出错回调
    public void onError(Throwable e) {
    }

    //下载时回调更新进度
    public abstract void updateProgress(long readLength, long countLength);
}
