/*
 * Declares one request for a live id's playback address between begin and end time strings; the
 * view receives a PlaybackAddrBean or a failure message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.PlaybackAddrBean;

/**
 * 录播地址Contract
 */
public class PlaybackContract {

    public interface PlaybackView {
        void getPlaybackAddrSuccess(PlaybackAddrBean playbackAddrBean);

        void getPlaybackAddrFail(String msg);
    }

    public interface PlaybackPresenter {
        void getPlaybackAddr(long liveId, String beginTime, String endTime, String pinBdp);
    }
}
