package com.jd.galnoto.http.mvp;

import app.mvp.BaseView;

/**
 * view相关接口
 */
public interface IView extends BaseView {
}
