package com.jd.galrelix;

/**
 * PeerImpl posts every callback to its main-thread handler, and they run there.
 */
public interface PeerObserver {
    /* 端的ds状态发生变化
      参数：dsState: 数据流状态
      */
    void onDsStateChange(PeerDsState dsState);
    /* 端麦克风状态变化
      参数：state: 麦克风状态
      */
    void onMicStateChange(PeerMicState state);
    /* 端状态变化
      参数：state: 当前状态
      */
    void onStateChange(PeerState state);
    /* 通话状态报告
      参数：stats: 当前状态
      */
    void onStreamStats(PeerStats stats);
    /* 端的视频状态发生变化
      参数：videoState: 当前状态
      */
    void onVideoStateChange(PeerVideoState videoState);
}
