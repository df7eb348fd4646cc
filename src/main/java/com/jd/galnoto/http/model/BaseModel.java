package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.HttpService;

import app.live.mvp.model.Model;
import app.base.BasePresenter;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;

import io.reactivex.subjects.BehaviorSubject;

/**
 * 数据获取
 * 建议写在Model里
 */
public class BaseModel<P extends BasePresenter> implements Model {

    public P mPresent;
    /**
     * These are static, so every model shares the two services fetched once when the class loads.
     */
    public static HttpService httpService = HttpClient.getHttpService();
    public static HttpService httpServiceColor = HttpClient.getHttpServiceColor();

    public BaseModel() {

    }

    public BaseModel(P present) {
        this.mPresent = present;
    }


    /**
     * This returns the view's lifecycle binding only when the presenter has a view that is a LifecycleProvider.
     * Otherwise it returns a binding that never ends.
     */
    public LifecycleTransformer getLifecycle() {
        if (mPresent != null && mPresent.getIView() != null && mPresent.getIView() instanceof LifecycleProvider) {
            return mPresent.getIView().bindToLifecycle();
        }
        return RxLifecycle.bind(BehaviorSubject.create());
    }


    public void setPresent(P present) {
        mPresent = present;
    }

}
