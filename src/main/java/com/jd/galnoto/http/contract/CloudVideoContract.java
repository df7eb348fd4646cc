/*
 * Declares the cloud video contract: list videos by int page number or remove one by String id.
 * The view gets a CloudVideoBean list, bare removal success, or error messages.
 */
package com.jd.galnoto.http.contract;

import com.jd.galnoto.module.shortvideo.bean.CloudVideoBean;

import java.util.List;

/**
 * V+P  契约类
 */

public class CloudVideoContract {
    public interface Presenter{
        void getVideoList(int pageNo);
        void removeVideo(String videoId);
    }
    public interface View{
        void getDataSuccess(List<CloudVideoBean> data);
        void getDataFail(String errMsg);
        void removeVideoSuccess();
        void removeVideoFail(String errMsg);
    }

}
