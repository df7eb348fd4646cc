package com.jd.galnoto.http.mvp;

/**
 * view相关接口
 */
public interface IView {
}
