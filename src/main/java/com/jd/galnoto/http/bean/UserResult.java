package com.jd.galnoto.http.bean;

import com.jd.galnoto.http.BaseHttpResult;

/** Envelope of the pin queries: the same code (0 = success), msg and data as BaseHttpResult. */
public class UserResult<T> extends BaseHttpResult<T> {
}
