/*
 * Declares a video count query with no arguments, answered with a CloudVideoCountBean or an error
 * message.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.module.shortvideo.bean.CloudVideoCountBean;

/**
 * 查询视频数量 契约类
 */

public class CloudVideoCountContract {
    public interface View{
        void queryVideoCountSuccess(CloudVideoCountBean data);
        void queryVideoCountFail(String errMsg);
    }
    public interface Presenter{
        void getVideoCound();
    }

}
