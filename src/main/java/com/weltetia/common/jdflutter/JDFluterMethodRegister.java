/*
 * Process-wide table mapping a channel name to the JDFlutterMethodCall that serves it;
 * JDFlutterMethodCallHandler looks entries up here on each incoming call, so a channel must be
 * registered before calls on it arrive.
 */
package com.weltetia.common.jdflutter;

import java.util.HashMap;

/**
 * 注册JDFlutterMethodCall实现类
 */
public class JDFluterMethodRegister {

    private static JDFluterMethodRegister mJDFluterMethodRegister;

    private HashMap<String, JDFlutterMethodCall> mHash = new HashMap<>();

    private JDFluterMethodRegister() {
    }

    public static JDFluterMethodRegister newInstance() {
        // Creates the shared instance on first use; later calls return that same object.
        if (mJDFluterMethodRegister != null) {
            return mJDFluterMethodRegister;
        }
        mJDFluterMethodRegister = new JDFluterMethodRegister();
        return mJDFluterMethodRegister;
    }

    /**
     * 根据 channel 获取对应的 JDFlutterMethodCall 实现类
     *
     * @param channel
     * @return
     */
    public JDFlutterMethodCall getJDFlutterMethodCall(String channel) {

        if (mHash.containsKey(channel)) {
            return mHash.get(channel);
        }
        return null;
    }

    /**
     * 注册
     *
     * @param channel
     * @param call
     */
    public void register(String channel, JDFlutterMethodCall call) {
        // First registration wins: a second call for an existing channel is silently ignored, not
        // replaced.
        if (mHash.containsKey(channel)) {
            return;
        }

        mHash.put(channel, call);
    }
}
