/*
 * Presenter and view interfaces for fetching ground videos: the presenter takes the query values
 * as they stand, and the view gets either the list or a failure message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.http.bean.GroundVideoBean;

import java.util.List;

public class GroundVideoContract {

    public interface GroundVideoPresenter {

        void getVideoList(int end, String param, long appid, int status, int pg, int ps, long liveId);
    }

    public interface GroundVideoView {

        void getVideoListSuccess(List<GroundVideoBean> groundVideoBeans);

        void getVideoFail(String msg);
    }
}
