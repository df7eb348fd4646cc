package com.jd.galnoto.http.mvp;

/**
 * model相关的基类接口
 *
 */
public interface IModel {
}
