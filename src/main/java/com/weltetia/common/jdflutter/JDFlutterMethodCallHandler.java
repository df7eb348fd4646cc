/*
 * Bridges one Flutter MethodChannel to the business code registered under the same channel name.
 * Each call copies the arguments into a HashMap, wraps the Flutter result as a JDFlutterResult and
 * passes both to the implementation.
 */
package com.weltetia.common.jdflutter;

import android.app.Activity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class JDFlutterMethodCallHandler implements MethodChannel.MethodCallHandler {

    public String mChannel;

    public Activity mActivity;

    public JDFlutterMethodCallHandler(String channel, Activity activity) {
        this.mChannel = channel;
        this.mActivity = activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        // 获取业务实现的方法
        JDFlutterMethodCall mJDFlutterMethodCall = JDFluterMethodRegister.newInstance().getJDFlutterMethodCall(mChannel);
        // The lookup runs per call, so a channel registered after this handler was built is still
        // found; with none registered Flutter receives notImplemented.
        if (mJDFlutterMethodCall == null) {
            result.notImplemented();
            return;
        }

        // Arguments must be a Map or null; null becomes an empty map, so implementations never
        // receive null params.
        Map map = (Map) call.arguments();
        HashMap hashMap = new HashMap();
        if (map != null) {
            hashMap.putAll(map);
        }

        JDFlutterResult jdFlutterResult = new JDFlutterResult() {

            @Override
            public void success(Object object) {
                result.success(object);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                result.error(errorCode, errorMessage, errorDetails);
            }
        };

        // 回调给业务实现方法，并传入参数以及flutter回调实现类
        mJDFlutterMethodCall.onMethodCall(call.method, hashMap, jdFlutterResult, mActivity);
    }
}
