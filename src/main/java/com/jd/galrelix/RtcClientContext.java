/*
 * Holds the settings handed to RtcClient.initialize: report app id, server host, port and type,
 * video codec and hardware decoding, extension settings, profile, application version and a
 * frame-delay window. The constructor sets profile to COMMUNICATION, log level to ERROR, codec to
 * VIDEO_H265 and turns hardware decoding on. Every other field keeps Java's default of null or
 * zero until it is set. The deprecated log and client-type setters do nothing, while the
 * deprecated getters still return their fields.
 */
package com.jd.galrelix;

/**
 * 环境设置
 */
public class RtcClientContext {

    /**
     * 上报工程的APPID
     */
    public String appId;

    /**
     * GALRELIX 服务器地址
     */
    public String serverHost;

    /**
     * GALRELIX 服务器端口
     */
    public int serverPort;

    /**
     * GALRELIX 服务器类型
     */
    public String serverType;

    /**
     * 视频编解码格式
     */
    public AVCodecType videoCodecType;

    /**
     * 是否开启硬解码
     */
    public boolean enableCodecHw;

    /**
     * Stored as the caller gives it; nothing in this class parses or checks the string.
     */
    public String extensionSettings;

    /**
     * Starts as COMMUNICATION; setProfile or a direct field write can replace it with any value,
     * including null.
     */
    public Profile profile;

    /**
     * 客户端类型
     */
    @Deprecated
    public String clientType;

    /**
     * 客户端版本号
     */
    public String applicationVersion;

    /**
     * 上行视频帧处理时延评估的区间（单位：帧）
     */
    public int processFrameDelayNumber;
    /**
     * 日志输出级别
     */
    @Deprecated
    public LogLevel logLevel;
    /**
     * 日志文件路径
     */
    @Deprecated
    public String logFilePath;
    /**
     * 日志文件大小
     */
    @Deprecated
    public long logMaxFileSize;

    public RtcClientContext() {
        profile = Profile.COMMUNICATION;
        logLevel = LogLevel.ERROR;
        videoCodecType = AVCodecType.VIDEO_H265;
        enableCodecHw = true;
    }

    /**
     * Returns null unless the public field was assigned directly, because setClientType throws its
     * argument away.
     */
    @SuppressWarnings("unused")
    @Deprecated
    public String getClientType() {
        return clientType;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public int getProcessFrameDelayNumber() {
        return processFrameDelayNumber;
    }

    @SuppressWarnings("unused")
    @Deprecated
    public LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Reads the same field as the deprecated getLogLevel, which is ERROR unless
     * setLogLevelInternal or a direct write changed it.
     */
    public LogLevel getLogLevelInternal() {
        return logLevel;
    }

    @SuppressWarnings("unused")
    @Deprecated
    public String getLogFilePath() {
        return logFilePath;
    }

    @SuppressWarnings("unused")
    @Deprecated
    public long getLogMaxFileSize() {
        return logMaxFileSize;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Empty body, so calls are ignored and logLevel keeps its value; setLogLevelInternal is the
     * setter that changes it.
     */
    @SuppressWarnings("unused")
    @Deprecated
    public void setLogLevel(LogLevel level) {
    }

    public void setLogLevelInternal(LogLevel level) {
        logLevel = level;
    }

    /**
     * 获取APPID
     *
     * @return APPID
     */
    public String getAppId() {
        return appId;
    }

    /**
     * 设置APPID
     *
     * @param appId APPID
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * 获取 GALRELIX 服务器地址
     *
     * @return 服务器地址
     */
    public String getServerHost() {
        return serverHost;
    }

    /**
     * 设置 GALRELIX 服务器地址
     *
     * @param serverHost 服务器地址
     */
    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    /**
     * 获取 GALRELIX 服务器端口
     *
     * @return 服务器端口
     */
    public int getServerPort() {
        return serverPort;
    }

    /**
     * 设置 GALRELIX 服务器端口
     *
     * @param serverPort 服务器端口
     */
    public void setServerPort(int serverPort) {
        // No range check is made, and the port stays 0 if it is never set.
        this.serverPort = serverPort;
    }

    /**
     * 获取 GALRELIX 服务器类型
     *
     * @return 服务器类型
     */
    public String getServerType() {
        return serverType;
    }

    /**
     * 设置 GALRELIX 服务器类型
     *
     * @param serverType 服务器类型
     */
    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public AVCodecType getVideoCodecType() {
        return videoCodecType;
    }

    public void setVideoCodecType(AVCodecType videoCodecType) {
        this.videoCodecType = videoCodecType;
    }

    public boolean isEnableCodecHw() {
        return enableCodecHw;
    }

    public void setEnableCodecHw(boolean enableCodecHw) {
        this.enableCodecHw = enableCodecHw;
    }

    public void setExtensionSettings(String extensionSettings) {
        this.extensionSettings = extensionSettings;
    }

    public String getExtensionSettings() {
        return extensionSettings;
    }

    @SuppressWarnings("unused")
    @Deprecated
    public void setClientType(String clientType) {
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    /**
     * Counted in frames; no check is made, so zero or negative values are stored as given.
     */
    public void setProcessFrameDelayNumber(int processFrameDelayNumber) {
        this.processFrameDelayNumber = processFrameDelayNumber;
    }

    /**
     * Ignores the path, so logFilePath stays null unless the field is assigned directly.
     */
    @SuppressWarnings("unused")
    @Deprecated
    public void setLogFilePath(String filePath) {
    }

    /**
     * Ignores the size, so logMaxFileSize stays 0 unless the field is assigned directly.
     */
    @SuppressWarnings("unused")
    @Deprecated
    public void setLogMaxFileSize(long filesize) {
    }
}
