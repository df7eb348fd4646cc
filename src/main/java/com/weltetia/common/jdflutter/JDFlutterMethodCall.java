package com.weltetia.common.jdflutter;

import android.app.Activity;

import java.util.HashMap;

/**
 * 业务需要实现的接口
 *
 */
public interface JDFlutterMethodCall {

    /**
     * 通信事件的处理
     *
     * @param methodName
     * @param params
     * @param result
     * @param activity
     */
    void onMethodCall(String methodName, HashMap params, JDFlutterResult result, Activity activity);
}
