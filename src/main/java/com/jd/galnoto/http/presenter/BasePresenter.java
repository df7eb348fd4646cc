package com.jd.galnoto.http.presenter;

import com.jd.galnoto.http.mvp.IPresenter;
import com.jd.galnoto.http.mvp.IView;

/**
 * Presenter base of the older short-video screens, whose contracts take an IView. It keeps the view
 * as app.base.BasePresenter does (weakly, so getIView can return null after detach), which lets the
 * base activity and fragment attach and detach it like any other presenter.
 */
public abstract class BasePresenter<V extends IView> extends app.base.BasePresenter<V> implements IPresenter {

    @Override
    public void attachView(IView view) {
        super.attachView(view);
    }
}
