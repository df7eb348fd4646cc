package com.jd.galnoto.http.mvp;

/**
 * presenter相关接口
 *
 */
public interface IPresenter<V extends IView> {
    /**
     * 绑定View
     */
    void attachView(V view);

    /**
     * 解绑View
     */
    void detachView();

    /**
     * 获得View
     */
    IView getIView();
}
