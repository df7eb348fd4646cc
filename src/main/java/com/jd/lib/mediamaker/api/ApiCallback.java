/*
 * Receives one request's outcome: JSON text on success, otherwise an error message.
 */
package com.jd.lib.mediamaker.api;

/**
 * API回调
 */
public interface ApiCallback {

    void onSuccess(String json);

    void onFailure(String error);
}
