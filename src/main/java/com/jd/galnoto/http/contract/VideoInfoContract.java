/*
 * The presenter loads a VideoInfoBean by video id and an int flag, and the view gets the bean or a
 * failure message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.module.shortvideo.bean.VideoInfoBean;

public class VideoInfoContract {
    public interface View {
        void getVideoInfoSuccess(VideoInfoBean videoInfoBean);

        void getVideoInfoFail(String msg);
    }

    public interface Presenter {
        void getVideoInfo(String videoId, int flag);
    }
}
