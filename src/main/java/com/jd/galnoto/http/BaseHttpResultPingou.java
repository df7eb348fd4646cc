package com.jd.galnoto.http;

/** Envelope of the lottery (pingou) answers: the same code (0 = success), msg and data as BaseHttpResult. */
public class BaseHttpResultPingou<T> extends BaseHttpResult<T> {
}
