package com.jd.galnoto.http.model;

import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.http.HttpService;

import app.live.mvp.model.Model;
import app.base.BasePresenter;
import g.x.a.c_2;
import g.x.a.f.d_2;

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
     * This returns the view's lifecycle binding only when the presenter has a view of type b_2.
     * Otherwise it returns d_2.a.
     */
    public c_2 getLifecycle() {
        if (mPresent != null && mPresent.getIView() != null && mPresent.getIView() instanceof g.x.a.b_2) {
            return mPresent.getIView().bindToLifecycle();
        }
        return d_2.a(i.a.f1.b_2.h());
    }


    public void setPresent(P present) {
        mPresent = present;
    }

}
