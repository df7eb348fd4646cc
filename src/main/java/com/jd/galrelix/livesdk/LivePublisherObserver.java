/*
 * Receives the publisher's events: media events, publish success and end, bitrate level changes,
 * statistics, remote streams being added or removed, and a server request to open multi-path
 * transport. Eight methods are abstract and must be implemented; the other four have defaults and
 * carry a stream id.
 */
package com.jd.galrelix.livesdk;

import com.jd.galrelix.KeyValuePair;
import com.jd.galrelix.PeerStats;
import com.jd.galrelix.RtcVideoView;

import java.util.List;

public interface LivePublisherObserver {

    /**
     * 媒体事件通知
     *
     * @param event 媒体事件
     */
    public void onMediaEvent(LivePublisherSdk.MediaEvent event);

    /**
     * 推流服务发布成功回调
     */
    public void onPublishSuccess();

    /**
     * 推流服务发布结束回调
     *
     * @param error 失败原因
     */
    public void onPublishEnd(LivePublisherSdk.Error error);

    /**
     * 自动分辨率适配码率通知
     *
     * @param kbps 码率
     */
    public void onBitrateLevel(int kbps);

    /**
     * 视频码率、帧率统计信息
     *
     * @param statistics 统计信息
     */
    public void onStatistics(PeerStats statistics);

    /**
     * 流新增回调
     *
     * @param stream 增加的流
     */
    public void onStreamAdd(RtcVideoView stream);

    /**
     * 流移除回调
     *
     * @param stream 要移除的流
     */
    public void onStreamRemove(RtcVideoView stream);

    /**
     * 服务端请求打开多路传输
     */
    public void onRequestOpenMultiPath();

    /**
     * Empty default bodies let an implementer override only the per-stream callbacks it needs;
     * events sent to the rest are ignored.
     */
    default void onPeerStatistics(PeerStats stats, String streamId) {
    }

    default void onReceiveNotify(String event, List<KeyValuePair> extraInfo, String streamId) {
    }

    default void onStreamStateChange(boolean hasAudio, boolean hasVideo, String streamId, boolean ifVideoMuted) {
    }

    default void onVideoFrameRate(String streamId, int inputRate, int outputRate) {
    }
}
