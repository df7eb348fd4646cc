/*
 * A mutable snapshot of push-side metrics: bitrates and frame rates (current, target, capture and
 * server-issued), lost frame rate, encode time, round-trip delay, capture and encoder resolution,
 * codecs, stream, room and network identifiers, and server totals for duration and traffic. Fields
 * are package-private, so code in this package can fill them directly, while other code uses the
 * getters and setters. reset returns every field to zero or the empty string, and clone copies the
 * current values into a separate object.
 */
package com.jd.galrelix.livesdk;

/**
 * Implements Cloneable so that the Object.clone call in clone succeeds instead of throwing
 * CloneNotSupportedException.
 */
public class LivePublisherStatistics implements Cloneable {
    // 当前码率
    int currentBitrate;
    // 目标码率
    int targetBitrate;
    // 当前帧率
    int currentFps;
    // 目标帧率
    int targetFps;
    // 采集帧率
    int captureFps;
    // 丢帧率
    float	lostFrameRate;

    // 流id
    String streamId;

    // 外网url
    String streamUrl;
    // 网络类型
    String networkType;

    // 网关下发码率
    int serverBitrate;
    // 网关下发帧率
    int serverFps;
    // 媒体服务器视频帧数
    int serverVideoFrameCount;

    // 编码耗时
    int encodeTime;
    // 直播总时长
    long serverDuration;
    // 总流量
    long serverTraffic;

    // 房间号
    String roomId;
    // 我上传的流
    String senderStream;
    // 我接收的流
    String ReceiverStream;
    // 视频编码类型
    String senderStreamVideoCodec;
    // 音频编码类型
    String senderStreamAudioCodec;
    // 接收流相关视频解码信息
    String ReceiverStreamCodec;

    // 网络延时
    int rtt;

    // 采集分辨率-宽
    int captureWidth;
    // 采集分辨率-高
    int captureHeight;

    // 编码分辨率
    int encoderWidth;
    /**
     * Paired with encoderWidth under the encoder-resolution comment above; both read 0 until set.
     */
    int encoderHeight;

    /**
     * Calls reset so that a new object starts with zeros and empty strings instead of Java
     * defaults, which would leave the String fields null.
     */
    public LivePublisherStatistics() {
        reset();
    }

    /**
     * Covers all 26 fields, in a different order from their declarations; a field added to the
     * class must also be added here, or it keeps its old value across a reset.
     */
    public void reset() {
        currentBitrate = 0;
        targetBitrate = 0;
        currentFps = 0;
        targetFps = 0;
        captureFps = 0;
        lostFrameRate = 0;
        // Strings are reset to "" rather than null, so any getter result can take String methods
        // after a reset unless a setter was later given null.
        streamId = "";
        streamUrl = "";

        serverBitrate = 0;
        serverFps = 0;
        serverVideoFrameCount = 0;
        encodeTime = 0;
        serverDuration = 0;
        serverTraffic = 0;
        roomId = "";
        senderStream = "";
        ReceiverStream = "";
        senderStreamVideoCodec = "";
        ReceiverStreamCodec = "";
        rtt = 0;
        captureWidth = 0;
        captureHeight = 0;
        encoderWidth = 0;
        encoderHeight = 0;
        senderStreamAudioCodec = "";
        networkType = "";
    }

    /**
     * Only lostFrameRate is a float; every other rate in this class is an int.
     */
    public float getLostFrameRate() {
        return lostFrameRate;
    }

