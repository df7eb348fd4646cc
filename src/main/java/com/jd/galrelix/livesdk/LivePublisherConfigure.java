/*
 * Holds the connection and publishing settings for a live push (host, port, app, pin, UserPin,
 * token, TLS and H.265 flags), built through the nested Builder and read back by getters. Host,
 * port, token and the TLS flag are fixed at construction, while app, pin, UserPin and the H.265
 * flag can still be changed through setters. A separate static flag is shared by every instance
 * and selects a VR source; turning it on also switches WebRTC's audio configuration to an external
 * audio source.
 */
package com.jd.galrelix.livesdk;

import org.webrtc.voiceengine.WebRtcAudioConfig;

/**
 * 推流端配置信息
 */
public class LivePublisherConfigure {

    /**
     * Static, so one setting applies process-wide whichever configuration object is in use; it
     * starts false.
     */
    private static boolean useVRSource = false;

    private final String ip;
    private final String port;
    private String app;
    private String pin;
    private String UserPin;
    private final String token;
    private final boolean isTls;
    private boolean isH265;
    private int processFrameDelayNumber = 0;

    /**
     * Copies each builder field once, so later calls on the same Builder do not change an object
     * already built.
     */
    public LivePublisherConfigure(Builder builder) {
        ip = builder.ip;
        port = builder.port;
        app = builder.app;
        pin = builder.pin;
        token = builder.token;
        isTls = builder.isTls;
        isH265 = builder.isH265;
        UserPin = builder.UserPin;
    }

    /**
     * Defaults are an empty host, app, pin, token and UserPin, port "80", and TLS and H.265 off;
     * setters store values as given, null included, and return the builder for chaining.
     */
    public static class Builder {
        private String ip = "";
        private String port = "80";
        private String app = "";
        private String pin = "";
        private String token = "";
        private boolean isTls = false;
        private boolean isH265 = false;

        private String UserPin = "";

        public Builder host(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder port(String port) {
            this.port = port;
            return this;
        }

        public Builder app(String app) {
            this.app = app;
            return this;
        }

        public Builder pin(String pin) {
            this.pin = pin;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder tls(boolean isTls) {
            this.isTls = isTls;
            return this;
        }

        public Builder h265(boolean isH265) {
            this.isH265 = isH265;
            return this;
        }

        public Builder UserPin(String pin) {
            UserPin = pin;
            return this;
        }

        public LivePublisherConfigure build() {
            return new LivePublisherConfigure(this);
        }
    }

    public static boolean isUseVRSource() {

        return useVRSource;
    }

    /**
     * Passing false only clears the flag and does not call WebRtcAudioConfig, so an external audio
     * source enabled earlier stays enabled.
     */
    public static void setUseVRSource(boolean use) {

        useVRSource = use;

        // 开启外置音频源
        if (useVRSource) {

            WebRtcAudioConfig.setUseExternalAudioSource(true);
        }
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getUserPin() {
        return UserPin;
    }

    public void setUserPin(String UserPin) {
        this.UserPin = UserPin;
    }

    public String getToken() {
        return token;
    }

    public boolean isTls() {
        return isTls;
    }

    /** Frames the capture keeps back before processing; 0: none. */
    public int getProcessFrameDelayNumber() {
        return processFrameDelayNumber;
    }

    public void setH265(boolean isH265) {
        this.isH265 = isH265;
    }

    public boolean isH265() {
        return isH265;
    }
}
