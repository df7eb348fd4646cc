package com.jd.galrelix.livesdk;

/**
 * Given to the LivePublisherSdk constructor and passed on to LivePublisher.
 * LivePublisherSdk.getStatistics gives the same statistics on request.
 */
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
    public void onStatistics(LivePublisherStatistics statistics);

    /**
     * 流新增回调
     *
     * @param stream 增加的流
     */
    public void onStreamAdd(RtcStream stream);

    /**
     * 流移除回调
     *
     * @param stream 要移除的流
     */
    public void onStreamRemove(RtcStream stream);
}