    public void setLostFrameRate(float lostFrameRate) {
        this.lostFrameRate = lostFrameRate;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public int getCurrentBitrate() {
        return currentBitrate;
    }

    public void setCurrentBitrate(int currentBitrate) {
        this.currentBitrate = currentBitrate;
    }

    /**
     * Narrows Object.clone's return type so callers need no cast. The copy is field by field:
     * primitives are duplicated and String references shared, and because strings cannot change,
     * later setter calls on either object leave the other untouched. Being protected, it is
     * reachable only from this package and from subclasses.
     */
    @Override
    protected LivePublisherStatistics clone() throws CloneNotSupportedException {
        return (LivePublisherStatistics) super.clone();
    }

    public int getTargetBitrate() {
        return targetBitrate;
    }

    public void setTargetBitrate(int targetBitrate) {
        this.targetBitrate = targetBitrate;
    }

    public int getServerBitrate() {
        return serverBitrate;
    }

    public void setServerBitrate(int serverBitrate) {
        this.serverBitrate = serverBitrate;
    }

    public int getServerFps() {
        return serverFps;
    }

    public void setServerFps(int serverFps) {
        this.serverFps = serverFps;
    }

    public int getServerVideoFrameCount() {
        return serverVideoFrameCount;
    }

    public void setServerVideoFrameCount(int serverVideoFrameCount) {
        this.serverVideoFrameCount = serverVideoFrameCount;
    }

    public int getCaptureFps() {
        return captureFps;
    }

    public void setCaptureFps(int captureFps) {
        this.captureFps = captureFps;
    }

    public int getCurrentFps() {
        return currentFps;
    }

    public void setCurrentFps(int currentFps) {
        this.currentFps = currentFps;
    }

    public int getTargetFps() {
        return targetFps;
    }

    public void setTargetFps(int targetFps) {
        this.targetFps = targetFps;
    }

    public int getEncodeTime() {
        return encodeTime;
    }

    public void setEncodeTime(int encodeTime) {
        this.encodeTime = encodeTime;
    }

    /**
     * serverDuration and serverTraffic are long, while the other counters are int.
     */
    public long getServerDuration() {
        return serverDuration;
    }

    public void setServerDuration(long serverDuration) {
        this.serverDuration = serverDuration;
    }

    public long getServerTraffic() {
        return serverTraffic;
    }

    public void setServerTraffic(long serverTraffic) {
        this.serverTraffic = serverTraffic;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSenderStream() {
        return senderStream;
    }

    public void setSenderStream(String senderStream) {
        this.senderStream = senderStream;
    }

    /**
     * Backed by the field ReceiverStream, whose capital R differs from the other fields;
     * setReceiverStream and the ReceiverStreamCodec pair below therefore write it without this.
     */
    public String getReceiverStream() {
        return ReceiverStream;
    }

    public void setReceiverStream(String receiverStream) {
        ReceiverStream = receiverStream;
    }

    public String getSenderStreamVideoCodec() {
        return senderStreamVideoCodec;
    }

    public void setSenderStreamVideoCodec(String senderStreamVideoCodec) {
        this.senderStreamVideoCodec = senderStreamVideoCodec;
    }

    public String getReceiverStreamCodec() {
        return ReceiverStreamCodec;
    }

    public void setReceiverStreamCodec(String receiverStreamCodec) {
        ReceiverStreamCodec = receiverStreamCodec;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public int getCaptureWidth() {
        return captureWidth;
    }

    public void setCaptureWidth(int captureWidth) {
        this.captureWidth = captureWidth;
    }

    public int getCaptureHeight() {
        return captureHeight;
    }

    public void setCaptureHeight(int captureHeight) {
        this.captureHeight = captureHeight;
    }

    public int getEncoderWidth() {
        return encoderWidth;
    }

    public void setEncoderWidth(int encoderWidth) {
        this.encoderWidth = encoderWidth;
    }

    public int getEncoderHeight() {
        return encoderHeight;
    }

    public void setEncoderHeight(int encoderHeight) {
        this.encoderHeight = encoderHeight;
    }

    public String getSenderStreamAudioCodec() {
        return senderStreamAudioCodec;
    }

    public void setSenderStreamAudioCodec(String senderStreamAudioCodec) {
        this.senderStreamAudioCodec = senderStreamAudioCodec;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }
}
